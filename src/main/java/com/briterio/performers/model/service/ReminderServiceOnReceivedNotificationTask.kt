/*
 * The image download runs in doInBackground, and the notification is shown in onPostExecute, which
 * AsyncTask runs on the main thread with the bitmap or null. The service is stopped only once the
 * notification is posted.
 */
package com.briterio.performers.model.service

import android.app.Service
import android.content.Context
import android.graphics.Bitmap
import android.os.AsyncTask
import co.selrania.android.application.util.ScreenUtils
import com.briterio.base.CoreApp
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.database.entity.Reminder
import com.squareup.picasso.Picasso

/**
 * Loads the artist's image off the main thread, shows the reminder notification, then stops the
 * service that received the alarm.
 */
@Suppress("DEPRECATION")
class ReminderServiceOnReceivedNotificationTask(
    private val performance: Performance,
    private val context: Context,
    private val reminder: Reminder,
    private val service: Service
) : AsyncTask<Void, Void, Bitmap?>() {

    @Deprecated("AsyncTask")
    override fun doInBackground(vararg params: Void?): Bitmap? = try {
        // The image is requested at 64dp in pixels. Any null along the chain gives no bitmap.
        // Picasso's get() blocks, which is acceptable on this background thread.
        performance.artist?.get()?.image?.getUrl(ScreenUtils.dp2px(context, 64f).toInt())
            ?.let { Picasso.get().load(it).get() }
    } catch (e: Exception) {
        // Any failure still leads to a notification, only without the image.
        null
    }

    @Deprecated("AsyncTask")
    override fun onPostExecute(result: Bitmap?) {
        CoreApp.from(context).notificationManager.showReminder(reminder, performance, result)
        // Stopping comes last, so the service lives until the notification is shown.
        service.stopSelf()
    }
}
