/*
 * Item decoration that sets the same four offsets for every item, whatever its position, so facing
 * offsets add up. A space of 8 leaves 16 pixels between rows but only 8 at the edges.
 */
package co.selrania.android.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every item of a RecyclerView the same offsets, in pixels.
 */
class SpaceItemDecoration(
    private val left: Int = 0,
    private val right: Int = 0,
    private val top: Int = 0,
    private val bottom: Int = 0
) : RecyclerView.ItemDecoration() {

    constructor(space: Int) : this(space, space, space, space)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}
