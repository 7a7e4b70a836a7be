/*
 * Caches one provider per class: get builds it with the no-argument constructor, stores it, then
 * calls onCreate with the application context. from keeps one process-wide instance for the
 * current application.
 */
package com.briterio.base.model.provider

import android.content.Context
import androidx.fragment.app.Fragment
import java.util.Collections
import java.util.WeakHashMap

/**
 * One instance of each provider class per application, created and set up on first use.
 */
class DataProviders private constructor(private val context: Context) {

    private val providers = HashMap<Class<*>, DataProvider>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    operator fun <T : DataProvider> get(clazz: Class<T>): T {
        providers[clazz]?.let { return it as T }
        val provider = clazz.newInstance()
        // Stored before onCreate, so a provider asking for its own class during onCreate gets this
        // instance rather than a second one.
        providers[clazz] = provider
        provider.onCreate(context)
        return provider
    }

    inline fun <reified T : DataProvider> get(): T = get(T::class.java)

    companion object {
        private var instance: DataProviders? = null
        // Weak keys let the contexts of replaced applications be collected.
        private val replaced = Collections.newSetFromMap(WeakHashMap<Context, Boolean>())

        /**
         * A later application in the same process (as under Robolectric) replaces the providers of
         * the earlier one; a thread still running for the earlier one gets providers of its own
         * rather than taking the set away from the current application.
         */
        @JvmStatic
        @Synchronized
        fun from(context: Context): DataProviders {
            val app = context.applicationContext
            instance?.takeIf { it.context === app }?.let { return it }
            // A replaced application gets a new, uncached DataProviders on every call, so its
            // providers are created afresh each time.
            if (app in replaced) return DataProviders(app)
            instance?.let { replaced.add(it.context) }
            return DataProviders(app).also { instance = it }
        }

        @JvmStatic
        fun from(fragment: Fragment): DataProviders = from(fragment.requireContext())
    }
}
