/*
 * Handles a successful poll for pending messages. It passes each returned message through
 * CMPush.messageReceived, which shows only unseen ones, then schedules the next poll with the same
 * settings.
 */
package com.cm.cmpush.notification

import android.content.Context
import android.util.Log

import com.cm.cmpush.CMPush
import com.cm.cmpush.message.PollSettings
import com.cm.cmpush.polling.PollScheduler
import org.json.JSONArray
import org.json.JSONException

internal class PollSuccessListener(private val context: Context, private val settings: PollSettings) :
    (Int, String) -> Unit {

    /**
     * Shows each pending message the server returned, then schedules the next poll. A body that
     * is not a JSON array is logged and counts as no messages.
     */
    override fun invoke(statusCode: Int, result: String) {
        val messages = try {
            JSONArray(result)
        } catch (e: JSONException) {
            Log.e("CMPushLibrary", "Pending messages from CM are not a JSON array: $result")
            JSONArray()
        }
        // The history check in messageReceived keeps a message that also arrived by push from
        // appearing twice.
        for (i in 0 until messages.length()) {
            CMPush.messageReceived(context, messages.getJSONObject(i)) { success, error ->
                Log.d("CMPushLibrary", "Confirmed polled message: $success, ${error?.message}")
            }
        }
        // Runs even when the body could not be read, so polling carries on.
        PollScheduler.scheduleNextSync(context, settings)
    }
}
