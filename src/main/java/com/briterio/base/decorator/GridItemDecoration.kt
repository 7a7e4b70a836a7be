/*
 * Item decoration that reads each item's column, span width and row from a GridLayoutManager's
 * lookup and sizes the offsets from them. Without a grid layout manager, the list counts as one
 * column.
 */
package com.briterio.base.decorator

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briterio.base.ConfigurationProvider
import com.briterio.base.model.provider.DataProviders

/**
 * Spaces the cells of a grid evenly: the same spacing around the grid and between its columns and rows.
 */
class GridItemDecoration(
        recyclerView: RecyclerView,
        private val spacing: Int = DataProviders.from(recyclerView.context).get(ConfigurationProvider::class.java).itemPadding
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position keeps zero offsets.
        if (position == RecyclerView.NO_POSITION) return
        val layoutManager = parent.layoutManager as? GridLayoutManager
        val spanCount = layoutManager?.spanCount ?: 1
        val lookup = layoutManager?.spanSizeLookup
        val column = lookup?.getSpanIndex(position, spanCount) ?: 0
        val span = lookup?.getSpanSize(position) ?: 1

        // Each column gives up an equal share of the inner spacing, so all cells keep the same width.
        outRect.left = spacing - column * spacing / spanCount
        // With spacing 12 and 3 columns, column 0 gets 12 left and 4 right, column 1 gets 8 and 8,
        // and column 2 gets 4 and 12, so every gap is 12.
        outRect.right = (column + span) * spacing / spanCount
        // Without a lookup, the position is taken as the row, so only position 0 gets top spacing.
        outRect.top = if ((lookup?.getSpanGroupIndex(position, spanCount) ?: position) == 0) spacing else 0
        outRect.bottom = spacing
    }
}
