package com.briterio.settings

import android.view.View

/**
 * A row a module adds to the settings screen, ordered by priority within its section.
 */
data class SettingsItem(val priority: Int, val section: String, val view: View)
