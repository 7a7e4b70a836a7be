/*
 * Walks the intake screens up to the notification permission step and answers it. Before each
 * test, a sticky battery broadcast is sent. The test checks that Allow requests only the
 * notification permission and that the step is gone once it has been asked. It also checks that a
 * denial is recorded in analytics and that finishing the last step starts the splash screen.
 */
package com.briterio.permissions

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.AnalyticsEnvironment
import com.briterio.intake.view.IntakeActivity
import com.briterio.permissions.view.NotificationIntakeFragment
import com.briterio.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationIntakeTest {

    // A device reports its battery with a sticky broadcast, which the app reads when its first screen opens
    @Before
    fun battery() {
        // The battery is reported at level 80 out of a scale of 100.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
    }

    /**
     * Asks Module for the intake steps on every call. The result is true while one of the steps
     * pages to NotificationIntakeFragment.
     */
    private fun hasNotificationStep(context: android.content.Context) =
        Module().getIntakeSteps(context).any { it.page == NotificationIntakeFragment::class.java }

    @Test
    fun notificationStepAsksOnceAndRecordsTheAnswer() {
        val activity = Robolectric.buildActivity(IntakeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(hasNotificationStep(activity))
        // The earlier steps are paged past as their buttons would
        while (activity.supportFragmentManager.fragments.single { it.isResumed } !is NotificationIntakeFragment) {
            activity.moveToNextPage()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val page = activity.supportFragmentManager.fragments.single { it.isResumed } as NotificationIntakeFragment

        // Tapping Allow makes the page request the permission, which the shadow activity records.
        page.requireView().findViewById<View>(R.id.btnAllow).performClick()
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // The step is dropped once the permission has been asked, even before any answer, so it is
        // asked only once.
        assertFalse(hasNotificationStep(activity))

        // Robolectric answers no permission request, so a denial is delivered straight to the
        // page.
        page.onRequestPermissionsResult(254, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AnalyticsEnvironment.PermissionNotification.DECLINED, Analytics.getAnalyticsEnvironment().permissionNotification)
        // It was the last step: the intake hands back to the launcher
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
