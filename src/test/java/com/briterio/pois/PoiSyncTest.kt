/*
 * Checks the POI store. Each test first syncs map options, then syncs POIs from the local content
 * server. A POI that gets a deleted_at on the server is removed at the next sync. User pins are
 * stored, renamed, listed and deleted on the device only. Each test instance serves its own temp
 * copy of the data, and server.data swaps the served content in the middle of a test.
 */
package com.briterio.pois

import com.briterio.base.model.provider.DataProviders
import com.briterio.fullmap.model.provider.MapOptionsProvider
import com.briterio.pois.model.provider.PoiDataProvider
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.content.ContentServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PoiSyncTest {
    /**
     * JUnit builds a new instance for each test, so every test edits its own copy and never the
     * shared data file.
     */
    private val data = File.createTempFile("festival", ".json").apply {
        deleteOnExit()
        writeText(ContentServer.DATA.readText())
    }
    private lateinit var server: ContentServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = ContentServer(data, ContentServer.PORT).start()
        // Map options are synced before any POI sync in every test.
        DataProviders.from(app).get(MapOptionsProvider::class.java).sync()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun syncStoresThePoisOfTheMap() {
        val provider = DataProviders.from(app).get(PoiDataProvider::class.java)
        provider.sync()

        // getPoisForMap("1") returns the POIs of map 1, in the listed order.
        val pois = provider.getPoisForMap("1")!!
        assertEquals(listOf("Balcony bar", "Main entrance", "First aid"), pois.map { it.name })
        // POI 2 holds a list of four coordinates.
        assertEquals(4, pois.first { it.id == "2" }.coordinatesList!!.size)
        assertEquals(listOf("facilities"), provider.find("1")!!.linkedTags.map { it.slug })
        assertEquals("Busy", provider.find("1")!!.capacity!!.name)
        assertEquals(listOf("First aid"), provider.search("aid").map { it.name })
    }

    @Test
    fun aPoiDeletedOnTheServerIsRemovedOnTheNextSync() {
        val provider = DataProviders.from(app).get(PoiDataProvider::class.java)
        provider.sync()
        val content = JsonParser.parseString(data.readText()).asJsonObject
        // Adding deleted_at to the first POI, then handing the edited JSON to the server, makes
        // the next sync see that POI as deleted.
        content.getAsJsonObject("resources").getAsJsonArray("pois")[0].asJsonObject.addProperty("deleted_at", "2026-12-01T12:00:00+01:00")
        server.data(content)

        provider.sync()

        assertNull(provider.find("1"))
        // The remaining POIs keep their order.
        assertEquals(listOf("Balcony bar", "First aid"), provider.getPoisForMap("1")!!.map { it.name })
    }

    @Test
    fun userPoisAreKeptOnTheDevice() {
        val provider = DataProviders.from(app).get(PoiDataProvider::class.java)
        val category = provider.findCategoryById("3")!!
        // Stores a pin in category 3 at the given position; the returned pin carries the id used
        // below.
        val pin = provider.storeUserPoi(category, LatLng(52.37, 4.89))

        // Only the title changes, as the named argument; the rest of the pin stays as stored.
        provider.updateUserPoi(pin.id, newTitle = "Our tent")

        assertEquals("Our tent", provider.findUserPoi(pin.id)!!.name)
        // The pin is the single user POI of map 1. Its category is a reference that get()
        // resolves.
        assertEquals("My spots", provider.listUserPoisForMap("1").single().category!!.get()!!.name)
        provider.deleteUserPoi(pin.id)
        // After deleteUserPoi, the pin can no longer be found.
        assertNull(provider.findUserPoi(pin.id))
    }
}
