/*
 * Draws a "now" marker over a schedule RecyclerView: a vertical line at the x position of the
 * current time, and a filled label box with the uppercase now text. When the marker is close to
 * either canvas edge, the label is pulled inward and an arrow bitmap is drawn instead. onDrawOver
 * converts the time elapsed since windowStartMillis into pixels, adds scroll and padding, and
 * passes the result to onDrawLine. Both paints are built once in init, and one bounds Rect is
 * reused on every draw.
 */
package com.briterio.schedule.view.scheduleview.horizontal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.text.format.DateUtils

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Orientation

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.application.util.TypefaceUtils
import co.selrania.android.application.util.getBitmap

import com.briterio.base.R
import com.briterio.base.util.StyleUtil
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.schedule.util.ScheduleScale
import com.briterio.schedule.view.scheduleview.IScheduleLayoutManager

class HorizontalNowLineDecoration(
    @param:Orientation @field:Orientation private val mOrientation: Int,
    private val context: Context, private val editionDate: EditionDate?,
    private val windowStartMillis: Long
) : RecyclerView.ItemDecoration() {

    private val mNowLabelBounds = Rect()
    private val mNowLabelPaint: Paint
    private val mLinePaint: Paint
    private val mNowArrowSize = ScreenUtils.dp2px(context, 10f)
    private val mNowArrowMargin = ScreenUtils.dp2px(context, 4f)
    private val mNowBlockHalfWidth = (mNowArrowSize / 2f).toInt()

    private val mArrowLeftBitmap: Bitmap = getBitmap(context.resources, R.drawable.icon_schedule_now_arrow_left)
    private val mArrowRightBitmap: Bitmap = getBitmap(context.resources, R.drawable.icon_schedule_now_arrow_right)

    init {
        // Now label.
        mNowLabelPaint = Paint().apply {
            textAlign = Paint.Align.CENTER
            color = StyleUtil.getColorFromStyle(context, R.style.schedule_horizontal_now_title, android.R.attr.textColor, Color.BLACK)
            textSize = StyleUtil.getDimenFromStyle(context, R.style.schedule_horizontal_now_title, android.R.attr.textSize, 16)
        }

        val typeface = StyleUtil.getStringFromStyle(context, R.style.schedule_horizontal_now_title, co.selrania.android.library.ui.R.attr.typeface)
        // The label keeps the Paint's default typeface unless the style supplies a non-empty
        // typeface name.
        if (!TextUtils.isEmpty(typeface)) {
            mNowLabelPaint.typeface = TypefaceUtils.load(context, typeface!!)
        }

        // Paint for line and arrow.
        mLinePaint = Paint()
        mLinePaint.apply {
            isAntiAlias = true
            strokeWidth = ScreenUtils.dp2px(context, 2.0f)
            style = Paint.Style.FILL
            // The same paint fills the label background as well as drawing the line, so both use
            // the container's background colour.
            color = StyleUtil.getColorFromStyle(context, R.style.schedule_horizontal_now_container, android.R.attr.background, Color.TRANSPARENT)
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // Milliseconds since the window start, which is negative when the current time is before
        // the window.
        val diff = System.currentTimeMillis() - windowStartMillis
        val scroll: Int
        val padding: Int
        if (mOrientation == RecyclerView.HORIZONTAL) {
            // A layout manager that is not an IScheduleLayoutManager contributes no scroll.
            scroll = (parent.layoutManager as? IScheduleLayoutManager)?.scrollX ?: 0
            padding = parent.paddingLeft
        } else {
            scroll = parent.layoutManager?.computeVerticalScrollOffset(state) ?: 0
            padding = parent.paddingTop
        }

        // The hour width is truncated to Int before multiplying. For example, 90 minutes gives 1.5
        // h, times a width of 200 gives 300, plus a scroll of -100 and padding of 16 gives 216.
        val left = (diff / DateUtils.HOUR_IN_MILLIS.toFloat()) * ScheduleScale.getHourWidth(parent.context, editionDate).toInt() + scroll + padding
        onDrawLine(c, parent, state, left)
    }

    fun onDrawLine(c: Canvas, parent: RecyclerView, state: RecyclerView.State?, left: Float) {
        // Time line.
        c.save()

        // Everything after this translate is drawn relative to (left, y), a point 20dp plus half
        // an arrow below the top padding.
        val y = parent.paddingTop + ScreenUtils.dp2px(parent.context, 20f).toInt() + mNowArrowSize / 2f
        c.translate(left, y)
        // The line is skipped when it would sit within one stroke width of the canvas's left edge.
        if (left > mLinePaint.strokeWidth) {
            c.drawLine(0f, 0f, 0f, c.height.toFloat(), mLinePaint)
        }

        // Near the right edge, the origin moves to width - arrow - margin, the arrow is drawn
        // above it, and the origin then shifts left by three margins. With width 1000, arrow 30
        // and margin 12, the threshold is 922, so left 950 ends with the label centred at 922.
        if (c.width - (mNowArrowMargin * 4 + mNowArrowSize) < left) {
            c.translate((c.width - (mNowArrowSize + mNowArrowMargin) - left), 0f)
            c.drawBitmap(mArrowRightBitmap, mNowArrowMargin, -mArrowRightBitmap.height.toFloat(), null)
            c.translate(-(mNowArrowMargin * 3), 0f)

        } else if (left < mNowArrowMargin * 4 + mNowArrowSize) {
            c.translate((mNowArrowSize + mNowArrowMargin) - left, 0f)
            c.drawBitmap(mArrowLeftBitmap, -mArrowLeftBitmap.width.toFloat() - mNowArrowMargin, -mArrowLeftBitmap.height.toFloat(), null)
            c.translate((mNowArrowMargin * 3), 0f)
        }

        // Text background.
        val nowText = context.getString(R.string.news_minischedule_tag_now).uppercase()
        mNowLabelPaint.getTextBounds(nowText, 0, nowText.length, mNowLabelBounds)

        val initialRadius = ScreenUtils.dp2px(context, 4f)
        // The box extends horizontally half the text width plus 4dp on each side of x=0, where the
        // centred text sits. Vertically it runs from 4dp above the text top to 4dp below the
        // baseline.
        val radius = initialRadius + mNowLabelBounds.width() / 2

        c.drawRect(-initialRadius - (mNowLabelBounds.width() / 2).toFloat(), -initialRadius - mNowLabelBounds.height().toFloat(),
            radius.toFloat(), initialRadius.toFloat(), mLinePaint)

        // Text.
        c.drawText(nowText, 0f, 0f, mNowLabelPaint)

        // Restoring here undoes every translate, so later drawing on the canvas is unaffected.
        c.restore()
    }
}
