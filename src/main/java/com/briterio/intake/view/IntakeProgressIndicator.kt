/*
 * Draws a row of step markers, pageCount slots wide and centered horizontally. The slot at
 * currentIndex is drawn as a wider rounded bar, and every other slot is a circle. Circles before
 * the current slot use the active paint and those after it use the inactive paint. Setting
 * currentIndex triggers a redraw, but pageCount does not, so a new count only appears on the next
 * draw.
 */
package com.briterio.intake.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.application.util.getSupportColor
import com.briterio.base.R

class IntakeProgressIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet) : View(context, attrs) {
    var inactivePaint: Paint
    var currentPaint: Paint
    var activePaint: Paint

    private var circleWidth = 0f
    private var selectedItemWidth = 0f
    private var itemSpacing = 0f

    private val circleRadius: Float get() = circleWidth / 2f // Radius is half the circle width

    /**
     * Every value redraws the view. A value below zero draws every slot as an inactive circle, and
     * a value of pageCount or more draws every slot as an active circle.
     */
    var currentIndex = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The total pages to display in the indicator
     */
    var pageCount = 4

    init {
        circleWidth = ScreenUtils.dp2px(context, 12f)
        selectedItemWidth = ScreenUtils.dp2px(context, 24f)
        itemSpacing = ScreenUtils.dp2px(context, 16f)

        inactivePaint = Paint().apply {
            color = getSupportColor(context, R.color.intake_stepper_inactive_color)
            isAntiAlias = true
        }

        activePaint = Paint().apply {
            color = getSupportColor(context, R.color.intake_stepper_active_color)
            isAntiAlias = true
        }

        currentPaint = Paint().apply {
            color = getSupportColor(context, R.color.intake_stepper_current_color)
            isAntiAlias = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (pageCount <= 0) return

        // Center the stepper horizontally in the left over space
        val contentWidth = circleWidth * (pageCount - 1) + selectedItemWidth + (itemSpacing * (pageCount - 1))
        // Example: with 4 pages and widths of 12, 24 and 16 dp, the content spans 12*3 + 24 + 16*3
        // = 108 dp, so drawing starts at (width - 108 dp) / 2.
        val content = (width - contentWidth) / 2f

        var x = content

        for (i in 0 until pageCount) {
            if (i == currentIndex) {
                // This is the top edge of the bar, so its circle-width height is centered
                // vertically.
                val halfViewHeight = (height - circleWidth) / 2

                // Current indicator
                canvas.drawRoundRect(x, halfViewHeight, x + selectedItemWidth, halfViewHeight + circleWidth, circleRadius, circleRadius, currentPaint)

                // Move the cursor
                x += selectedItemWidth + itemSpacing
            } else {
                val cx = x + circleRadius
                val cy = (height / 2f)

                // Slots before the current one count as done.
                val paint = if (i < currentIndex) activePaint else inactivePaint
                canvas.drawCircle(cx, cy, circleRadius, paint)

                // Move the cursor
                x += circleWidth + itemSpacing
            }
        }
    }
}
