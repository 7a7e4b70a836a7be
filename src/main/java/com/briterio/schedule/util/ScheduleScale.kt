/*
 * Turns the schedule dimension resources into pixel sizes per hour and per millisecond for the
 * schedule layouts. Each size is multiplied by one factor: the date's schedule_scale, or 1 when
 * the date is null or its scale is not positive, times ZOOM_SCALE while the shared isZoomedIn flag
 * is set. Because isZoomedIn lives on this object, setting it changes every size computed after
 * that.
 */
package com.briterio.schedule.util

import android.content.Context
import android.text.format.DateUtils
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.schedule.R

object ScheduleScale
{
    const val ZOOM_SCALE = 2.0f

    var isZoomedIn: Boolean = false

    private val zoomScale get() = if (isZoomedIn) ZOOM_SCALE else 1f

    fun getHourHeight(context: Context, date: EditionDate?): Float
    {
        return context.resources.getDimensionPixelSize(R.dimen.schedule_height_scale) * getScheduleScale(context, date)
    }

    fun getHourWidth(context: Context, date: EditionDate?): Float
    {
        return context.resources.getDimensionPixelSize(R.dimen.schedule_horizontal_width_scale) * getScheduleScale(context, date)
    }

    fun getHourScaleVertical(context: Context, date: EditionDate?): Double
    {
        // Divides pixels per hour by milliseconds per hour to get pixels per millisecond; for
        // example, 120px per hour gives about 0.0000333 px/ms before scaling.
        return (context.resources.getDimensionPixelSize(R.dimen.schedule_height_scale) / DateUtils.HOUR_IN_MILLIS.toFloat()).toDouble() * getScheduleScale(context, date)
    }

    fun getHourScaleHorizontal(context: Context, date: EditionDate?): Double
    {
        return (context.resources.getDimensionPixelSize(R.dimen.schedule_horizontal_width_scale) / DateUtils.HOUR_IN_MILLIS.toFloat()).toDouble() * getScheduleScale(context, date)
    }

    private fun getScheduleScale(context: Context, date: EditionDate?): Float
    {
        val scheduleScale = date?.schedule_scale ?: 1f
        // Examples: a scale of 1.5 while zoomed gives 3.0; a scale of 0 or -2 falls back to 1, so
        // zoomed gives 2.0.
        return (if (scheduleScale <= 0f) 1f else scheduleScale) * zoomScale
    }
}
