/*
 * Gives UserPoi rows the generic BaseRepository operations, passing the database manager up
 * unchanged.
 */
package com.briterio.pois.model.database.repository;

import co.selrania.android.orm.base.BaseDatabaseManager;
import co.selrania.android.orm.base.BaseRepository;

import com.briterio.pois.model.database.entity.UserPoi;

public class UserPoiRepository extends BaseRepository<UserPoi> {

    public UserPoiRepository(BaseDatabaseManager manager) {
        super(manager);
    }
}
