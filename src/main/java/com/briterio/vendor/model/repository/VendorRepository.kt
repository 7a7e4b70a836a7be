/*
 * Runs raw SQL lookups on the vendor table through the database manager inherited from
 * BaseRepository. findByExternalId maps one row and closes its cursor itself, while cursorSearch
 * and cursorFindByVendorId return open cursors that the caller must close.
 */
package com.briterio.vendor.model.repository

import android.database.Cursor

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository

import com.briterio.vendor.model.entity.Vendor

class VendorRepository(dbm: BaseDatabaseManager) : BaseRepository<Vendor>(dbm) {

    /**
     * Returns null when no row matches; LIMIT 1 with moveToFirst maps only the first match, and
     * use closes the cursor on both paths.
     */
    fun findByExternalId(externalId: String): Vendor? {
        val query = "SELECT * FROM ${mEntitySpec.name} WHERE external_id = ? LIMIT 1"
        mDatabaseManager.database!!.rawQuery(query, arrayOf(externalId)).use { cursor ->
            if (cursor.moveToFirst()) {
                return getObjectFromCursor(cursor)
            }
        }
        return null
    }

    /**
     * One term is bound three times, so "tea" becomes %tea% against name, biography and
     * searchableTags; rows whose show_in_search is not 1 are dropped.
     */
    fun cursorSearch(query: String): Cursor? {
        return mDatabaseManager.database!!.rawQuery("SELECT DISTINCT Vendor.* FROM Vendor " +
                "WHERE Vendor.show_in_search=1 " +
                "AND (Vendor.name LIKE ? OR Vendor.biography LIKE ? OR Vendor.searchableTags LIKE ?) " +
                "ORDER BY Vendor.priority ASC",
                arrayOf("%$query%", "%$query%", "%$query%"))
    }

    fun cursorFindByVendorId (vendorIds: Array<String>): Cursor? {
        // An empty array returns null here, before makePlaceholders, which throws for a length
        // below 1.
        if (vendorIds.isEmpty()) {
            return null
        }

        val queryString = "SELECT * FROM ${mEntitySpec.name} WHERE _id IN (${makePlaceholders(vendorIds.count())})"
        return mDatabaseManager.database!!.rawQuery(queryString, vendorIds)
    }

    /**
     * For len 3 the buffer is sized 3*2-1=5 and holds "?,?,?".
     */
    fun makePlaceholders(len: Int): String {
        if (len < 1) {
            throw RuntimeException("No placeholders")
        } else {
            val sb = StringBuilder(len * 2 - 1)
            sb.append("?")
            for (i in 1 until len) {
                sb.append(",?")
            }
            return sb.toString()
        }
    }

    companion object {
        /**
         * Any filterMode other than exactly "or", null included, joins with AND; "a,b" in or mode
         * gives " AND (Vendor.filterableTags LIKE '%a%' OR Vendor.filterableTags LIKE '%b%' ) ",
         * which starts with AND and so must follow an existing WHERE condition.
         */
        @JvmStatic
        fun generateVendorTagSql(tagsFilter: String?, filterMode: String?): String {
            if (tagsFilter.isNullOrEmpty()) {
                return ""
            }
            val tags = tagsFilter.split(",").toTypedArray()
            val where = StringBuilder().apply { append(" AND (") }
            val condition = if ("or" == filterMode) " OR " else " AND "
            for (i in tags.indices) {
                // Quotes are doubled so a tag can't break out of the SQL string literal.
                where.append(if (i == 0) "" else condition).append("Vendor.filterableTags LIKE '%${tags[i].replace("'", "''")}%' ")
            }
            where.append(") ")
            return where.toString()
        }
    }
}
