/*
 * Deletes tag links, either for one item of a type or for all items of that type.
 */
package com.briterio.tags.repository

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository
import co.selrania.android.orm.query.filter.AndFilter
import co.selrania.android.orm.query.filter.EqualsFilter
import com.briterio.tags.entity.EntityTagLink

class EntityTagLinkRepository(databaseManager: BaseDatabaseManager) : BaseRepository<EntityTagLink>(databaseManager) {

    /**
     * Removes the tag links of one item; its id sits in the column named after the item type
     * ("artist" -> artist_id).
     */
    fun deleteTagLinks(itemType: String, id: Any?) {
        // The id is turned into text first, so a null id matches the string null.
        delete().where(AndFilter(EqualsFilter("itemType", itemType), EqualsFilter("${itemType}_id", "$id"))).run()
    }

    fun deleteAllTagLinks(itemType: String) {
        delete().where(EqualsFilter("itemType", itemType)).run()
    }
}
