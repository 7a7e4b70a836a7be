/*
 * Feeds GeoRegionReceiver geofence crossings built the way the geofencing service builds them,
 * then checks the notifications posted and the SNS topic subscriptions kept. Setup serves an
 * edited copy of the festival data, starts WorkManager if needed and syncs the regions. It then
 * swaps CoreApp's SNS manager for one that records subscriptions in a list. cross() builds and
 * delivers an intent, and titles() reads the posted notification titles, so the tests check the
 * effect of each entry or exit.
 */
package com.briterio.regions

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.work.Configuration
import androidx.work.WorkManager
import co.selrania.android.mssns.clients.IAmazonSnsManager
import co.selrania.android.mssns.clients.IAmazonSnsManager.Subscription
import co.selrania.android.pnssdk.PnsListener
import com.briterio.Screens
import com.briterio.base.CoreApp
import com.briterio.base.model.provider.DataProviders
import com.briterio.regions.model.provider.RegionDataProvider
import com.briterio.regions.model.receiver.GeoRegionReceiver
import com.google.android.gms.location.Geofence
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.content.ContentServer
import java.io.File
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class GeoRegionReceiverTest {
    private lateinit var server: ContentServer
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** This device's topic subscriptions, as SNS keeps them. */
    private val subscriptions = Collections.synchronizedList(mutableListOf<Subscription>())

    @Before
    fun start() {
        // The region is open from now on
        val content = JsonParser.parseString(ContentServer.DATA.readText()).asJsonObject
        // Only the first region loses its start date. The edit is made on parsed JSON, so
        // ContentServer.DATA itself is left as it is.
        content.getAsJsonObject("resources").getAsJsonArray("regions")[0].asJsonObject.remove("start_date")
        val data = File.createTempFile("festival", ".json").apply { deleteOnExit() }
        // The edited JSON is served from a temporary file that is deleted when the JVM exits.
        server = ContentServer(data, ContentServer.PORT).apply { data(content) }.start()
        try {
            // getInstance throws IllegalStateException until WorkManager is initialized, which
            // happens only on the first test in the JVM.
            WorkManager.getInstance(app)
        } catch (e: IllegalStateException) {
            WorkManager.initialize(app, Configuration.Builder().build())
        }
        // The regions are synced before any crossing, so the receiver finds a stored region to act
        // on.
        DataProviders.from(app).get(RegionDataProvider::class.java).sync()
        // SNS itself can't be reached here: the app's manager is one that keeps the subscriptions
        val sns = object : IAmazonSnsManager {
            override val platformEndpointArn = "endpoint"
            override fun addPnsMessageListener(listener: PnsListener) {}
            override fun getToken(context: Context) = "token"
            override fun listSubscriptions() = subscriptions.toList()
            // Subscribing twice to one topic keeps a single entry, and its subscription ARN is the
            // topic prefixed with "sub-".
            override fun subscribe(topicArn: String) { if (subscriptions.none { it.topicArn == topicArn }) subscriptions += Subscription("sub-$topicArn", topicArn) }
            // Removal is by subscription ARN, the value listSubscriptions hands back.
            override fun unsubscribeSingle(subscriptionArn: String) { subscriptions.removeIf { it.subscriptionArn == subscriptionArn } }
        }
        // Access checks are lifted on CoreApp's amazonSnsManager field so this manager can be set
        // into it before any crossing is sent.
        CoreApp::class.java.getDeclaredField("amazonSnsManager").apply { isAccessible = true }.set(CoreApp.from(app), sns)
    }

    @After
    fun stop() = server.stop()

    /** The intent the geofencing service fills in when the device crosses the region's geofence. */
    private fun cross(transition: Int) {
        // The radius of 400 metres matches the synced region's geofence radius, and the geofence
        // never expires.
        val geofence = Geofence.Builder().setRequestId("region-1").setCircularRegion(52.373, 4.892, 400f)
            .setTransitionTypes(transition).setExpirationDuration(Geofence.NEVER_EXPIRE).build()
        val parcel = Parcel.obtain()
        (geofence as Parcelable).writeToParcel(parcel, 0)
        GeoRegionReceiver().onReceive(app, Intent()
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(parcel.marshall())))
        // marshall() has already produced the byte array the intent holds, so the parcel can be
        // recycled here.
        parcel.recycle()
        Screens.waitFor { true }
    }

    /**
     * Sorting makes the list independent of the order in which the notifications were posted, for
     * example giving ["See you", "See you", "Welcome"].
     */
    private fun titles() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .map { it.extras.getString(Notification.EXTRA_TITLE) }.sorted()

    @Test
    fun enteringNotifiesOnceAndSubscribesToTheRegionsTopicAndLeavingNotifiesEachTimeAndUnsubscribes() {
        cross(Geofence.GEOFENCE_TRANSITION_ENTER)
        // Subscribing happens after the receiver returns, so the test waits until the list fills.
        Screens.waitFor { subscriptions.isNotEmpty() }
        assertEquals(listOf("Welcome"), titles())
        // The region's topic comes from the synced data.
        assertEquals(listOf("demo-festival-site"), subscriptions.map { it.topicArn })

        // "once": a second entry shows nothing
        cross(Geofence.GEOFENCE_TRANSITION_ENTER)
        // Still a single "Welcome": the region's entry message shows only once.
        assertEquals(listOf("Welcome"), titles())

        cross(Geofence.GEOFENCE_TRANSITION_EXIT)
        // Unsubscribing is also asynchronous, so the test waits for the list to empty before
        // crossing again.
        Screens.waitFor { subscriptions.isEmpty() }
        // "always": every exit shows its message
        cross(Geofence.GEOFENCE_TRANSITION_EXIT)
        assertEquals(listOf("See you", "See you", "Welcome"), titles())
    }
}
