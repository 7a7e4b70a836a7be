package com.cm.cmpush.polling

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.cm.cmpush.message.PollSettings
import com.cm.cmpush.notification.PreferenceHelper
import com.cm.cmpush.worker.PushSyncWorker
import org.json.JSONObject
import java.util.Date
import java.util.concurrent.TimeUnit

object PollScheduler {
    /**
     * Clears stored settings and cancels all WorkManager work before rescheduling, so only one
     * polling chain exists. Missing or malformed poll_interval or poll_days leaves polling
     * stopped.
     */
    fun startPolling(context: Context, settings: JSONObject) {
        val preferenceUtils = PreferenceHelper.getInstance(context)
        PreferenceHelper.getInstance(context).deletePollSettings()
        WorkManager.getInstance(context).cancelAllWork()

        // Start time anchors the poll_days window, in epoch milliseconds.
        val timestamp = Date().time

        val pollSettings = try {
            PollSettings(
                settings.getLong("poll_interval"),
                settings.getInt("poll_days"),
                timestamp
            )
        } catch (e: Exception) {
            null
        }

        if (pollSettings != null) {
            preferenceUtils.storePollSettings(pollSettings)
            scheduleNextSync(context, pollSettings)
        }
    }

    fun scheduleNextSync(context: Context, settings: PollSettings) {
        // Elapsed days are truncated, so with pollDays 2 polling continues until three full days
        // have passed.
        val diff = Date().time - settings.startTime

        if (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) <= settings.pollDays) {
            val syncWorkRequest =
                OneTimeWorkRequestBuilder<PushSyncWorker>()
                    .setInitialDelay(settings.pollInterval, TimeUnit.SECONDS)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build()

            Log.d("CMPushLibrary", "Schedule next sync: $syncWorkRequest")

            WorkManager.getInstance(context).enqueue(syncWorkRequest)
        } else {
            Log.d("CMPushLibrary", "No more polling, expired")
            // Once the window has expired, the stored data hash is removed and no further work is
            // enqueued.
            PreferenceHelper.getInstance(context).deleteDataHash()
        }
    }
}
