package com.briterio.practical

import com.briterio.base.model.provider.DataProviders
import com.briterio.practical.model.provider.PracticalDataProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class PracticalSyncTest {
    private lateinit var server: ContentServer

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun syncStoresThePagesUnderTheDefaultCollection() {
        val provider = DataProviders.from(RuntimeEnvironment.getApplication()).get(PracticalDataProvider::class.java)
        provider.sync()

        val children = provider.getDefault()
        assertEquals(listOf("Tickets", "Getting there"), (0 until children.size).map { children.getItem(it)!!.title })
        assertEquals("Info", provider.find("1")!!.title)
        assertEquals(listOf("Getting there"), provider.search("train").map { it.title })
    }
}
