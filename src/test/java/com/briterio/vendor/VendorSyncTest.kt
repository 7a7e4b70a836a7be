/*
 * Checks the vendor provider after a sync from the local content server. It covers the full lineup
 * list, a category filter and the favourites-only filter. Each test gets the provider and syncs it
 * against the server started in setup.
 */
package com.briterio.vendor

import com.briterio.base.model.provider.DataProviders
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.vendor.model.provider.VendorDataProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class VendorSyncTest {
    private lateinit var server: ContentServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun syncStoresTheVendors() {
        val provider = DataProviders.from(app).get(VendorDataProvider::class.java)
        provider.sync()

        // With null for both filters and false for favourites-only, every vendor comes back, in
        // the fixed order Pizza Corner then Juice Bar.
        assertEquals(listOf("Pizza Corner", "Juice Bar"), provider.getLineupVendor(null, null, false).map { it.name })
        // Passing "drinks" as the first filter keeps only Juice Bar.
        assertEquals(listOf("Juice Bar"), provider.getLineupVendor("drinks", null, false).map { it.name })
    }

    @Test
    fun theFavouritesListHoldsTheBookmarkedVendors() {
        val provider = DataProviders.from(app).get(VendorDataProvider::class.java)
        provider.sync()
        // Bookmarking vendor 2 through the favourites provider is enough for the vendor provider's
        // favourites-only query to return Juice Bar. So the favourites-only query sees bookmarks
        // set through the other provider.
        DataProviders.from(app).get(FavoritesDataProvider::class.java).setFavoritedVendor(2, true)

        assertEquals(listOf("Juice Bar"), provider.getLineupVendor(null, null, true).map { it.name })
    }
}
