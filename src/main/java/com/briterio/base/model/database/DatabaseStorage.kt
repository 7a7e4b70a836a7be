/*
 * Opens and caches one database manager per file name, built from edition and locale, and keeps
 * the edition and locale that get() uses. All of this belongs to one application context. A new
 * context clears the cache and the selection, while a context from an application already replaced
 * gets fresh, uncached managers.
 */
package com.briterio.base.model.database

import android.content.Context
import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.serializer.core.SerializableFieldType
import com.briterio.base.CoreApp
import com.briterio.base.model.api.Api
import com.briterio.edition.model.database.entity.Edition
import java.util.Collections
import java.util.WeakHashMap

/**
 * The app's databases: one per (child) edition and locale for the synced content, and "global"
 * for what outlives an edition (tickets, wallets, interests, reminders).
 */
object DatabaseStorage {

    private var app: Context? = null
    private val databases = HashMap<String, BaseDatabaseManager>()
    private var selectedEdition: String? = null
    private var selectedLocale: String? = null
    /**
     * Weak keys, so this set does not keep replaced application contexts alive.
     */
    private val replaced = Collections.newSetFromMap(WeakHashMap<Context, Boolean>())

    /**
     * The database of the selected edition and locale; before any selection, the current child
     * edition (or the edition) in the current locale.
     */
    @JvmStatic
    operator fun get(context: Context): BaseDatabaseManager {
        // Runs first, so a selection made for a replaced application is cleared before use.
        reset(context)
        return getDatabase(
            context,
            selectedEdition ?: Api.childEdition(context) ?: Api.edition(context),
            selectedLocale ?: CoreApp.from(context).currentLocale
        )
    }

    @JvmStatic
    @Synchronized
    fun getDatabase(context: Context, edition: String?, locale: String?): BaseDatabaseManager {
        // Null parts are left out: edition abc and locale en give briterio-abc-en.db, and a null
        // edition gives briterio-en.db.
        val name = listOfNotNull("briterio", edition, locale).joinToString("-") + ".db"
        // Managers for a replaced application are never cached, so they cannot displace the
        // current application's entries.
        if (!reset(context)) return Manager(context, name)
        return databases.getOrPut(name) { Manager(context, name) }
    }

    @JvmStatic
    @Synchronized
    fun select(edition: Edition, locale: String) {
        selectedEdition = edition.route_identifier
        selectedLocale = locale
    }

    /**
     * A new application (as in tests) starts from no open database and no selection; a thread still
     * running for an application it replaced gets databases of its own (false) and leaves these be.
     */
    @Synchronized
    private fun reset(context: Context): Boolean {
        val current = context.applicationContext
        if (app !== current) {
            if (current in replaced) return false
            app?.let { replaced.add(it) }
            app = current
            databases.clear()
            selectedEdition = null
            selectedLocale = null
        }
        return true
    }

    /**
     * Stores a column of any type that brings its own nested Serializer (as ApiTag, ItemLink, ...).
     */
    private class Manager(context: Context, name: String) : BaseDatabaseManager(context, name) {
        /**
         * Tries the registered types first. Failing that, it looks for a nested class named
         * Serializer that implements SerializableFieldType, builds it through its no-argument
         * constructor and registers it, so later columns of that class skip the reflection.
         */
        override fun findSerializableFieldType(clazz: Class<*>): SerializableFieldType? =
            super.findSerializableFieldType(clazz) ?: clazz.declaredClasses
                .firstOrNull { it.simpleName == "Serializer" && SerializableFieldType::class.java.isAssignableFrom(it) }
                ?.let { it.getDeclaredConstructor().newInstance() as SerializableFieldType }
                ?.also { addSerializableFieldType(it) }
    }
}
