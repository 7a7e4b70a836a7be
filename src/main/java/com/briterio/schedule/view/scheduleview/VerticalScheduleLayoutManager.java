/*
 * Lays out schedule entries as a grid in which each category is a column of mCategoryWidth pixels
 * and the vertical axis is time, at mScale pixels per time unit counted from mDatawindowStart.
 * Every adapter item must produce a ScheduleEntryView. onLayoutChildren places all items in a
 * single pass by category index and start and end time, and scrolling then moves the attached
 * children by an offset rather than adding or removing views. No scroll position is stored:
 * getScrollX and getScrollY derive it from where child 0 sits compared with its unscrolled place.
 * scrollToTime only records a pending offset that the next layout applies after a structure
 * change.
 */
package com.briterio.schedule.view.scheduleview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalScheduleLayoutManager extends RecyclerView.LayoutManager implements IScheduleLayoutManager {
    protected int mCategoryCount;
    protected int mCategoryWidth;
    /**
     * Pixels per time unit; a time t maps to (t - mDatawindowStart) * mScale pixels below the top
     * padding.
     */
    protected double mScale;
    protected long mDatawindowStart;
    /**
     * Upper bound checked by scrollToTime, and the end of the range that downward scrolling may
     * reach.
     */
    protected long mDatawindowEnd;
    private int mFirstVisiblePosition = 0;
    private int mVisibleColumnCount = 0;
    /**
     * Initial scroll offsets, applied negated after each structure change; scrollToTime overwrites
     * startScrollY.
     */
    private int startScrollX, startScrollY;

    public VerticalScheduleLayoutManager(int categoryCount, int categoryWidth, long dataWindowStart, long dataWindowEnd, double scale,
                                         int startScrollX, int startScrollY) {
        super();
        this.mCategoryCount = categoryCount;
        this.mCategoryWidth = categoryWidth;
        this.mDatawindowStart = dataWindowStart;
        this.mDatawindowEnd = dataWindowEnd;
        this.mScale = scale;

        this.startScrollX = startScrollX;
        this.startScrollY = startScrollY;
    }

    public void setCategoryWidth(int categoryWidth) {
        // Only stores the width; children already placed keep their coordinates until the next
        // layout.
        this.mCategoryWidth = categoryWidth;
    }

    public void setCategoryCount(int categoryCount) {
        this.mCategoryCount = categoryCount;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(mCategoryWidth, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        RecyclerView.LayoutParams lp = super.generateLayoutParams(c, attrs);
        lp.width = mCategoryWidth;
        return lp;
    }

    @Override
    public boolean canScrollHorizontally() {
        // Example: a width of 1000 with no padding and 4 categories of 300 gives 1200 > 1000, so
        // horizontal scrolling is on; with 3 categories (900) it is off.
        return getHorizontalSpace() < mCategoryCount * mCategoryWidth;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        updateWindowSizing();
        mFirstVisiblePosition = 0;

        int scrollOffsetX = getScrollX();
        int scrollOffsetY = getScrollY();
        // Scrapping all views on a structure change leaves fillGrid with nothing to reuse, so
        // every position is rebound and placed from scratch.
        if (state.didStructureChange()) {
            detachAndScrapAttachedViews(recycler);
        }

        fillGrid(mFirstVisiblePosition, scrollOffsetX, scrollOffsetY, recycler, state);
    }

    private void fillGrid(int emptyLeft, int scrollOffsetX, int scrollOffsetY, RecyclerView.Recycler recycler,
                          RecyclerView.State mState) {

        // Attached children are cached by child index and detached. A cached view at index i is
        // reattached as is, keeping its current scrolled coordinates, and positions with no cached
        // view are fetched from the recycler and placed.
        SparseArray<View> viewCache = new SparseArray<>(getChildCount());

        if (getChildCount() != 0) {
            for (int i = 0; i < getChildCount(); i++) {
                int position = i;

                View child = getChildAt(position);
                viewCache.put(position, child);
            }

            for (int i = 0; i < viewCache.size(); i++) {
                detachView(viewCache.valueAt(i));
            }
        }


        for (int i = 0; i < getItemCount(); i++) {

            if (i < 0 || i >= getItemCount())
                continue;

            View view = viewCache.get(i);
            if (view == null) {

                view = recycler.getViewForPosition(i);
                // Placement needs the category index and the start and end times, which only
                // ScheduleEntryView supplies.
                if (!(view instanceof ScheduleEntryView)) {
                    throw new RuntimeException("Not a ScheduleEntryView");
                }

                addView(view);
                ScheduleEntryView entryView = (ScheduleEntryView) view;

                measureChildWithMargins(view, 0, 0);

                // Each category is a column of mCategoryWidth pixels
                int left = entryView.getCategoryIndex() * mCategoryWidth + getPaddingLeft();
                int right = entryView.getCategoryIndex() * mCategoryWidth + mCategoryWidth + getPaddingLeft();
                // Example: a start time 3600 after the window start with a scale of 0.1 gives top
                // = 360 plus the top padding.
                int top = (int) ((entryView.getStartTime() - this.mDatawindowStart) * mScale) + getPaddingTop();
                int bottom = (int) ((entryView.getEndTime() - this.mDatawindowStart) * mScale) + getPaddingTop();

                // An entry that ends before it starts gets zero height instead of a negative one.
                bottom = Math.max(bottom, top);
                layoutDecorated(view, left, top, right, bottom);
            } else {
                attachView(view);
                viewCache.remove(i);
            }

        }

        // Views still in the cache were not reattached, so they are returned to the recycler.
        for (int i = 0; i < viewCache.size(); i++) {
            recycler.recycleView(viewCache.valueAt(i));
        }


        // Freshly placed views sit at their unscrolled positions, so the stored offsets are
        // replayed. In RTL, scrolling by Integer.MAX_VALUE is clamped to the rightmost limit,
        // which shows the last column.
        if (mState.didStructureChange()) {
            scrollVerticallyBy(-startScrollY, recycler, null);

            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                scrollHorizontallyBy(Integer.MAX_VALUE, recycler, null);
            } else {
                scrollHorizontallyBy(-startScrollX, recycler, null);
            }
        }
    }


    private void updateWindowSizing() {
        // Example: a space of 1000 and a width of 300 give 1000 / 300 + 1 = 4, and the remainder
        // of 100 makes it 5, then the count is capped at mCategoryCount. A zero width throws
        // ArithmeticException here.
        mVisibleColumnCount = (getHorizontalSpace() / mCategoryWidth) + 1;
        if (getHorizontalSpace() % mCategoryWidth > 0) {
            mVisibleColumnCount++;
        }

        if (mVisibleColumnCount > mCategoryCount) {
            mVisibleColumnCount = mCategoryCount;
        }
    }

    private int getHorizontalSpace() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    private int getVerticalSpace() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }


    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no children, returning 0 tells RecyclerView that none of the scroll was consumed.
        if (getChildCount() == 0) {
            return 0;
        }

        View leftView = getChildAt(0);
        ScheduleEntryView view = ((ScheduleEntryView) leftView);
        // Current horizontal offset, as in getScrollX; it is zero or negative once scrolled right.
        // Example: at -200 a request of dx -500 is clamped to -200, which returns the content to
        // offset 0.
        int left = getDecoratedLeft(leftView) - (view.getCategoryIndex() * mCategoryWidth) - getPaddingLeft();

        View rightView = getChildAt(0);
        ScheduleEntryView view1 = ((ScheduleEntryView) rightView);

        // Room left to scroll right, extrapolated from the column of the reference child. Example:
        // column 0 at offset 0, width 300, 4 columns and a space of 1000 give 300 + 900 - 1000 =
        // 200 pixels.
        int right = getDecoratedRight(rightView) + (((mCategoryCount - view1.getCategoryIndex()) - 1) * mCategoryWidth)
                - getHorizontalSpace() - getPaddingRight();

        int delta;
        if (dx > 0) {
            delta = Math.min(dx, right);
        } else {
            delta = Math.max(dx, left);
        }

        // A positive scroll moves the content left, hence the negated delta.
        offsetChildrenHorizontal(-delta);

        return delta;
    }


    /**
     * The number of pixels we've scrolled in horizontal direction
     */
    @Override
    public int getScrollX() {
        View child = getChildAt(0);
        if (child == null) {
            return 0;
        }

        ScheduleEntryView item = (ScheduleEntryView) child;

        // Example: a child in column 2 with a width of 300 and a decorated left of 400 gives 400 -
        // 600 = -200, so the view has scrolled 200 pixels right.
        int scrollXOffset = getDecoratedLeft(child) - (item.getCategoryIndex() * mCategoryWidth) - getPaddingLeft();

        return scrollXOffset;
    }

    @Override
    public int getScrollY() {
        View child = getChildAt(0);
        if (child == null) {
            return 0;
        }
        ScheduleEntryView view = (ScheduleEntryView) child;
        // Offset of child 0 relative to its unscrolled position, measured from the data window
        // start.
        int offset = (int) (getDecoratedTop(child) - ((view.getStartTime() - mDatawindowStart) * mScale) - getPaddingTop());
        // 0 when unscrolled, and negative after scrolling down.
        return offset;
    }

    @Override
    public long getFirstVisibleTime() {
        View child = getChildAt(0);
        if (child == null) {
            return mDatawindowStart;
        }
        ScheduleEntryView view = (ScheduleEntryView) child;
        // Example: getScrollY of -360 with a scale of 0.1 gives 3600 time units after the window
        // start.
        long offset = (long) (-getScrollY() / mScale);
        return mDatawindowStart + offset;
    }

    @Override
    public boolean scrollToTime(long datetime) {
        // Times outside the window are refused, leaving any pending offset unchanged.
        if (datetime < mDatawindowStart || datetime > mDatawindowEnd)
            return false;

        // Stored negative so that fillGrid's scrollVerticallyBy(-startScrollY) scrolls down by
        // this many pixels; it takes effect only on a layout with a structure change.
        startScrollY = -(int) (mScale * (datetime - mDatawindowStart));

        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }

        View topView = getChildAt(0);

        int originalView = getChildCount() - 1;

        View bottomView = null;
        // Searches back from the last child for one with a positive duration to serve as the
        // bottom reference; if none has one, the loop ends at child 0.
        for (int i = originalView; i > -1; i--) {
            bottomView = getChildAt(i);
            ScheduleEntryView view = (ScheduleEntryView) bottomView;
            if (view.getEndTime() > view.getStartTime()) {
                break;
            }
        }

        if (bottomView == null) {
            return 0;
        }

        // The ramps extend the scroll range past the children to the whole data window:
        // topRampTime is the pixel distance from the window start to the top child, and
        // bottomRampTime the distance from the bottom child to the window end.
        long topRampTime = (long) ((((ScheduleEntryView) topView).getStartTime() - mDatawindowStart) * mScale) + getPaddingTop();
        long bottomRampTime = (long) ((mDatawindowEnd - ((ScheduleEntryView) bottomView).getEndTime()) * mScale) - getPaddingBottom();
        // If the span from the window start to the bottom child fits in the visible height,
        // nothing scrolls.
        if (getDecoratedBottom(bottomView) - (getDecoratedTop(topView) - topRampTime) <= getVerticalSpace()) {
            return 0;
        }


        int delta;
        if (dy > 0) {
            // Downward scrolling stops when the window end reaches the bottom edge, and upward
            // scrolling stops when the window start returns to the top.
            delta = Math.min(dy, (int) (getDecoratedBottom(bottomView) - getVerticalSpace() + bottomRampTime));
        } else {
            delta = Math.max(dy, (int) (getDecoratedTop(topView) - topRampTime));
        }

        offsetChildrenVertical(-delta);

        return delta;
    }
}
