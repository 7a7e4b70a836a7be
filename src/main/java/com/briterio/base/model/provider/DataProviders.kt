package com.briterio.base.model.provider

import android.content.Context
import androidx.fragment.app.Fragment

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
        providers[clazz] = provider
        provider.onCreate(context)
        return provider
    }

    inline fun <reified T : DataProvider> get(): T = get(T::class.java)

    companion object {
        private var instance: DataProviders? = null

        @JvmStatic
        @Synchronized
        fun from(context: Context): DataProviders {
            val app = context.applicationContext
            return instance?.takeIf { it.context === app } ?: DataProviders(app).also { instance = it }
        }

        @JvmStatic
        fun from(fragment: Fragment): DataProviders = from(fragment.requireContext())
    }
}
