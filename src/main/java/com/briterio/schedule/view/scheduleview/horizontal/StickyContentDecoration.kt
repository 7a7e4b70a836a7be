/*
 * Keeps a content view pinned to the visible start of each child while that child is partly
 * scrolled past the RecyclerView's start edge. In onDraw, each child's start position is measured
 * against the start edge, mirrored for RTL when horizontal and offset by the top padding when
 * vertical. When a child straddles the edge, its content_container view is translated by the
 * hidden amount. Horizontally, that amount is clamped so the content stays inside the child's
 * padded width.
 */
package com.briterio.schedule.view.scheduleview.horizontal

import android.graphics.Canvas
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Orientation

import com.briterio.schedule.R

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class StickyContentDecoration(
    @param:Orientation private val mOrientation: Int
) : RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val isRtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val paddingHeader = if (mOrientation == RecyclerView.HORIZONTAL) 0 else parent.paddingTop
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            var childVisibleStart: Int
            val childVisibleSize: Int
            if (mOrientation == RecyclerView.HORIZONTAL) {
                childVisibleStart =
                    (if (isRtl) parent.width - child.right else child.left) - paddingHeader
                childVisibleSize = child.width - child.paddingStart - child.paddingEnd
            } else {
                childVisibleStart = child.top - paddingHeader
                childVisibleSize = child.height
            }
            var offset = 0
            // For example, a child starting at -120 with size 400 gets offset 120. A child
            // starting at -500 with size 400 is fully hidden and stays at 0.
            if (childVisibleStart < 0 && childVisibleStart + childVisibleSize > 0) {
                // When pinned, offsets the text to the "start" of the visible part of the header.
                offset = abs(childVisibleStart)
            }
            val tagView = findContentView(child)
            // Children without a content_container are left untouched.
            if (tagView == null) {
                continue
            }
            if (mOrientation == RecyclerView.HORIZONTAL) {
                // This is the free horizontal space left for the content view. With 400 of space
                // and a 150-wide view it is 250, so an offset of 300 is clamped to 250, and the
                // sign is negated for RTL.
                val availableHeight = max(0, childVisibleSize - tagView.width)
                if (isRtl) {
                    tagView.translationX = -min(offset, availableHeight).toFloat()
                } else {
                    tagView.translationX = min(offset, availableHeight).toFloat()
                }
            } else {
                // The vertical offset is not clamped.
                tagView.translationY = offset.toFloat()
            }
        }
        super.onDraw(c, parent, state)
    }

    private fun findContentView(child: View?): View? {
        return child?.findViewById(R.id.content_container)
    }
}
