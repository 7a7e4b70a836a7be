/*
 * Queries over stored regions: the activated set, regions looked up by geofence request id, and a
 * bulk write of the activated flag.
 */
package com.briterio.regions.model.repository;

import co.selrania.android.orm.base.BaseDatabaseManager;
import co.selrania.android.orm.base.BaseRepository;
import co.selrania.android.orm.query.filter.EqualsFilter;
import co.selrania.android.orm.query.filter.InFilter;

import com.briterio.regions.model.entity.GeoRegion;

import java.util.ArrayList;
import java.util.List;

public class GeoRegionRepository extends BaseRepository<GeoRegion> {

    public GeoRegionRepository(BaseDatabaseManager manager) {
        super(manager);
    }

    /**
     * The regions whose geofence is registered.
     */
    public List<GeoRegion> getActivatedRegions() {
        // Compares the activated column with 1 to select the regions whose flag is true.
        return select().where(new EqualsFilter("activated", "1")).all();
    }

    public void setActivated(List<GeoRegion> regions, boolean activated) {
        for (GeoRegion region : regions) {
            region.setActivated(activated);
            // Writes each region back with addOrReplace, so the new flag reaches the database and
            // not only the objects.
            addOrReplace(region);
        }
    }

    public List<GeoRegion> findRegionsByGmsIds(ArrayList<String> gmsIds) {
        return select().where(new InFilter("gmsId", gmsIds)).all();
    }
}
