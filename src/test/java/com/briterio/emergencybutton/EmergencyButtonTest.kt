/*
 * Drives the emergency screen end to end. start() loads the slider config from the local
 * ContentServer and waits until it is cached in shared preferences, so the screen the test opens
 * finds its sliders. The test slides the first slider to its end with synthetic touch events and
 * confirms the dialog. It then checks that a dial intent starts, the code text shows and the
 * server receives exactly one emergency post.
 */
package com.briterio.emergencybutton

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.briterio.Screens
import com.briterio.base.model.api.Api
import com.briterio.base.model.provider.DataProviders
import com.briterio.emergencybutton.dataprovider.EmergencyDataProvider
import com.briterio.emergencybutton.view.EmergencyButtonFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class EmergencyButtonTest {
    private lateinit var server: ContentServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
        // Waiting for the config relies on its preferences key appearing, not on this call
        // returning.
        DataProviders.from(app).get(EmergencyDataProvider::class.java).getSliders()
        // The preferences file name and the key inside it are the same string, derived from the
        // child edition.
        val key = EmergencyButtonFragment.PREF_EMERGENCY_CONFIG(Api.childEdition(app))
        Screens.waitFor { app.getSharedPreferences(key, Context.MODE_PRIVATE).contains(key) }
    }

    @After
    fun stop() = server.stop()

    @Test
    fun aSlideToTheEndConfirmedReportsTheEmergencyShowsTheCodeAndDials() {
        val main = Screens.open("briterio://emergency")
        val view = Screens.shown(main).requireView()
        val sliders = view.findViewById<android.view.ViewGroup>(R.id.seekbarContainer)
        assertEquals(listOf("Slide to call the first aid post", "Slide to open the safety page"), Screens.texts(sliders))

        val slider = sliders.getChildAt(0).findViewById<SeekBar>(R.id.sliderAction)
        val now = SystemClock.uptimeMillis()
        // A down at the left edge, a move to the middle and an up at full width make one slide to
        // the end. All three events share one timestamp.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to slider.width / 2f, MotionEvent.ACTION_UP to slider.width.toFloat())
            .forEach { (action, x) -> slider.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, slider.height / 2f, 0)) }
        // The finished slide raises a confirmation dialog, and its positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Screens.waitFor { true }

        assertEquals(Intent.ACTION_DIAL, shadowOf(main).nextStartedActivity.action)
        assertEquals(View.VISIBLE, view.findViewById<TextView>(R.id.textCode).visibility)
        // Waits until the server holds exactly one post under emergency.
        Screens.waitFor { server.posted("emergency").size == 1 }
    }
}
