/*
 * Base for module trackers that drops configuration, variables and non-fatal errors by default.
 * setup is an optional hook given the context and whether the build is debuggable.
 */
package com.briterio.base.analytics

import android.content.Context
import co.selrania.android.analytics.CoreTracker

/**
 * Tracker feature of a module, loaded by name as `<module id>.ModuleTracker`; it takes no configuration or variables
 * unless it says so.
 */
abstract class IModuleTracker : CoreTracker() {

    open fun setup(context: Context, debuggable: Boolean) {}

    override fun setConfigProperty(key: String, value: Any?) {}

    override fun setVariable(key: String, value: Any?) {}

    override fun trackNonFatal(throwable: Throwable) {}
}
