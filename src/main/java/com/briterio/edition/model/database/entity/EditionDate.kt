/*
 * Holds one edition date from the API, with helpers turning its ISO start and end strings into
 * calendars and milliseconds.
 */
package com.briterio.edition.model.database.entity

import com.briterio.core.date.isoStringToCalendar
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * One day (or period) of an edition, as listed in [Edition.dates].
 */
data class EditionDate(
    @JvmField var id: Int = 0,
    @JvmField var name: String? = null,
    @JvmField var title: String? = null,
    @JvmField var subtitle: String? = null,
    @JvmField var start_date: String? = null,
    @JvmField var end_date: String? = null,
    @SerializedName("timezone") @JvmField var time_zone: String? = null,
    @JvmField var type: String? = null,
    @JvmField var subfilter: String? = null,
    @JvmField var schedule_scale: Float? = null
) {
    val date: Calendar? get() = start_date.isoStringToCalendar()
    /**
     * When start yields no calendar this is 0, so hasStarted is always true; a missing end
     * likewise makes hasEnded always true.
     */
    val startMillis: Long get() = date?.timeInMillis ?: 0L
    val endMillis: Long get() = end_date.isoStringToCalendar()?.timeInMillis ?: 0L

    fun hasStarted() = System.currentTimeMillis() >= startMillis
    fun hasEnded() = System.currentTimeMillis() > endMillis

    /**
     * A fixed date keeps its own name for every time inside it (a set after midnight still belongs
     * to the evening before); any other date names the weekday of [calendar].
     */
    fun getNameForDate(calendar: Calendar): String {
        if (type == "fixed") return name ?: ""
        val format = SimpleDateFormat("EEEE", Locale.getDefault())
        // Weekdays follow the date's own time zone when given, else the device's: 01:00 UTC on a
        // Saturday is still Friday in a zone five hours behind.
        time_zone?.let { format.timeZone = TimeZone.getTimeZone(it) }
        return format.format(calendar.time)
    }
}
