/*
 * Opens the intake activity and works its privacy step: the accept button with and without the
 * consent box ticked, then what ConsentManager records. A sticky battery broadcast is sent before
 * each test. The checks then cover the dialog, the SDK consents, the intake steps left and whether
 * the page is still resumed.
 */
package com.briterio.privacy

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.briterio.consent.ConsentManager
import com.briterio.intake.view.IntakeActivity
import com.briterio.privacy.view.PrivacyIntakeFragment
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PrivacyIntakeTest {

    // A device reports its battery with a sticky broadcast, which the app reads when its first screen opens
    @Before
    fun battery() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
    }

    @Test
    fun acceptingTheTermsNeedsTheConsentBoxThenRecordsAcceptanceAndConsent() {
        // setup() takes the activity through create, start and resume, so its first intake page is
        // attached.
        val activity = Robolectric.buildActivity(IntakeActivity::class.java).setup().get()
        // Idling the main looper runs fragment transactions that were posted rather than run at
        // once.
        shadowOf(Looper.getMainLooper()).idle()
        // single fails if more or fewer than one fragment is resumed, so this also checks that one
        // page is showing.
        val page = activity.supportFragmentManager.fragments.single { it.isResumed }
        assertTrue(page is PrivacyIntakeFragment)
        val consent = ConsentManager.getInstance(activity)
        // The precondition: consent intake is still due on a fresh install.
        assertTrue(consent.shouldShowConsentIntake())

        // Without the box ticked only the reminder shows
        page.requireView().findViewById<View>(R.id.btnAccept).performClick()
        // The reminder is an AlertDialog, and tapping accept while the box is unticked records
        // nothing.
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
        assertFalse(consent.hasSDKConsent(ConsentManager.SDK_FIREBASE_ANALYTICS))

        page.requireView().findViewById<View>(R.id.btnPrivacyCheckbox).performClick()
        page.requireView().findViewById<View>(R.id.btnAccept).performClick()
        // Acceptance is handled through posted work, so the looper is idled before the results are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ConsentManager.ALL_SDKS.all { consent.hasSDKConsent(it) })
        assertFalse(consent.shouldShowConsentIntake())
        // Once consent is recorded, the module asks for no more intake steps.
        assertEquals(emptyList<Any>(), Module().getIntakeSteps(activity))
        // The page is no longer resumed, meaning the intake has moved past it.
        assertFalse(page.isResumed)
    }
}
