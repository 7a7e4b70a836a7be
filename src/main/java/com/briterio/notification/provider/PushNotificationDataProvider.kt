/*
 * Keeps the local notification table in step with the server and tells listeners when it changes.
 * sync pages through the notification API, removes hidden or deleted entries and stores the rest
 * with their read state kept. It then sends SYNC_ACTION over LocalBroadcastManager to receivers
 * registered with subscribe. The other methods read and update that table, and a private
 * preferences file holds the last-opened time.
 */
package com.briterio.notification.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.selrania.android.orm.util.Order
import co.selrania.android.orm.util.OrderBy
import com.briterio.base.model.api.Api
import com.briterio.base.model.api.ApiResult
import com.briterio.base.model.api.PagedCall
import com.briterio.base.model.provider.DBDataProvider
import com.briterio.notification.api.IPushNotificationService
import com.briterio.notification.entity.PushNotification
import com.briterio.notification.repository.PushNotificationRepository
import retrofit2.Call
import java.util.Calendar

class PushNotificationDataProvider : DBDataProvider() {

	private val apiService: IPushNotificationService by lazy {
		Api.get(context).create(IPushNotificationService::class.java)
	}

	/**
	 * Fetched again on each access; sync copies it into a local variable once and uses that in its
	 * callbacks.
	 */
	private val repository: PushNotificationRepository
		get() = getRepository(PushNotification::class.java) as PushNotificationRepository

	fun sync() {

		val festival = Api.festival(context)
		val edition = Api.edition(context)
		val childEdition = Api.childEdition(context)
		val repository = repository

		val readNotificationIds = repository.readNotificationIds

		object : PagedCall<PushNotification>(context) {

			override fun getFirstPageCall(): Call<ApiResult<PushNotification>> {
				return apiService.getNotifications(festival, edition, childEdition, 50)
			}

			override fun onReceivedObject(notification: PushNotification, latestLocalChangeDate: Calendar?): Boolean {

				announceModificationDate(notification.modifiedAt ?: notification.deletedAt)

				// Entries hidden from the inbox or carrying deletedAt are removed locally rather
				// than stored.
				if (!notification.showInbox || notification.deletedAt != null) {
					repository.deleteById(notification.id)
				} else {
					// addOrReplace overwrites the local row, so the read state comes from the ids
					// read before paging; an id not in that set is stored as unread.
					notification.isUnread = !readNotificationIds.contains(notification.id)
					repository.addOrReplace(notification)
				}

				// Returns the result of comparing modifiedAt with the latest local change date
				// that PagedCall passes in.
				return isDateBeforeModifiedDate(notification.modifiedAt, latestLocalChangeDate)
			}

			override fun onCompleted() {
				super.onCompleted()
				// The broadcast goes out after PagedCall's own completion handling.
				sendUpdateBroadcast()
			}
		}.start(context, PushNotification::class.java, "notifications")
	}

	fun sendUpdateBroadcast() {
		LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(SYNC_ACTION))
	}

	fun findAll(): List<PushNotification> {
		// sentTime is a String column, so newest-first order follows its text.
		return repository.select()
			.orderBy(OrderBy.create(PushNotification.COLUMN_SENT_TIME, Order.DESC))
			.all()
	}

	fun findById(notificationId: String?): PushNotification? {

		if (notificationId == null) {
			return null
		}

		return repository.findById(notificationId)
	}

	fun markAsRead(notification: PushNotification) {
		notification.isUnread = false
		repository.addOrReplace(notification)
	}

	fun setLastOpened(timestamp: Long) {
		sharedPrefs.edit().putLong(PREF_LAST_OPENED, timestamp).apply()
	}

	/**
	 * @return null if not opened, otherwise the stored timestamp.
	 */
	fun getLastOpened(): Long? {
		val timestamp = sharedPrefs.getLong(PREF_LAST_OPENED, -1)
		// A stored 0 and the -1 default both give null.
		return if (timestamp <= 0) null else timestamp
	}

	private val sharedPrefs: SharedPreferences
		get() = context.getSharedPreferences("notificationcenter", Context.MODE_PRIVATE)

	fun subscribe(receiver: BroadcastReceiver) {
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, INTENT_FILTER)
	}

	/**
	 * Pair this with subscribe and pass the same receiver instance.
	 */
	fun unsubscribe(receiver: BroadcastReceiver) {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
	}

	fun deleteAll() {
		repository.deleteAll()
	}

    companion object {

		const val SYNC_ACTION = "PushNotificationDataProvider.sync"
		val INTENT_FILTER = IntentFilter(SYNC_ACTION)
		const val PREF_LAST_OPENED = "NotificationCenter.LastOpened"
	}
}
