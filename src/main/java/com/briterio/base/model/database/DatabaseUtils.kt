/*
 * Builds an ORM filter from comma-separated tag slugs against a filterableTags column holding
 * space-led slugs, as MusicPlaylist.onPrePersist writes it.
 */
package com.briterio.base.model.database

import co.selrania.android.orm.query.filter.IFilter

object DatabaseUtils {

    /**
     * Rows whose filterableTags hold all ("and", the default) or any ("or") of the comma-separated
     * tag slugs; null without slugs.
     */
    @JvmStatic
    fun getTagsFilter(tagsFilter: String?, filterMode: String?): IFilter? {
        val slugs = tagsFilter?.split(",")?.filter { it.isNotEmpty() }
        if (slugs.isNullOrEmpty()) return null
        val operator = if (filterMode == "or") " OR " else " AND "
        return object : IFilter {
            /**
             * Padding the column with spaces makes "% rock %" match the slug "rock" only as a
             * whole word, never inside "rockabilly".
             */
            override fun getSelectionString() = slugs.joinToString(operator, "(", ")") { "(' ' || filterableTags || ' ') LIKE ?" }
            override fun getValues(): Array<Any> = slugs.map { "% $it %" }.toTypedArray()
        }
    }
}
