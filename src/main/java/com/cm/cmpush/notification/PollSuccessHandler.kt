/*
 * Handles a poll reply by status code. A 403 ends polling for good, while any other code is logged
 * as a failed retrieval and the next poll is scheduled with unchanged settings.
 */
package com.cm.cmpush.notification

import android.content.Context
import android.util.Log

import androidx.work.WorkManager

import com.cm.cmpush.message.PollSettings
import com.cm.cmpush.polling.PollScheduler
import java.net.HttpURLConnection

internal class PollSuccessHandler(private val context: Context, private val settings: PollSettings) :
    (Int, String) -> Unit {

    override fun invoke(statusCode: Int, result: String) {
        // 403 stops polling for good: settings are deleted and the polling work is cancelled.
        if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
            Log.d("CMPushLibrary", "403 - No more polling")
            PreferenceProvider.getPreferenceUtils(context).deletePollSettings()
            // Cancelling by tag removes every work request tagged WORK_TAG, so no
            // already-scheduled poll runs afterwards.
            WorkManager.getInstance(context).cancelAllWorkByTag(PollScheduler.WORK_TAG)

        } else {
            Log.e("CMPushLibrary", "Failed to retrieve pending notifications from CM ($statusCode): $result")
            PollScheduler.scheduleNextSync(context, settings)
        }
    }
}
