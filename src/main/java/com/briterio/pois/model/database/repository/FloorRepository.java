/*
 * Gives Floor rows the generic BaseRepository operations. It adds only a constructor that passes
 * the database manager up.
 */
package com.briterio.pois.model.database.repository;

import co.selrania.android.orm.base.BaseDatabaseManager;
import co.selrania.android.orm.base.BaseRepository;

import com.briterio.pois.model.database.entity.Floor;

public class FloorRepository extends BaseRepository<Floor> {

    public FloorRepository(BaseDatabaseManager manager) {
        super(manager);
    }
}
