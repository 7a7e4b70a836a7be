/*
 * Notification record read from JSON through the Gson names and stored through
 * PushNotificationRepository. Fields without @Column, such as deletedAt, are read from JSON but
 * not stored.
 */
package com.briterio.notification.entity

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.type.ImageSet
import com.briterio.edition.model.database.entity.ItemLink
import com.briterio.notification.repository.PushNotificationRepository
import com.google.gson.annotations.SerializedName

@Entity(repositoryClass = PushNotificationRepository::class)
class PushNotification : BaseEntity {

	/**
	 * Throws if _id is still null, so call it only on records that arrived with an id.
	 */
	override fun getId(): String = _id!!

	@PrimaryKey
	@Column
	@SerializedName("id")
	var _id: String? = null

	@SerializedName("deleted_at")
	var deletedAt: String? = null

	@Column
	@SerializedName("modified_at")
	var modifiedAt: String? = ""

	@Column
	@SerializedName("image")
	var image: ImageSet? = null

	@Column
	@SerializedName("link")
	var link: ItemLink? = null

	@Column
	@SerializedName("title")
	var title: String? = null

	@Column
	@SerializedName("body")
	var body: String? = null

	@Column
	@SerializedName("sent_time")
	var sentTime: String = ""

	@Column
	@SerializedName("show_inbox")
	var showInbox = true

	@Column
	@SerializedName("show_inbox_until")
	var expiresAt: String? = null

	/**
	 * Not part of the JSON; it is set locally by sync from the read-id set and by markAsRead.
	 */
	@Column
	var isUnread: Boolean = true

    /**
     * Property names used as column names in queries, such as the ordering in findAll.
     */
    companion object {
        const val COLUMN_SENT_TIME = "sentTime"
        const val COLUMN_IS_UNREAD = "isUnread"
    }
}
