/*
 * Formats a calendar with a day-month-year resource, picking the same-year or other-year string by
 * comparing with the year read when currentYear is first used. It also gives a relative form for
 * times less than a day old. Both functions return null for a null calendar.
 */
package com.briterio.core.date.formatter

import android.content.Context
import com.briterio.base.R
import com.briterio.core.date.DateFormatHelper
import com.briterio.core.date.DateRes
import java.util.Calendar

fun DateRes.DayMonthYear.format(context: Context, calendar: Calendar?): String? {
	if (calendar == null) return null

	val res = if (calendar.get(Calendar.YEAR) == currentYear){
		sameYear
	}else{
		otherYear
	}
	return DateFormatHelper.replaceFormatDatePlaceholders(
		context.getString(res),
		calendar.time
	)
}

/**
 * Within a day before now the time is told relative to now, e.g. "5 minutes ago"; other dates as days.
 */
fun DateRes.DayMonthYear.formatRelative(context: Context, calendar: Calendar?): String? {
	val seconds = calendar?.let { (System.currentTimeMillis() - it.timeInMillis) / 1000 } ?: return null
	return when {
		// Future times (negative seconds) and times 86400 seconds or more in the past fall back to
		// format. For example, 150 seconds gives "2" minutes, and 7300 seconds gives "2" hours.
		seconds !in 0 until 86400 -> format(context, calendar)
		seconds < 60 -> context.getString(R.string.date_time_relative_seconds).replace("{seconds}", "$seconds")
		seconds < 3600 -> context.getString(R.string.date_time_relative_minutes).replace("{minutes}", "${seconds / 60}")
		else -> context.getString(R.string.date_time_relative_hours).replace("{hours}", "${seconds / 3600}")
	}
}

/**
 * This is read once per process, so a process that runs past New Year still compares against the
 * old year.
 */
private val currentYear by lazy { Calendar.getInstance().get(Calendar.YEAR) }
