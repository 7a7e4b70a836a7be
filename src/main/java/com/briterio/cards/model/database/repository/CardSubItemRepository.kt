/*
 * Repository for card sub items that adds a bulk delete of every sub-item row whose card_id equals
 * the given card id.
 */
package com.briterio.cards.model.database.repository

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository
import co.selrania.android.orm.query.filter.EqualsFilter

import com.briterio.cards.model.database.entity.CardSubItem

class CardSubItemRepository(databaseManager: BaseDatabaseManager) :
	BaseRepository<CardSubItem>(databaseManager) {
	fun deleteByCardId(cardId: String) {
		delete().where(EqualsFilter("card_id", cardId)).run()
	}
}
