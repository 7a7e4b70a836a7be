/*
 * Builds and posts push notifications from a RichMessage. showNotification takes the next id from
 * a counter in shared preferences, builds the tap and dismiss intents and a base builder, then
 * hands the builder to a background thread running populateNotification. That step downloads any
 * image, adds one action per suggestion with its own counter-based request code, and posts
 * postNotification back to the main thread. On Android 8 and later, the channel from
 * createNotificationChannel must exist before posting.
 */
package com.cm.cmpush.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.cm.cmpush.CMPush
import com.cm.cmpush.message.RichMessage
import com.cm.cmpush.receiver.NotificationDismissedReceiver
import com.cm.cmpush.receiver.NotificationInteractionReceiver

import java.net.URL
import java.util.concurrent.Executors

import org.json.JSONObject

internal object NotificationHelper {

    /**
     * Must run off the main thread, since it may block on a network download. It only changes the
     * builder and leaves the actual posting to the handler's thread.
     */
    fun populateNotification(
        cmData: RichMessage,
        handler: Handler,
        builder: NotificationCompat.Builder,
        context: Context,
        notificationId: Int
    ) {
        cmData.media?.let { media ->

            val imageUri = when (media.mimeType) {
                "image/jpeg",
                "image/png" -> media.mediaUri
                else -> {
                    Log.e("CMPushLibrary", "Media with mimeType '${media.mimeType}' not supported.")
                    null
                }
            }

            imageUri?.let {
                try {
                    val url = URL(it)
                    // Any failure opening or decoding the URL is logged below, and the
                    // notification still goes out without the picture.
                    val image = BitmapFactory.decodeStream(url.openStream())

                    builder.setLargeIcon(image)
                        .setStyle(
                            NotificationCompat.BigPictureStyle()
                                .bigPicture(image)
                                .bigLargeIcon(null as Bitmap?)
                        )

                } catch (e: Exception) {
                    Log.e("CMPushLibrary", "Failed decoding image url: ${e.message}", e)
                }
            }
        }

        cmData.suggestions.forEach { suggestion ->

            val title = suggestion.label
            var preferenceUtils = PreferenceProvider.getPreferenceUtils(context)

            // Each suggestion takes a fresh request code from a stored counter: stored 4 gives 5
            // and stores 5, and the next suggestion gets 6. Distinct codes keep suggestions with
            // the same action from sharing one PendingIntent whose extras FLAG_UPDATE_CURRENT
            // would overwrite.
            val preferenceId = preferenceUtils.getSuggestionId() ?: 0
            val requestCode = preferenceId + 1
            preferenceUtils.storeSuggestionId(requestCode)

            val suggestionIntent =
                Intent(
                    context,
                    NotificationInteractionReceiver::class.java
                )
            suggestionIntent.action = suggestion.action.name
            suggestionIntent.putExtra("notificationId", notificationId)
            suggestionIntent.putExtra("messageId", cmData.messageId)
            // The receiver gets the suggestion as one JSON string, and a null field such as url is
            // left out of the object.
            val json = JSONObject()
            json.put("action", suggestion.action.name)
            json.put("label", suggestion.label)
            json.put("url", suggestion.url)
            json.put("page", suggestion.page)
            json.put("postbackdata", suggestion.postbackdata)
            suggestionIntent.putExtra("suggestion", json.toString())
            suggestionIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

            val pendingIntent = PendingIntent.getActivity(
                context,
                requestCode,
                suggestionIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Icon 0 adds the action with a label only.
            builder.addAction(0, title, pendingIntent)
        }
        // Posting is deferred to the handler so the notification is shown on the main looper after
        // all actions are added.
        handler.post {
            postNotification(context, notificationId, builder)
        }

    }

    /**
     * Requires API 26. Calling it again with an existing id doesn't change the importance, only
     * the name and description.
     */
    fun createNotificationChannel(context: Context, channelId: String, channelName: String,
                                  channelDescription: String) {
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT).apply {
            description = channelDescription
        }
        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }



    /**
     * Calling notify with an id that is already shown replaces that notification.
     */
    fun postNotification(
        context: Context, notificationId: Int,
        builder: NotificationCompat.Builder
    ) {
        with(NotificationManagerCompat.from(context)) {
            notify(notificationId, builder.build())
        }
    }

    fun showNotification(context: Context, cmData: RichMessage, channelId: String, smallIcon: Int) {
        val preferenceUtils = PreferenceProvider.getPreferenceUtils(context)
        // With nothing stored the counter starts from 0, so the first notification uses 1 and
        // stores 1, and the next uses 2. This value is both the notification id and the request
        // code of both PendingIntents.
        val id = preferenceUtils.getNotificationId() ?: 0
        val requestCode = id + 1 // id + 1 in preference

            preferenceUtils.storeNotificationId(requestCode)

            val notificationIntent =
                Intent(context, NotificationInteractionReceiver::class.java)

        // Without a default action, the intent has no action and no defaultAction extra, so the
        // receiver sees only the ids.
        cmData.action?.let { action ->
            notificationIntent.action = action.action.name
            val defaultActionJson = JSONObject()
            defaultActionJson.put("action", action.action.name)
            defaultActionJson.put("url", action.url)
            defaultActionJson.put("page", action.page)
            defaultActionJson.put("postbackdata", action.postbackdata)

            notificationIntent.putExtra("defaultAction", defaultActionJson.toString())
        }

        notificationIntent.putExtra("notificationId", requestCode)
        notificationIntent.putExtra("messageId", cmData.messageId)

            val contentIntent = PendingIntent.getActivity(
                context,
                requestCode,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val dismissIntent =
                Intent(context, NotificationDismissedReceiver::class.java)
            dismissIntent.putExtra("notificationId", requestCode)
            dismissIntent.putExtra("messageId", cmData.messageId)

            val deleteIntent = PendingIntent.getBroadcast(
                context,
                requestCode,
                dismissIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setContentTitle(cmData.title ?: CMPush.getApplicationName(context))
                .setContentText(cmData.body)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)
                //Dismisses the notification on click
                .setAutoCancel(true)

            // Long plain text gets an expanded view, as with a 101-character body and no media.
            // Messages with media may get the picture style later instead.
            if (cmData.media == null && cmData.body.length > 100) {
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(cmData.body))
            }

            // A new executor is created per notification and shut down once its task has run.
            val executor = Executors.newSingleThreadExecutor()
            val handler = Handler(Looper.getMainLooper())
            executor.execute {
                populateNotification(cmData, handler, builder, context, requestCode)
            }
            executor.shutdown()
    }

}
