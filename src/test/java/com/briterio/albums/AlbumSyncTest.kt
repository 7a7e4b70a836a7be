/*
 * Syncs albums from the stub content server into storage and checks what was kept: a single album
 * with its name, item count, layout and photo titles in order. The server runs only around each
 * test.
 */
package com.briterio.albums

import com.briterio.albums.model.AlbumLayoutType
import com.briterio.albums.model.layoutType
import com.briterio.albums.model.provider.AlbumDataProvider
import com.briterio.base.model.provider.DataProviders
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class AlbumSyncTest {
    private lateinit var server: ContentServer

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun syncStoresTheAlbumsWithTheirPhotos() {
        val provider = DataProviders.from(RuntimeEnvironment.getApplication()).get(AlbumDataProvider::class.java)
        provider.sync()

        // single() fails unless exactly one album is stored.
        val album = provider.getAll(null, null).single()
        assertEquals("Last year", album.name)
        assertEquals(2, album.itemCount)
        assertEquals(AlbumLayoutType.Grid, album.layoutType)
        // Item titles are compared as a list, so their stored order matters too.
        assertEquals(listOf("Main Stage at night", "The crowd"), provider.getAlbum(1)!!.items!!.map { it.title })
    }
}
