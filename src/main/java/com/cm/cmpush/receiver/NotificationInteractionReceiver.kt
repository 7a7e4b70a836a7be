/*
 * Handles a notification tap in an activity that has no UI. It dismisses the notification, reports
 * the tap as a status event, opens the chosen target and finishes at once. The intent carries the
 * notification id, the message id, and the suggestion or default action as JSON text.
 */
package com.cm.cmpush.receiver

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import com.cm.cmpush.CMPush
import com.cm.cmpush.message.ReferenceType
import com.cm.cmpush.message.StatusEvent
import com.cm.cmpush.message.TypedReference
import org.json.JSONObject

/**
 * Started (as an activity, with no UI) by a tap on a notification or one of its suggestion buttons:
 * reports the interaction to the server, then opens the url, the app page or the app.
 */
class NotificationInteractionReceiver : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 is used when the extra is missing.
        NotificationManagerCompat.from(this).cancel(intent.getIntExtra("notificationId", 0))

        val suggestion = intent.getStringExtra("suggestion")?.let { JSONObject(it) }
        // A tapped suggestion takes precedence over the notification's default action.
        val action = suggestion ?: intent.getStringExtra("defaultAction")?.let { JSONObject(it) }
        // Without a message id no status is reported, but the target still opens.
        intent.getStringExtra("messageId")?.let { messageId ->
            val type = if (suggestion != null) ReferenceType.SuggestionClicked else ReferenceType.MessageOpened
            val attributes = action?.let { hashMapOf("action" to it.optString("action"), "postbackdata" to it.optString("postbackdata")) }
            CMPush.reportStatus(this, StatusEvent(TypedReference(type, messageId, attributes)), null)
        }

        // A missing action, or one with any other name, opens the app. "Reply" opens nothing; its
        // postback data has already gone out with the status event.
        val target = when (action?.optString("action")) {
            "OpenUrl" -> Intent(Intent.ACTION_VIEW, Uri.parse(action.optString("url")))
            "OpenAppPage" -> CMPush.launchIntent?.let { Intent(it).putExtra("openPage", action.optString("page")) }
            "Reply" -> null
            else -> CMPush.launchIntent?.let { Intent(it) }
        }
        // NEW_TASK is added because the target is started from an activity that finishes right
        // after.
        target?.let { startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        finish()
    }
}
