/*
 * Runs background work that polls for pending messages. doWork posts fetchPendingMessages to the
 * main thread and returns at once. fetchPendingMessages repeats the boot receiver's steps: it
 * reads the poll settings and deletes them when no installation id is stored. Otherwise it sends a
 * GET for that installation's pending messages with the three poll handlers.
 */
package com.cm.cmpush.worker

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cm.cmpush.notification.HttpClient
import com.cm.cmpush.notification.PollFailureHandler
import com.cm.cmpush.notification.PollSuccessHandler
import com.cm.cmpush.notification.PollSuccessListener
import com.cm.cmpush.notification.PreferenceProvider

class PushSyncWorker(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {

        /**
         * Uses the worker only to reach its context, and runs on whichever thread calls it, here
         * the main thread.
         */
        fun fetchPendingMessages(worker: PushSyncWorker) {
            val context = worker.context

            val preferenceUtils = PreferenceProvider.getPreferenceUtils(context)
            val pollSettings = preferenceUtils.getPollSettings()
            if (pollSettings != null) {
                if (!preferenceUtils.hasInstallationId()) {
                    Log.d("CMPushLibrary", "Can't confirm push message since app doesn't have an installationId yet.")
                    preferenceUtils.deletePollSettings()
                } else {
                    val installationId = preferenceUtils.getInstallationId()
                    HttpClient.request(
                        HttpClient.getBaseUrl(context) + "/pendingmessages/$installationId",
                        "GET",
                        null,
                        PollSuccessListener(context, pollSettings),
                        PollSuccessHandler(context, pollSettings),
                        PollFailureHandler(context, pollSettings)
                    )
                }
            } else {
                Log.d("CMPushLibrary", "No poll settings, no poll")
            }
        }
    }

    override fun doWork(): Result {
        // Success is returned without waiting for the posted fetch, so the work result does not
        // depend on the request's outcome.
        Handler(Looper.getMainLooper()).post { fetchPendingMessages(this) }
        return Result.success()
    }
}
