/*
 * On a failed poll for pending notifications, logs the exception and schedules the next poll with
 * the same settings, so polling continues after errors.
 */
package com.cm.cmpush.notification

import android.content.Context
import android.util.Log

import com.cm.cmpush.message.PollSettings
import com.cm.cmpush.polling.PollScheduler

internal class PollFailureHandler(private val context: Context, private val settings: PollSettings) :
    (Exception) -> Unit {

    override fun invoke(exception: Exception) {
        Log.e("CMPushLibrary", "Failed to retrieve pending notifications from CM", exception)
        PollScheduler.scheduleNextSync(context, settings)
    }
}
