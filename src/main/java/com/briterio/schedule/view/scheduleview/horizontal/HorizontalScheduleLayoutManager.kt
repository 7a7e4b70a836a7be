package com.briterio.schedule.view.scheduleview.horizontal

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import androidx.core.util.forEach
import androidx.recyclerview.widget.RecyclerView

import com.briterio.schedule.view.scheduleview.IScheduleLayoutManager
import com.briterio.schedule.view.scheduleview.ScheduleEntryView

/**
 * A [RecyclerView.LayoutManager] that handles the layout of the ScheduleView.
 *
 * @constructor Use this constructor to define the measurements for the [RecyclerView.LayoutManager].
 * @param rowDimensions See [RowDimensions].
 * @param dataWindowStart The start time of the data window to display.
 * @param dataWindowEnd The end time of the data window to display.
 * @param scale The pixels per millisecond scale to draw the data window with.
 * @param initialScrollOffsetX Initial scroll state for the horizontal scrolling axis.
 * @param initialScrollOffsetY Initial scroll state for the vertical scrolling axis.
 */
internal class HorizontalScheduleLayoutManager(
    private val rowDimensions: List<RowDimensions>,
    private val dataWindowStart: Long,
    private val dataWindowEnd: Long,
    private val scale: Double,
    private var initialScrollOffsetX: Int = 0,
    private var initialScrollOffsetY: Int = 0
) : RecyclerView.LayoutManager(), IScheduleLayoutManager {

    private var currentScrollOffsetY: Int = 0

    private fun getHorizontalSpace(): Int {
        return width - paddingRight - paddingLeft
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            rowDimensions.firstOrNull()?.contentHeight?.toInt() ?: 0
        )
    }

    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams {
        val defParams = super.generateLayoutParams(c, attrs)
        defParams.height = rowDimensions.firstOrNull()?.contentHeight?.toInt() ?: 0
        return defParams
    }

    override fun canScrollVertically() = childCount > 0

    override fun canScrollHorizontally() = childCount > 0

    /**
     * Views are scrapped only on structural changes; otherwise the attached views are reused as
     * they are.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        //In almost every case we should delete all the views and recreate them
        if (state.didStructureChange()) {
            detachAndScrapAttachedViews(recycler)
        }

        fillGrid(recycler)

        // The scroll offsets are reapplied after each structural change because the views were
        // laid out again at their unscrolled positions.
        if (state.didStructureChange()) {
            currentScrollOffsetY = 0
            // Vertical offset is negated here, so initialScrollOffsetY scrolls the content back up
            // by that amount.
            scrollVerticallyBy(-initialScrollOffsetY, recycler, null)
            scrollHorizontallyBy(initialScrollOffsetX, recycler, null)
        }
    }

    /**
     * Every item is laid out, not just the visible ones, so childCount always tracks itemCount and
     * children line up with adapter positions.
     */
    private fun fillGrid(recycler: RecyclerView.Recycler) {
        //Create a key value pair list of the available views that we saw we could recycle
        val currentViews = SparseArray<View>(childCount)

        if (childCount != 0) {
            //Detach all child views
            (0 until childCount)
                .forEach { currentViews.put(it, getChildAt(it)) }
            //And put them into the scrap to be reused
            currentViews.forEach { _, view ->
                detachView(view)
            }
        }

        //Now Add missing views
        (0 until itemCount).forEach { i ->
            val foundView = currentViews[i]
            if (foundView == null) {
                //Create missing views by grabbing them from the recycler
                val scrap = recycler.getViewForPosition(i)
                if (!(scrap is ScheduleEntryView)) {
                    throw RuntimeException("Not a ScheduleEntryView")
                }
                addView(scrap)
                // Such entries stay attached at zero size, so child indices still match adapter
                // positions.
                if (scrap.categoryIndex == -1) {
                    //Entries without a category are added but not laid out
                    return@forEach
                }
                val rowDimension = rowDimensions[scrap.categoryIndex]
                val y: Int
                val height: Int
                when (scrap.entryType) {
                    ScheduleEntryView.EntryType.Stage -> {
                        y = (paddingTop + rowDimension.startY).toInt()
                        height = rowDimension.stageTitleHeight.toInt()
                    }
                    ScheduleEntryView.EntryType.StageHost -> {
                        y =
                            (paddingTop + rowDimension.startY + rowDimension.stageTitleHeight + rowDimension.contentHeight).toInt()
                        height = rowDimension.stageHostHeight.toInt()
                    }
                    ScheduleEntryView.EntryType.Performance -> {
                        y =
                            (paddingTop + rowDimension.startY + rowDimension.stageTitleHeight).toInt()
                        height = rowDimension.contentHeight.toInt()
                    }
                }
                // x comes from time times scale. For example, with scale 0.001 px/ms, an entry
                // starting 60000ms after the window start lands 60px after paddingLeft.
                val x = paddingLeft + ((scrap.startTime - dataWindowStart) * scale).toInt()
                val bottom = y + height
                val right = paddingLeft + ((scrap.endTime - dataWindowStart) * scale).toInt()
                // An end before the start gives a zero-width view rather than a negative size.
                scrap.layoutParams?.width = (right - x).coerceAtLeast(0)
                scrap.layoutParams?.height = (bottom - y).coerceAtLeast(0)
                measureChildWithMargins(scrap, 0, 0)
                layoutDecorated(
                    scrap,
                    x,
                    y,
                    right.coerceAtLeast(x),
                    bottom
                )
            } else {
                //Reattach the previously detached item views
                attachView(foundView)
                currentViews.remove(i)
            }
        }
        //Lastly remove ones we don't have by returning them to the recycler
        (0 until currentViews.size()).forEach {
            val view = currentViews.valueAt(it)
            recycler.recycleView(view)
        }
    }

    override val scrollX: Int
        get() {
            // The first child's actual left minus its unscrolled left gives the horizontal scroll,
            // which is zero or negative.
            val firstView = getChildAt(0) ?: return 0
            val databaseX = paddingStart + (((firstView as ScheduleEntryView).startTime - dataWindowStart) * scale).toInt()
            return getDecoratedLeft(firstView) - databaseX
        }

    override val scrollY: Int
        get() = -currentScrollOffsetY

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State?): Int {
        if (childCount == 0) {
            //We can't really scroll if we have no children
            return 0
        }
        val firstView = getChildAt(0)!! as ScheduleEntryView
        // A Long is used here, but the scroll math converts back to Int.
        val databaseX = paddingLeft + ((firstView.startTime - dataWindowStart) * scale).toLong()
        //Your first item is now further left, so scrolling right is limited by the other side of the contentWidth
        val scrollWidth = paddingLeft + ((dataWindowEnd - dataWindowStart) * scale).toInt() + paddingRight
        // Horizontal scrolling is disabled when the whole window fits within the padded width.
        if (scrollWidth <= getHorizontalSpace()) {
            //Not even worth scrolling
            return 0
        }
        //Do your custom scroll math!
        val offsetX = -if (dx > 0) {
            // The remaining room to the right: how far the content's right edge still lies past
            // the visible space.
            val reallyRight =
                getDecoratedLeft(firstView as View) + scrollWidth - databaseX - getHorizontalSpace()
            dx.coerceAtMost(reallyRight.toInt())
        } else {
            // The current offset from the unscrolled position, which is zero or negative, caps
            // leftward scrolling.
            val reallyLeft = getDecoratedLeft(firstView as View) - databaseX
            //We are limited by the start index
            dx.coerceAtLeast(reallyLeft.toInt())
        }
        //Let your contentWidth shift it all
        offsetChildrenHorizontal(offsetX)
        //And don't forget this, otherwise your custom scroller will lie to the parent
        return -offsetX
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State?): Int {
        if (childCount == 0) {
            // We can't really scroll if there are no children
            return 0
        }
        val lastView = rowDimensions.lastOrNull()
        val scrollHeight =
            paddingTop + (if (lastView != null) (lastView.startY + lastView.contentHeight + lastView.stageTitleHeight + lastView.stageHostHeight).toInt() else 0)
        // Vertical scrolling is skipped when all rows, up to the last row's host area, fit above
        // the bottom padding.
        if (scrollHeight <= height - paddingBottom) {
            // Not even worth scrolling.
            return 0
        }
        var scrollBy = dy
        val desiredOffset = dy + currentScrollOffsetY
        // The offset is clamped to [0, scrollHeight - height + paddingBottom].
        if (desiredOffset > scrollHeight - height + paddingBottom) {
            // We are limited by the bottom.
            scrollBy = scrollHeight - height - currentScrollOffsetY + paddingBottom
        } else if (desiredOffset < 0) {
            // We are limited by the top.
            scrollBy = -currentScrollOffsetY
        }
        currentScrollOffsetY += scrollBy
        offsetChildrenVertical(-scrollBy)
        return scrollBy
    }

    override val firstVisibleTime: Long
        get() {
            // scrollX is zero or negative, so negating it and dividing by the px/ms scale gives
            // the milliseconds scrolled past the window start.
            val ms = (-scrollX / scale).toLong()
            return dataWindowStart + ms
        }

    /**
     * This only stores the target; it takes effect on the next structural layout pass. Times
     * outside the window are rejected.
     */
    override fun scrollToTime(timeMillis: Long): Boolean {
        if (timeMillis in dataWindowStart..dataWindowEnd) {
            initialScrollOffsetX = ((timeMillis - dataWindowStart) * scale).toInt()
            return true
        }
        return false
    }
}
