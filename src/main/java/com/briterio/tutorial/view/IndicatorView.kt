/*
 * Draws a horizontal row of page-indicator bitmaps, one per page, using the active bitmap for the
 * current page and the inactive one for the rest. Callers set the page count and position with
 * init, and can replace both bitmaps with updatePageIndicatorDrawables. onMeasure derives the
 * width from the page count, the dot size and an 8dp padding. onDraw centres the dots vertically
 * and draws nothing when there are fewer than two pages.
 */
package com.briterio.tutorial.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import co.selrania.android.application.util.ScreenUtils
import com.briterio.base.R

class IndicatorView @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Spacing in pixels, converted from 8dp, used both between dots and at the edges.
     */
    private var padding: Float
    private var max: Int = 0
    private var position: Int = 0

    private lateinit var activePageIndicator : Bitmap
    private lateinit var inactivePageIndicator : Bitmap

    /**
     * Taken from the default active bitmap's width, and used as the dot size in both measuring and
     * drawing.
     */
    private var pageIndicatorSize : Float = 0f

    fun updatePageIndicatorDrawables(activePageIndicator : Int, inactivePageIndicator : Int) {
        this.activePageIndicator = BitmapFactory.decodeResource(resources, activePageIndicator)
        this.inactivePageIndicator = BitmapFactory.decodeResource(resources, inactivePageIndicator)
        invalidate()
    }

    init {
        // Layout previews show five pages with the third one active.
        if (isInEditMode)
            init(5, 2)

        padding = ScreenUtils.dp2px(context, 8f)
        activePageIndicator = BitmapFactory.decodeResource(resources, R.drawable.icon_infobubble_page_active)
        inactivePageIndicator = BitmapFactory.decodeResource(resources, R.drawable.icon_infobubble_page_inactive)
        pageIndicatorSize = activePageIndicator.width.toFloat()
    }

    /**
     * Initialize the indicator with the number of pages and the position in that list that
     * should be marked as active
     *
     * @param max The number of pages
     * @param position The current position
     */
    fun init(max: Int, position: Int) {
        // max is set only when the pair is valid, but position is always stored. For example,
        // init(3, 5) keeps the previous max and makes no dot active.
        if (max > 1 && position > -1 && position < max) {
            this.max = max
        }
        this.position = position
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is one padding per gap plus two paddings at the edges. For a 10px dot, 8px padding
        // and 3 pages this gives (10 + 8) * 2 + 16 = 52.
        setMeasuredDimension(Math.round((pageIndicatorSize + padding) * (max - 1) + padding + padding), heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (max > 1) {
            val top = (height - pageIndicatorSize) / 2f
            for (i in 0 until max) {
                val bitmap = if (i == position) activePageIndicator else inactivePageIndicator
                // Dot i starts at padding / 2 plus i steps of dot size plus padding. With a 10px
                // dot and 8px padding, the left edges fall at 4, 22 and 40.
                canvas.drawBitmap(bitmap, padding / 2 + (pageIndicatorSize + padding) * i, top, null)
            }
        }
    }
}
