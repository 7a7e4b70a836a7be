/*
 * Checks that DatabaseStorage keeps a separate database per edition and locale, beside a global
 * one. DatabaseStorage[app] resolves to the current selection: the build's edition in the current
 * locale until select() moves it. A tag written through it lands only in the database selected at
 * that moment.
 */
package com.briterio.base.model.database

import co.selrania.android.orm.base.BaseDatabaseManager
import com.briterio.edition.model.database.entity.Edition
import com.briterio.tags.entity.Tag
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseStorageTest {

    @Test
    fun eachEditionAndLocaleHasItsOwnDatabaseBesideTheGlobalOne() {
        val app = RuntimeEnvironment.getApplication()
        fun tags(database: BaseDatabaseManager) = database.getRepository(Tag::class.java)

        // Before any selection: the edition of the build in the current locale.
        tags(DatabaseStorage[app]).addOrReplace(Tag().apply { slug = "rock" })
        assertEquals(listOf("rock"), tags(DatabaseStorage.getDatabase(app, "2027", "en")).findAll().map { it.slug })

        // After select, DatabaseStorage[app] resolves to the new edition and locale, while the
        // earlier database keeps its rows.
        DatabaseStorage.select(Edition(route_identifier = "2027-weekend"), "nl")
        tags(DatabaseStorage[app]).addOrReplace(Tag().apply { slug = "jazz" })
        assertEquals(listOf("jazz"), tags(DatabaseStorage.getDatabase(app, "2027-weekend", "nl")).findAll().map { it.slug })
        assertEquals(listOf("rock"), tags(DatabaseStorage.getDatabase(app, "2027", "en")).findAll().map { it.slug })
        // Neither tag reaches the global database.
        assertEquals(emptyList<Tag>(), tags(DatabaseStorage.getDatabase(app, "global", null)).findAll())
    }
}
