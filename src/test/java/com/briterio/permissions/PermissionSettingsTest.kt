/*
 * Checks the notification permission row in settings. Its status text follows whether the
 * permission is granted, and a click opens the system's notification settings for this app.
 */
package com.briterio.permissions

import android.Manifest
import android.provider.Settings
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionSettingsTest {

    @Test
    fun permissionRowShowsTheStatusAndOpensTheSystemSettings() {
        val app = RuntimeEnvironment.getApplication()
        // The status is read when the item is built, so a fresh getSettingItems call is needed
        // after granting; the first item is this permission's row.
        val row = Module().getSettingItems(app).first().view
        assertEquals("Off", row.findViewById<TextView>(R.id.txtStatus).text.toString())

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val granted = Module().getSettingItems(app).first().view
        assertEquals("On", granted.findViewById<TextView>(R.id.txtStatus).text.toString())

        // The click starts the app notification settings screen with the app's package as an
        // extra.
        granted.performClick()
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
