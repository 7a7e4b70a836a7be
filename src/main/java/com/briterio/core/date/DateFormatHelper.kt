/*
 * Keeps one shared set of date and time formatters and uses them to turn dates into text and to
 * fill date placeholders in strings. load builds every formatter from the app locale and the
 * parent edition's time zone, so it must run before any other call, because the lateinit
 * formatters throw until then. Each format call may switch a formatter to an edition date's own
 * time zone for that one call and then switch it back. The placeholder functions pass each date
 * token through these same formatters.
 */
package com.briterio.core.date

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.icu.util.TimeZone
import android.text.format.DateFormat

import co.selrania.android.orm.type.ISO8601Date

import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.edition.model.provider.EditionDataProvider

import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateFormatHelper {

    private lateinit var locale: Locale
    private lateinit var formatDayMonthShort: SimpleDateFormat
    private lateinit var formatDayMonthLong: SimpleDateFormat
    private lateinit var formatDayMonthYearShort: SimpleDateFormat
    private lateinit var formatDayMonthYearLong: SimpleDateFormat
    private lateinit var _formatHourMinute12: SimpleDateFormat
    private lateinit var _formatHourMinute24: SimpleDateFormat
    /**
     * Stays true until load reads the device's 12/24-hour setting.
     */
    private var is24HourFormat = true

    /**
     * Holds -1 until load stores the year of the device's current calendar.
     */
    private var currentYear = -1

    /**
     * Re-evaluated on each access, so the choice follows the latest is24HourFormat that load
     * stored.
     */
    private val formatHourMinute get() = if (is24HourFormat) _formatHourMinute24 else _formatHourMinute12

    /**
     * Every formatter uses the app locale and one time zone. That zone is the parent edition's
     * time_zone, or the device default when there is no parent edition or it has no zone.
     */
    fun load(context: Context) {
        val app = CoreApp.from(context)
        locale = Locale(app.currentLocale)
        val edition = DataProviders.from(context).get(EditionDataProvider::class.java).parentEdition
        val timeZoneId = edition?.time_zone

        formatDayMonthShort =
            SimpleDateFormat(context.getString(R.string.date_format_day_month_short), locale)
        formatDayMonthLong =
            SimpleDateFormat(context.getString(R.string.date_format_day_month_long), locale)
        formatDayMonthYearShort =
            SimpleDateFormat(context.getString(R.string.date_format_day_month_year_short), locale)
        formatDayMonthYearLong =
            SimpleDateFormat(context.getString(R.string.date_format_day_month_year_long), locale)

        _formatHourMinute12 =
            SimpleDateFormat(context.getString(R.string.date_format_hour_minute_12), locale)
        _formatHourMinute24 =
            SimpleDateFormat(context.getString(R.string.date_format_hour_minute_24), locale)

        listOf(
            formatDayMonthShort,
            formatDayMonthLong,
            formatDayMonthYearShort,
            formatDayMonthYearLong,
            _formatHourMinute12,
            _formatHourMinute24,
        ).forEach {
            // The same zone id is resolved for all six formatters, so they share one base zone.
            val timeZone = TimeZone.getTimeZone(timeZoneId ?: TimeZone.getDefault().id)
            it.timeZone = timeZone
        }

        is24HourFormat = DateFormat.is24HourFormat(context)

        currentYear = java.util.Calendar.getInstance().get(Calendar.YEAR)
    }

    /**
     * Formats the time of [date], temporarily using the time zone of [editionDate] when it has one
     */
    fun formatTime(date: Date, editionDate: EditionDate? = null): String {
        // The formatter is shared, so its zone is saved and put back after formatting. Without
        // this, a one-off edition zone would carry over into later formatTime calls.
        val defaultTimeZone = formatHourMinute.timeZone
        editionDate?.time_zone?.let {
            formatHourMinute.timeZone = TimeZone.getTimeZone(it)
        }
        val result = formatHourMinute.format(date)
        formatHourMinute.timeZone = defaultTimeZone

        return result
    }

    /**
     * Replaces the `{day_xxx}` occurrences with the title, subtitle or formatted start date of [date]
     */
    internal fun replaceEditionDatePlaceholders(text: String, date: EditionDate): String {
        // A missing or unparseable start_date becomes null, and every day_start placeholder is
        // then replaced with an empty string. For example, "{day_title},
        // {day_start_day_month_short}" with title "Friday" and no start date gives "Friday, ".
        val startIsoDate = try { date.start_date?.let { ISO8601Date.ISO8601.toCalendar(it) } } catch (_: Exception) { null }
        // Each replacement is given as a lambda, so its text goes in literally, and a "$" in a
        // title is not read as a group reference. A null title or subtitle becomes an empty
        // string.
        return text
            .replace("\\{day_title\\}".toRegex()) { date.title ?: "" }
            .replace("\\{day_subtitle\\}".toRegex()) { date.subtitle ?: "" }
            .replace("\\{day_start_day_month_short\\}".toRegex()) { formatDayMonthShort.format(startIsoDate, date) }
            .replace("\\{day_start_day_month_long\\}".toRegex()) { formatDayMonthLong.format(startIsoDate, date) }
            .replace("\\{day_start_day_month_year_short\\}".toRegex()) { formatDayMonthYearShort.format(startIsoDate, date) }
            .replace("\\{day_start_day_month_year_long\\}".toRegex()) { formatDayMonthYearLong.format(startIsoDate, date) }
    }

    /**
     * Replaces the `{xxx}` date occurrences with [date] formatted according to the matching patterns
     */
    internal fun replaceFormatDatePlaceholders(text: String, date: Date, editionDate: EditionDate? = null): String {
        // The card, notification and performance prefixes all format the same date. The page
        // prefix handles only the two short variants, so a token such as
        // {page_start_day_month_long} is left in the text unchanged.
        return text
            .replace("\\{card_start_day_month_short\\}".toRegex()) { formatDayMonthShort.format(date, editionDate) }
            .replace("\\{card_start_day_month_long\\}".toRegex()) { formatDayMonthLong.format(date, editionDate) }
            .replace("\\{card_start_day_month_year_short\\}".toRegex()) { formatDayMonthYearShort.format(date, editionDate) }
            .replace("\\{card_start_day_month_year_long\\}".toRegex()) { formatDayMonthYearLong.format(date, editionDate) }
            .replace("\\{notification_sent_day_month_short\\}".toRegex()) { formatDayMonthShort.format(date, editionDate) }
            .replace("\\{notification_sent_day_month_long\\}".toRegex()) { formatDayMonthLong.format(date, editionDate) }
            .replace("\\{notification_sent_day_month_year_short\\}".toRegex()) { formatDayMonthYearShort.format(date, editionDate) }
            .replace("\\{notification_sent_day_month_year_long\\}".toRegex()) { formatDayMonthYearLong.format(date, editionDate) }
            .replace("\\{performance_start_day_month_short\\}".toRegex()) { formatDayMonthShort.format(date, editionDate) }
            .replace("\\{performance_start_day_month_long\\}".toRegex()) { formatDayMonthLong.format(date, editionDate) }
            .replace("\\{performance_start_day_month_year_short\\}".toRegex()) { formatDayMonthYearShort.format(date, editionDate) }
            .replace("\\{performance_start_day_month_year_long\\}".toRegex()) { formatDayMonthYearLong.format(date, editionDate) }
            .replace("\\{page_start_day_month_short\\}".toRegex()) { formatDayMonthShort.format(date, editionDate) }
            .replace("\\{page_start_day_month_year_short\\}".toRegex()) { formatDayMonthYearShort.format(date, editionDate) }
    }
}

/**
 * Converts the Calendar to a Date before formatting. A null calendar passes a null date and gives
 * an empty string.
 */
private fun SimpleDateFormat.format(calendar: Calendar?, editionDate: EditionDate?): String = format(calendar?.time, editionDate)

// Formats in the edition date's time zone when it has one, then restores the previous time zone
private fun SimpleDateFormat.format(date: Date?, editionDate: EditionDate?): String {
    val defaultTimeZone = timeZone

    editionDate?.time_zone?.let {
        timeZone = TimeZone.getTimeZone(it)
    }

    // Inside this branch date is known to be non-null, so the call goes to the formatter's own
    // format(Date) method and not back to this extension.
    val result = if (date != null) format(date) else ""

    // Only an edition zone that differs from the saved one needs to be undone. Otherwise the
    // formatter already holds its base zone.
    if (timeZone != defaultTimeZone) {
        timeZone = defaultTimeZone
    }

    return result
}

/**
 * A null receiver or text that ISO8601 cannot parse returns null instead of throwing, so a caller
 * only has to check for null.
 */
fun String?.isoStringToCalendar(): Calendar? {
    if (this == null) return null

    return try {
        ISO8601Date.ISO8601.toCalendar(this)
    } catch (e: Exception) {
        null
    }
}
