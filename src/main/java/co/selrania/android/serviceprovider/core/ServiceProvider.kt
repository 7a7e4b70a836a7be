/*
 * Holds one shared implementation per service class for the whole process.
 */
package co.selrania.android.serviceprovider.core

import java.util.concurrent.ConcurrentHashMap

/**
 * Registry of the app's services, one implementation per service type.
 */
object ServiceProvider {

    /**
     * Keyed by the exact Class passed in, so a service registered under its implementation class
     * is not found under its interface.
     */
    private val services = ConcurrentHashMap<Class<*>, Any>()

    /**
     * Replaces any implementation registered earlier for the same type.
     */
    @JvmStatic
    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    /**
     * The implementation registered for the type; there must be one.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(type: Class<T>): T = services[type] as T
}
