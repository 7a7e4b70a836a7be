/*
 * Builds each category query from a WHERE fragment passed to find. find appends the optional map
 * condition and the shared priority-then-name order.
 */
package com.briterio.pois.model.database.repository;

import android.database.Cursor;

import co.selrania.android.orm.base.BaseDatabaseManager;
import co.selrania.android.orm.base.BaseRepository;

import com.briterio.pois.model.database.entity.Category;

/**
 * Repository for map categories. Every finder returns a raw Cursor that the caller owns; a null
 * mapId drops the map filter.
 */
public class CategoryRepository extends BaseRepository<Category> {

    public CategoryRepository(BaseDatabaseManager manager) {
        super(manager);
    }

    /**
     * POI categories that hold at least one published POI.
     */
    public Cursor cursorFindNonEmpty(String mapId) {
        // The correlated EXISTS needs just one published Poi row in the category, so categories
        // whose POIs are all unpublished drop out.
        return find("type='poi' AND EXISTS (SELECT 1 FROM Poi WHERE Poi.category_id = CategoryV7._id AND Poi.published=1)", mapId);
    }

    /**
     * POI categories shown in lists, which the filter offers.
     */
    public Cursor cursorFindFilterable(String mapId) {
        return find("type='poi' AND showInList=1", mapId);
    }

    /**
     * Categories a user may place a pin under.
     */
    public Cursor cursorFindAddableUserCategories(String mapId) {
        return find("type='user'", mapId);
    }

    private Cursor find(String where, String mapId) {
        // With mapId "m1" and type='user', the query ends "type='user' AND mapId=? ORDER BY
        // priority ASC, name ASC" with "m1" bound. With a null mapId there is no placeholder and
        // the args are null.
        String query = "SELECT * FROM CategoryV7 WHERE " + where + (mapId == null ? "" : " AND mapId=?") + " ORDER BY priority ASC, name ASC";
        return mDatabaseManager.getDatabase().rawQuery(query, mapId == null ? null : new String[]{mapId});
    }
}
