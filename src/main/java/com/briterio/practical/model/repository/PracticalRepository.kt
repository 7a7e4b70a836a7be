/*
 * Searches the Practical table with raw SQL and returns a cursor that the caller closes.
 */
package com.briterio.practical.model.repository

import android.database.Cursor
import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository
import com.briterio.practical.model.entity.Practical

class PracticalRepository(dbm: BaseDatabaseManager) : BaseRepository<Practical>(dbm) {

    /**
     * Pages shown in search whose title, body or searchable tags contain the text.
     */
    fun cursorSearch(query: String): Cursor? {
        // The text is wrapped in % for all three ?, so "map" also matches "sitemap". Rows are
        // ordered by priority only.
        return mDatabaseManager.database!!.rawQuery("SELECT * FROM Practical " +
                "WHERE show_in_search=1 AND (title LIKE ? OR body LIKE ? OR searchableTags LIKE ?) " +
                "ORDER BY priority ASC",
                arrayOf("%$query%", "%$query%", "%$query%"))
    }
}
