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
        // Because of the INNER JOIN, a link whose tag_id has no matching Tag row produces no
        // row.
        val query =
            "SELECT DISTINCT Tag.* FROM EntityTagLink INNER JOIN Tag ON (EntityTagLink.tag_id = Tag._id) ORDER BY Tag.priority ASC"
        val cursor = mDatabaseManager.database!!.rawQuery(query, emptyArray())

        return getObjectListFromCursor(cursor)
    }

}
