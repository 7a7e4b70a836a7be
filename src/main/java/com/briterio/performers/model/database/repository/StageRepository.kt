/*
 * Queries the Stage table for the screens that list stages by day, by favorites, by search and by
 * tag filter. The per-day methods select stages through an IN subquery on Performance, so each
 * stage appears once however many performances it has. Artist tag fragments are applied inside
 * that subquery by joining Artist. Stage tags instead go through generateStageTagSql, which turns
 * a comma-separated tag list into escaped LIKE tests on Stage.filterableTags. Methods that return
 * a Cursor leave it open for the caller to close.
 */
package com.briterio.performers.model.database.repository

import android.database.Cursor
import android.database.DatabaseUtils
import android.text.TextUtils

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository

import com.briterio.performers.model.database.entity.Stage

/**
 * A null manager throws at construction because of the !! on the base constructor argument.
 */
class StageRepository(dbm: BaseDatabaseManager?) : BaseRepository<Stage>(dbm!!) {
    fun findByExternalId(externalId: String): Stage? {
        val query = "SELECT * FROM ${mEntitySpec.name} WHERE external_id = ? LIMIT 1"
        // use closes the cursor on both returns, and only the first row is mapped.
        mDatabaseManager.database!!.rawQuery(query, arrayOf(externalId)).use { cursor ->
            if (cursor.moveToFirst())
                return getObjectFromCursor(cursor)
            return null
        }
    }

    /**
     * Returns stages with at least one performance that day that is scheduled and has non-zero
     * length.
     */
    fun cursorFindForDay(dayId: Int, tagsFilter: String?, filterMode: String?): Cursor {
        val tagsSql = ArtistRepository.generateArtistTagSql(tagsFilter, filterMode)
        val querySql: String
        // With tags, the fragment follows the end_time test with no space, so it must start with
        // whitespace and its own connective.
        if (TextUtils.isEmpty(tagsSql))
            querySql = "SELECT * FROM ${mEntitySpec.name} WHERE _id IN (SELECT stage_id FROM Performance WHERE edition_day_id = ?  AND show_in_schedule = 1 AND start_time != end_time) ORDER BY priority ASC, UPPER(name) ASC"
        else
            querySql = "SELECT ${mEntitySpec.name}.* FROM ${mEntitySpec.name} WHERE _id IN (SELECT stage_id FROM Performance LEFT JOIN Artist ON (Performance.artist_id = Artist._id) WHERE Performance.edition_day_id = ?  AND Performance.show_in_schedule = 1 AND Performance.start_time != Performance.end_time$tagsSql) ORDER BY priority ASC, UPPER(name) ASC"
        val arguments = arrayOf(dayId.toString())

        val cursor = mDatabaseManager.database!!.rawQuery(querySql, arguments)
        return cursor
    }

    fun cursorFindFavoritesForDay(dayId: Int, favorites: Set<String>?, tagsFilter: String?, filterMode: String?): Cursor {
        val tagsSql = ArtistRepository.generateArtistTagSql(tagsFilter, filterMode)
        // favorites must not be null, or the !! throws. Each id gets one placeholder: {"12","40"}
        // gives "(?, ?)" and the arguments [day, "12", "40"]. An empty set gives "()", which
        // SQLite reads as an empty list that matches nothing.
        val favoriteIds = favorites!!.toTypedArray()
        val favoritesArray = "(" + favoriteIds.joinToString(", ") { "?" } + ")"

        val querySql: String
        if (TextUtils.isEmpty(tagsSql))
            querySql = "SELECT * FROM ${mEntitySpec.name} WHERE _id IN (SELECT stage_id FROM Performance WHERE edition_day_id = ?  AND show_in_schedule = 1 AND start_time != end_time AND Performance._id IN $favoritesArray ) ORDER BY priority ASC"
        else
            querySql = "SELECT ${mEntitySpec.name}.* FROM ${mEntitySpec.name} WHERE _id IN (SELECT stage_id FROM Performance LEFT JOIN Artist ON (Performance.artist_id = Artist._id) WHERE Performance.edition_day_id = ?  AND Performance.show_in_schedule = 1 AND Performance.start_time != Performance.end_time AND Performance._id IN $favoritesArray$tagsSql ) ORDER BY priority ASC"

        val arguments = arrayOf(dayId.toString(), *favoriteIds)
        val cursor = mDatabaseManager.database!!.rawQuery(querySql, arguments)
        return cursor
    }

    /**
     * Uses show_in_line_up instead of show_in_schedule and has no length test. Here name ASC sorts
     * with case, unlike the UPPER(name) ordering in the other methods.
     */
    fun cursorFindAllForDay(dayId: Int, tagsFilter: String?, filterMode: String?): Cursor {
        val tagsSql = ArtistRepository.generateArtistTagSql(tagsFilter, filterMode)
        val querySql: String
        if (TextUtils.isEmpty(tagsSql))
            querySql = "SELECT * FROM ${mEntitySpec.name} WHERE _id IN " +
                    "(SELECT stage_id FROM Performance WHERE edition_day_id = ? AND show_in_line_up = 1) ORDER BY priority ASC, name ASC"
        else
            querySql = "SELECT ${mEntitySpec.name}.* FROM ${mEntitySpec.name} WHERE _id IN " +
                    "(SELECT Performance.stage_id FROM Performance LEFT JOIN Artist ON (Performance.artist_id = Artist._id) WHERE Performance.edition_day_id = ? AND Performance.show_in_line_up = 1 $tagsSql ) ORDER BY priority ASC, name ASC"

        val arguments = arrayOf(dayId.toString())
        val cursor = mDatabaseManager.database!!.rawQuery(querySql, arguments)
        return cursor
    }

    /**
     * Return all entities matching the tags filter
     *
     * @return The cursor containing the entities, sorted by priority and name
     */
    fun cursorFindAll(tagsFilter: String?, filterMode: String?): Cursor {
        // The stage fragment has no leading connective, so it goes straight after WHERE.
        val tagsSql = generateStageTagSql(tagsFilter, filterMode)
        val querySql: String
        if (TextUtils.isEmpty(tagsSql))
            querySql = "SELECT * FROM ${mEntitySpec.name} ORDER BY priority ASC, UPPER(name) ASC"
        else
            querySql = "SELECT ${mEntitySpec.name}.* FROM ${mEntitySpec.name} WHERE $tagsSql ORDER BY priority ASC, UPPER(name) ASC"
        val arguments = emptyArray<String>()
        val cursor = mDatabaseManager.database!!.rawQuery(querySql, arguments)
        return cursor
    }

    fun cursorFindAllWithPerformanceForDay(dayId: Int, tagsFilter: String?, filterMode: String?): Cursor {
        val tagsSql = ArtistRepository.generateArtistTagSql(tagsFilter, filterMode)

        val querySql: String
        if (TextUtils.isEmpty(tagsSql))
            // SQLite column names ignore case, so _Id refers to the same column as _id.
            querySql = "SELECT * FROM ${mEntitySpec.name} WHERE _Id IN (SELECT stage_id FROM Performance WHERE start_time != end_time AND edition_day_id = ? AND show_in_schedule = 1) ORDER BY priority ASC, UPPER(name) ASC"
        else
            querySql = "SELECT ${mEntitySpec.name}.* FROM ${mEntitySpec.name} WHERE _id IN (SELECT Performance.stage_id FROM Performance LEFT JOIN Artist ON (Performance.artist_id = Artist._id) WHERE Performance.edition_day_id = ? AND Performance.show_in_schedule = 1 $tagsSql ) ORDER BY priority ASC, UPPER(name) ASC"

        val arguments = arrayOf(dayId.toString())
        val cursor = mDatabaseManager.database!!.rawQuery(querySql, arguments)
        return cursor
    }

    fun cursorSearch(query: String): Cursor {
        val querySql = "SELECT * FROM ${mEntitySpec.name} WHERE show_in_search=1 AND (name LIKE ? OR searchableTags LIKE ?) ORDER BY priority ASC"

        val database = mDatabaseManager.database!!
        // The query is wrapped in % on both sides for a substring match and bound to both
        // placeholders. A % or _ inside the query acts as a wildcard, and LIKE ignores case for
        // ASCII letters.
        val cursor = database.rawQuery(querySql, arrayOf("%$query%", "%$query%"))
        return cursor
    }

    fun cursorFindPerformances(stageId: String) {
        val name = mEntitySpec.name
    }

    companion object {
        @JvmStatic
        fun generateStageTagSql(tagsFilter: String?, filterMode: String?): String {
            // A null or empty filter returns "", which callers treat as no filter.
            if (tagsFilter != null && !TextUtils.isEmpty(tagsFilter)) {
                var querySql = ""
                // Tags are not trimmed, so "rock, jazz" searches for " jazz" with its leading
                // space.
                val tags = tagsFilter.split(",").toTypedArray()

                // Only the exact string "or" joins the tests with OR; null or any other value
                // gives AND.
                val operator = if ("or" == filterMode) " OR " else " AND "
                querySql = " ("
                for (t in tags.indices) {
                    if (t != 0) {
                        querySql += operator
                    }
                    // sqlEscapeString wraps the pattern in single quotes and doubles any quotes
                    // inside it. For example, "rock,jazz" in or mode yields "
                    // (Stage.filterableTags LIKE '%rock%'  OR Stage.filterableTags LIKE '%jazz%' )
                    // ".
                    querySql += "Stage.filterableTags LIKE " + DatabaseUtils.sqlEscapeString("%" + tags[t] + "%") + " "
                }
                querySql += ") "
                return querySql
            }
            return ""
        }
    }
}
