/*
 * Fans every tracker call out to a list of child trackers, so callers can drive several analytics
 * backends as one tracker. Children are registered with addTracker and removeTracker, and each
 * forwarded call reaches them in the order they were added. setLogger also stores the logger in
 * the base class before passing it on.
 */
package com.briterio.base.analytics

import co.selrania.android.analytics.AnalyticsLogger
import co.selrania.android.analytics.CoreTracker
import co.selrania.android.analytics.Tracker

class MultiTracker : CoreTracker() {
    /**
     * Duplicates are allowed, so a tracker added twice receives every call twice; removeTracker
     * drops only its first occurrence.
     */
    private val trackers = mutableListOf<Tracker>()

    fun addTracker(tracker: Tracker) {
        trackers.add(tracker)
    }

    fun removeTracker(tracker: Tracker) {
        trackers.remove(tracker)
    }

    override fun setConfigProperty(key: String, value: Any?) {
        trackers.forEach { it.setConfigProperty(key, value) }
    }

    /**
     * Returns this composite rather than any child's result, so chained calls keep going through
     * the fan-out.
     */
    override fun setHashedUserId(hashedUserId: String?): Tracker {
        trackers.forEach { it.setHashedUserId(hashedUserId) }

        return this
    }

    override fun setConfigProperty(key: Int, value: Any?) {
        trackers.forEach { it.setConfigProperty(key, value) }
    }

    /**
     * True only when every child reports loaded; with no children registered this is true.
     */
    override fun isLoaded(): Boolean {
        return trackers.all { it.isLoaded() }
    }

    override fun load() {
        trackers.forEach {
            it.load()
        }
    }

    override fun setConfigProperty(key: Float, value: Any?) {
        trackers.forEach { it.setConfigProperty(key, value) }
    }

    override fun setVariable(key: String, value: Any?) {
        trackers.forEach { it.setVariable(key, value) }
    }

    override fun track(eventName: String, type: String, properties: Map<String, String>?) {
        trackers.forEach { it.track(eventName, type, properties) }
    }

    override fun setVariable(key: Int, value: Any?) {
        trackers.forEach { it.setVariable(key, value) }
    }

    override fun setVariable(key: Float, value: Any?) {
        trackers.forEach { it.setVariable(key, value) }
    }

    override fun setLogger(logger: AnalyticsLogger) {
        // The base class keeps the logger too, so the composite and its children share one logger.
        super.setLogger(logger)

        trackers.forEach { it.setLogger(logger) }
    }

    override fun trackNonFatal(throwable: Throwable) {
        trackers.forEach { it.trackNonFatal(throwable) }
    }
}
