/*
 * On a boot broadcast, reads the stored poll settings. If an installation id is also stored, it
 * sends a GET for that installation's pending messages and gives the settings to the poll success
 * listener, success handler and failure handler. Any other action is logged and ignored, and
 * settings stored without an installation id are deleted.
 */
package com.cm.cmpush.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.cm.cmpush.notification.HttpClient
import com.cm.cmpush.notification.PollFailureHandler
import com.cm.cmpush.notification.PollSuccessHandler
import com.cm.cmpush.notification.PollSuccessListener
import com.cm.cmpush.notification.PreferenceProvider

class DeviceBootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.d("CMPushLibrary", "Device booted up!")

        // Only the boot-completed action leads on to a poll; any other action returns after an
        // error log.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.action).not()) {
            Log.e("CMPushLibrary", "Action that started ${DeviceBootReceiver::class.simpleName} is not ACTION_BOOT_COMPLETED!")
            return
        }

        val preferenceUtils = PreferenceProvider.getPreferenceUtils(context)
        val pollSettings = preferenceUtils.getPollSettings()
        if (pollSettings != null) {
            if (!preferenceUtils.hasInstallationId()) {
                Log.d("CMPushLibrary", "Can't confirm push message since app doesn't have an installationId yet.")
                // No request URL can be built without an installation id, so the settings are
                // deleted instead of polled.
                preferenceUtils.deletePollSettings()
            } else {
                val installationId = preferenceUtils.getInstallationId()
                // The URL ends in the installation id, for example the base URL plus
                // "/pendingmessages/abc" for id abc, and the request has no body.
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
