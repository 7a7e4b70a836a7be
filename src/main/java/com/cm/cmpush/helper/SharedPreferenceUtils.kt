/*
 * Wraps one SharedPreferences instance with typed getters and setters for the SDK's state, each
 * write going through edit. For several keys, absence carries meaning: getInstallationId,
 * getDataHash and getPollSettings return null when nothing is stored. CMPush uses the installation
 * id being absent or present to choose between registering and updating.
 */
package com.cm.cmpush.helper

import android.content.SharedPreferences
import com.cm.cmpush.message.PollSettings

/**
 * The SDK's stored state in the "com.cm.cmpush" preferences file.
 */
class SharedPreferenceUtils(private val sharedPreferences: SharedPreferences) {

    fun storeInstallationId(installationId: String) = edit { putString("installationId", installationId) }
    fun getInstallationId(): String? = sharedPreferences.getString("installationId", null)
    fun hasInstallationId() = sharedPreferences.contains("installationId")
    fun deleteInstallationId() = edit { remove("installationId") }

    fun storeDataHash(hash: Int) = edit { putInt("dataHash", hash) }
    /**
     * contains is checked first, so a stored hash of 0 is told apart from no hash at all.
     */
    fun getDataHash(): Int? = if (sharedPreferences.contains("dataHash")) sharedPreferences.getInt("dataHash", 0) else null
    fun deleteDataHash() = edit { remove("dataHash") }

    fun storePushToken(pushToken: String) = edit { putString("pushToken", pushToken) }
    fun deletePushToken() = edit { remove("pushToken") }

    /**
     * Adds a message id to the history of shown messages; false when it was already there, so a
     * message that comes both by push and by polling is shown once.
     */
    fun addToMessageHistory(messageId: String): Boolean {
        // An absent key yields an empty set, so a message id is always added the first time.
        val history = sharedPreferences.getStringSet("messageHistory", emptySet())!!
        if (messageId in history) return false
        // history + messageId builds a new set instead of changing the one getStringSet returned,
        // which SharedPreferences does not allow to be modified.
        edit { putStringSet("messageHistory", history + messageId) }
        return true
    }
    fun deleteMessageHistory() = edit { remove("messageHistory") }

    fun storeMISDN(msisdn: String) = edit { putString("msisdn", msisdn) }
    fun deleteMSISDN() = edit { remove("msisdn") }

    /**
     * Returns 0, not null, when nothing has been stored.
     */
    fun getNotificationId(): Int? = sharedPreferences.getInt("notificationId", 0)
    fun storeNotificationId(id: Int) = edit { putInt("notificationId", id) }

    fun getSuggestionId(): Int? = sharedPreferences.getInt("suggestionId", 0)
    fun storeSuggestionId(id: Int) = edit { putInt("suggestionId", id) }

    /**
     * The presence of pollInterval alone decides; a missing pollDays or pollStartTime reads as 0.
     */
    fun getPollSettings(): PollSettings? = if (sharedPreferences.contains("pollInterval")) PollSettings(
        sharedPreferences.getLong("pollInterval", 0),
        sharedPreferences.getInt("pollDays", 0),
        sharedPreferences.getLong("pollStartTime", 0)
    ) else null
    fun storePollSettings(settings: PollSettings) = edit {
        putLong("pollInterval", settings.pollInterval)
        putInt("pollDays", settings.pollDays)
        putLong("pollStartTime", settings.startTime)
    }
    fun deletePollSettings() = edit { remove("pollInterval").remove("pollDays").remove("pollStartTime") }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after a store sees the new value.
     */
    private fun edit(block: SharedPreferences.Editor.() -> Unit) = sharedPreferences.edit().apply(block).apply()
}
