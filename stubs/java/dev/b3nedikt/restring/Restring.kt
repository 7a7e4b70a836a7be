// Stands in for Restring (dev.b3nedikt.restring), not served by the registry: strings put at runtime per locale replace the app's own.
package dev.b3nedikt.restring

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object Restring {

    /**
     * Strings live only in this map in memory, so they are gone when the process ends, unlike
     * Restring, whose default repository keeps them in shared preferences.
     */
    private val strings = ConcurrentHashMap<Locale, MutableMap<String, CharSequence>>()
    private var locale: Locale = Locale.getDefault()

    @JvmStatic
    fun init(context: Context) {
        locale = context.resources.configuration.locales[0]
    }

    @JvmStatic
    fun setLocale(locale: Locale) {
        this.locale = locale
    }

    @JvmStatic
    fun putStrings(locale: Locale, strings: Map<String, CharSequence>) {
        this.strings.getOrPut(locale) { ConcurrentHashMap() }.putAll(strings)
    }

    /**
     * A context whose resources answer string lookups from the strings put for the current locale (or its
     * language), by resource name, before the app's own.
     */
    @JvmStatic
    fun wrapContext(base: Context): Context = object : ContextWrapper(base) {
        private val resources by lazy { RestringResources(base.resources) }

        override fun getResources(): Resources = resources
    }

    internal fun text(name: String): CharSequence? =
        (strings[locale] ?: strings[Locale(locale.language)])?.get(name)

    /**
     * Only getText and getString are answered from the put strings, so plurals and string arrays
     * always come from the app's own resources here, unlike Restring, which can replace those as
     * well.
     */
    @Suppress("DEPRECATION")
    private class RestringResources(private val base: Resources) :
        Resources(base.assets, base.displayMetrics, base.configuration) {

        private fun stored(id: Int): CharSequence? =
            try { text(base.getResourceEntryName(id)) } catch (e: NotFoundException) { null }

        override fun getText(id: Int): CharSequence = stored(id) ?: base.getText(id)

        override fun getText(id: Int, def: CharSequence?): CharSequence? = stored(id) ?: base.getText(id, def)

        override fun getString(id: Int): String = getText(id).toString()

        override fun getString(id: Int, vararg formatArgs: Any?): String =
            String.format(configuration.locales[0], getString(id), *formatArgs)
    }
}
