/*
 * Checks that fetching the emergency sliders keeps the edition's slider settings in shared
 * preferences. A stub content server runs around the test, the emergency data provider is asked
 * for the sliders, and the test then polls the preferences until the stored entry appears and
 * reads it back as JSON.
 */
package com.briterio.emergencybutton

import android.content.Context
import android.os.Looper
import com.briterio.base.model.api.Api
import com.briterio.base.model.provider.DataProviders
import com.briterio.emergencybutton.dataprovider.EmergencyDataProvider
import com.briterio.emergencybutton.service.SlideActionsResponseData
import com.briterio.emergencybutton.view.EmergencyButtonFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class EmergencySlidersTest {
    private lateinit var server: ContentServer

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theSliderSettingsAreKeptForTheEdition() {
        val app = RuntimeEnvironment.getApplication()
        DataProviders.from(app).get(EmergencyDataProvider::class.java).getSliders()

        // The preferences file and the entry inside it are both named by this edition-specific
        // key.
        val key = EmergencyButtonFragment.PREF_EMERGENCY_CONFIG(Api.childEdition(app))
        val prefs = app.getSharedPreferences(key, Context.MODE_PRIVATE)
        // Up to 200 rounds of 20 ms, about 4 s, idling the main looper each round so that the
        // fetch can hand back its result and store it.
        for (i in 0 until 200) {
            if (prefs.contains(key)) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val config = Api.getGson().fromJson(prefs.getString(key, null), SlideActionsResponseData::class.java)
        // The stored config must list the call action before the link action.
        assertEquals(listOf("call", "link"), config.actions!!.map { it.type })
    }
}
