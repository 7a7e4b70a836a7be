/*
 * Sets or clears FLAG_SECURE on the activity's window; the flag stays on that window until
 * disableScreenSecurity clears it.
 */
package com.briterio.base.util

import android.app.Activity
import android.view.WindowManager

/**
 * Keeps a screen's content out of screenshots, screen recordings and the recent-apps preview.
 */
object ScreenSecurityManager {

    fun enableScreenSecurity(activity: Activity) = activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

    fun disableScreenSecurity(activity: Activity) = activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
}
