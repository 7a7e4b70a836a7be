/*
 * Keeps Reminder rows in the "global" database while performances live in per-edition databases,
 * so each lookup goes from a reminder to its edition's database by child_edition. Creating a
 * reminder saves the row, then schedules its alarm. Removing cancels the alarm before deleting the
 * row, because the PendingIntent is rebuilt from that row. The sync path reschedules through the
 * same method, and the alarm's request code and extra are both the reminder id, which equals the
 * performance id.
 */
package com.briterio.performers.model.provider

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import co.selrania.android.orm.query.filter.EqualsFilter
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.model.api.Api
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.database.IsNullFilter
import com.briterio.base.model.provider.DataProvider
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.database.entity.Reminder
import com.briterio.performers.model.database.repository.PerformanceRepository
import com.briterio.performers.model.database.repository.ReminderRepository
import com.briterio.performers.model.service.ReminderService

/**
 * Reminders of bookmarked performances: an alarm [R.string.reminderTime] minutes before each
 * starts, which [ReminderService] turns into a notification. Kept in the "global" database.
 */
class ReminderDataProvider : DataProvider() {

    /**
     * Looked up again on every access rather than cached, in the "global" database with a null
     * locale.
     */
    private val repository: ReminderRepository
        get() = DatabaseStorage.getDatabase(context, "global", null).getRepository(Reminder::class.java) as ReminderRepository

    fun find(id: Int): Reminder? = repository.findById(id)

    fun createReminders(performanceId: Int) {
        // Using the performance id as the key allows one reminder per performance; a second call
        // replaces the row instead of duplicating it.
        val reminder = Reminder().also {
            it.id = performanceId
            it.performance_id = performanceId
            it.child_edition = Api.childEdition(context)
        }
        repository.addOrReplace(reminder)
        // The alarm is scheduled only after the row is saved, and without snooze it is set for the
        // start time minus the lead time.
        scheduleReminder(context, reminder, false)
    }

    fun removeReminders(performanceId: Int) {
        // The row is needed to rebuild the matching PendingIntent. With no row, no alarm is
        // cancelled, but deleteById still runs.
        find(performanceId)?.let { alarmManager.cancel(alarmIntent(it)) }
        repository.deleteById(performanceId)
    }

    /**
     * After a sync: reminders of performances gone are dropped, the others follow their times.
     */
    fun syncRemindersWithData() {
        // Only the current child edition's reminders are synced; without a child edition, only the
        // rows whose child_edition is null.
        val edition = Api.childEdition(context)?.let { EqualsFilter("child_edition", it) } ?: IsNullFilter("child_edition")
        for (reminder in repository.select().where(edition).all()) {
            // When the performance has left its database, both the alarm and the row go. Otherwise
            // the alarm is set again, and it replaces the earlier one because the PendingIntent
            // matches.
            if (performance(reminder) == null) removeReminders(reminder.performance_id)
            else scheduleReminder(context, reminder, false)
        }
    }

    /**
     * Sets the alarm, or with [snooze] sets it [SNOOZE_MINUTES] from now; a time passed sets none.
     */
    fun scheduleReminder(context: Context, reminder: Reminder, snooze: Boolean) {
        // Without its performance, a reminder gets no alarm.
        val performance = performance(reminder) ?: return
        val now = System.currentTimeMillis()
        // With reminderTime "15" and a start at 20:00, the alarm is at 19:45. A non-numeric string
        // gives no lead time, so the alarm falls at the start. A snooze is now plus 300,000 ms.
        val time = if (snooze) now + SNOOZE_MINUTES * 60_000L
        else performance.startMillis - (context.getString(R.string.reminderTime).toLongOrNull() ?: 0L) * 60_000L
        // A time at or before now sets nothing; for example, bookmarking 10 minutes before the
        // start with a 15 minute lead.
        if (time <= now) return
        // RTC_WAKEUP wakes the device. An inexact set lets the system deliver the alarm later than
        // the time given.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, alarmIntent(reminder))
    }

    /**
     * A null child_edition falls back to the current edition, opened in the current locale.
     */
    private fun performance(reminder: Reminder): Performance? =
        (DatabaseStorage.getDatabase(context, reminder.child_edition ?: Api.edition(context), CoreApp.from(context).currentLocale)
            .getRepository(Performance::class.java) as PerformanceRepository).findById(reminder.performance_id)

    private val alarmManager get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /**
     * Request code and extra are both the reminder id, so each reminder has its own PendingIntent.
     * FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
     */
    private fun alarmIntent(reminder: Reminder): PendingIntent = PendingIntent.getForegroundService(
        context, reminder.id, Intent(context, ReminderService::class.java).putExtra("reminder_id", reminder.id),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    companion object {
        // 5 minutes, or 300,000 ms once multiplied.
        private const val SNOOZE_MINUTES = 5
    }
}
