/*
 * Builds and posts the app's notifications: general and region pushes through
 * showPushNotification, and performance reminders with snooze and dismiss buttons through
 * showReminder. Constructing an instance registers the push, reminders and media channels, and
 * both show methods then post to those channel IDs. showPushNotification passes its payload to
 * createPendingIntent, which packs it into extras for MainActivity and, unless a direct link is
 * requested, wraps an in-app URI in a JSON raw link. Reminder buttons instead target
 * ReminderService with the reminder ID. arePushNotificationsAllowed reports whether posts to the
 * push channel can be seen.
 */
package com.briterio.base

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.logging.LoggingService
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.api.Api
import com.briterio.base.tabs.MainActivity
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.database.entity.Reminder
import com.briterio.performers.model.service.ReminderService
import com.squareup.picasso.Picasso
import org.json.JSONObject
import java.net.URLEncoder
import java.util.Date
import kotlin.jvm.JvmStatic

/**
 * Keeps only the context; strings, colors, bitmaps and system services are read from it on each
 * call.
 */
class AppNotificationManager(private val ctx:Context){

	companion object {

		/**
		 * Builds the tap action for a push: a MainActivity launch that clears the existing task
		 * and carries the whole payload as extras, so the activity can route it without
		 * refetching.
		 */
		fun createPendingIntent(context: Context,
								source: String?,
								isEnterRegion: Boolean,
								id: String,
								name: String?,
								title: String?,
								body: CharSequence?,
								link: String?,
								openLinkDirectly: String?,
								attachment: String? = null,
								showInInbox: Boolean = true): PendingIntent? {

			// Get the main launch intent
			val intent = Intent(context, MainActivity::class.java)
			intent.flags = intent.flags or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_CLEAR_TASK

			// The two flags are complementary, so a null or unknown source counts as a push.
			intent.putExtra("Notification.From.PushNotification", source != "Notification.Source.Region")
			intent.putExtra("Notification.From.Region", source == "Notification.Source.Region")

			if (source == "Notification.Source.Region") {
				intent.putExtra("Notification.Extra.IsEnterRegion", isEnterRegion)
			}
			intent.putExtra("Notification.Extra.ID", id)
			intent.putExtra("Notification.Extra.Name", name)
			intent.putExtra("Notification.Extra.Title", title)
			intent.putExtra("Notification.Extra.Body", body)
			intent.putExtra("Notification.Extra.Source", source)

			// Only the literal string "false" builds an internal link; null or any other value
			// passes the given link through untouched.
			if (openLinkDirectly == "false") {

				// With an ID and inbox display the link points at the stored inbox entry;
				// otherwise the detail page gets the full payload in its query.
				val notification_url: Uri = if (!TextUtils.isEmpty(id) && showInInbox) {
					CoreApp.from(context).uriBuilder
							.setPath("notifications/" + id)
							.build()
				} else {

					// Each value is URL-encoded and null becomes an empty string, so every
					// parameter is always present; for example "Hi there" becomes "Hi+there".
					val name = name?.let { URLEncoder.encode(it, "utf-8") } ?: ""
					val title = title?.let { URLEncoder.encode(it, "utf-8") } ?: ""
					val body = body?.let { URLEncoder.encode(it.toString(), "utf-8") } ?: ""
					val link = link?.let { URLEncoder.encode(link, "utf-8") } ?: ""
					val image = attachment?.let { URLEncoder.encode(it, "utf-8") } ?: ""

					CoreApp.from(context).uriBuilder
							.setPath("notification_detail")
							.setParam("id", id)
							.setParam("name", name)
							.setParam("title", title)
							.setParam("body", body)
							.setParam("link", link)
							.setParam("image", image)
							.setParam("showInInbox", showInInbox.toString())
							.build()
				}

				// The raw link has the shape {"link_type":"internal_link","internal_url":"<uri>"}.
				val internalLink = JSONObject().apply {
					put("link_type", "internal_link")
					put("internal_url", notification_url)
				}

				//dynamically build the link for the app
				intent.putExtra("Notification.Extra.RawLink", internalLink.toString(),)

			} else {
				//take what is given
				intent.putExtra("Notification.Extra.RawLink", link)
			}

			// THIS IS REALLY IMPORTANT, OTHERWISE IT IS JUST THE SAME CONTENT FROM THE PREVIOUS PENDING INTENT ....
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				// Extras are ignored when Android matches PendingIntents, so the identifier or
				// action must differ per call; for ID "42" at time 123456 the action is
				// "notification_42_123456".
				intent.setIdentifier(id + System.currentTimeMillis())
			} else {
				intent.action = "notification_${id}_${System.currentTimeMillis()}"
			}

			// Create PendingIntent
			return PendingIntent.getActivity(
					context,
					0, // Use a different request code or unique intent data
					intent,
					PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
			)
		}

		@JvmStatic
		fun alignTopicForHost(topic: String): String {
			// Returns the topic unchanged.
			return topic
		}

	}

	init {
		// Channels must exist before anything is posted to them, so they are registered as soon as
		// an instance is created.
		createNotificationChannels()
	}

	fun showPushNotification(id: String,
							 pushTitle: String?,
							 body: CharSequence?,
							 link: String?,
							 attachment: String?,
							 source: String?,
							 name: String? = null,
							 isEnterRegion: Boolean = false,
							 openLinkDirectly: String? = "false",
							 showInInbox: Boolean) {

		// A push with neither a title nor a body is dropped without tracking or display.
		if (TextUtils.isEmpty(pushTitle) && TextUtils.isEmpty(body)) {
			return
		}

		// GET TITLE
		var title = pushTitle
		// A title that is the literal text "null" is treated as missing and replaced by the app
		// name.
		if (TextUtils.isEmpty(pushTitle) || title == "null") {
			title = ctx.getString(R.string.applicationName)
		}

		//track the received event
		if (source != "Notification.Source.Region") {
			// Region events are not tracked as received pushes.
			Analytics.getAnalytics().trackPushNotificationReceived(id,  title ?: "", body?.toString() ?: "", source ?: "unknown")
		}

		val pendingIntent: PendingIntent? = createPendingIntent(ctx, source, isEnterRegion, id, name, title, body, link, openLinkDirectly, attachment, showInInbox)

		// GET ACCENT COLOR
		val accentColor = ctx.resources.getColor(R.color.main_brand_color)

		// RETRIEVE ATTACHMENT DATA
		val isValidAttachment = !TextUtils.isEmpty(attachment)
		val style: NotificationCompat.Style?
		var largeIcon: Bitmap? = null

		if (isValidAttachment) {
			// The attachment must be JSON with "type" and "url" keys; otherwise JSONObject throws
			// and nothing is shown.
			val json = JSONObject(attachment!!)
			val type: String = json.getString("type")
			val mediaUrl: String = json.getString("url")
			if (type == "image" && !TextUtils.isEmpty(mediaUrl)) {

				// Picasso's get() downloads synchronously and refuses to run on the main thread,
				// so this method must be called from a background thread.
				largeIcon = Picasso.get()
						.load(mediaUrl)
						.get()

				// The picture doubles as the collapsed large icon, while the expanded view hides
				// the large icon by passing null.
				style = NotificationCompat.BigPictureStyle()
						.bigPicture(largeIcon)
						.bigLargeIcon(null as Bitmap?)
			} else {
				//not supported yet, or url is empty?
				style = null
			}
		} else {
			style = null
		}

		// Without an image the body is shown as expandable text.
		val notificationStyle = (style ?: NotificationCompat.BigTextStyle()
				.bigText(body)
				.setBigContentTitle(title))


		val group = "notifications"

		// Reminders from this source go to the reminders channel; everything else goes to push.
		val notificationChannel = if(source == "appmiralcms_reminder") {
			"reminders"
		} else {
			"push"
		}

		//make the notification builder
		val notificationBuilder = NotificationCompat.Builder(ctx, notificationChannel)
				.setContentTitle(title)
				.setContentText(body)
				.setTicker(body)
				.setSmallIcon(R.drawable.icon_notify)
				.setLargeIcon(largeIcon ?: BitmapFactory.decodeResource(ctx.resources, R.mipmap.ic_launcher))
				.setColor(accentColor)
				.setLights(accentColor, 500, 1500)
				.setStyle(notificationStyle)
				.setGroup(group)

		if (pendingIntent != null) {
			notificationBuilder.setContentIntent(pendingIntent)
		}

		// the last five digits of the current time serve as the notification id
		val timestamp = Date()
				.getTime()
				.toString()
		// Takes the last five digits of the current milliseconds, e.g. 1234598765 gives 98765, so
		// the ID stays between 0 and 99999.
		val notificationId = timestamp.substring(timestamp.length - 5)
				.toInt()

		var notification = notificationBuilder.build()

		val manager = NotificationManagerCompat.from(ctx)
		// The notification is removed once it is tapped.
		notification.flags += Notification.FLAG_AUTO_CANCEL
		manager.notify(notificationId, notification)
	}




	/**
	 * Registers three channels whose IDs are the strings used by the show methods and by
	 * arePushNotificationsAllowed.
	 */
	private fun createNotificationChannels(){

		val notificationManager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


		val channels = arrayOf(
				NotificationChannel("push", ctx.getString(R.string.notification_push_channel_name), NotificationManager.IMPORTANCE_HIGH).apply {
					enableVibration(true)
				},
				NotificationChannel("reminders", ctx.getString(R.string.notification_reminder_channel_name), NotificationManager.IMPORTANCE_HIGH).apply {
					enableVibration(true)
					// Reminders may sound even when Do Not Disturb is on.
					setBypassDnd(true)
				},
				NotificationChannel("media", ctx.getString(R.string.notification_media_channel_name), NotificationManager.IMPORTANCE_LOW).apply {
					enableVibration(false)
				}
		)



		// Creating a channel that already exists keeps the settings the user has changed, so
		// calling this on every construction is harmless.
		notificationManager.createNotificationChannels(channels.toList())

	}



	@SuppressLint("MissingPermission")
	fun showReminder(reminder: Reminder, performance: Performance, largeIcon: Bitmap?) {

		ServiceProvider.get(LoggingService::class.java)
			.log(this, "Building notification for performance ${performance.id} with reminder ${reminder.id}")

		//only open the artist when the reminder belongs to the current edition
		val pendingIntent:PendingIntent? = if(reminder.child_edition == Api.childEdition(ctx)) {


			val uri = CoreApp.from(ctx).uriBuilder
					.setPath("artists/${performance.artist_id}")
					.setParam("tracking", "notification")
					.setParam("performanceId", performance.id.toString())
					.build()

			val intent = CoreApp.from(ctx).getIntent(ctx, uri)
			// Request codes are spaced by ten per performance so the content, snooze and dismiss
			// intents never collide: performance 7 uses 70, 71 and 72.
			PendingIntent.getActivity(ctx, performance.id * 10, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

		} else {
			null
		}

		//CREATE THE SNOOZE BUTTON
		val snoozeIntent = Intent()
		snoozeIntent.setClass(ctx, ReminderService::class.java)
		snoozeIntent.putExtra("type", "snooze")
		snoozeIntent.putExtra("reminder_id", reminder.id)

		// The snooze and dismiss intents are mutable from Android 12 on; before that only
		// FLAG_UPDATE_CURRENT is set.
		val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
		} else {
			PendingIntent.FLAG_UPDATE_CURRENT
		}

		val snoozePendingIntent = PendingIntent.getService(ctx, (performance.id * 10) + 1, snoozeIntent, flag)

		//CREATE THE DISMISS BUTTON
		val dismissIntent = Intent()
		dismissIntent.setClass(ctx, ReminderService::class.java)
		dismissIntent.putExtra("type", "dismiss")
		dismissIntent.putExtra("reminder_id", reminder.id)
		val dismissPendingIntent = PendingIntent.getService(ctx, (performance.id * 10) + 2, dismissIntent, flag)


		//CREATE THE NOTIFICATION CONTENT

		val title = ctx.getString(R.string.applicationName)
		var body = ctx.getString(R.string.notification_reminder_notification_body_onstage)
		// The {artist_name} and {stage_name} placeholders are filled in, with an empty string when
		// the artist or stage is missing.
		body = body.replace("{artist_name}", performance.artist?.get()?.name ?: "")
		val stage = performance.stage?.get()?.name ?: ""
		body = body.replace("{stage_name}", stage)

		val largeIcon = largeIcon ?: BitmapFactory.decodeResource(ctx.resources, R.mipmap.ic_launcher)
		val accentColor = ctx.resources.getColor(R.color.main_brand_color)


		// Extend the notification for Android Wear
		val extender = NotificationCompat.WearableExtender()
				.setBackground(largeIcon)

		val notificationChannels = "reminders"
		val notification = NotificationCompat.Builder(ctx, notificationChannels)
				.setContentTitle(title)
				.setContentText(body)
				.setTicker(body)
				.setSmallIcon(R.drawable.icon_notify)
				.setLargeIcon(largeIcon)
				.setColor(accentColor)
				.setPriority(NotificationCompat.PRIORITY_MAX)
				.setCategory(NotificationCompat.CATEGORY_ALARM)
				.setLights(accentColor, 1000, 2000)
				.addAction(R.drawable.ic_snooze, ctx.getString(R.string.reminder_btn_snooze), snoozePendingIntent)
				.addAction(R.drawable.ic_dismiss, ctx.getString(R.string.general_alert_btn_dismiss), dismissPendingIntent)
				.setStyle(NotificationCompat.BigTextStyle()
						.bigText(body)
						.setBigContentTitle(title)
				)
				.setContentIntent(pendingIntent)
				.setDefaults(Notification.DEFAULT_SOUND)
				.extend(extender)
				.build()

		notification.flags += Notification.FLAG_AUTO_CANCEL

		// Using the reminder ID means showing the same reminder again replaces its notification
		// instead of adding a second one.
		NotificationManagerCompat.from(ctx).notify(reminder.id, notification)
	}


	/**
	 * Checks the app-wide switch first, then the push channel's own importance.
	 */
	fun arePushNotificationsAllowed() : Boolean{

		val notificationManager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		//first test simple check
		if (!notificationManager.areNotificationsEnabled()) {
			return false;
		}

		//now check if the push channel is not disabled
		val pushChannel = notificationManager.getNotificationChannel("push")

		// A missing push channel does not block pushes; only one the user has set to no importance
		// does.
		if (pushChannel != null && pushChannel.importance == NotificationManager.IMPORTANCE_NONE) {
			return false;
		}

		return true;

	}


}
