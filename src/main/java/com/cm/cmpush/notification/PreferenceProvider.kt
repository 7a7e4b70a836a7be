/*
 * Gives each caller a new SharedPreferenceUtils over the app-private "com.cm.cmpush" preferences
 * file, so all callers read and write the same stored values.
 */
package com.cm.cmpush.notification

import android.content.Context

import com.cm.cmpush.helper.SharedPreferenceUtils

internal object PreferenceProvider {
    fun getPreferenceUtils(context: Context): SharedPreferenceUtils {
        val sharedPreferences =
            context.getSharedPreferences("com.cm.cmpush", Context.MODE_PRIVATE)
        return SharedPreferenceUtils(sharedPreferences)
    }
}
