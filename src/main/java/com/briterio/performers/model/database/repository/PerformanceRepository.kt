/*
 * Reads and deletes Performance rows for the schedule, line-up and calendar screens by running raw
 * SQL on the database held by the base repository. Methods that can narrow results by artist tags
 * first get a fragment from ArtistRepository.generateArtistTagSql. When that fragment is not
 * empty, they switch to a query that left-joins Artist so the fragment can test artist columns.
 * Methods named cursor... return the open Cursor, and the caller must close it. The rest read rows
 * into a list, a pair or an entity and close the cursor themselves. Each IN list here is built by
 * makePlaceholders, so its values are passed as bound arguments.
 */
package com.briterio.performers.model.database.repository

import android.database.Cursor
import android.text.TextUtils
import android.util.Pair

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository
import co.selrania.android.orm.query.filter.EqualsFilter
import co.selrania.android.orm.type.ISO8601Date

import com.briterio.performers.model.database.entity.Performance

import java.text.ParseException

class PerformanceRepository(dbm: BaseDatabaseManager) : BaseRepository<Performance>(dbm) {
    /**
     * Collects every _id as text: each value is read with getInt and turned into a string, so 42
     * becomes "42". An empty table makes moveToFirst return false and yields an empty list. The
     * cursor is closed on both paths.
     */
    val storedPerformanceIds: List<String>
        get() {
            val querySql = "SELECT _id FROM Performance"
            val cursor = mDatabaseManager.database!!.rawQuery(querySql, arrayOf())
            if (cursor.moveToFirst() && cursor.count != 0) {
                val ids = ArrayList<String>()
                do {
                    ids.add(cursor.getInt(0).toString())
                } while(cursor.moveToNext())
                cursor.close()
                return ids
            }
            cursor.close()
            return emptyList()
        }

    /**
     * Returns the earliest start and the latest end, in epoch milliseconds, of the day's scheduled
     * performances that have non-zero length, optionally narrowed by artist tags. It returns null
     * when the row cannot be read or either value fails to parse.
     */
    fun findDayWindow(dayId: Int, tagsFilter: String?, filterMode: String?): Pair<Long,Long>? {
        val tagsSql = ArtistRepository.generateArtistTagSql(tagsFilter, filterMode)
        val querySql: String
        // An empty fragment needs no Artist join. Otherwise the fragment is pasted directly before
        // ORDER BY, so it has to bring its own leading connective and trailing space.
        if(TextUtils.isEmpty(tagsSql))
            querySql = "SELECT MIN(start_time), MAX(end_time) FROM ${mEntitySpec.name} WHERE edition_day_id = ? AND start_time != end_time AND show_in_schedule=1 ORDER BY start_time ASC"
        else
            querySql = "SELECT MIN(Performance.start_time), MAX(Performance.end_time) FROM ${mEntitySpec.name} LEFT JOIN Artist ON (Performance.artist_id = Artist._id)  WHERE Performance.edition_day_id = ? AND Performance.start_time != Performance.end_time AND Performance.show_in_schedule=1 ${tagsSql}ORDER BY start_time ASC"

        val arguments = arrayOf(dayId.toString())
        val cursor = mDatabaseManager.database!!.rawQuery(querySql, arguments)
        if (!cursor.moveToFirst()) {
            cursor.close()
            return null
        }

        if (cursor.count == 0) {
            cursor.close()
            return null
        }

        // An aggregate query returns one row even when nothing matches, with NULL in both columns.
        // That case and unparsable text both end in one of the catches and give null, and finally
        // closes the cursor on every path.
        return try {
            // Both columns hold ISO 8601 text. For example, a day running from 18:00 to 23:30
            // yields a pair whose values differ by 19,800,000 ms.
            val start = ISO8601Date.ISO8601.toCalendar(cursor.getString(0)).timeInMillis
            val end = ISO8601Date.ISO8601.toCalendar(cursor.getString(1)).timeInMillis
            Pair(start, end)
        } catch (ex: ParseException) {
            null
        } catch (ex: NullPointerException) {
            null
        } finally {
            cursor.close()
        }
    }

    /**
     * Returns the day's scheduled performances that have a stage and non-zero length, ordered by
     * start time; the caller closes the cursor. In the joined form, Performance.* keeps Artist
     * columns out of the rows.
     */
    fun cursorFindByDay(dayId: Int, tagsFilter: String?, filterMode: String?): Cursor {
        val tagsSql = ArtistRepository.generateArtistTagSql(tagsFilter, filterMode)
        val querySql: String
        if(TextUtils.isEmpty(tagsSql))
            querySql = "SELECT * FROM ${mEntitySpec.name} WHERE edition_day_id = ? AND start_time != end_time AND show_in_schedule = 1 AND stage_id IS NOT NULL ORDER BY start_time ASC"
        else
            querySql = "SELECT ${mEntitySpec.name}.* FROM ${mEntitySpec.name} LEFT JOIN Artist ON (Performance.artist_id = Artist._id)  WHERE Performance.edition_day_id = ? AND Performance.start_time != Performance.end_time AND Performance.show_in_schedule = 1 AND Performance.stage_id IS NOT NULL ${tagsSql}ORDER BY start_time ASC"

        val arguments = arrayOf(dayId.toString())
        val cursor = mDatabaseManager.database!!.rawQuery(querySql, arguments)
        return cursor
    }

    /**
     * Uses the same day filter, limited to the given artists and without the show_in_schedule
     * test. The day id binds first, then the ids in order: for ids a, b and c the SQL gets "?,?,?"
     * and the arguments are [day, a, b, c]. An empty array makes makePlaceholders throw.
     */
    fun cursorFindByDay(dayId: Int, artistIds : Array<String>): Cursor {
        val querySql = "SELECT * FROM ${mEntitySpec.name} WHERE edition_day_id = ? AND start_time != end_time AND stage_id IS NOT NULL AND artist_id IN (" + makePlaceholders(artistIds.size) + ") ORDER BY start_time ASC"
        val arguments = arrayOf(dayId.toString(), *artistIds)
        val cursor = mDatabaseManager.database!!.rawQuery(querySql, arguments)
        return cursor
    }

    /**
     * TRUE if any performers for a day
     */
    fun hasLineup(dayId: Int, tagsFilter: String?, filterMode: String?) : Boolean {
        // Runs the full line-up query only to count its rows, and closes the cursor before
        // returning.
        val cursor = cursorFindLineup(dayId,tagsFilter, filterMode)
        cursor.moveToFirst()
        val has = cursor.count > 0
        cursor.close()
        return has
    }

    /**
     * All performances of a day shown in the line-up
     */
    fun cursorFindLineup(dayId: Int, tagsFilter: String?, filterMode: String?): Cursor {
        val tagsSql = ArtistRepository.generateArtistTagSql(tagsFilter, filterMode)
        // The LEFT JOIN keeps performances with no matching artist. Their Artist.name is NULL,
        // which SQLite sorts first among rows with equal priority and start time. UPPER makes the
        // name order ignore case.
        val querySql = "SELECT ${mEntitySpec.name}.* FROM ${mEntitySpec.name} LEFT JOIN Artist ON (Performance.artist_id = Artist._id) WHERE edition_day_id = ? AND Performance.show_in_line_up = 1 $tagsSql ORDER BY priority ASC, start_time ASC, UPPER(Artist.name) ASC"
        val arguments = arrayOf(dayId.toString())
        val cursor = mDatabaseManager.database!!.rawQuery(querySql, arguments)
        return cursor
    }

    fun cursorFindLineup(dayId: Int, stageId: Int, tagsFilter: String?, filterMode: String?): Cursor {
        val tagsSql = ArtistRepository.generateArtistTagSql(tagsFilter, filterMode)
        val querySql = "SELECT ${mEntitySpec.name}.* FROM ${mEntitySpec.name} LEFT JOIN Artist ON (Performance.artist_id = Artist._id) WHERE edition_day_id = ? AND Performance.show_in_line_up = 1 AND stage_id = ? $tagsSql ORDER BY priority ASC, start_time ASC, UPPER(Artist.name) ASC"
        // Arguments bind in placeholder order, day id and then stage id, because the tag fragment
        // comes after both placeholders.
        val arguments = arrayOf(dayId.toString(), stageId.toString())
        val cursor = mDatabaseManager.database!!.rawQuery(querySql, arguments)
        return cursor
    }

    /**
     * All performances shown in the calendar, sorted by priority or time
     */
    fun cursorFindCalendar(dayId: Int, tagsFilter: String?, filterMode: String?, sortByTime: Boolean): Cursor {
        val tagsSql = ArtistRepository.generateArtistTagSql(tagsFilter, filterMode)
        // Sorting by time puts start_time first; otherwise priority leads. Both orders fall back
        // to the artist name.
        val order = if (sortByTime)
            "start_time ASC, priority ASC, Artist.name ASC"
        else
            "priority ASC, start_time ASC, Artist.name ASC"

        // Here the tag fragment sits directly before AND, so it must end with whitespace.
        val querySql = "SELECT ${mEntitySpec.name}.* FROM ${mEntitySpec.name} LEFT JOIN Artist ON (Performance.artist_id = Artist._id) WHERE edition_day_id = ? ${tagsSql}AND Performance.show_in_calendar = 1 ORDER BY $order"
        return mDatabaseManager.database!!.rawQuery(querySql, arrayOf(dayId.toString()))
    }

    /**
     * The cursor here is closed on either path.
     */
    fun findCalendarStartTimes(dayId: Int, tagsFilter: String?, filterMode: String?): List<String> {
        val tagsSql = ArtistRepository.generateArtistTagSql(tagsFilter, filterMode)

        // DISTINCT returns each start time once even when several performances share it. The
        // values stay raw strings and are ordered as text.
        val querySql = "SELECT DISTINCT ${mEntitySpec.name}.start_time FROM ${mEntitySpec.name} LEFT JOIN Artist ON (Performance.artist_id = Artist._id) WHERE edition_day_id = ? ${tagsSql}AND Performance.show_in_calendar = 1 ORDER BY Performance.start_time ASC"
        val cursor = mDatabaseManager.database!!.rawQuery(querySql, arrayOf(dayId.toString()))

        if (cursor.moveToFirst()) {
            val startTimes = ArrayList<String>()
            do {
                startTimes.add(cursor.getString(0))
            } while (cursor.moveToNext())
            cursor.close()
            return startTimes
        }
        cursor.close()
        return emptyList()
    }

    fun cursorFindPerformancesByArtistId(artistIds: Array<String>): Cursor? {
        // Returning null here keeps makePlaceholders from throwing on a zero-length list, so
        // callers must handle null.
        if (artistIds.isEmpty()) {
            return null
        }

        val querySql = "SELECT * FROM ${mEntitySpec.name} WHERE artist_id IN (" + makePlaceholders(artistIds.size) + ") ORDER BY start_time ASC"
        return mDatabaseManager.database!!.rawQuery(querySql, artistIds)
    }

    /**
     * Same contract as the artist lookup, but it matches performance _id values.
     */
    fun cursorFindPerformancesById(performanceIds: Array<String>): Cursor? {
        if (performanceIds.isEmpty()) {
            return null
        }

        val querySql = "SELECT * FROM ${mEntitySpec.name} WHERE _id IN (" + makePlaceholders(performanceIds.size) + ") ORDER BY start_time ASC"
        return mDatabaseManager.database!!.rawQuery(querySql, performanceIds)
    }

    /**
     * Builds len comma-separated question marks for an IN list. For example, len 3 gives "?,?,?",
     * which fills exactly the 2*3-1 = 5 characters reserved. A zero or negative len throws
     * RuntimeException.
     */
    fun makePlaceholders(len: Int): String {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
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

    fun deleteByArtistId(artistId: String?) {
        // Deletes through the base repository's filter, matching artist_id by equality.
        deleteByFilter(EqualsFilter("artist_id", artistId))
    }

    fun getPerformancesByStage(stageId: String, prioritizeUpcoming: Boolean): Cursor? {
        val querySql: String
        val arguments: Array<String>
        // Upcoming mode compares end_time with the current ISO 8601 time as text, so performances
        // that have already ended drop out. The other mode orders by descending priority.
        if (prioritizeUpcoming) {
            // Only return those still to come, sorted by time
            arguments = arrayOf(stageId, ISO8601Date.ISO8601.now())
            querySql = "SELECT * FROM ${mEntitySpec.name} WHERE stage_id=? AND end_time > ? ORDER BY start_time ASC"
        } else {
            // Sort by priority
            arguments = arrayOf(stageId)
            querySql = "SELECT * FROM ${mEntitySpec.name} WHERE stage_id=? ORDER BY priority DESC, start_time ASC, UPPER(name) ASC"
        }
        // The safe call returns null when there is no database, where the other methods use !!
        // instead.
        return mDatabaseManager.database?.rawQuery(querySql, arguments)
    }

    fun findByExternalId(externalId: String) : Performance? {
        val query = "SELECT * FROM ${mEntitySpec.name} WHERE external_id = ? LIMIT 1"
        // use closes the cursor even on the early returns. With LIMIT 1 the mapped list holds at
        // most one row.
        mDatabaseManager.database!!.rawQuery(query, arrayOf(externalId)).use { cursor ->
            if(cursor.moveToFirst())
                return getObjectListFromCursor(cursor).firstElement() as Performance
            return null
        }
    }
}
