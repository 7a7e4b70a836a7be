/*
 * Every hook is a no-op by default, so a subclass overrides only what it needs;
 * DataConnectorManager calls initialize once per connector, after creating all of them.
 */
package com.briterio.dataconnector

import android.content.Context
import android.net.Uri
import android.os.Bundle

/**
 * Base of each connector to a festival's own services; DataConnectorManager creates subclasses by
 * reflection, so each needs a public no-argument constructor.
 */
abstract class DataConnector {

    /**
     * Receives the context passed to DataConnectorManager.initialize.
     */
    open fun initialize(context: Context) {}
    open fun onAppLaunched() {}
    open fun onAppEnterForeground() {}
    open fun onAppLeaveForeground() {}

    // Called after each content sync
    open fun requireSync() {}

    // Analytics events, passed on by DataConnectorManager as the "briterio_1" tracker
    open fun track(eventName: String, type: String, properties: Map<String, String>?) {}

    // Returns false unless a connector overrides it.
    open fun canHandleDeepLink(context: Context, uri: Uri, options: Bundle?): Boolean = false
}
