/*
 * Runs the app's full refresh against the stub content server and checks one stored value per
 * content type. The test registers for the final broadcast of each of the two sync coroutines,
 * drives the main looper until both have arrived, then reads every provider.
 */
package com.briterio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.briterio.albums.model.provider.AlbumDataProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.fullmap.model.provider.MapOptionsProvider
import com.briterio.gamification.provider.GamesDataProvider
import com.briterio.playlist.model.provider.PlaylistDataProvider
import com.briterio.pois.model.provider.PoiDataProvider
import com.briterio.practical.model.provider.PracticalDataProvider
import com.briterio.sponsors.model.provider.SponsorsDataProvider
import com.briterio.tickettypes.provider.TicketTypesDataProvider
import com.briterio.vendor.model.provider.VendorDataProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.content.ContentServer

/**
 * The app's refresh from a fresh install fills the venue content: info pages, maps and POIs,
 * sponsors, playlists, ticket types, albums, games and vendors.
 */
@RunWith(RobolectricTestRunner::class)
class VenueRefreshTest {
    private lateinit var server: ContentServer
    private val app get() = RuntimeEnvironment.getApplication() as BriterioApp

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun refreshFromAFreshInstallFillsTheVenueContent() {
        // The last broadcasts of the two sync coroutines.
        val pending = mutableSetOf(MapOptionsProvider.ACTION, VendorDataProvider.ACTION)
        // Removes each action as it arrives, so the set empties only when both broadcasts were
        // delivered.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                pending.remove(intent.action)
            }
        }
        // Iterates a copy of the set and registers one filter per action through
        // LocalBroadcastManager, which delivers on the main looper.
        pending.toList().forEach { LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter(it)) }
        app.refresh(true)
        val end = System.currentTimeMillis() + 30_000
        // Idling lets local broadcasts reach the receiver, and the 20 ms sleep gives the
        // coroutines real time; the loop gives up after 30 s of wall clock.
        while (pending.isNotEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Comparing with an empty set makes a failure name the broadcasts that never came.
        assertEquals(emptySet<String>(), pending)

        val providers = DataProviders.from(app)
        // Each expected value comes from the stub data, for example three POIs on map "1", two
        // sponsors with no filter and one album.
        assertEquals("Tickets", providers.get(PracticalDataProvider::class.java).find("2")!!.title)
        assertEquals(3, providers.get(PoiDataProvider::class.java).getPoisForMap("1")!!.size)
        assertEquals(2, providers.get(SponsorsDataProvider::class.java).getSponsors(null, null).size)
        assertEquals("Festival radio", providers.get(PlaylistDataProvider::class.java).getFeaturedPlaylist()!!.title)
        assertEquals("weekend", providers.get(TicketTypesDataProvider::class.java).getTicketType("weekend")!!.identifier)
        assertEquals(1, providers.get(AlbumDataProvider::class.java).getAll(null, null).size)
        assertEquals(3, providers.get(GamesDataProvider::class.java).loadBadges("1").size)
        assertEquals(2, providers.get(VendorDataProvider::class.java).getLineupVendor(null, null, false).size)
    }
}
