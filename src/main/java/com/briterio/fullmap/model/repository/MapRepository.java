/*
 * Database repository that stores and loads DynamicMap entities through the given database
 * manager.
 */
package com.briterio.fullmap.model.repository;

import co.selrania.android.orm.base.BaseDatabaseManager;
import co.selrania.android.orm.base.BaseRepository;

public class MapRepository extends BaseRepository<DynamicMap> {

    public MapRepository(BaseDatabaseManager manager) {
        super(manager);
    }
}
