/*
 * Gives Game entities the generic BaseRepository operations over the given database manager.
 */
package com.briterio.gamification.repository

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository
import com.briterio.gamification.model.Game

class GamesRepository(databaseManager: BaseDatabaseManager) : BaseRepository<Game>(databaseManager)
