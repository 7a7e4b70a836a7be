/*
 * Pairs each place a date appears with its string ids: DayMonthYear places carry a same-year and
 * an other-year format; Performance places carry a format without times, one for dynamic dates and
 * one for fixed dates. Being sealed, a when over these classes stays exhaustive.
 */
package com.briterio.core.date

import androidx.annotation.StringRes
import com.briterio.base.R

/**
 * The date text resources of each place a date is shown.
 */
sealed class DateRes {

    /**
     * A day, written without the year when it falls in the current year.
     */
    sealed class DayMonthYear(@StringRes val sameYear: Int, @StringRes val otherYear: Int) : DateRes()

    /**
     * Each object passes its own pair of ids, so a new place needs an object with both resources.
     */
    object NewsCard : DayMonthYear(R.string.date_day_card_newspost_sameyear, R.string.date_day_card_newspost_otheryear)
    object InstagramCard : DayMonthYear(R.string.date_day_card_insta_sameyear, R.string.date_day_card_insta_otheryear)
    object Notification : DayMonthYear(R.string.date_day_notification_sameyear, R.string.date_day_notification_otheryear)
    object PracticalPage : DayMonthYear(R.string.date_day_page_sameyear, R.string.date_day_page_otheryear)

    /**
     * A performance's day and times, by whether it has times and whether its edition date is fixed.
     */
    sealed class Performance(@StringRes val noTimes: Int, @StringRes val dynamicDate: Int, @StringRes val fixedDate: Int) : DateRes()

    /**
     * Arguments go in the order noTimes, dynamicDate, fixedDate; all are Int, so swapping two
     * still compiles but shows the wrong format.
     */
    object PerformanceList : Performance(R.string.date_day_performance_list_item_notimes, R.string.date_day_performance_list_item_dynamic, R.string.date_day_performance_list_item_fixed)
    object PerformanceLineUp : Performance(R.string.date_day_performance_lineup_item_notimes, R.string.date_day_performance_lineup_item_dynamic, R.string.date_day_performance_lineup_item_fixed)
    object PerformanceSchedule : Performance(R.string.date_day_performance_schedule_item_notimes, R.string.date_day_performance_schedule_item_dynamic, R.string.date_day_performance_schedule_item_fixed)
    object PerformanceCalendar : Performance(R.string.date_day_performance_calendar_item_notimes, R.string.date_day_performance_calendar_item_dynamic, R.string.date_day_performance_calendar_item_fixed)
}
