/*
 * Reads albums from the local database for the album overview and for search.
 */
package com.briterio.albums.model.repository

import android.database.Cursor
import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository
import co.selrania.android.orm.query.filter.AndFilter
import co.selrania.android.orm.query.filter.EqualsFilter
import co.selrania.android.orm.util.Order
import co.selrania.android.orm.util.OrderBy
import com.briterio.albums.model.entity.Album
import com.briterio.base.model.database.DatabaseUtils

class AlbumRepository(dbm: BaseDatabaseManager) : BaseRepository<Album>(dbm) {

    /**
     * Albums shown in the overview that match the tag filter, by priority, then name.
     */
    fun getAllOrdered(tagsFilter: String?, filterMode: String?): List<Album> =
        select().where(AndFilter(EqualsFilter("showInAlbums", "1"), DatabaseUtils.getTagsFilter(tagsFilter, filterMode)))
            .orderBy(OrderBy.create("priority", Order.ASC), OrderBy.create("name", Order.ASC))
            .all()

    fun cursorSearch(query: String): Cursor? {
        // The query goes in as bound arguments wrapped in %, so it matches anywhere in name or
        // searchableTags without SQL being built from it. The caller must close the returned
        // cursor.
        return mDatabaseManager.database!!.rawQuery("SELECT * FROM Album " +
                "WHERE show_in_search=1 AND (name LIKE ? OR searchableTags LIKE ?) ORDER BY priority ASC",
                arrayOf("%$query%", "%$query%"))
    }
}
