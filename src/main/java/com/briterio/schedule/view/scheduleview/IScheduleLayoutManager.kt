package com.briterio.schedule.view.scheduleview

/**
 * Layout managers expose scroll offsets so decorations can align with the schedule's time grid.
 */
interface IScheduleLayoutManager
{
    val scrollY: Int
    val scrollX: Int
    // Returns false if no item could be scrolled to.
    val firstVisibleTime: Long

    /**
     * Scrolls to the item displaying [timeMillis].
     */
    fun scrollToTime(timeMillis: Long): Boolean
}
