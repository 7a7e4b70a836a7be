/*
 * Adds a lookup by the serverId column to the base repository; first gives the first matching row,
 * or null when none matches.
 */
package com.briterio.cards.model.database.repository

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository
import co.selrania.android.orm.query.filter.EqualsFilter
import com.briterio.cards.model.database.entity.Card

class CardRepository(databaseManager: BaseDatabaseManager) : BaseRepository<Card>(databaseManager) {

    fun findByServerId(serverId: String): Card? = select().where(EqualsFilter("serverId", serverId)).first()
}
