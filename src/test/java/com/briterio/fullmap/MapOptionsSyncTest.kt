/*
 * Checks what syncing map options stores, read back through the map options provider and the POI
 * data provider, and that the heat map manager returns the server's heat map. The stub content
 * server runs around each test.
 */
package com.briterio.fullmap

import com.briterio.base.model.provider.DataProviders
import com.briterio.fullmap.model.manager.HeatMapManager
import com.briterio.fullmap.model.provider.MapOptionsProvider
import com.briterio.pois.model.provider.PoiDataProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class MapOptionsSyncTest {
    private lateinit var server: ContentServer

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun syncStoresTheMapsWithTheirCategoriesAndFloors() {
        val app = RuntimeEnvironment.getApplication()
        val provider = DataProviders.from(app).get(MapOptionsProvider::class.java)
        provider.sync()

        // Map "1" must exist after the sync, or !! fails the test.
        val map = provider.getMap("1")!!
        assertTrue(provider.isAnyMapPublished())
        // The bounds are compared with a tolerance of 1e-9.
        assertEquals(52.368, map.latLongBounds!!.southwest.latitude, 1e-9)
        assertEquals(1, provider.getMapOptions()?.id)

        val pois = DataProviders.from(app).get(PoiDataProvider::class.java)
        // The categories of map 1 come back in this order, with My spots and Friends after the
        // others.
        assertEquals(listOf("Facilities", "Food and drinks", "My spots", "Friends"), pois.getAllCategories("1").map { it.name })
        // A colour without "#" is stored with it, and gets a darker stroke.
        assertEquals("#2A9D8F", pois.findCategoryById("1")!!.color)
        assertTrue(pois.findCategoryById("1")!!.strokeColor!!.startsWith("#"))
        assertEquals("Friends", pois.findFriendCategory("1")!!.name)
        // Floor "2" comes before floor "1", so the floors are not ordered by id.
        assertEquals(listOf("2", "1"), pois.getAllFloors("1").map { it.id })
        assertTrue(pois.findFloorById("1")!!.is_default())
    }

    @Test
    fun theHeatMapComesFromTheServer() {
        // getHeatMap runs inside runBlocking, which holds the test thread until it returns; !!
        // fails the test if the result is null.
        val heatMap = runBlocking { DataProviders.from(RuntimeEnvironment.getApplication()).get(HeatMapManager::class.java).getHeatMap() }!!

        // The intensities follow the server's points in order.
        assertEquals(listOf(5.0, 3.0, 8.0), heatMap.toWeightLatLong().map { it.intensity })
        assertEquals("#E63946", heatMap.endColor)
    }
}
