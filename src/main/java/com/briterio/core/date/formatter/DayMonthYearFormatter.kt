package com.briterio.core.date.formatter

import android.content.Context
import com.briterio.core.date.DateFormatHelper
import com.briterio.core.date.DateRes
import java.util.Calendar

fun DateRes.DayMonthYear.format(context: Context, calendar: Calendar?): String? {
	if (calendar == null) return null

	// Dates in that year use the sameYear string, all others use otherYear.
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
 * Read once per process, so a session that runs past New Year keeps comparing against the year it
 * started in.
 */
private val currentYear by lazy { Calendar.getInstance().get(Calendar.YEAR) }
