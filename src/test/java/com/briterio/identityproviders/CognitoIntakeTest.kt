/*
 * Walks the intake screens to the Cognito sign-in page and checks two things: its login button
 * hands off to the auth SDK's hosted-UI activity, and the provider then reports no intake steps
 * left. The sticky battery broadcast is sent before each test because the first screen reads it
 * when it opens. A browser activity that answers https view intents is registered so the SDK finds
 * somewhere to open the hosted UI.
 */
package com.briterio.identityproviders

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import com.briterio.identityProvider.cognito.R
import com.briterio.identityproviders.view.CognitoIntakeFragment
import com.briterio.intake.view.IntakeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CognitoIntakeTest {

    // A device reports its battery with a sticky broadcast, which the app reads when its first screen opens
    @Before
    fun battery() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
    }

    @Test
    fun signInStepHandsOffToTheHostedUiOnce() {
        val activity = Robolectric.buildActivity(IntakeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Moves on page by page, idling after each move, until the single resumed fragment is the
        // Cognito page. `single` throws if no fragment, or more than one, is resumed.
        while (activity.supportFragmentManager.fragments.single { it.isResumed } !is CognitoIntakeFragment) {
            activity.moveToNextPage()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val page = activity.supportFragmentManager.fragments.single { it.isResumed }

        // A device with a browser for the hosted UI
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        // Without an activity matching this filter, the package manager would resolve no browser
        // for an https link.
        shadowOf(activity.packageManager).addActivityIfNotPresent(browser)
        shadowOf(activity.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })

        page.requireView().findViewById<View>(R.id.btnLogin).performClick()
        // The SDK looks for a stored session on its own thread, then opens the browser from the main thread
        var handOff: Intent? = null
        // Polls up to 100 times, 50 ms apart, because the hand-off starts only after the SDK's
        // background session lookup posts back to the main thread. The elvis operator keeps an
        // intent already seen if a later round finds none.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            handOff = shadowOf(activity).nextStartedActivity ?: handOff
            if (handOff != null) break
            Thread.sleep(50)
        }
        assertEquals("com.amazonaws.mobileconnectors.cognitoauth.activities.CustomTabsManagerActivity", handOff?.component?.className)
        // After the hand-off, the provider asks for no further intake step.
        assertTrue(CognitoIdentityProvider().getIntakeSteps(activity).isEmpty())
    }
}
