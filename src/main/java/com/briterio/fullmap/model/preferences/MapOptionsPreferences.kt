/*
 * Stores the last synced ApiMap as one JSON string in private SharedPreferences. loadMapOptions
 * returns null when nothing was saved yet. A save replaces the previous value, and both methods
 * must use a Gson configured the same way.
 */
package com.briterio.fullmap.model.preferences

import android.content.Context
import com.briterio.fullmap.model.pojo.ApiMap
import com.google.gson.Gson

/**
 * Keeps the options of the last synced map.
 */
object MapOptionsPreferences {
    private const val PREFS = "MapOptionsPreferences"
    private const val KEY_MAP_OPTIONS = "mapOptions"

    fun loadMapOptions(context: Context, gson: Gson): ApiMap? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_MAP_OPTIONS, null)?.let { gson.fromJson(it, ApiMap::class.java) }

    fun saveMapOptions(context: Context, gson: Gson, apiMap: ApiMap) {
        // apply writes to disk asynchronously, but a load in the same process sees the new value
        // at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_MAP_OPTIONS, gson.toJson(apiMap)).apply()
    }
}
