/*
 * Builds raw SQL queries over the POI table and returns database cursors for a category, a map, a
 * general list, a text search and a set of ids. Each query keeps only rows whose start_date and
 * end_date lie around the current time in epoch milliseconds, with NULL dates treated as
 * open-ended. The current time is written into the SQL as a number, while caller values are bound
 * through ? parameters. Callers receive the Cursor and are responsible for closing it.
 */
package com.briterio.pois.model.database.repository;

import android.database.Cursor;

import co.selrania.android.orm.base.BaseDatabaseManager;
import co.selrania.android.orm.base.BaseRepository;

import com.briterio.pois.model.database.entity.Poi;

public class PoiRepository extends BaseRepository<Poi> {

    public PoiRepository(BaseDatabaseManager manager) {
        super(manager);
    }

    /**
     * Both date bounds are strict, so a row whose start_date equals the current millisecond is
     * left out. The single ? is bound to categoryId as a string, and rows sort by priority
     * ascending, then by name ignoring case.
     */
    public Cursor cursorFindByCategory(int categoryId) {
        long nowTimestamp = System.currentTimeMillis();

        StringBuilder query = new StringBuilder();
        query.append("SELECT ");
        query.append(mEntitySpec.name).append(".* FROM ");
        query.append(mEntitySpec.name);
        query.append(" WHERE (start_date IS NULL OR start_date < ").append(nowTimestamp).append(")");
        query.append(" AND (end_date is NULL OR end_date > ").append(nowTimestamp).append(")");
        query.append(" AND published=1");
        query.append(" AND category_id = ? ");
        query.append(" ORDER BY priority ASC,");
        query.append(" UPPER(name) ASC");

        String[] params = {String.valueOf(categoryId)};
        return mDatabaseManager.getDatabase().rawQuery(query.toString(), params);
    }

    /**
     * A null activeMap drops the map filter and passes null parameters, so the query has no
     * placeholder; otherwise the filter adds one ? bound to activeMap.
     */
    public Cursor cursorFindForMap(String activeMap) {
        String activeMapQuery = activeMap == null ? "" : "AND Poi.map_id=?";

        long now = System.currentTimeMillis();

        StringBuilder query = new StringBuilder();
        query.append("SELECT ");
        query.append(mEntitySpec.name).append(".* FROM ");
        query.append(mEntitySpec.name);
        // Although the join is LEFT, the WHERE clause tests Category.type, so POIs without a
        // matching category row never appear.
        query.append(" LEFT JOIN CategoryV7 AS Category ON (Poi.category_id = Category._id)");
        query.append(" WHERE (Poi.start_date IS NULL OR Poi.start_date < " + now + ")");
        query.append(" AND (Poi.end_date IS NULL OR Poi.end_date > " + now + ")");
        query.append(" AND Category.type='poi'");
        // The trailing space keeps the optional AND clause from running into published=1.
        query.append(" AND Poi.published=1 ");
        query.append(activeMapQuery);
        query.append(" ORDER BY Poi.priority ASC,");
        query.append(" UPPER(Poi.name) ASC,");
        query.append(" Category.zIndex DESC");

        String[] params = activeMap == null ? null : new String[]{activeMap};
        return mDatabaseManager.getDatabase().rawQuery(query.toString(), params);
    }

    /**
     * No parameters are bound; only POIs whose category has showInList = 1 and type 'poi' are
     * returned, sorted by category zIndex descending only.
     */
    public Cursor cursorFindForList() {
        long now = System.currentTimeMillis();

        StringBuilder query = new StringBuilder();
        query.append("SELECT ");
        query.append(mEntitySpec.name).append(".* FROM ");
        query.append(mEntitySpec.name);
        query.append(" LEFT JOIN CategoryV7 AS Category ON (Poi.category_id = Category._id)");
        query.append(" WHERE Category.showInList = 1");
        query.append(" AND (Poi.start_date IS NULL OR Poi.start_date < " + now + ")");
        query.append(" AND (Poi.end_date IS NULL OR Poi.end_date > " + now + ")");
        query.append(" AND Category.type='poi'");
        query.append(" AND Poi.published=1");
        query.append(" ORDER BY Category.zIndex DESC");

        return mDatabaseManager.getDatabase().rawQuery(query.toString(), null);
    }

    /**
     * Matches text as a substring: each of the four ? receives %text%, tested against the POI
     * name, tags, body and, for categories shown in the list, the category name.
     */
    public Cursor cursorSearch(String text) {
        long now = System.currentTimeMillis();

        StringBuilder query = new StringBuilder();
        query.append("SELECT Poi.* FROM Poi");
        query.append(" LEFT JOIN CategoryV7 AS Category ON (Poi.category_id = Category._id)");
        query.append(" LEFT JOIN DynamicMap ON (Poi.map_id = DynamicMap._id)");
        query.append(" WHERE (Poi.start_date IS NULL OR Poi.start_date < " + now + ")");
        query.append(" AND (Poi.end_date IS NULL OR Poi.end_date > " + now + ")");
        // POIs whose map_id has no DynamicMap row get NULL in the joined column, so this test
        // excludes them.
        query.append(" AND Poi.show_in_search=1 AND Poi.published=1 AND DynamicMap.published=1 AND");
        query.append(" (Poi.name LIKE ?");
        query.append(" OR Poi.searchableTags LIKE ?");
        query.append(" OR Poi.body LIKE ?");
        query.append(" OR (Category.name LIKE ? AND Category.showInList=1)");
        query.append(")");
        query.append(" ORDER BY Poi.priority ASC");

        String[] params = {"%"+text+"%", "%"+text+"%", "%"+text+"%", "%"+text+"%"};
        return mDatabaseManager.getDatabase().rawQuery(query.toString(), params);
    }

    /**
     * An empty ids array returns null instead of a cursor. SELECT * across the join yields
     * DynamicMap columns next to the Poi columns, and the ids are bound directly to the
     * placeholders.
     */
    public Cursor cursorFindAvailableBy(String[] ids) {
        if (ids.length == 0) return null;

        long now = System.currentTimeMillis();

        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ").append(mEntitySpec.name);
        query.append(" LEFT JOIN DynamicMap ON (Poi.map_id = DynamicMap._id)");
        query.append(" WHERE Poi._id IN (" + makePlaceholders(ids.length) + ")");
        query.append(" AND (Poi.start_date IS NULL OR Poi.start_date < " + now + ")");
        query.append(" AND (Poi.end_date is NULL OR Poi.end_date > " + now + ")");
        query.append(" AND DynamicMap.published = 1");
        query.append(" ORDER BY Poi.category_id, UPPER(Poi.name) ASC");

        return mDatabaseManager.getDatabase().rawQuery(query.toString(), ids);
    }

    /**
     * Returns len question marks joined by commas; for example, len 3 gives ?,?,? whose length 5
     * equals the preallocated len * 2 - 1. A len below 1 throws.
     */
    String makePlaceholders(int len) {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }
}
