/*
 * Turns a URI whose host is "calendar" into a new CalendarFragment whose arguments carry an
 * optional numeric day id read from the path. Any other host goes to the interface's default open.
 */
package com.briterio.calendar

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.briterio.base.IModule
import com.briterio.base.util.loadUriQueryParams
import com.briterio.base.view.CoreFragment
import com.briterio.calendar.presentation.CalendarFragment

class Module : IModule {

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        return when (uri.host) {
            "calendar" -> CalendarFragment().apply {
                arguments = Bundle().apply {
                    val day = uri.path?.removePrefix("/")
                    // isDigitsOnly is true for an empty string, so the emptiness check is needed.
                    // toIntOrNull drops digit runs too long for an Int. For example, "/12" stores
                    // 12, while "/abc" or "/" stores no day.
                    if (day != null && TextUtils.isDigitsOnly(day) && day.isNotEmpty()) {
                        day.toIntOrNull()?.let { putInt(CalendarFragment.KEY_DAY_ID, it) }
                    }
                    loadUriQueryParams(uri)
                }
            }
            else -> super.open(context, uri, options)
        }
    }

}
