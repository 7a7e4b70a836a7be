/*
 * Acts as an analytics tracker that passes each tracked event to every connector. The single
 * instance comes from initialize, which loads each configured class by name, skips those that
 * fail, then initializes the rest in list order. All other tracker methods do nothing, and
 * isLoaded always reports true.
 */
package com.briterio.dataconnector

import android.content.Context
import co.selrania.android.analytics.CoreTracker
import co.selrania.android.analytics.Tracker
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import com.briterio.base.CoreApp

/**
 * Creates the data connectors the build names (`com.briterio.dataconnectors.<name>`) and passes the
 * analytics events it receives as a tracker on to them.
 */
class DataConnectorManager private constructor(context: Context) : CoreTracker() {

    val dataConnectors: MutableList<DataConnector> = mutableListOf()

    init {
        for (item in CoreApp.from(context).dataConnectors) {
            try {
                // The name "x.Y", for example, loads com.briterio.dataconnectors.x.Y; a class that
                // is not a DataConnector fails the cast and is skipped.
                dataConnectors.add(Class.forName("com.briterio.dataconnectors.$item").newInstance() as DataConnector)
            } catch (ex: Exception) {
                // A failing entry is logged and skipped, so one bad entry does not stop the others.
                ServiceProvider.get(CrashLoggingService::class.java).logException(ex)
            }
        }
        // Starts only after every class is created, so no connector is initialized while others
        // are still being loaded.
        dataConnectors.forEach { it.initialize(context) }
    }

    override fun setConfigProperty(key: String, value: Any?) {}

    override fun setVariable(key: String, value: Any?) {}

    override fun setHashedUserId(hashedUserId: String?): Tracker = this

    override fun isLoaded(): Boolean = true

    override fun load() {}

    override fun track(eventName: String, type: String, properties: Map<String, String>?) {
        dataConnectors.forEach { it.track(eventName, type, properties) }
    }

    override fun trackNonFatal(throwable: Throwable) {}

    companion object {
        private lateinit var instance: DataConnectorManager

        // Later calls return the first instance and ignore the new context.
        @JvmStatic
        fun initialize(context: Context): DataConnectorManager {
            if (!::instance.isInitialized) {
                instance = DataConnectorManager(context)
            }
            return instance
        }

        @JvmStatic
        fun getInstance(): DataConnectorManager = instance
    }
}
