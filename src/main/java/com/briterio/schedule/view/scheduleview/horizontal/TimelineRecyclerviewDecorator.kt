/*
 * Draws after the items on each frame. It paints a background band as tall as the top padding plus
 * the timeline height, then one time label per hour across the window. Label positions come from
 * the hour width for the edition date and from the layout manager's horizontal scroll offset,
 * which is zero when the manager is not an IScheduleLayoutManager.
 */
package com.briterio.schedule.view.scheduleview.horizontal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.format.DateUtils
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.application.util.ScreenUtils
import com.briterio.base.R
import com.briterio.base.util.StyleUtil
import com.briterio.core.date.DateFormatHelper
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.schedule.util.ScheduleScale
import com.briterio.schedule.view.scheduleview.IScheduleLayoutManager
import java.util.Date

/**
 * Draws the hour labels of the horizontal schedule in a band along its top. The band stays in place
 * while the rows scroll vertically and follows the horizontal scroll.
 */
class TimelineRecyclerviewDecorator(
    private val context: Context,
    private val windowStart: Long,
    private val windowEnd: Long,
    private val date: EditionDate
) : RecyclerView.ItemDecoration() {

    private val bandHeight = context.resources.getDimension(com.briterio.schedule.R.dimen.horizontal_schedule_timeline_height)
    /**
     * Gap between a label and the start of its hour, applied to the left and the top of the text.
     */
    private val margin = ScreenUtils.dp2px(context, 4f)

    private val bgPaint = Paint().apply {
        color = StyleUtil.getColorFromStyle(context, R.style.background_horizontal_schedule_timeline, android.R.attr.background, Color.WHITE)
    }

    private val textPaint = Paint().apply {
        isAntiAlias = true
        color = StyleUtil.getColorFromStyle(context, R.style.background_horizontal_schedule_timeline, android.R.attr.textColor, Color.BLACK)
        textSize = StyleUtil.getDimenFromStyle(context, R.style.background_horizontal_schedule_timeline, android.R.attr.textSize, 12)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val scrollX = (parent.layoutManager as? IScheduleLayoutManager)?.scrollX ?: 0
        val hourWidth = ScheduleScale.getHourWidth(context, date)
        c.drawRect(0f, 0f, parent.width.toFloat(), parent.paddingTop + bandHeight, bgPaint)

        // One label per hour from the window start, at the x where that hour begins
        var time = windowStart
        while (time <= windowEnd) {
            // The hour offset is multiplied by the hour width. With hourWidth 200 and no scroll,
            // the label two hours after windowStart sits at paddingLeft plus 400.
            val x = parent.paddingLeft + scrollX + (time - windowStart) / DateUtils.HOUR_IN_MILLIS.toFloat() * hourWidth
            // The baseline sits one margin plus one text size below the padding, which puts the
            // top of the text about one margin down.
            c.drawText(DateFormatHelper.formatTime(Date(time), date), x + margin, parent.paddingTop + margin + textPaint.textSize, textPaint)
            time += DateUtils.HOUR_IN_MILLIS
        }
    }
}
