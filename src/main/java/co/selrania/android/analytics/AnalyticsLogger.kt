/*
 * Trackers pass their events here through CoreTracker; each one goes to logcat at debug level,
 * tagged with the target, only while isEnabled is set.
 */
package co.selrania.android.analytics

import android.util.Log

/**
 * Writes tracked events to logcat while enabled.
 */
class AnalyticsLogger {

    var isEnabled = false

    fun log(target: String, event: String, parameters: Map<String, String>) {
        if (isEnabled) {
            Log.d(target, "$event $parameters")
        }
    }
}
