/*
 * Defines a string key-value store, the keys the app uses with it, and a property delegate that
 * reads and writes one key; the SharedPreferences setter stores a string through a single edit
 * call.
 */
package com.briterio.core

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Key-value store of strings.
 */
interface Storage {
    fun store(key: String, value: String?)
    fun remove(key: String)
    fun contains(key: String): Boolean
    fun getString(key: String, defaultValue: Any?): String?
    fun clear()
}

enum class Key(val value: String) {
    EDITION_DATA("edition_data"),
    SELECTED_EDITION("selected_edition"),
}

/**
 * A string property kept in [storage] under [key]; [default] is read while the key is unset.
 */
class Prefs(private val storage: Storage, private val key: Key, private val default: String? = null) : ReadWriteProperty<Any, String?> {
    /**
     * Every read goes to storage; the delegate caches nothing.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>) = storage.getString(key.value, default)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) = storage.store(key.value, value)
}

/**
 * edit applies the change asynchronously by default.
 */
operator fun SharedPreferences.set(key: String, value: String?) = edit { putString(key, value) }
