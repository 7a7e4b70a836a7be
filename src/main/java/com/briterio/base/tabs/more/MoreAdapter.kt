/*
 * Feeds a RecyclerView the list of extra menu entries, with an optional header image row at
 * position 0. When a header image is present, every item position is shifted by one. The group
 * list handed to the item decoration is shifted the same way, with a single-row group (0, 0)
 * prepended for the header, so getGroupInfo stays indexed by adapter position. Entries with
 * children are shown as section headers and all others as plain items.
 */
package com.briterio.base.tabs.more

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.orm.type.ImageSet
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.base.tabs.TabbarItem
import com.briterio.base.tabs.more.viewholder.MoreHeaderViewHolder
import com.briterio.base.tabs.more.viewholder.MoreItemViewHolder
import com.briterio.base.tabs.more.viewholder.MoreSectionHeaderViewHolder
import com.briterio.edition.model.database.entity.ItemLink

internal class MoreAdapter(
    private val items: List<TabbarItem>,
    groupInfo: List<GroupItemDecoration.GroupInfo>,
    private val headerImage: ImageSet?,
    private val headerImageLink: ItemLink?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), GroupItemDecoration.GroupableAdapter {

    companion object {
        const val VIEW_TYPE_HEADER              = 0
        const val VIEW_TYPE_ITEM                = 1
        const val VIEW_TYPE_SECTION_HEADER      = 2
    }

    /**
     * Expects one group entry per item. With a header, an item group (2, 4) becomes (3, 5) and the
     * list grows by one entry.
     */
    private val groupInfo: List<GroupItemDecoration.GroupInfo> = when {
        headerImage == null -> groupInfo
        else -> (
            listOf(GroupItemDecoration.GroupInfo(0, 0)) +
            groupInfo.map { it.copy(
                groupStartPosition  = it.groupStartPosition + 1,
                groupEndPosition    = it.groupEndPosition + 1
            ) }
        )
    }

    /**
     * The header check must come first, because getItem returns null at position 0 when there is a
     * header.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            headerImage != null && position == 0    -> VIEW_TYPE_HEADER
            getItem(position)?.children.orEmpty().isNotEmpty()   -> VIEW_TYPE_SECTION_HEADER
            else -> VIEW_TYPE_ITEM
        }
    }

    /**
     * Returns null only for the header row. Otherwise it maps the adapter position to a list
     * index, so position 3 with a header reads items[2].
     */
    fun getItem(position: Int): TabbarItem? {
        return when {
            headerImage != null && position == 0 -> null
            else -> items[position - when (headerImage != null) {
                true -> 1
                else -> 0
            }]
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER            -> MoreHeaderViewHolder.create(parent)
            VIEW_TYPE_ITEM              -> MoreItemViewHolder.create(parent)
            VIEW_TYPE_SECTION_HEADER    -> MoreSectionHeaderViewHolder.create(parent)
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MoreHeaderViewHolder         -> holder.bind(headerImage!!, headerImageLink)
            is MoreItemViewHolder           -> holder.bind(getItem(position)!!)
            is MoreSectionHeaderViewHolder  -> getItem(position)?.let { holder.bind(it) }
        }
    }

    /**
     * Counts one extra row for the header image.
     */
    override fun getItemCount(): Int {
        return items.size + when (headerImage != null) {
            true -> 1
            else -> 0
        }
    }

    override fun getGroupInfo(position: Int): GroupItemDecoration.GroupInfo = groupInfo[position]

}
