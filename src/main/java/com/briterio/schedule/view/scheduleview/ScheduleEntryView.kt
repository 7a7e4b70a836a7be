/*
 * The entry type lets the layout managers tell stage, stage host and performance items apart.
 */
package com.briterio.schedule.view.scheduleview

/**
 * An item of the schedule grid: the layout managers place it by its category (stage row or column)
 * and its time span.
 */
interface ScheduleEntryView
{
    enum class EntryType { Stage, StageHost, Performance }

    val entryType: EntryType

    var startTime: Long

    var endTime: Long

    var categoryIndex: Int
}
