/*
 * Builds a performance's display text from two parts. The day part comes from one of three
 * templates, filled with the edition's day name and date placeholders. The time part holds the
 * start time, an optional end time and a zone label, shown when the performance's offset differs
 * from the device's. The parts are joined with the day-time separator. The result is null when
 * there is no start calendar or both parts are empty.
 */
package com.briterio.core.date.formatter

import android.content.Context
import com.briterio.base.R
import com.briterio.core.date.DateFormatHelper
import com.briterio.core.date.DateRes
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.performers.model.database.entity.Performance
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

fun DateRes.Performance.format(context: Context, performance: Performance, editionDate: EditionDate?): String? {
	val cal = performance.getCal(performance.start_time, editionDate?.time_zone) ?: return null
	// Equal start and end times mark a performance without times: the noTimes template is used and
	// no time part is built.
	val hasNoTimes = performance.start_time == performance.end_time

	var text = context.getString(when {
		hasNoTimes -> noTimes
		// Any type other than "fixed", including a null editionDate, picks the dynamicDate
		// template.
		editionDate?.type != "fixed" -> dynamicDate
		else -> fixedDate
	})

	var dayText = ""

	if (editionDate != null) {
		if(!hasNoTimes) {
			dayText = editionDate.getNameForDate(cal)
		}else{
			dayText = editionDate.name ?: ""
		}

		text = text.replace("\\{day_name\\}".toRegex(), dayText)
		text = DateFormatHelper.replaceEditionDatePlaceholders(text, editionDate)
	}

	text = DateFormatHelper.replaceFormatDatePlaceholders(
		text,
		cal.time,
		editionDate
	)

	var timeText = ""

	if(!hasNoTimes) {
		val startTime = DateFormatHelper.formatTime(cal.time, editionDate)
		var endTime: String? = null
		var tz = ""

		val endCal = performance.getCal(performance.end_time, editionDate?.time_zone)
		if (endCal != null) {
			endTime = DateFormatHelper.formatTime(endCal.time, editionDate)
		}

		val currentTimeZone = TimeZone.getDefault()
		// The offsets are compared at the start instant, so a zone whose offset matches the
		// device's at that moment gets no label.
		val offsetDifference =
			(cal.timeZone.getOffset(cal.timeInMillis) != currentTimeZone.getOffset(cal.timeInMillis))
		if (offsetDifference) {
			timezoneFormatter.timeZone = cal.timeZone
			tz = timezoneFormatter.format(cal.time)
		}

		// The end time is left out when it has no calendar, when the performance hides it, or when
		// the hidePerformanceEndTimes string resource equals "true".
		timeText = if (endTime != null && !performance.hide_end_time && context.getString(R.string.hidePerformanceEndTimes) != "true") {
			// Normally, we show both start and end time
			"$startTime${context.getString(R.string.date_separator_time_time)}$endTime $tz"
		} else {
			// Only start time was requested
			"$startTime $tz"
		}
	}

	return when {
		timeText.isNotEmpty() && text.isNotEmpty() -> text + context.getString(R.string.date_separator_day_time) + timeText
		timeText.isNotEmpty() -> timeText
		text.isNotEmpty() -> text
		else -> null
	}
}


/**
 * The quoted parentheses wrap the zone name, as in "(CET)"; its timeZone is set before each format
 * call.
 */
private val timezoneFormatter by lazy { SimpleDateFormat("'('z')'", Locale.getDefault()) }
