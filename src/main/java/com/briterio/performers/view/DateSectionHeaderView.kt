/*
 * Binds one EditionDate into a header by setting the text of its txt_title view.
 */
package com.briterio.performers.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.performers.R

/**
 * Section header of a performance list grouped per day: shows the day's title.
 */
class DateSectionHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IBindableView<EditionDate> {

    override fun bind(model: EditionDate) {
        // The name is used only when title is null; an empty title is still shown, as empty text.
        // The view is looked up on every bind.
        findViewById<TextView>(R.id.txt_title).text = model.title ?: model.name
    }
}
