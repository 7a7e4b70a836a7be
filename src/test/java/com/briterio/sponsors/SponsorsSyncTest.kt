/*
 * Syncs the sponsor provider once against the content server, then checks the stored sponsors and
 * the banner lookups.
 */
package com.briterio.sponsors

import com.briterio.base.model.provider.DataProviders
import com.briterio.sponsors.model.provider.SponsorsDataProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class SponsorsSyncTest {
    private lateinit var server: ContentServer

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun syncStoresSponsorsAndBannersForTheirDates() {
        val provider = DataProviders.from(RuntimeEnvironment.getApplication()).get(SponsorsDataProvider::class.java)
        provider.sync()

        // With both arguments null, every sponsor comes back, in the order shown.
        assertEquals(listOf("Local Brewery", "City Radio"), provider.getSponsors(null, null).map { it.title })
        // Sponsor "3" has a banner that matches the second argument 2.
        assertEquals("Brewery banner", provider.getSponsorBanner("3", 2)!!.title)
        // Without the second argument, the same banner is found.
        assertEquals("Brewery banner", provider.getSponsorBanner("3")!!.title)
        // A second argument with no matching banner gives null, even though the sponsor has one.
        assertNull(provider.getSponsorBanner("3", 4))
        // Sponsor "1" has no banner at all.
        assertNull(provider.getSponsorBanner("1"))
    }
}
