/*
 * Draws RecyclerView items as rounded cards grouped by adapter position: a group's first item gets
 * rounded top corners and its last item rounded bottom corners, through outline clipping on each
 * child view. getItemOffsets adds side padding, spacing before each group start and padding at the
 * list ends. onDrawOver sets outlines and draws separators, and it can also draw a copy of the
 * topmost group's header pinned at the top. Group bounds come from the adapter, or from a default
 * rule, and are cached per position. The cache and the sticky state are cleared whenever the
 * RecyclerView state reports a structure change.
 */
package com.briterio.base.decorator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider

import androidx.annotation.StyleRes
import androidx.recyclerview.widget.RecyclerView

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.adapters.grouped.BindableGroupedRecycleViewAdapter
import co.selrania.android.collections.bindable.adapters.grouped.IGroup

import com.briterio.base.ConfigurationProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.StyleUtil

import kotlin.math.min

class GroupItemDecoration(
        context: Context,
        private val groupByDefault: Boolean = false,
        private val drawSeparatorBelowHeader: Boolean = true,
        private val disableGroupCache: Boolean = false,
        val padding: Int = DataProviders.from(context).get(ConfigurationProvider::class.java).itemPadding,
        private val groupSpacing: Int = padding,
        private var enableStickyHeaders: Boolean = false,
        @StyleRes separatorStyle: Int? = null,
        groupCornerRadius: Float = DataProviders.from(context).get(ConfigurationProvider::class.java).itemCornerRadius.toFloat(),
        private val showSeparatorOnLastItem: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * Inclusive adapter positions of the group that holds a position; equal start and end means a
     * one-item group.
     */
    data class GroupInfo(val groupStartPosition: Int, val groupEndPosition: Int)
    interface GroupableAdapter {
        fun getGroupInfo(position: Int): GroupInfo
    }

    /**
     * Eight values form x/y radius pairs for top-left, top-right, bottom-right and bottom-left,
     * the order Path.addRoundRect expects.
     */
    private val allCornersRadii = floatArrayOf(
            groupCornerRadius, groupCornerRadius,
            groupCornerRadius, groupCornerRadius,
            groupCornerRadius, groupCornerRadius,
            groupCornerRadius, groupCornerRadius
    )
    private val topCornersRadii = floatArrayOf(
            groupCornerRadius, groupCornerRadius, groupCornerRadius, groupCornerRadius,
            0f, 0f, 0f, 0f
    )
    private val bottomCornersRadii = floatArrayOf(
            0f, 0f, 0f, 0f,
            groupCornerRadius, groupCornerRadius, groupCornerRadius, groupCornerRadius
    )
    private val noCornersRadii = floatArrayOf(
            0f, 0f,
            0f, 0f,
            0f, 0f,
            0f, 0f
    )

    /**
     * Header view built outside the RecyclerView and reused for as long as currentStickyPosition
     * still names its group start.
     */
    private var currentStickyHeader: View? = null

    /**
     * Keyed by adapter position; entries stay until a structure change clears them, and the cache
     * is bypassed when disableGroupCache is set.
     */
    private val groupInfoCache = mutableMapOf<Int, GroupInfo>()

    /**
     * Null when no separator style is given, which turns off every separator drawn by this class.
     */
    private val separatorPaint = separatorStyle?.let {
        Paint().apply {
            color = StyleUtil.getColorFromStyle(context, separatorStyle, android.R.attr.background, 0)
        }
    }
    private val separatorPadding = DataProviders.from(context).get(ConfigurationProvider::class.java).contentPadding.toFloat()
    private val separatorHeight = ScreenUtils.dp2px(context, 1f)

    private var currentStickyPosition = -1

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (state.didStructureChange()) {
            currentStickyHeader = null
            currentStickyPosition = -1
            groupInfoCache.clear()
        }

        applyItemDecoration(c, parent)

        if (enableStickyHeaders) {
            applyStickyHeaders(c, parent)
        }
    }

    private fun applyItemDecoration(c: Canvas, parent: RecyclerView) {
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            val adapterPosition = parent.getChildAdapterPosition(view)
            if (adapterPosition == RecyclerView.NO_POSITION) continue
            val groupInfo = getGroupInfo(adapterPosition, parent)
            val path = Path()
            // Example: for group 3..6, position 3 takes the top corners, 6 the bottom corners and
            // 4 and 5 none; a one-item group is rounded on all four corners.
            val radii = if (adapterPosition == groupInfo.groupStartPosition && adapterPosition == groupInfo.groupEndPosition) {
                allCornersRadii
            } else if (adapterPosition == groupInfo.groupStartPosition) {
                topCornersRadii
            } else if (adapterPosition == groupInfo.groupEndPosition) {
                bottomCornersRadii
            } else {
                noCornersRadii
            }
            val rect = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
            path.addRoundRect(rect, radii, Path.Direction.CW)
            view.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // setPath accepts any path from Android R on, while older releases only take a
                    // convex path, which a rounded rect is.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        outline.setPath(path)
                    } else {
                        outline.setConvexPath(path)
                    }
                }
            }
            view.clipToOutline = true

            // A non-recyclable holder ends the loop for all later children unless its group
            // reaches the last adapter item; with no adapter the loop also ends.
            if (!parent.getChildViewHolder(view).isRecyclable) {
                val itemCount = parent.adapter?.itemCount ?: return
                if (groupInfo.groupEndPosition != itemCount - 1) {
                    return
                }
            }

            // Example: for group 3..6 with drawSeparatorBelowHeader false, 4 - 1 = 3 is not above
            // 3, so separators appear only above 5 and 6.
            val drawnElementsCount = if (drawSeparatorBelowHeader) 0 else 1

            separatorPaint?.let { paintDefault ->
                if (adapterPosition - drawnElementsCount > groupInfo.groupStartPosition) {
                    // Fills a band of separatorHeight just above the item, inset by the parent
                    // padding, the item padding and separatorPadding.
                    c.drawRect(
                            parent.paddingLeft + padding + separatorPadding,
                            (view.top - separatorHeight),
                            parent.width - parent.paddingRight - separatorPadding - padding,
                            view.top.toFloat(),
                            paintDefault
                    )
                }
                // The group's last item can also get a separator below it.
                if (showSeparatorOnLastItem && adapterPosition == groupInfo.groupEndPosition) {
                    c.drawRect(
                            parent.paddingLeft + padding + separatorPadding,
                            view.bottom.toFloat(),
                            parent.width - parent.paddingRight - separatorPadding - padding,
                            (view.bottom + separatorHeight),
                            paintDefault
                    )
                }
            }
        }
    }

    private fun applyStickyHeaders(c: Canvas, parent: RecyclerView) {
        if (parent.childCount == 0) return
        val topMostItemPos = parent.getChildAdapterPosition(parent.getChildAt(0))
        if (topMostItemPos == RecyclerView.NO_POSITION) return

        // The topmost visible child decides which group's header sticks, and that header is the
        // group's start position.
        val groupInfo = getGroupInfo(topMostItemPos, parent)
        val stickyHeaderPos = groupInfo.groupStartPosition

        if (groupInfo.groupStartPosition == groupInfo.groupEndPosition) {
            // no content in group -> no header needed (otherwise header would be sticked to the next group)
            return
        }

        val currentHeaderView = findViewByPosition(parent, stickyHeaderPos)

        val adapter = parent.adapter ?: return
        // The real header is still fully at or below the top edge, so no copy is needed.
        if (currentHeaderView != null && currentHeaderView.top >= 0) {
            // current header visible
            return
        }

        // A real header partly scrolled off is drawn itself; otherwise a new view is built only
        // when the group changed, and the cached one is reused.
        val headerView: View = if(currentHeaderView != null && currentHeaderView.top < 0) {
            currentHeaderView
        } else if (currentStickyPosition != stickyHeaderPos) {
            // The view is bound through the adapter, measured to the parent width minus padding on
            // both sides with free height, and laid out at the origin without being attached.
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(stickyHeaderPos))
            adapter.bindViewHolder(holder, stickyHeaderPos)

            holder.itemView.also {
                currentStickyHeader = it
                currentStickyPosition = stickyHeaderPos
                it.layoutDirection = parent.layoutDirection

                it.measure(
                        View.MeasureSpec.makeMeasureSpec(parent.width - padding * 2, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                it.layout(0, 0, it.measuredWidth, it.measuredHeight)
            }
        } else {
            currentStickyHeader
        }?: return

        val color = headerView.background
        // A header without an opaque color background turns sticky headers off for this decoration
        // for good, because its drawn copy would not cover the items beneath it.
        if(color !is ColorDrawable || Color.alpha(color.color) < 255) {
            enableStickyHeaders = false
            return
        }

        val nextHeaderView = findViewByPosition(parent, groupInfo.groupEndPosition)

        // Example: with a header 48 tall and the group's last item bottom at 30, the header moves
        // up by 18; at bottom 100, min(0, 52) keeps it at 0.
        val nextHeaderTop = if (nextHeaderView != null) {
            /**
             * when the last item of the group gets closer to the top than the header's height,
             * the sticky header is pushed up along with it.
             */
            min(0f, (nextHeaderView.bottom - headerView.height).toFloat())
        } else {
            0f
        }
        // Shifts by the push-up offset, clips to a rounded rect inset by padding, then moves right
        // by padding so the header lands inside that rect.
        c.save()
        c.translate(0f, nextHeaderTop)

        val path = Path()
        val rect = RectF(padding.toFloat(), 0f, parent.width.toFloat() - padding, headerView.height.toFloat())
        path.addRoundRect(rect, allCornersRadii, Path.Direction.CW)
        c.clipPath(path)

        c.translate(padding.toFloat(), 0f)
        // The built copy is clipped to its own measured bounds; a real header scrolled off is
        // drawn from its own origin at the top.
        if (currentHeaderView != headerView) {
            val saveCount = c.save()
            c.clipRect(0f, 0f, headerView.width.toFloat(), headerView.height.toFloat())
            headerView.draw(c)
            c.restoreToCount(saveCount)
        } else {
            headerView.draw(c)
        }

        // The separator under the header is drawn only while the header is not being pushed up.
        if (separatorPaint != null && drawSeparatorBelowHeader && nextHeaderTop == 0f) {
            val topPos = headerView.height.toFloat()
            c.drawRect(
                    separatorPadding,
                    (topPos - separatorHeight),
                    parent.width - separatorPadding - parent.paddingStart - parent.paddingEnd - padding * 2,
                    topPos,
                    separatorPaint
            )
        }

        c.restore()
    }

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        // Both callbacks can be the first to see a structure change, so each resets the cache and
        // sticky state.
        if (state.didStructureChange()) {
            currentStickyHeader = null
            currentStickyPosition = -1
            groupInfoCache.clear()
        }

        outRect.left = padding
        outRect.right = padding

        val adapterPosition = parent.getChildAdapterPosition(view)
        if (adapterPosition == RecyclerView.NO_POSITION) return

        // With no adapter the count is 0, so -1 never matches and no bottom padding is added.
        val isLast = adapterPosition == (parent.adapter?.itemCount ?: 0) - 1
        val groupInfo = getGroupInfo(adapterPosition, parent)

        // Position 0 gets padding, and every later group start gets groupSpacing, which defaults
        // to padding.
        if (adapterPosition == 0) {
            outRect.top = padding
        } else if (adapterPosition == groupInfo.groupStartPosition) {
            outRect.top = groupSpacing
        }

        if (isLast) {
            outRect.bottom = padding
        }
    }

    private fun getGroupInfo(position: Int, parent: RecyclerView): GroupInfo {
        return if (disableGroupCache) {
            calculateGroupInfo(position, parent)
        } else {
            groupInfoCache.getOrPut(position) { calculateGroupInfo(position, parent) }
        }
    }

    private fun calculateGroupInfo(position: Int, parent: RecyclerView): GroupInfo {
        // Adapter-provided groups take priority; a null result falls through to the default rules
        // below.
        var groupInfo = when (val adapter = parent.adapter) {
            is GroupableAdapter -> adapter.getGroupInfo(position)
            is BindableGroupedRecycleViewAdapter<*> -> calculateBindableGroupInfo(position, adapter)
            else -> null
        }

        if (groupInfo == null) {
            groupInfo = if (groupByDefault) {
                // With groupByDefault the whole list is one group, 0 to itemCount - 1; otherwise
                // each item is its own group.
                GroupInfo(0, parent.adapter?.itemCount?.minus(1) ?: position)
            } else {
                GroupInfo(position, position)
            }
        }
        return groupInfo
    }

    /**
     * Each group occupies one header row plus its children. Example: groups with 2 and 0 children
     * span 0..2 and 3..3, so position 3 gives GroupInfo(3, 3); positions past the end give null.
     */
    private fun calculateBindableGroupInfo(position: Int, adapter: BindableGroupedRecycleViewAdapter<*>): GroupInfo? {
        var count = 0
        for (i in 0 until (adapter.collection?.size() ?: 0)) {
            val group = adapter.collection?.getItem(i) as IGroup?
            val size = (group?.childs?.size() ?: 0) + 1
            val fromIndex = count
            val toIndex = count + size - 1

            if (position in fromIndex..toIndex) {
                return GroupInfo(groupStartPosition = fromIndex, groupEndPosition = toIndex)
            }

            count += size
        }
        return null
    }

    /**
     * Linear scan of attached children only; returns null when that position is not laid out on
     * screen.
     */
    private fun findViewByPosition(parent: RecyclerView, pos: Int): View? {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == pos) return child
        }
        return null
    }
}
