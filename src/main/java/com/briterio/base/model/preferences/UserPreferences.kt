/*
 * Keeps per-user settings in one private SharedPreferences file: the Spotify login flag, the
 * user's ordering of schedule stages, excluded stages and map categories, and the IDs of app
 * review requests already shown. Lists are stored as one comma-joined string and split again on
 * read, so an entry containing a comma reads back as several entries.
 */
package com.briterio.base.model.preferences

import android.content.Context
import android.text.TextUtils

object UserPreferences {
    private const val PREF_FILE = "UserPreferences"

    private const val PREF_KEY_STAGESORDER = "stages-order"
    private const val PREF_KEY_EXCLUDED_STAGES = "stages-excluded"
    private const val PREF_KEY_EXCLUDED_CATEGORIES = "categories-excluded"
    private const val PREF_KEY_SPOTIFYLOGIN = "spotify-loggedin"
    private const val PREF_KEY_SHOWN_APPREVIEW_REQUESTS = "appreview-requests"

    private fun getPrefs(context: Context) =
            context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)

    fun setSpotifyLoggedIn(context: Context, value: Boolean) {
        // commit writes synchronously, unlike the apply used by the list setters below.
        getPrefs(context).edit().putBoolean(PREF_KEY_SPOTIFYLOGIN, value).commit()
    }

    /**
     * Defaults to false when nothing has been stored yet.
     */
    @JvmStatic
    fun isSpotifyLoggedIn(context: Context) =
            getPrefs(context).getBoolean(PREF_KEY_SPOTIFYLOGIN, false)

    /**
     * Returns an empty array when no order has been saved.
     */
    fun getOrderedScheduleStages(context: Context): Array<String> {
        val prefs = getPrefs(context)
        val stages = prefs.getString(PREF_KEY_STAGESORDER, null)

        return if (stages != null) {
            // Trailing empty pieces are dropped, so "a,b," gives [a, b] and a stored empty string
            // gives an empty array.
            val split = stages.split(",".toRegex()).dropLastWhile { it.isEmpty() }

            if (split.isEmpty()) split.toTypedArray()
            else split.dropLastWhile { it.isEmpty() }.toTypedArray()
        } else {
            emptyArray()
        }
    }

    fun setOrderedScheduleStages(context: Context, order: Array<String>) {
        getPrefs(context).edit().putString(PREF_KEY_STAGESORDER, TextUtils.join(",", order)).commit()
    }

    fun getExcludedScheduleStages(context: Context): List<String> {
        val stages = getPrefs(context).getString(PREF_KEY_EXCLUDED_STAGES, null)

        return if (stages != null) {
            stages.split(',').toList()
        } else {
            emptyList()
        }
    }

    /**
     * An empty list is stored as an empty string rather than removed.
     */
    fun setExcludedScheduleStages(context: Context, excludedStages: List<String>) {
        getPrefs(context).edit()
                .putString(PREF_KEY_EXCLUDED_STAGES, excludedStages.joinToString(","))
                .apply()
    }

    fun getExcludedMapCategories(context: Context): List<String> {
        val categories = getPrefs(context).getString(PREF_KEY_EXCLUDED_CATEGORIES, null)

        return if (categories != null) {
            categories.split(',').toList()
        } else {
            emptyList()
        }
    }

    fun setExcludedMapCategories(context: Context, excludedCategories: List<String>) {
        getPrefs(context).edit()
                .putString(PREF_KEY_EXCLUDED_CATEGORIES, excludedCategories.joinToString(","))
                .apply()
    }

    /**
     * Appends to the stored list without checking for duplicates, so an ID added twice is recorded
     * twice.
     */
    fun addShownAppReviewRequest(context: Context, requestId: String) {
        val all = getShownAppReviewRequests(context) + listOf(requestId)

        getPrefs(context).edit()
                .putString(PREF_KEY_SHOWN_APPREVIEW_REQUESTS, all.joinToString(","))
                .apply()
    }

    fun getShownAppReviewRequests(context: Context): List<String> {
        val all = getPrefs(context).getString(PREF_KEY_SHOWN_APPREVIEW_REQUESTS, null)

        // No stored value yields an empty list.
        return all?.split(",") ?: emptyList()
    }
}
