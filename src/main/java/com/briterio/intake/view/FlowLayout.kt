/*
 * Wraps its children into rows. onMeasure walks the visible children, starts a new row when the
 * next child would overflow the width, and caches each row's views, width and height in rows.
 * onLayout then places the rows top to bottom from that cache, so it depends on a measure pass
 * having run first. Gravity and spacing are read from XML once, at construction, and each child
 * carries FlowLayout.LayoutParams for its margins and vertical gravity.
 */
package com.briterio.intake.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.briterio.base.R
import kotlin.math.max

/**
 * Lays its children out in rows, starting a new row when the next child does not fit. `android:gravity` places each
 * row horizontally, a child's `layout_gravity` places it vertically within its row; `itemSpacing` and `lineSpacing`
 * keep the children and the rows apart.
 */
open class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val gravity: Int
    private val itemSpacing: Int
    private val lineSpacing: Int

    /**
     * The rows of the last measure: the children of each row, its width and its height.
     */
    private val rows = mutableListOf<Triple<List<View>, Int, Int>>()

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyleAttr, 0)
        // Defaults to start and top; only the horizontal part is used, to align each row.
        gravity = array.getInt(R.styleable.FlowLayout_android_gravity, Gravity.START or Gravity.TOP)
        itemSpacing = array.getDimensionPixelSize(R.styleable.FlowLayout_itemSpacing, 0)
        lineSpacing = array.getDimensionPixelSize(R.styleable.FlowLayout_lineSpacing, 0)
        array.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With an unspecified width, no child ever overflows, so all children stay on one row.
        val maxWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        rows.clear()
        var row = mutableListOf<View>()
        var rowWidth = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Gone children take no space, and since they never enter rows, they are not laid out.
            if (child.visibility == GONE) continue
            // Each child is measured against the full spec with no width used, so a single child
            // may claim the whole available width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val params = child.layoutParams as LayoutParams
            val width = child.measuredWidth + params.leftMargin + params.rightMargin
            val height = child.measuredHeight + params.topMargin + params.bottomMargin
            // An empty row always accepts the child, so a child wider than the limit gets a row to
            // itself. With maxWidth 300, spacing 8 and a row already 200 wide, a 100-wide child
            // would need 308, so it starts a new row.
            if (row.isNotEmpty() && rowWidth + itemSpacing + width > maxWidth) {
                rows.add(Triple(row, rowWidth, rowHeight))
                row = mutableListOf()
                rowWidth = 0
                rowHeight = 0
            }
            // Spacing goes only between children, never before the first one in a row.
            rowWidth += if (row.isEmpty()) width else itemSpacing + width
            rowHeight = max(rowHeight, height)
            row.add(child)
        }
        if (row.isNotEmpty()) rows.add(Triple(row, rowWidth, rowHeight))

        val contentWidth = rows.maxOfOrNull { it.second } ?: 0
        // Spacing goes only between rows: three rows 40 high with lineSpacing 10 give 140.
        val contentHeight = rows.sumOf { it.third } + lineSpacing * max(0, rows.size - 1)
        // resolveSize caps the content size at an AT_MOST limit and gives way to an EXACTLY size.
        setMeasuredDimension(
            resolveSize(contentWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(contentHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val innerWidth = r - l - paddingLeft - paddingRight
        // START and END are first resolved to LEFT and RIGHT for the layout direction, then masked
        // to the horizontal part.
        val horizontal = Gravity.getAbsoluteGravity(gravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
        var top = paddingTop
        for ((row, rowWidth, rowHeight) in rows) {
            var left = paddingLeft + when (horizontal) {
                // Centering splits the leftover width, so an inner width of 300 and a row of 200
                // start the row at 50; a row wider than the inner width gets a negative offset.
                Gravity.CENTER_HORIZONTAL -> (innerWidth - rowWidth) / 2
                Gravity.RIGHT -> innerWidth - rowWidth
                else -> 0
            }
            for (child in row) {
                val params = child.layoutParams as LayoutParams
                val height = child.measuredHeight + params.topMargin + params.bottomMargin
                // The child's vertical gravity places it within its row's height; a child as tall
                // as the row sits at the top whatever its gravity.
                val childTop = top + params.topMargin + when (params.gravity and Gravity.VERTICAL_GRAVITY_MASK) {
                    Gravity.CENTER_VERTICAL -> (rowHeight - height) / 2
                    Gravity.BOTTOM -> rowHeight - height
                    else -> 0
                }
                val childLeft = left + params.leftMargin
                child.layout(childLeft, childTop, childLeft + child.measuredWidth, childTop + child.measuredHeight)
                // Each step adds the same margins and spacing that onMeasure counted, so a row
                // spans exactly its measured width.
                left += child.measuredWidth + params.leftMargin + params.rightMargin + itemSpacing
            }
            top += rowHeight + lineSpacing
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?) = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams() = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?) = LayoutParams(p)

    /**
     * ViewGroup converts params of any other type through generateLayoutParams(p), which copies
     * only the size, so such a child's gravity falls back to TOP.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams?) = p is LayoutParams

    class LayoutParams : MarginLayoutParams {
        /**
         * Only the vertical part is read, in onLayout.
         */
        var gravity = Gravity.TOP

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout)
            gravity = array.getInt(R.styleable.FlowLayout_Layout_android_layout_gravity, gravity)
            array.recycle()
        }

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: ViewGroup.LayoutParams?) : super(source)
    }
}
