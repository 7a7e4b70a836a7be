/*
 * Feeds push data messages to the app's messaging service and checks what follows. It looks at the
 * system notification shown, the inbox row stored in the database, and where a tap on the
 * notification leads. deliver builds a receive intent, runs handleIntent on a worker thread and
 * joins it, then idles the main looper so that work handed back to the main thread runs.
 * Notifications from earlier tests in the process remain, so lookups go by title and never by
 * position.
 */
package com.briterio.notificationcenter

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import co.selrania.android.pnssdk.msfcm.PnsMessagingService
import com.briterio.AppLauncher
import com.briterio.base.CoreApp
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.tabs.MainActivity
import com.briterio.base.tabs.more.MoreFragment
import com.briterio.notification.entity.PushNotification
import com.briterio.notificationcenter.view.NotificationCenterFragment
import com.briterio.performers.model.provider.ArtistDataProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class PushReceiveTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ContentServer

    @Before
    fun start() {
        AppLauncher.battery()
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    /** Hands the data to the app's messaging service as Firebase delivers a data message, off the main thread. */
    private fun deliver(vararg data: Pair<String, String>) {
        // Builds an intent with the data-message receive action and a sender extra; each pair
        // passed in becomes a string extra.
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "000000000000")
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        // A new service instance is created for each delivery.
        val service = Robolectric.buildService(PnsMessagingService::class.java).create().get()
        // join blocks until handling is done, so the idle below sees everything the handler
        // posted.
        Thread { service.handleIntent(intent) }.apply { start() }.join()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Every notification posted through the system NotificationManager in this process.
     */
    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** The notification shown with this title (the apps of earlier tests in this process listen too). */
    private fun shown(title: String) = notifications().first { it.extras.getString(Notification.EXTRA_TITLE) == title }

    @Test
    fun aPushIsShownWithItsImageKeptForTheInboxAndItsTapOpensTheLink() {
        // show_inbox "true" asks for the push to be kept for the inbox. The link and the
        // attachment are passed as JSON strings, the attachment pointing at an image on the local
        // server.
        deliver(
            "id" to "p1", "title" to "Doors open", "body" to "The gates open at noon.", "show_inbox" to "true",
            "link" to """{"link_type":"internal_link","internal_url":"briterio://more"}""",
            "attachment" to """{"type":"image","url":"http://127.0.0.1:${ContentServer.PORT}/images/push.png"}"""
        )

        val notification = shown("Doors open")
        // A picture extra shows that the image was fetched and attached to the notification.
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE))
        val stored = DatabaseStorage.get(app).getRepository(PushNotification::class.java).findById("p1")!!
        // The stored copy starts unread.
        assertTrue(stored.isUnread)

        // A tap is simulated by starting MainActivity with the intent saved in the notification's
        // content PendingIntent.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppLauncher.resumedFragment(main) is MoreFragment)
        // Opening the push through its tap marks the stored copy read.
        assertFalse(DatabaseStorage.get(app).getRepository(PushNotification::class.java).findById("p1")!!.isUnread)

        CoreApp.from(app).open(main, Uri.parse("briterio://notifications"))
        shadowOf(Looper.getMainLooper()).idle()
        val inbox = AppLauncher.resumedFragment(main)
        assertTrue(inbox is NotificationCenterFragment)
        assertTrue(AppLauncher.texts(inbox.requireView()).containsAll(listOf("Doors open", "The gates open at noon.")))
    }

    @Test
    fun aPushOpenedInsideTheAppShowsItsDetailFromItsParametersWithoutKeepingIt() {
        deliver(
            "id" to "p2", "title" to "Rain", "body" to "Bring a coat.", "open_link_directly" to "false",
            "link" to """{"link_type":"internal_link","internal_url":"briterio://more"}""",
            "attachment" to """{"type":"image","url":"http://127.0.0.1:${ContentServer.PORT}/images/rain.png"}"""
        )
        // Without show_inbox, nothing is stored for this id.
        assertNull(DatabaseStorage.get(app).getRepository(PushNotification::class.java).findById("p2"))

        // With open_link_directly "false", the tap opens a detail screen built from the push's own
        // parameters instead of following the link.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(shown("Rain").contentIntent).savedIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = AppLauncher.resumedFragment(main).requireView()
        assertTrue(AppLauncher.texts(detail).containsAll(listOf("Rain", "Bring a coat.")))
        // The image view is shown because the push carried an image attachment.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.imgNotification).visibility)
        detail.findViewById<View>(R.id.btnOpenLink).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppLauncher.resumedFragment(main) is MoreFragment)
    }

    @Test
    fun aSilentSyncPushResyncsTheLineupAndShowsNothing() {
        // A silent_sync push whose silent_data lists "lineup".
        deliver("id" to "s1", "type" to "silent_sync", "silent_data" to """["lineup"]""")

        val artists = DataProviders.from(app).get(ArtistDataProvider::class.java)
        // The resync finishes on its own after deliver returns, so this polls up to 200 times, 20
        // ms apart (about four seconds), until artists are stored.
        for (i in 0 until 200) {
            if (artists.getAll().isNotEmpty()) break
            Thread.sleep(20)
        }
        assertTrue(artists.getAll().isNotEmpty())
        // A silent push posts no notification at all.
        assertTrue(notifications().isEmpty())
    }
}
