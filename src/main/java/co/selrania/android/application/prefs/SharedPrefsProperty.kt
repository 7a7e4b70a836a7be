/*
 * Works as a Kotlin property delegate that reads the current value from the preferences on every
 * get and writes it on every set.
 */
package co.selrania.android.application.prefs

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Keeps a property in the shared preferences file [file], under [key] or, when that is null, under
 * the property's name. Setting null removes the entry.
 */
class SharedPrefsProperty<T>(private val key: String?, private val file: String, private val context: Context) : ReadWriteProperty<Any?, T?> {

    /**
     * The preferences file is opened on first access, not when the delegate is created.
     */
    private val preferences by lazy { context.getSharedPreferences(file, Context.MODE_PRIVATE) }

    /**
     * Looks the value up among all stored entries; a missing key gives null, and the cast is not
     * checked against T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = preferences.all[key ?: property.name] as T?

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        val name = key ?: property.name
        preferences.edit().apply {
            // Only String, Long, Int, Boolean and Float can be stored; a Double, for example,
            // throws before the edit is applied, so nothing changes.
            when (value) {
                null -> remove(name)
                is String -> putString(name, value)
                is Long -> putLong(name, value)
                is Int -> putInt(name, value)
                is Boolean -> putBoolean(name, value)
                is Float -> putFloat(name, value)
                else -> throw IllegalArgumentException("Unsupported preference type")
            }
        }.apply()
    }
}
