/*
 * Keeps a foreground notification up while it handles one reminder intent, then branches on the
 * intent's "type" extra. Each start first makes sure a low-importance channel exists and calls
 * startForeground, and only then dispatches to the dismiss, snooze or alarm handler. Dismiss and
 * snooze cancel the posted notification whose id equals the reminder id. Snooze then reschedules
 * the stored reminder through ReminderDataProvider. The alarm path resolves the reminder, its
 * edition database and the performance, and hands them with this service to
 * ReminderServiceOnReceivedNotificationTask.
 */
package com.briterio.performers.model.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.logging.LoggingService
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.model.api.Api
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProviders
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.database.repository.PerformanceRepository
import com.briterio.performers.model.provider.ReminderDataProvider
import dev.b3nedikt.restring.Restring

/**
 * Foreground service that handles reminder alarms, snoozes and dismissals.
 */
class ReminderService : Service() {

    /**
     * Shared by createNotificationChannel and the foreground notification builder, so the channel
     * must be created under this id before startForeground posts on it.
     */
    private val channelID = "CROWDCONNECTED_CHANNEL"

    /**
     * Fixed id for the foreground notification, so each new start command reuses the same slot.
     */
    val NOTIFICATION_ID = 235

    /**
     * Binding is not supported; the service is only driven by start intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Order matters: the channel is created before the notification that names it, and
     * startForeground runs before any handler does database or provider work.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        createNotificationChannel()
        // Strings come through the Restring-wrapped context, and the same context is passed to
        // every handler.
        val context = Restring.wrapContext(this)
        // On API 34 and up the short-service type is declared; below that, 0 is only used on the
        // Q+ branch.
        val foregroundType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE
        } else {
            0
        }
        val notification = NotificationCompat.Builder(this, channelID).apply {
            setContentTitle(context.getString(R.string.notification_crowdconnected_title))
            setSmallIcon(R.drawable.icon_notify)
        }.build()
        // The three-argument startForeground exists only from API 29, hence the version split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) startForeground(NOTIFICATION_ID, notification, foregroundType)
        else startForeground(NOTIFICATION_ID, notification)

        // Handle the action given by the intent type
        when (intent.getStringExtra("type")) {
            "snooze" -> onReceivedSnooze(context, intent)
            "dismiss" -> onReceivedDismiss(context, intent)
            else -> onReceivedNotification(context, intent)
        }

        // If the process is killed, the system does not recreate the service without a new intent.
        return START_NOT_STICKY
    }

    /**
     * The user dismissed the reminder.
     */
    private fun onReceivedDismiss(context: Context, intent: Intent) {
        // The reminder id doubles as the notification id to cancel; a missing extra yields -1.
        val performanceReminderId = intent.getIntExtra("reminder_id", -1)
        ServiceProvider.get(LoggingService::class.java).log(this, "Received dismiss for reminder $performanceReminderId")
        NotificationManagerCompat.from(context).cancel(performanceReminderId)
        stopSelf()
    }

    /**
     * The user snoozed the reminder.
     */
    private fun onReceivedSnooze(context: Context, intent: Intent) {
        val performanceReminderId = intent.getIntExtra("reminder_id", -1)
        ServiceProvider.get(LoggingService::class.java).log(this, "Received snooze for reminder $performanceReminderId")
        // The notification is cancelled before the lookup, so it disappears even when the reminder
        // can no longer be found.
        NotificationManagerCompat.from(context).cancel(performanceReminderId)

        // Get the reminder
        val reminder = DataProviders.from(context).get(ReminderDataProvider::class.java)!!.find(performanceReminderId) ?: run { stopSelf(); return }

        // Schedule it again with the snooze duration
        DataProviders.from(context).get(ReminderDataProvider::class.java)!!.scheduleReminder(context, reminder, true)
        // Reached only when the reminder is found; the early return above stops the service itself.
        stopSelf()
    }

    /**
     * Start a task to handle the reminder for the performance.
     */
    private fun onReceivedNotification(context: Context, intent: Intent) {

        // Get the reminder
        val performanceReminderId = intent.getIntExtra("reminder_id", -1)
        ServiceProvider.get(LoggingService::class.java).log(this, "Alarm received for reminder $performanceReminderId")
        // Without a valid id there is no reminder to look up, so the service stops.
        if (performanceReminderId == -1) {
            stopSelf()
            return
        }
        // An id with no stored reminder also ends the service here.
        val reminder = DataProviders.from(context).get(ReminderDataProvider::class.java)!!.find(performanceReminderId) ?: run { stopSelf(); return }

        // Get the performance
        ServiceProvider.get(LoggingService::class.java).log(this, "Alarm received for performance ${reminder.performance_id}")

        // Get the edition in which to look for the performance
        val edition = reminder.child_edition ?: Api.childEdition(context) ?: Api.edition(context)

        // The edition used comes first from the reminder's own child_edition, then
        // Api.childEdition, then Api.edition; e.g. a reminder with no child_edition uses the API
        // child edition when one is set.
        val dbManager = DatabaseStorage.getDatabase(context, edition, CoreApp.from(context).currentLocale)
        // The performance is looked up by its id as a string key; if it is not found, the service
        // stops.
        val performance = (dbManager.getRepository(Performance::class.java) as PerformanceRepository)
            .select(reminder.performance_id.toString()) ?: run { stopSelf(); return }
        ServiceProvider.get(LoggingService::class.java).log(this, "Alarm received for performance at ${performance.start_time!!}")

        // Unlike every other exit, no stopSelf follows here; the task receives this service
        // instance.
        ReminderServiceOnReceivedNotificationTask(performance, context, reminder, this).execute()
    }

    /**
     * Create the notification channel.
     */
    private fun createNotificationChannel() {
        // Make the channel for the foreground service
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created only when it is missing, so repeated starts reuse the existing
        // one.
        if (notificationManager.getNotificationChannel(channelID) == null) {
            notificationManager.createNotificationChannel(NotificationChannel(channelID, getString(R.string.notification_crowdconnected_channel_name), NotificationManager.IMPORTANCE_MIN))
        }
    }
}
