/*
 * Checks the notification inbox against festival data in which the first notification's link is
 * rewritten to a shell link before the server starts. The test syncs notifications and opens the
 * inbox through a view intent. It then checks which notifications are listed and in what order.
 * Finally it opens one notification and checks that it is marked read in the database and that its
 * link button leads to the More tab.
 */
package com.briterio.notificationcenter

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briterio.AppLauncher
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.tabs.MainActivity
import com.briterio.base.tabs.more.MoreFragment
import com.briterio.notification.entity.PushNotification
import com.briterio.notification.provider.PushNotificationDataProvider
import com.briterio.notificationcenter.view.NotificationDetailFragment
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class NotificationCenterTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ContentServer

    @Before
    fun start() {
        AppLauncher.battery()
        // The festival's notifications, the first one linking to a screen of the shell
        val json = JsonParser.parseString(ContentServer.DATA.readText()).asJsonObject
        // Rewrites only the internal_url of the first notification's link object. The edited JSON
        // is written to a temp file that the server then serves.
        json["resources"].asJsonObject["notifications"].asJsonArray[0].asJsonObject["link"].asJsonObject
            .addProperty("internal_url", "briterio://more")
        val data = File.createTempFile("festival", ".json").apply { deleteOnExit(); writeText(json.toString()) }
        server = ContentServer(data, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theInboxListsTheSyncedNotificationsNewestFirstAndADetailMarksItReadAndOpensItsLink() {
        // The sync runs before the activity is built, so the inbox reads stored notifications.
        DataProviders.from(app).get(PushNotificationDataProvider::class.java).sync()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("briterio://notifications"))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val list = AppLauncher.resumedFragment(main).requireView()
        // Hidden from the inbox (3) and deleted (4) are left out
        assertEquals(listOf("Inbox", "Line-up complete", "See who plays when."), AppLauncher.texts(list).filter { it != "" }.take(3))
        assertFalse(AppLauncher.texts(list).contains("Schedule change"))
        val rows = list.findViewById<RecyclerView>(R.id.recyclerview)
        // Only two rows remain, newest first, so row 1 is the older notification, "Tickets on
        // sale", with id 1.
        assertEquals(2, rows.childCount)
        rows.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val detail = AppLauncher.resumedFragment(main)
        assertTrue(detail is NotificationDetailFragment)
        assertTrue(AppLauncher.texts(detail.requireView()).containsAll(listOf("Tickets on sale", "Weekend tickets are on sale now.")))
        // Opening the detail clears isUnread on the stored row for id 1.
        assertFalse(DatabaseStorage.get(app).getRepository(PushNotification::class.java).findById("1")!!.isUnread)

        val link = detail.requireView().findViewById<TextView>(R.id.btnOpenLink)
        assertEquals(View.VISIBLE, link.visibility)
        link.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The link button follows the rewritten internal link into the shell's More tab.
        assertTrue(AppLauncher.resumedFragment(main) is MoreFragment)
    }
}
