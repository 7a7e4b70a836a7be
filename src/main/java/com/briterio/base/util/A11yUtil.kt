/*
 * Extension helpers that install an accessibility delegate to override the selected state, content
 * description and extra actions a view reports.
 */
package com.briterio.base.util

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

fun View.applyA11yDelegate(
    customSelectedState: Boolean? = null,
    contentDescription: String? = null,
    action: AccessibilityNodeInfo.AccessibilityAction? = null
) {
    // Wraps the optional single action in an array, so both overloads share the same delegate
    // setup.
    applyA11yDelegate(
        customSelectedState,
        contentDescription,
        *(action?.let { arrayOf(it) } ?: arrayOf())
    )
}

fun View.applyA11yDelegate(
    customSelectedState: Boolean? = null,
    contentDescription: String? = null,
    vararg actions: AccessibilityNodeInfo.AccessibilityAction
) {

    // Replaces any existing delegate. Null arguments keep the values set by the default
    // implementation.
    accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo
        ) {
            host.context
            super.onInitializeAccessibilityNodeInfo(host, info)
            customSelectedState?.let { info.isSelected = it }
            contentDescription?.let { info.contentDescription = it }
            actions.forEach { info.addAction(it) }
        }
    }
}
