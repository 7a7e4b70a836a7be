/*
 * Reads MusicPlaylist rows with raw SQL for the playlist list and for search, returning cursors
 * that the caller owns and closes.
 */
package com.briterio.playlist.model.repository

import android.database.Cursor
import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository
import com.briterio.base.model.database.DatabaseUtils
import com.briterio.base.model.model.MusicPlaylist

class MusicPlaylistRepository(dbm: BaseDatabaseManager) : BaseRepository<MusicPlaylist>(dbm) {

    /**
     * Published playlists that have something to play (a stream or stored tracks) and match the
     * tag filter, by priority, then title.
     */
    fun cursorPublishedAndDisplayable(tagsFilter: String?, filterMode: String?): Cursor? {
        // A null result means no tag filter, so the extra AND clause is left out and rawQuery gets
        // null selection args. Otherwise the filter's values become the ? arguments in order.
        val tags = DatabaseUtils.getTagsFilter(tagsFilter, filterMode)
        return mDatabaseManager.database!!.rawQuery("SELECT * FROM MusicPlaylist WHERE published=1 " +
                "AND (streamingService='stream' OR internalPlaylistId IN (SELECT playlistId FROM MusicTrack2025))" +
                (tags?.let { " AND " + it.selectionString } ?: "") + " ORDER BY priority ASC, title ASC",
                tags?.values?.map { it.toString() }?.toTypedArray())
    }

    fun cursorSearch(query: String): Cursor? {
        // Each ? gets the text wrapped in %, so "jazz" matches any title, subtitle or tag string
        // that contains it. Unlike the list query, this search does not require a stream or stored
        // tracks.
        return mDatabaseManager.database!!.rawQuery("SELECT * FROM MusicPlaylist " +
                "WHERE published=1 AND (title LIKE ? OR subtitle LIKE ? OR searchableTags LIKE ?) ORDER BY priority ASC",
                arrayOf("%$query%", "%$query%", "%$query%"))
    }
}
