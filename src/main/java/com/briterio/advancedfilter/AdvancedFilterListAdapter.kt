package com.briterio.advancedfilter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briterio.advancedfilter.entity.FilterItem
import com.briterio.advancedfilter.entity.FilterItemSection
import com.briterio.advancedfilter.entity.SectionType
import com.briterio.advancedfilter.reordering.ItemTouchHelperAdapter
import com.briterio.advancedfilter.viewmodel.CategoryViewHolder
import com.briterio.advancedfilter.viewmodel.FavouriteViewHolder
import com.briterio.advancedfilter.viewmodel.ItemViewHolder
import com.briterio.base.R
import com.briterio.base.decorator.GroupItemDecoration
import kotlin.math.max
import kotlin.math.min

/**
 * Adapter implementation that supports reordering items, grouping by sections,
 * and expanding/collapsing sections for a RecyclerView.
 */
class AdvancedFilterListAdapter(
    var categoryTags: List<FilterItemSection> = emptyList(),
    private val viewModel: AdvanceFilterViewModel,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ItemTouchHelperAdapter, GroupItemDecoration.GroupableAdapter {

    companion object {
        const val VIEW_TYPE_FAVOURITES = 0
        const val VIEW_TYPE_CATEGORY = 1
        const val VIEW_TYPE_ITEM = 2
    }

    // Context of the attached RecyclerView, needed to store the stage order
    private var context: Context? = null

    val showFavourites =
        viewModel.filterContext.value == AdvanceFilterViewModel.FilterContext.Artist
                || viewModel.filterContext.value == AdvanceFilterViewModel.FilterContext.Performance
                || viewModel.filterContext.value == AdvanceFilterViewModel.FilterContext.Vendor
                || viewModel.filterContext.value == AdvanceFilterViewModel.FilterContext.Poi

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Create a new view and a new ViewHolder accordingly
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_FAVOURITES -> {
                val view = inflater.inflate(R.layout.favorite_toggle, parent, false)
                FavouriteViewHolder(view)
            }
            VIEW_TYPE_CATEGORY -> {
                val view = inflater.inflate(
                    R.layout.advanced_filter_section_view, parent, false
                )
                CategoryViewHolder(view)
            }

            VIEW_TYPE_ITEM -> {
                val view = inflater.inflate(R.layout.filter_li_tag, parent, false)
                ItemViewHolder(view, viewModel)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FavouriteViewHolder) {
            holder.favoriteToggleButton.setViewModel(viewModel = viewModel)
        } else if (holder is CategoryViewHolder) {
            val categorySection = getCategorySection(position)
            holder.bind(categorySection, viewModel)
        } else if (holder is ItemViewHolder) {
            val categoryItem = getCategoryItem(position)
            holder.bind(categoryItem)
        }
    }

    override fun getItemCount(): Int {
        var count = 0
        if (showFavourites) {
            count++
        }
        for (section in categoryTags) {
            count += 1 // For the section header
            if (viewModel.isCategoryExpanded(section.sectionHeader)) {
                count += section.items.size // Add all items if section is open
            }
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        return if (showFavourites && position == 0) {
            VIEW_TYPE_FAVOURITES
        } else {
            // Return VIEW_TYPE_CATEGORY if it's a section header, otherwise VIEW_TYPE_ITEM
            val indices = getSectionAndItemIndex(position)
            if (indices[1] == -1) VIEW_TYPE_CATEGORY else VIEW_TYPE_ITEM
        }
    }

    /**
     * Returns the section and item indices for the given adapter position,
     * along with the offset of the section in the RecyclerView.
     */
    internal fun getSectionAndItemIndex(position: Int): IntArray {
        // Adapter position 0 holds the favourites toggle when it is shown, so walking starts at 1
        // in that case.
        var currentPos = if (showFavourites) 1 else 0
        var offsetPos = if (showFavourites) 1 else 0

        for (sectionIndex in categoryTags.indices) {
            if (currentPos == position)
                // The result is [section, item, offset]. An item of -1 marks a header, and offset
                // is the first adapter position of the section's group.
                return intArrayOf(sectionIndex, -1, offsetPos) // -1 indicates it's a section header

            currentPos++ // For the section header itself
            if (viewModel.isCategoryExpanded(categoryTags[sectionIndex].sectionHeader)) {
                for (itemIndex in categoryTags[sectionIndex].items.indices) {
                    if (currentPos == position)
                        return intArrayOf(sectionIndex, itemIndex, offsetPos)
                    currentPos++
                }
                // Only expanded sections move the group offset by their item count. A collapsed
                // section adds just its header below.
                offsetPos += categoryTags[sectionIndex].items.size
            }

            offsetPos++
        }

        // A position past every header and expanded item throws, so callers must stay below
        // getItemCount.
        throw IllegalArgumentException("Invalid position $position")
    }

    private fun getCategorySection(position: Int): FilterItemSection =
        getSectionAndItemIndex(position).let { indices ->
            categoryTags[indices[0]]
        }

    private fun getCategoryItem(position: Int): FilterItem =
        getSectionAndItemIndex(position).let { indices ->
            val sectionIndex = indices[0]
            val itemIndex = indices[1]
            categoryTags[sectionIndex].items[itemIndex]
        }

    /**
     * Moves an item from one position to another.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Do not allow dragging over or under items from different types
        val start = min(fromPosition, toPosition)
        val end = max(fromPosition, toPosition)
        // Check if the items between start and end are all of the same type
        for (i in start..end) {
            if (getItemViewType(i) != VIEW_TYPE_ITEM) {
                return false
            }
        }

        var currentPos = if (showFavourites) 1 else 0

        // Happy path
        for ((sectionIndex, section) in categoryTags.withIndex()) {
            // currentPos is moved past the header first, so it points at the section's first item,
            // matching getSectionAndItemIndex.
            currentPos++ // For the section header itself
            if (!viewModel.expandedCategories.contains(section.sectionHeader)) {
                continue
            }

            val endPos = currentPos + section.items.size - 1
            if (currentPos <= fromPosition && fromPosition <= endPos) {
                val localFromPosition = fromPosition - currentPos

                // Retrieve the sub-list of items in this section
                val sectionItems = section.items.toMutableList()

                // Retrieve the item to be moved
                val item = sectionItems[localFromPosition]

                // Remove the item from 'fromPosition' and add it to 'toPosition'
                sectionItems.removeAt(localFromPosition)
                // toPosition is made local with the same section start. This only works because
                // the type check above keeps both ends in this section. For example, with
                // favourites shown and section 0 expanded, items start at 2, so moving 3 to 5
                // becomes local 1 to 3.
                sectionItems.add(toPosition - currentPos, item)

                // The list is rebuilt with a copied section instead of being mutated in place, and
                // the field is reassigned so later lookups see the new order.
                categoryTags = categoryTags.toMutableList().apply {
                    this[sectionIndex] = section.copy(items = sectionItems)
                }

                // The stage order is only stored while the adapter is attached, because context is
                // null otherwise. Non-stage items are dropped from the stored list.
                context?.let { context ->
                    viewModel.setStagesOrder(
                        context,
                        sectionItems.mapNotNull { (it as? FilterItem.StageItem)?.stage }
                    )
                }

                // Move the item
                notifyItemMoved(fromPosition, toPosition)
                return true
            }
            currentPos += section.items.size
        }

        // A move not found in any expanded section still reports true, even though nothing was
        // reordered.
        return true
    }

    override fun onItemDismiss(position: Int) {
    }

    override fun isDraggable(position: Int): Boolean {
        var currentPos = if (showFavourites) 1 else 0

        for (section in categoryTags) {
            // Only items of a stage section are draggable, so
            // categories themselves can't be reordered
            val visibleItems = if (viewModel.isCategoryExpanded(section.sectionHeader)) section.items.size else 0
            if (position in (currentPos + 1)..(currentPos + visibleItems) && section.type == SectionType.Stage) {
                return true
            }

            currentPos += visibleItems + 1
        }
        return false
    }

    override fun getGroupInfo(position: Int): GroupItemDecoration.GroupInfo {
        if (showFavourites && position == 0) {
            // The favourites row forms a group of its own at 0..0.
            return GroupItemDecoration.GroupInfo(0, 0)
        }

        val indices = getSectionAndItemIndex(position)
        val section = categoryTags[indices[0]]
        val itemsOffset = if (viewModel.isCategoryExpanded(section.sectionHeader)) {
            section.items.size
        } else {
            0 // Section is collapsed, so no items to consider
        }

        val startPosition = indices[2]
        // For a collapsed section the group covers only the header, because start equals end.
        val endPosition = startPosition + itemsOffset// The end position is wherever the last item is

        return GroupItemDecoration.GroupInfo(startPosition, endPosition)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The context is kept only while attached, for storing the stage order after a move.
        context = recyclerView.context
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        // Clear the context reference when the RecyclerView is detached
        context = null
    }
}
