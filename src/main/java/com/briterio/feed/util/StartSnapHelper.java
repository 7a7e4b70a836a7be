/*
 * Extends LinearSnapHelper so horizontal lists snap items to their start padding rather than
 * centring them. findSnapView picks the first visible item or the next one,
 * calculateDistanceToFinalSnap measures that item's distance from the start, and one flag turns
 * off both settling and fling snapping. A scroll listener added on attach keeps scrollPxOffset
 * equal to the list's horizontal scroll offset for callers to read.
 */
package com.briterio.feed.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the items of a horizontal list to the list's start instead of its centre, while snapping
 * is enabled, and keeps the list's horizontal scroll offset in pixels.
 */
public class StartSnapHelper extends LinearSnapHelper {

    private boolean snappingEnabled = true;
    /**
     * Overwritten by the scroll listener after every scroll, so a value set through the setter
     * lasts only until the list next scrolls or lays out.
     */
    private int scrollPxOffset = 0;

    public boolean getSnappingEnabled() {
        return snappingEnabled;
    }

    public void setSnappingEnabled(boolean snappingEnabled) {
        this.snappingEnabled = snappingEnabled;
    }

    public int getScrollPxOffset() {
        return scrollPxOffset;
    }

    /**
     * Sets the offset of a list that is scrolled there after its next layout.
     */
    public void setScrollPxOffset(int scrollPxOffset) {
        this.scrollPxOffset = scrollPxOffset;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                    // Also called with 0, 0 after a layout, so a new adapter resets the offset.
                    scrollPxOffset = list.computeHorizontalScrollOffset();
                }
            });
        }
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
        // Positive means scroll right: an item starting at 40px with 16px start padding needs
        // 24px; the vertical distance is always 0.
        return new int[]{helper.getDecoratedStart(targetView) - helper.getStartAfterPadding(), 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Returning null means no snap, so the list stays where it stopped.
        if (!snappingEnabled || !(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        // At the end of the list the last item stays fully shown.
        if (first == RecyclerView.NO_POSITION || manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            return null;
        }
        View firstView = manager.findViewByPosition(first);
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(manager);
        // The first item snaps back while at least half of it shows, else the next one snaps to the start.
        if (helper.getDecoratedEnd(firstView) - helper.getStartAfterPadding() >= helper.getDecoratedMeasurement(firstView) / 2) {
            // E.g. a 200px item whose end is 120px past the start padding shows more than 100px
            // and snaps back; at 80px the next item snaps instead.
            return firstView;
        }
        // If the next item is not laid out this is null and no snap happens.
        return manager.findViewByPosition(first + 1);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // With snapping off a fling has no target position, so it scrolls freely.
        return snappingEnabled ? super.findTargetSnapPosition(layoutManager, velocityX, velocityY) : RecyclerView.NO_POSITION;
    }
}
