/*
 * Schedules repeated background syncs: startPolling stores the poll settings with a start time,
 * and scheduleNextSync enqueues one delayed, network-bound PushSyncWorker run tagged for
 * cancellation. Each request runs once, so continuing the chain needs another scheduleNextSync
 * call, and scheduling stops once the poll window has passed.
 */
package com.cm.cmpush.polling

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.cm.cmpush.message.PollSettings
import com.cm.cmpush.notification.PreferenceProvider
import com.cm.cmpush.worker.PushSyncWorker
import org.json.JSONObject
import java.util.Date
import java.util.concurrent.TimeUnit

object PollScheduler {
    const val WORK_TAG = "CMPushPolling"

    /**
     * Clears stored settings and cancels the polling work before rescheduling, so only one
     * polling chain exists. Missing or malformed poll_interval or poll_days leaves polling
     * stopped.
     */
    fun startPolling(context: Context, settings: JSONObject) {
        val preferenceUtils = PreferenceProvider.getPreferenceUtils(context)
        PreferenceProvider.getPreferenceUtils(context).deletePollSettings()
        WorkManager.getInstance(context).cancelAllWorkByTag(WORK_TAG)

        // Start time for the poll_days window checked in scheduleNextSync.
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
        // Elapsed milliseconds since polling started.
        val diff = Date().time - settings.startTime

        // Whole days elapsed, truncated: with poll_days 3, 3 days 23 hours counts as 3 and still
        // schedules; 4 days stops.
        if (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) <= settings.pollDays) {
            // poll_interval is read as seconds of delay; the CONNECTED constraint defers the run
            // until a network is available.
            val syncWorkRequest =
                OneTimeWorkRequestBuilder<PushSyncWorker>()
                    .setInitialDelay(settings.pollInterval, TimeUnit.SECONDS)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .addTag(WORK_TAG)
                    .build()

            Log.d("CMPushLibrary", "Schedule next sync: $syncWorkRequest")

            WorkManager.getInstance(context).enqueue(syncWorkRequest)
        } else {
            Log.d("CMPushLibrary", "No more polling, expired")
            // On expiry the stored data hash is removed as well.
            PreferenceProvider.getPreferenceUtils(context).deleteDataHash()
        }
    }
}
