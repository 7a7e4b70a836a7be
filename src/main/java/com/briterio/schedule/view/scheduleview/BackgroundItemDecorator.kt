/*
 * Paints a banded time grid behind a schedule RecyclerView's items and keeps it in step with the
 * scroll position. onDraw takes the horizontal path when the layout manager is a
 * HorizontalScheduleLayoutManager and the vertical path otherwise. Both paths read the scroll
 * offset through IScheduleLayoutManager and repeat a two-colour pattern from that offset until
 * they pass the view's far edge. The three paints are resolved once, at construction. hourWidth
 * and hourHeight are public, so a new value is used on the next draw.
 */
package com.briterio.schedule.view.scheduleview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.application.util.ScreenUtils
import com.briterio.base.R
import com.briterio.base.util.StyleUtil
import com.briterio.schedule.util.ScheduleScale
import com.briterio.schedule.view.scheduleview.horizontal.HorizontalScheduleLayoutManager

class BackgroundItemDecorator(context: Context) : RecyclerView.ItemDecoration()
{
    /**
     * The colour is read from the style only here, in the constructor, so a later style change
     * does not reach an existing decorator.
     */
    private val paintA: Paint = Paint().apply {
        color = StyleUtil.getColorFromStyle(context, R.style.schedule_container_primary, android.R.attr.background, 0xFFEEEEEE.toInt())
        style = Paint.Style.FILL
    }

    private val paintB: Paint = Paint().apply {
        color = StyleUtil.getColorFromStyle(context, R.style.schedule_container_secondary, android.R.attr.background, Color.LTGRAY)
        style = Paint.Style.FILL
    }

    private val paintLine: Paint = Paint().apply {
        color = StyleUtil.getColorFromStyle(context, R.style.schedule_separator_timeline_line, android.R.attr.background, Color.LTGRAY)
        style = Paint.Style.STROKE
        // Grid lines are one density-independent pixel wide on every screen density.
        strokeWidth = ScreenUtils.dp2px(context, 1f)
    }

    var hourHeight = ScheduleScale.getHourHeight(context, null)
    var hourWidth = ScheduleScale.getHourWidth(context, null)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State)
    {
        super.onDraw(c, parent, state)

        // ItemDecoration.onDraw runs before the children are drawn, so the bands sit beneath the
        // items. With no layout manager, nothing is painted.
        val layoutMgr = parent.layoutManager ?: return

        if (layoutMgr is HorizontalScheduleLayoutManager)
        {
            drawHorizontally(parent, c)
        }
        else // than it's vertical
        {
            drawVertically(parent, c)
        }
    }

    private fun drawHorizontally(parent: RecyclerView, c: Canvas)
    {
        // If the layout manager is not an IScheduleLayoutManager, the whole expression gives 0, so
        // the padding is dropped as well.
        val scrollX = (parent.layoutManager as? IScheduleLayoutManager)?.scrollX?.plus(parent.paddingStart) ?: 0
        val halfHourWidth = hourWidth / 2
        val quarterHourWidth = hourWidth / 4
        // The pattern repeats every two hours, so drawing starts at the offset modulo that span.
        // With hourWidth 120 and an offset of 250, the first hour begins at x = 10.
        var x = scrollX.toFloat() % (hourWidth * 2)
        while (x < parent.width)
        {
            c.drawRect(x, 0f, x + halfHourWidth, parent.height.toFloat(), paintA)
            c.drawRect(x + halfHourWidth, 0f, x + hourWidth, parent.height.toFloat(), paintB)
            // Each hour gets four lines marking quarter hours; with hourWidth 120 they fall at 0,
            // 30, 60 and 90.
            listOf(0f, quarterHourWidth, halfHourWidth, halfHourWidth + quarterHourWidth).forEach {
                c.drawLine(x + it, 0f, x + it, parent.height.toFloat(), paintLine)
            }
            // The loop advances one hour per pass and draws both half-hour bands each time, so
            // paintA and paintB alternate every half hour.
            x += hourWidth
        }
    }

    private fun drawVertically(parent: RecyclerView, c: Canvas)
    {
        val scrollY = (parent.layoutManager as? IScheduleLayoutManager)?.scrollY?.plus(parent.paddingTop) ?: 0
        // The vertical pattern also spans two hours, so the first band starts at the offset modulo
        // twice hourHeight.
        var y = scrollY.toFloat() % (hourHeight * 2)
        while (y < parent.height)
        {
            // Vertically the bands are whole hours, paintA then paintB, with a line every half
            // hour, so each pass covers two hours.
            c.drawRect(0f, y, parent.width.toFloat(), y + hourHeight, paintA)
            c.drawRect(0f, y + hourHeight, parent.width.toFloat(), y + hourHeight * 2, paintB)
            c.drawLine(0f, y, parent.width.toFloat(), y, paintLine)
            c.drawLine(0f, y + hourHeight / 2, parent.width.toFloat(), y + hourHeight / 2, paintLine)
            c.drawLine(0f, y + hourHeight, parent.width.toFloat(), y + hourHeight, paintLine)
            c.drawLine(0f, y + hourHeight * 1.5f, parent.width.toFloat(), y + hourHeight * 1.5f, paintLine)
            y += hourHeight * 2
        }
    }
}
