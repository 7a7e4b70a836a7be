/*
 * Exposes a repository for Recommendation entities, handing the database manager straight to the
 * generic base.
 */
package com.briterio.recommendations.repository

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository

import com.briterio.recommendations.entity.Recommendation

class RecommendationsRepository(dbm: BaseDatabaseManager) : BaseRepository<Recommendation>(dbm)
