package com.briterio.performers.model.database.repository

import android.database.Cursor
import android.text.TextUtils

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository

import com.briterio.performers.model.database.entity.Artist

class ArtistRepository(dbm: BaseDatabaseManager): BaseRepository<Artist>(dbm) {

    companion object {

        /**
         * Get an additional SQL filter for searching artists by selected tags
         * @param tagsFilter a comma separated list of the tag slugs used for filtering
         * @param filterMode 'or' or 'and'
         * @return a SQL snippet to append to the query
         */
        @JvmStatic
        fun generateArtistTagSql(tagsFilter: String?, filterMode: String?): String {

            // A null or empty filter adds no condition at all.
            if (tagsFilter == null || TextUtils.isEmpty(tagsFilter)) {
                return ""
            }

            var sql = ""
            val keys = tagsFilter.split(",").toTypedArray()
            val condition: String

            // Any mode other than exactly "or", including null, combines the slugs with AND.
            condition = if ("or" == filterMode) {
                " OR "
            } else {
                // Default to AND
                " AND "
            }

            // The snippet opens with AND so it can be appended after an existing WHERE clause.
            sql += " AND ("

            for (i in keys.indices) {
                if (i != 0) {
                    sql += condition
                }
                // Escape quotes so a key cannot break out of the SQL literal
                sql += "Artist.filterableTags LIKE '%${keys[i].replace("'", "''")}%' "
            }

            sql += ") "

            return sql
        }

    }

    /**
     * Are there any Artists that have tracks?
     *
     * @return `true` if there are: `false` otherwise
     */
    fun hasArtistsWithTracks(): Boolean {

        // Both the empty JSON array and NULL count as having no tracks.
        val sql = "SELECT COUNT(*) FROM ${mEntitySpec.name} WHERE tracks_json <> '[]' AND tracks_json IS NOT NULL"
        mDatabaseManager.getDatabase()!!.rawQuery(sql, arrayOfNulls(0)).use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getInt(0) > 0
            }
        }

        return false
    }

    /**
     * Find an Artist by its external ID
     *
     * @param externalId the external ID to check
     * @return the Artist, or `null` if not found
     */
    fun findByExternalId(externalId: String): Artist? {

        val sql = "SELECT * FROM ${mEntitySpec.name} WHERE external_id = ? LIMIT 1"

        mDatabaseManager.getDatabase()!!.rawQuery(sql, arrayOf(externalId)).use {
            if (it.moveToFirst()) {
                return getObjectFromCursor(it)
            }
        }

        return null
    }

    /**
     * Find Artists by their IDs
     *
     * @return a cursor over the matching Artists, or `null` if no IDs were given
     */
    fun cursorFindByArtistId(artistIds: Array<String>): Cursor? {

        if (artistIds.isEmpty()) {
            return null
        }

        // One placeholder per id; the empty array is rejected earlier because makePlaceholders
        // throws on zero.
        val sql = "SELECT * FROM ${mEntitySpec.name} WHERE _id IN (${makePlaceholders(artistIds.size)})"

        // The caller owns the returned cursor and has to close it.
        return mDatabaseManager.getDatabase()!!.rawQuery(sql, artistIds)
    }

    // Search using local data
    fun cursorSearch(query: String): Cursor? {

        val sql = "SELECT DISTINCT Artist.* FROM Artist" +
                " WHERE Artist.show_in_search=1 AND " +
                "(Artist.name LIKE ? OR Artist.biography LIKE ? OR Artist.searchableTags LIKE ?)" +
                " ORDER BY Artist.priority ASC"

        // The query is wrapped in % for all three columns, so it matches anywhere in name,
        // biography or tags.
        return mDatabaseManager.getDatabase()!!.rawQuery(sql, arrayOf("%$query%", "%$query%", "%$query%"))
    }

    fun makePlaceholders(len: Int): String {
        val _len = len
        if (_len < 1) {
            // It will lead to an invalid query anyway ..
            throw RuntimeException("No placeholders");
        } else {
            // Capacity is exact: for 3 ids the result is "?,?,?", which is 5 characters.
            val sb = StringBuilder(_len * 2 - 1);
            sb.append("?");
            for (i in 1 ..<_len) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }
}
