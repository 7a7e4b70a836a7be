/*
 * Holds a row's view together with its position and name, exposed as priority and section.
 */
package com.briterio.settings

import android.view.View

/**
 * A row a module adds to the settings screen, ordered by priority within its section.
 */
class SettingsItem(position: Int, name: String, val view: View) {
    val priority = position
    val section = name
}
