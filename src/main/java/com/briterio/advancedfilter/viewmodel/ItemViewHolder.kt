package com.briterio.advancedfilter.viewmodel

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briterio.advancedfilter.AdvanceFilterViewModel
import com.briterio.advancedfilter.AdvancedFilterListAdapter
import com.briterio.advancedfilter.entity.FilterItem
import com.briterio.advancedfilter.reordering.ItemTouchHelperViewHolder
import com.briterio.base.ConfigurationProvider
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders

/**
 * A viewholder for a tree item (eg item within a category, such as the region Zuid Holland).
 */
class ItemViewHolder(
    itemView: View,
    private val viewModel: AdvanceFilterViewModel
) : RecyclerView.ViewHolder(itemView), ItemTouchHelperViewHolder {

    private val titleTextView: TextView = itemView.findViewById(R.id.txt_title)
    private val checkBox: CheckBox = itemView.findViewById(R.id.checkbox_include_tag)
    private val dragHandle: ImageView = itemView.findViewById(R.id.handle)

    init {
        val cd = DataProviders.from(itemView.context).get(ConfigurationProvider::class.java)
        // Relative padding applies only start and end, keeping the layout's top and bottom padding
        // and mirroring correctly in right-to-left layouts.
        itemView.setPaddingRelative(cd.contentPadding, itemView.paddingTop, cd.contentPadding, itemView.paddingBottom)
    }

    /**
     * @param item    the item in the tree this view represents
     */
    fun bind(item: FilterItem) {
        // Title
        val title = when (item) {
            is FilterItem.StageItem -> item.stage.name
            is FilterItem.CategoryItem -> item.category.name
            is FilterItem.TagItem -> item.tag.name
        }
        titleTextView.text = title

        // Only stage items show a handle, matching the rule that stages are the reorderable items.
        dragHandle.visibility = if (item is FilterItem.StageItem) View.VISIBLE else View.GONE

        // Checkboxes are killing the whole view holder pattern
        checkBox.setOnCheckedChangeListener(null) // Prevents old change listener from getting called.
        checkBox.isChecked = viewModel.isFilterItemSelected(item)
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                viewModel.selectFilterItem(item)
            } else {
                viewModel.deselectFilterItem(item)
            }

            // TODO : do we really need to notify the category?? Can't we bubble up to the whole tree ??
            val adapter = bindingAdapter as? AdvancedFilterListAdapter
            // The parent header shows a selected count, so after a change its row is redrawn; the
            // section's adapter index comes from this row's current position, not the bound one.
            adapter?.apply {
                // Find the position indices that correspond to this viewhoder's category
                val (_, _, headerPosition) = getSectionAndItemIndex(bindingAdapterPosition)

                // Notify the corresponding category
                notifyItemChanged(headerPosition)
            }
        }

        // Tapping the title toggles the checkbox, which in turn runs the change listener above.
        titleTextView.setOnClickListener { checkBox.isChecked = !checkBox.isChecked }
    }

    /**
     * Scales the row to 105% while dragged and back to 100% on clear, giving the lifted-item
     * feedback.
     */
    override fun onItemSelected() {
        itemView.animate().scaleX(1.05f).scaleY(1.05f)
    }

    override fun onItemClear() {
        itemView.animate().scaleX(1.0f).scaleY(1.0f)
    }
}
