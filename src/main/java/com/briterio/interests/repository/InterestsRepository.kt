/*
 * Interest repository with a raw-SQL lookup by a set of ids. cursorFindByInterestId builds an IN
 * clause with one placeholder per id from makePlaceholders and binds the ids as query arguments.
 */
package com.briterio.interests.repository

import android.database.Cursor
import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository
import com.briterio.interests.model.Interest

class InterestsRepository : BaseRepository<Interest> {
    constructor(databaseManager: BaseDatabaseManager) : super(databaseManager)

    fun cursorFindByInterestId(interestsIds: Array<String>): Cursor? {
        // Returning null for an empty array skips the query and keeps makePlaceholders from
        // throwing on zero.
        if (interestsIds.size == 0) {
            return null
        }

        // Only the table name is concatenated; the id values are passed as bound arguments.
        val sql = "SELECT * FROM " + mEntitySpec.name + " WHERE _id IN (" + makePlaceholders(interestsIds.size) + ")"
        return mDatabaseManager.database.rawQuery(sql, interestsIds)
    }

    /**
     * Makes sql list of ?. For example: ?,?,?,?
     *
     * @param len The number of placeholders
     */
    fun makePlaceholders(len: Int): String {
        if (len < 1) {
            throw RuntimeException("No placeholders")
        } else {
            // Capacity matches the exact output: len 3 gives "?,?,?", which is 5 characters.
            val sb = StringBuilder(len * 2 - 1)
            sb.append("?")
            for (i in 1 until len) {
                sb.append(",?")
            }
            return sb.toString()
        }
    }
}
