/*
 * Inflates a section title row of the More list and binds only the item's title to it, with no
 * icon or click handling.
 */
package com.briterio.base.tabs.more.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briterio.base.R
import com.briterio.base.databinding.MainListitemMoreSectionheaderBinding
import com.briterio.base.tabs.TabbarItem

class MoreSectionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = MainListitemMoreSectionheaderBinding.bind(itemView)

    companion object {
        fun create(parent: ViewGroup) =
            MoreSectionHeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.main_listitem_more_sectionheader,
                    parent,
                    false
                )
            )
    }

    /**
     * Only the title is read; the item's other fields are ignored for section rows.
     */
    fun bind(model: TabbarItem) {
        //update text
        binding.txtTitle.setText(model.title)
    }


}
