/*
 * Checks that syncing the ticket-type provider with the local content server stores the ticket
 * types it serves. The server is started on the shared port before the test and stopped after it,
 * so the provider's sync has something to fetch. The test then reads colours back by ticket-type
 * key.
 */
package com.briterio.tickettypes

import android.graphics.Color
import com.briterio.base.model.provider.DataProviders
import com.briterio.tickettypes.provider.TicketTypesDataProvider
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
class TicketTypesSyncTest {
    private lateinit var server: ContentServer

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun syncStoresTheTicketTypes() {
        val provider = DataProviders.from(RuntimeEnvironment.getApplication()).get(TicketTypesDataProvider::class.java)
        provider.sync()

        assertEquals(Color.WHITE, provider.getTicketType("weekend")!!.titleColor)
        assertEquals(Color.parseColor("#E63946"), provider.getTicketType("day")!!.valueColor)
        // getTicketType has to return null for "vip" rather than throw. The `!!` on the two
        // lookups above fails the test if either of those comes back null.
        assertNull(provider.getTicketType("vip"))
    }
}
