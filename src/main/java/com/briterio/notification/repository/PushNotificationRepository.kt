/*
 * Queries stored notifications by their unread flag, which is kept as the string "0" or "1". Read
 * ids come from rows with "0". The latest timestamp comes from parsing each unread row's ISO
 * sentTime, and rows that fail to parse are dropped. With no unread rows, or none that parse, the
 * maximum is null.
 */
package com.briterio.notification.repository

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository
import co.selrania.android.orm.query.filter.EqualsFilter
import com.briterio.core.date.isoStringToCalendar
import com.briterio.notification.entity.PushNotification

class PushNotificationRepository(databaseManager: BaseDatabaseManager) : BaseRepository<PushNotification>(databaseManager) {

    /**
     * Ids of the stored notifications the user has read.
     */
    val readNotificationIds: Collection<String>
        get() = select().where(EqualsFilter(PushNotification.COLUMN_IS_UNREAD, "0")).all().map { it.id }

    /**
     * When the newest unread notification was sent, in milliseconds; null when all are read.
     */
    val latestUnreadNotificationTimestamp: Long?
        get() = select().where(EqualsFilter(PushNotification.COLUMN_IS_UNREAD, "1")).all()
            .mapNotNull { it.sentTime.isoStringToCalendar()?.timeInMillis }.maxOrNull()
}
