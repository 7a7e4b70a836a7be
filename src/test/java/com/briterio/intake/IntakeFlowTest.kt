/*
 * Opens the intake with a deep link and checks three things: the order of its steps, how the step
 * list shrinks when a permission is granted mid-flow, and that finishing the last step relaunches
 * the splash screen with the same link. The battery helper runs before each test because the app
 * reads the battery when its first screen opens. Steps are compared as the fragment classes the
 * pager's adapter creates for each position.
 */
package com.briterio.intake

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.briterio.AppLauncher
import com.briterio.base.R
import com.briterio.identityproviders.view.CognitoIntakeFragment
import com.briterio.intake.view.IntakeActivity
import com.briterio.intake.view.IntakeProgressIndicator
import com.briterio.permissions.view.NotificationIntakeFragment
import com.briterio.privacy.view.PrivacyIntakeFragment
import com.briterio.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntakeFlowTest {

    @Before
    fun battery() = AppLauncher.battery()

    @Test
    fun stepsComeInPriorityOrderFollowTheStateAndTheLastOneHandsTheLinkBackToTheLauncher() {
        // The link travels both as the intent's data and as an "openPage" extra, and the relaunch
        // is expected to carry both.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("briterio://more")).putExtra("openPage", "briterio://more")
        val activity = Robolectric.buildActivity(IntakeActivity::class.java, link).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        // A lambda rather than a value, so each call reads the adapter as it is at that moment.
        val steps = { (0 until pager.adapter!!.count).map { (pager.adapter as FragmentStatePagerAdapter).getItem(it).javaClass } }
        assertEquals(listOf(PrivacyIntakeFragment::class.java, CognitoIntakeFragment::class.java, NotificationIntakeFragment::class.java), steps())
        // The terms step shows no progress dot
        assertEquals(2, activity.findViewById<IntakeProgressIndicator>(R.id.progressIndicator).pageCount)

        // Notifications allowed meanwhile: the step after the current one goes
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // This broadcast makes the activity gather its steps again. With the permission now
        // granted, the notification step, which lies after the current page, is no longer among
        // them.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("InterestsDataProvider.IntakeStepsUpdated"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(PrivacyIntakeFragment::class.java, CognitoIntakeFragment::class.java), steps())

        activity.moveToNextPage()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppLauncher.resumedFragment(activity) is CognitoIntakeFragment)
        // From the last remaining step, moving on starts the splash screen on a cleared task and
        // finishes the intake.
        activity.moveToNextPage()
        val relaunch = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, relaunch.component?.className)
        assertEquals("briterio://more", relaunch.dataString)
        assertEquals("briterio://more", relaunch.getStringExtra("openPage"))
        assertTrue(relaunch.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)
    }
}
