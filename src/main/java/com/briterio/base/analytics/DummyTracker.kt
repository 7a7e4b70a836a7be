/*
 * No-op tracker. setHashedUserId returns the tracker itself so chained calls keep working, and
 * isLoaded reports true so nothing waits for a load.
 */
package com.briterio.base.analytics

import co.selrania.android.analytics.CoreTracker
import co.selrania.android.analytics.Tracker

/**
 * Holds the place of a service that is off: every call does nothing.
 */
class DummyTracker : CoreTracker() {
    override fun setConfigProperty(key: String, value: Any?) {}

    override fun setVariable(key: String, value: Any?) {}

    override fun setHashedUserId(hashedUserId: String?): Tracker = this

    override fun isLoaded() = true

    override fun load() {}

    override fun track(eventName: String, type: String, properties: Map<String, String>?) {}

    override fun trackNonFatal(throwable: Throwable) {}
}
