/*
 * When a notification is dismissed, reports a MessageDismissed status for the message id carried
 * in the intent extras. An intent without extras or without a message id reports nothing.
 */
package com.cm.cmpush.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cm.cmpush.CMPush
import com.cm.cmpush.message.ReferenceType
import com.cm.cmpush.message.StatusEvent
import com.cm.cmpush.message.TypedReference

class NotificationDismissedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Both parameters are nullable in this override, and a missing one ends the call silently.
        if (context == null || intent == null) return

        val bundle: Bundle? = intent.extras
        if (bundle != null) {
            val notificationId = bundle.getInt("notificationId")
            val messageId = bundle.getString("messageId")

            if (messageId != null) {
                val ref = TypedReference(ReferenceType.MessageDismissed, messageId, null)
                CMPush.reportStatus(context, StatusEvent(ref), null)
            }
        }
    }
}
