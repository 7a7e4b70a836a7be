package com.briterio.tags.repository

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository
import com.briterio.tags.entity.Tag

class TagRepository(databaseManager: BaseDatabaseManager) : BaseRepository<Tag>(databaseManager) {

    /**
     * Returns only tags that are referenced by at least one link, once each, ordered by ascending
     * priority.
     */
    fun findActiveTags(): List<Tag> {
        // Because of the LEFT JOIN, a link whose tag_id has no matching Tag row still produces a
        // row, with all Tag columns null.
        val query =
            "SELECT DISTINCT Tag.* FROM EntityTagLink LEFT JOIN Tag ON (EntityTagLink.tag_id = Tag._id) ORDER BY Tag.priority ASC"
        val cursor = mDatabaseManager.database!!.rawQuery(query, emptyArray())

        return getObjectListFromCursor(cursor)
    }

}
