/*
 * Base for performance views: a FrameLayout that carries the schedule entry fields the layout
 * managers read.
 */
package com.briterio.schedule.view.scheduleview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A performance block of the schedule grid.
 */
abstract class ScheduleEntryFrameLayout : FrameLayout, ScheduleEntryView
{
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // Fixed to Performance; the times and the category start at zero until they are set.
    override val entryType = ScheduleEntryView.EntryType.Performance

    override var startTime: Long = 0

    override var endTime: Long = 0

    override var categoryIndex: Int = 0
}
