/*
 * Syncs playlists from the local content server, then checks the provider's queries: filtering,
 * the featured playlist and whether it is a stream, lookup by id with tracks, and search.
 */
package com.briterio.playlist

import com.briterio.base.model.provider.DataProviders
import com.briterio.playlist.model.provider.PlaylistDataProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class PlaylistSyncTest {
    private lateinit var server: ContentServer

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun syncStoresThePlaylistsWithTheirTracks() {
        val provider = DataProviders.from(RuntimeEnvironment.getApplication()).get(PlaylistDataProvider::class.java)
        provider.sync()

        // With both filters null, every displayable playlist is returned in order; the filter
        // "rock" leaves only "Warm-up".
        assertEquals(listOf("Festival radio", "Warm-up"), provider.getDisplayablePlaylists(null, null).map { it.title })
        assertEquals(listOf("Warm-up"), provider.getDisplayablePlaylists("rock", null).map { it.title })
        assertEquals("Festival radio", provider.getFeaturedPlaylist()!!.title)
        assertEquals(true, provider.isFeaturedPlaylistStream())
        val tracks = provider.searchPlaylistById("2")!!.tracks!!
        assertEquals(listOf("Opening", "Encore"), tracks.map { it.title })
        // A track's _id is its playlist's id, a slash, then its track_uri, for example "2/"
        // followed by the uri.
        assertEquals("2/${tracks[0].track_uri}", tracks[0]._id)
        // The lowercase query "warm" finds "Warm-up", so the title match ignores case.
        assertEquals(listOf("Warm-up"), provider.searchPlaylist("warm").map { it.title })
    }
}
