/*
 * A spinner of the dates of the edition EditionDataProvider holds, read once when the view is
 * built. The closed spinner and the drop-down rows use two layouts, both DaySelectorItemLayout,
 * which bind fills from the entry and marks as selected or not.
 */
package com.briterio.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.provider.EditionDataProvider

/**
 * Drop-down of the edition's days; hidden when the edition has one day or none.
 */
class DaySelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSpinner(context, attrs) {

    /**
     * A missing edition or dates list gives an empty list, which also hides the view below.
     */
    val entries: List<EditionDateEntry> = DataProviders.from(context).get(EditionDataProvider::class.java)
        .edition?.dates.orEmpty().map { EditionDateEntry(it) }

    init {
        // Resource id 0 is never inflated, because both view methods are overridden to inflate
        // their own layouts.
        adapter = object : ArrayAdapter<EditionDateEntry>(context, 0, entries) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup) =
                bind(R.layout.base_view_dateselector_selected, position, convertView, parent, true)

            // In the drop-down only the row at the current position is marked selected; the closed
            // view always is.
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup) =
                bind(R.layout.base_view_dateselector_item, position, convertView, parent, position == selectedItemPosition)
        }
        visibility = if (entries.size > 1) VISIBLE else GONE
    }

    private fun bind(layout: Int, position: Int, convertView: View?, parent: ViewGroup, selected: Boolean): View {
        // A recycled view is reused as it is; the cast requires both layouts to have
        // DaySelectorItemLayout as root.
        val view = (convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)) as DaySelectorItemLayout
        view.isSelected = selected
        view.bind(entries[position])
        return view
    }
}
