/*
 * Stores and queries Badge rows through the ORM repository's delete and select builders, plus one
 * raw SQL query run on the database manager's database. Badge column names and trigger values come
 * from the Badge model, and flags are compared as "0"/"1" text or integers.
 */
package com.briterio.gamification.repository

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository
import co.selrania.android.orm.query.filter.AndFilter
import co.selrania.android.orm.query.filter.EqualsFilter
import co.selrania.android.orm.query.filter.NotEqualsFilter

import com.briterio.gamification.model.Badge

class BadgeRepository(
    databaseManager: BaseDatabaseManager,
) : BaseRepository<Badge>(databaseManager) {

  fun deleteByGameId(id: Int) {
    // Removes every badge whose game id column equals the given id's decimal text.
    delete()
        .where(EqualsFilter(Badge.COLUMN_GAME_ID, id.toString()))
        .run()
  }

  /**
   * Returns the game's locked completion-trigger badge only when no other locked badge of that
   * game remains. For example, with one locked completion badge and one locked badge of another
   * trigger, the count is 1 and the result is null.
   */
  fun getCompletionBadgeToUnlock(gameId: String): Badge? {
    val badge = select()
        .where(
            AndFilter(
                EqualsFilter(Badge.COLUMN_GAME_ID, gameId),
                EqualsFilter(Badge.COLUMN_TRIGGER, Badge.TRIGGER_GAME_COMPLETED),
                EqualsFilter(Badge.COLUMN_IS_UNLOCKED, "0")
            )
        ).first() ?: return null

    val count = select().where(
        AndFilter(
            EqualsFilter(Badge.COLUMN_GAME_ID, gameId),
            EqualsFilter(Badge.COLUMN_IS_UNLOCKED, "0"),
            NotEqualsFilter(Badge.COLUMN_TRIGGER, Badge.TRIGGER_GAME_COMPLETED),
        )
    ).count()

    return if (count == 0L) badge else null
  }

  /**
   * Reads column 0 (_id) of unlocked badges that need no validation, closing the cursor on both
   * paths; no rows gives an empty list.
   */
  fun getLocallyUnlockedBadgeIds(): List<Int> {
    val query = "SELECT _id FROM Badge WHERE isUnlocked=1 AND requiresValidation=0"

    val db = mDatabaseManager.database!!
    val cursor = db.rawQuery(query, arrayOf())
    if (!cursor.moveToFirst() || cursor.count == 0) {
      cursor.close()
      return listOf()
    }

    val badgeIds = mutableListOf<Int>()
    do {
      badgeIds.add(cursor.getInt(0))
    } while (cursor.moveToNext())
    cursor.close()

    return badgeIds
  }
}
