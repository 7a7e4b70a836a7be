/*
 * Storage for stage hosts, with only the generic repository operations.
 */
package com.briterio.stagehosts.repository

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository
import com.briterio.stagehosts.entity.StageHost

class StageHostRepository(dbm: BaseDatabaseManager) : BaseRepository<StageHost>(dbm)
