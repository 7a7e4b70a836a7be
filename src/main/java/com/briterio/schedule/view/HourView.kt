/*
 * Shows one formatted time: bind formats the given instant with the device's time format.
 */
package com.briterio.schedule.view

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.briterio.schedule.R
import java.util.Date
import java.util.TimeZone

/**
 * One hour label of the vertical schedule's hour list.
 */
class HourView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
{
    fun bind(timeMillis: Long, timeZone: String?)
    {
        val format = DateFormat.getTimeFormat(context)
        // With a zone id, the time is shown in that zone; a null keeps the format's default zone.
        timeZone?.let { format.timeZone = TimeZone.getTimeZone(it) }
        findViewById<TextView>(R.id.txt_title).text = format.format(Date(timeMillis))
    }
}
