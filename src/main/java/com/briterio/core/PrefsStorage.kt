/*
 * Implements Storage on the app's default SharedPreferences, opened lazily on first use.
 */
package com.briterio.core

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.core.content.edit

class PrefsStorage(val context: Context) : Storage {

    private val prefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Writes go through the set operator on prefs.
     */
    override fun store(key: String, value: String?) {
        prefs[key] = value
    }

    override fun remove(key: String) {
        prefs.edit {
            remove(key)
        }
    }

    override fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    override fun getString(key: String, defaultValue: Any?): String? {
        // A default that is not a String becomes null.
        return prefs.getString(key, if (defaultValue is String) defaultValue else null)
    }

    override fun clear() {
        prefs.edit {
            clear()
        }
    }
}
