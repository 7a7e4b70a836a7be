/*
 * Contract for an adapter that also builds header holders: each item position maps to its header's
 * position, and a created holder is then bound to that header.
 */
package com.briterio.base.decorator

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose items sit under section headers that can be drawn pinned above the list.
 */
interface StickyHeaderAdapter<VH : RecyclerView.ViewHolder> {
    fun getHeaderPositionForItem(itemPosition: Int): Int

    fun onBindHeaderViewHolder(holder: VH, headerPosition: Int)

    fun onCreateHeaderViewHolder(parent: ViewGroup): VH
}
