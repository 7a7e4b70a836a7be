/*
 * Groups a search's matches into seven separate lists, one per kind of result, such as artists,
 * stages and vendors.
 */
package com.briterio.search.model

import com.briterio.albums.model.entity.Album
import com.briterio.base.model.model.MusicPlaylist
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.database.entity.Stage
import com.briterio.pois.model.database.entity.Poi
import com.briterio.practical.model.entity.Practical
import com.briterio.vendor.model.entity.Vendor

/**
 * Each list defaults to empty, so SearchResults() means no matches anywhere, and copy() can fill
 * in only some kinds.
 */
data class SearchResults(
    val artists: List<Artist> = listOf(),
    val pois: List<Poi> = listOf(),
    val practicals: List<Practical> = listOf(),
    val playlists: List<MusicPlaylist> = listOf(),
    val albums: List<Album> = listOf(),
    val stages: List<Stage> = listOf(),
    val vendors: List<Vendor> = listOf()
)
