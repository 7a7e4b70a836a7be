/*
 * Keeps the push SDK's configuration and drives its server calls. These register or update the
 * installation with the push token, show each received message once and confirm its delivery, and
 * report interaction status. initialize must run first, since showing a message reads the channel
 * id and small icon it stores. Every request goes through HttpClient with separate success, error
 * and exception handlers. The installation id, data hash and message history live in the
 * SharedPreferenceUtils from PreferenceProvider, and token updates are serialized by the updating
 * flag and a single pending update.
 */
package com.cm.cmpush

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.annotation.DrawableRes
import com.cm.cmpush.callback.ExceptionResultCallback
import com.cm.cmpush.callback.PendingUpdate
import com.cm.cmpush.callback.RegisterExceptionCallback
import com.cm.cmpush.callback.RegisterFailureCallback
import com.cm.cmpush.callback.RegisterResponseCallback
import com.cm.cmpush.callback.ResultCallback
import com.cm.cmpush.callback.ResultFailureCallback
import com.cm.cmpush.callback.StatusExceptionCallback
import com.cm.cmpush.callback.StatusFailedCallback
import com.cm.cmpush.callback.StatusSentCallback
import com.cm.cmpush.callback.UpdateExceptionCallback
import com.cm.cmpush.callback.UpdateFailureCallback
import com.cm.cmpush.callback.UpdateResponseCallback
import com.cm.cmpush.message.ActionKind
import com.cm.cmpush.message.ActionPayload
import com.cm.cmpush.message.MediaInfo
import com.cm.cmpush.message.PostbackJson
import com.cm.cmpush.message.RichMessage
import com.cm.cmpush.message.ServerErrorResponse
import com.cm.cmpush.message.StatusEvent
import com.cm.cmpush.message.SuggestedAction
import com.cm.cmpush.message.SuggestionActionKind
import com.cm.cmpush.notification.HttpClient
import com.cm.cmpush.notification.JsonHashUtils
import com.cm.cmpush.notification.NotificationHelper
import com.cm.cmpush.notification.PreferenceProvider
import org.json.JSONArray
import org.json.JSONObject

object CMPush {
    private var applicationKey: String? = null
    private var channelId = ""
    private var applicationName: String? = null
    private var smallIcon = 0
    /**
     * Read by NotificationInteractionReceiver to open the app after a notification tap; null until
     * initialize runs.
     */
    internal var launchIntent: Intent? = null
    /**
     * True from the moment a register or update request is sent until performPendingUpdate runs;
     * while true, updateToken only records the pending update.
     */
    private var updating = false
    private var pendingUpdate: PendingUpdate? = null

    fun initialize(
        context: Context,
        applicationKey: String,
        channelId: String,
        applicationName: String,
        channelName: String,
        @DrawableRes smallIcon: Int,
        launchIntent: Intent
    ) {
        this.applicationKey = applicationKey
        this.channelId = channelId
        this.applicationName = applicationName
        this.smallIcon = smallIcon
        this.launchIntent = launchIntent
        // Notification channels exist only from Android O; earlier versions need none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.createNotificationChannel(context, channelId, channelName, applicationName)
        }
    }

    /**
     * Falls back to the app's label from the package manager when initialize has not run.
     */
    fun getApplicationName(context: Context): String =
        applicationName ?: context.applicationInfo.loadLabel(context.packageManager).toString()

    /**
     * Registers this installation (POST) or updates it (PUT) with the push token. Data the server
     * already has (same hash) is not sent again. While a request runs, the latest call waits as
     * the pending update.
     */
    fun updateToken(context: Context, pushToken: String, callback: (Boolean, ServerErrorResponse?, String?) -> Unit) {
        // Only the newest waiting call is kept: a second call during a request replaces the
        // pending one, so the latest token is the one sent next.
        if (updating) {
            pendingUpdate = PendingUpdate(pushToken, callback)
            return
        }
        val preferences = PreferenceProvider.getPreferenceUtils(context)
        // The token is stored before the outcome is known, so it is saved even if the request
        // later fails.
        preferences.storePushToken(pushToken)
        val payload = JSONObject().put("applicationKey", applicationKey).put("pushToken", pushToken).put("platform", "Android")
        val installationId = preferences.getInstallationId()
        // Without an installation id the device is registered with a POST, and no hash check is
        // made on this path.
        if (installationId == null) {
            updating = true
            HttpClient.request(
                HttpClient.getBaseUrl(context) + "/installations", "POST", payload,
                RegisterResponseCallback(preferences, payload, context, callback),
                RegisterFailureCallback(callback, context),
                RegisterExceptionCallback(callback, context)
            )
        } else if (preferences.getDataHash() == JsonHashUtils.computeJsonHash(payload)) {
            callback(true, null, installationId)
        } else {
            updating = true
            HttpClient.request(
                HttpClient.getBaseUrl(context) + "/installations/$installationId", "PUT", payload,
                UpdateResponseCallback(payload, preferences, installationId, callback, context),
                UpdateFailureCallback(callback, context),
                UpdateExceptionCallback(callback, context)
            )
        }
    }

    /**
     * Clearing updating first lets the replayed updateToken send its request instead of queueing
     * itself again.
     */
    internal fun performPendingUpdate(context: Context) {
        updating = false
        pendingUpdate?.let {
            pendingUpdate = null
            updateToken(context, it.pushToken, it.callback)
        }
    }

    /**
     * Shows a pushed message. The message is the JSON under the "cm" key, or the push data itself.
     */
    fun pushReceived(context: Context, data: Map<String, Any?>, callback: (Boolean, ServerErrorResponse?) -> Unit) {
        // If "cm" holds a string, the message is that nested JSON text; otherwise the whole push
        // data map is taken as the message. A "cm" string that is not valid JSON ends in a failed
        // callback.
        val json = try {
            (data["cm"] as? String)?.let { JSONObject(it) } ?: JSONObject(data)
        } catch (e: Exception) {
            return callback(false, ServerErrorResponse(e.localizedMessage ?: ""))
        }
        messageReceived(context, json, callback)
    }

    /**
     * Shows a message (pushed or polled) once and confirms its delivery to the server.
     */
    internal fun messageReceived(context: Context, json: JSONObject, callback: (Boolean, ServerErrorResponse?) -> Unit) {
        val message = try {
            parseMessage(json)
        } catch (e: Exception) {
            return callback(false, ServerErrorResponse(e.localizedMessage ?: ""))
        }
        val preferences = PreferenceProvider.getPreferenceUtils(context)
        // A message id seen before returns success with no second notification and no second
        // delivery receipt.
        if (!preferences.addToMessageHistory(message.messageId)) {
            return callback(true, null)
        }
        NotificationHelper.showNotification(context, message, channelId, smallIcon)
        val installationId = preferences.getInstallationId()
        // The notification has already been shown at this point; only the delivery receipt is
        // skipped.
        if (installationId == null) {
            Log.d("CMPushLibrary", "Can't confirm push message since app doesn't have an installationId yet.")
            return callback(false, ServerErrorResponse("No installationId"))
        }
        HttpClient.request(
            HttpClient.getBaseUrl(context) + "/installations/$installationId/deliveryreceipts", "POST",
            JSONObject().put("messageId", message.messageId),
            ResultCallback(callback), ResultFailureCallback(callback), ExceptionResultCallback(callback)
        )
    }

    /**
     * callback may be null, as NotificationInteractionReceiver passes, in which case the outcome
     * is ignored.
     */
    fun reportStatus(context: Context, event: StatusEvent, callback: ((Boolean, ServerErrorResponse?) -> Unit)?) {
        val installationId = PreferenceProvider.getPreferenceUtils(context).getInstallationId()
        if (installationId == null) {
            callback?.invoke(false, ServerErrorResponse("No installationId"))
            return
        }
        val reference = event.reference
        // JSONObject.put with a null value leaves the key out, so events without attributes send
        // no "attributes" field.
        val body = JSONObject().put("type", reference.type.name).put("reference", reference.reference)
            .put("attributes", reference.attributes?.let { JSONObject(it) })
        HttpClient.request(
            HttpClient.getBaseUrl(context) + "/installations/$installationId/statusevents", "POST", body,
            StatusSentCallback(callback), StatusFailedCallback(callback), StatusExceptionCallback(callback)
        )
    }

    /**
     * A missing body or messageId, or an action name outside the enums, throws, and
     * messageReceived turns that into a failed callback. The title is null when absent, while a
     * missing url or page becomes an empty string.
     */
    private fun parseMessage(json: JSONObject): RichMessage {
        val suggestions = json.optJSONArray("suggestions") ?: JSONArray()
        return RichMessage(
            json.optString("title", null),
            json.getString("body"),
            json.getString("messageId"),
            json.optJSONObject("media")?.let { MediaInfo(it.optString("mediaName"), it.getString("mediaUri"), it.getString("mimeType")) },
            Array(suggestions.length()) { i ->
                val suggestion = suggestions.getJSONObject(i)
                // valueOf needs the exact constant name, so "OpenUrl" parses and "openurl" throws.
                SuggestedAction(
                    SuggestionActionKind.valueOf(suggestion.getString("action")), suggestion.getString("label"),
                    suggestion.optString("url"), suggestion.optString("page"), PostbackJson.extractPostbackData(suggestion)
                )
            },
            json.optJSONObject("action")?.let {
                // Same fields as a suggestion but without a label; this is what tapping the
                // notification itself does.
                ActionPayload(ActionKind.valueOf(it.getString("action")), it.optString("url"), it.optString("page"), PostbackJson.extractPostbackData(it))
            }
        )
    }
}
