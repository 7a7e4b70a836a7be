package com.briterio.advancedfilter.viewmodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briterio.advancedfilter.AdvanceFilterViewModel
import com.briterio.advancedfilter.entity.FilterItemSection
import com.briterio.base.ConfigurationProvider
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders

private const val ROTATION_CLOSED = -90f
private const val ROTATION_EXPANDED = 90f

/**
 * A viewholder for a section/category (eg: country) in the tree.
 */
class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val categoryTextView: TextView = itemView.findViewById(R.id.sectionHeader)
    val expandedArrow: ImageView = itemView.findViewById(R.id.sectionArrow)

    init {
        // Every side gets the same configured content padding, which keeps headers aligned with
        // the other filter rows.
        val cp = DataProviders.from(itemView.context).get(ConfigurationProvider::class.java).contentPadding
        itemView.setPadding(cp, cp, cp, cp)
    }

    /**
     * @param section      the section in the tree this view represents
     * @param viewModel    entire model, needed to determine state of view
     */
    fun bind(section: FilterItemSection, viewModel: AdvanceFilterViewModel) {
        val isExpanded = viewModel.isCategoryExpanded(section.sectionHeader)

        // TODO an ineffective way to hack: optimize!
        // Go through all items in this section to find out how many of them are selected
        val numberOfSelectedItems = section.items.count(viewModel::isFilterItemSelected)

        // The count is shown only when at least one item is selected, so a section with nothing
        // picked keeps its bare header text.
        val label = if (numberOfSelectedItems == 0) {
            section.sectionHeader
        } else {
            "${section.sectionHeader} ($numberOfSelectedItems)"
        }
        categoryTextView.text = label

        // Arrow up/down to hint collapsed or expanded state
       if (isExpanded && expandedArrow.rotation == ROTATION_CLOSED)
           expandedArrow.rotation = ROTATION_EXPANDED
        else if (!isExpanded && expandedArrow.rotation == ROTATION_EXPANDED)
           expandedArrow.rotation = ROTATION_CLOSED
        else expandedArrow.animate().rotation(if (isExpanded) ROTATION_EXPANDED else ROTATION_CLOSED)

        // Expansion state lives in the view model; children are inserted or removed right below
        // this header, so the range starts at header position + 1 and spans every item in the
        // section.
        itemView.setOnClickListener {
            viewModel.toggleCategoryExpansion(section.sectionHeader)
            val newIsExpanded = viewModel.isCategoryExpanded(section.sectionHeader)

            // The bindingAdapterPosition might have changed, so get fresh position
            val headerPosition = bindingAdapterPosition
            
            // Notify the section header item
            bindingAdapter?.notifyItemChanged(headerPosition)

            // Nudging the rotation off the exact -90/90 values means the next bind takes the
            // animate branch instead of snapping, so a rebind during the toggle keeps the
            // animation.
            expandedArrow.rotation = expandedArrow.rotation - 1 // TODO: why minus one!?
            // TODO: use clean animate approach here.
            if (newIsExpanded) {
                // Insert children
                bindingAdapter?.notifyItemRangeInserted(headerPosition + 1, section.items.size)
                expandedArrow.animate().rotation(ROTATION_EXPANDED)
            } else {
                // Remove children
                bindingAdapter?.notifyItemRangeRemoved(headerPosition + 1, section.items.size)
                expandedArrow.animate().rotation(ROTATION_CLOSED)
            }
        }
    }
}
