/*
 * Verifies that translations from the content server replace the app's bundled strings once a
 * screen comes to the foreground. The test copies the shared content data into a temp file and
 * changes one English translation in it. It then serves that file, opens a screen and polls until
 * the string changes.
 */
package com.briterio.toa

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import com.briterio.base.R
import com.briterio.privacy.view.TermsActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.content.ContentServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TranslationsOverAirTest {

    // A device reports its battery with a sticky broadcast, which the app reads when its first screen opens
    @Before
    fun battery() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
    }

    @Test
    fun translationsFromTheServerReplaceTheAppsStrings() {
        val data = File.createTempFile("festival", ".json").apply { deleteOnExit() }
        val content = JsonParser.parseString(ContentServer.DATA.readText()).asJsonObject
        // Only the "more_title" entry under resources, translations/en is changed, so the served
        // data differs from the bundled strings in exactly one value the test can watch.
        content.getAsJsonObject("resources").getAsJsonObject("translations/en").addProperty("more_title", "Even more")
        data.writeText(content.toString())
        val server = ContentServer(data, ContentServer.PORT).start()
        try {
            // Coming to the foreground refreshes the translations along with the content
            val activity = Robolectric.buildActivity(TermsActivity::class.java).setup().get()
            // Polls up to 100 times, 50 ms apart (about 5 seconds), and leaves as soon as the
            // string no longer reads "More". Idling the main looper lets work posted by the
            // refresh run. If the string never changes, the loop just ends and the assertion below
            // fails.
            for (i in 0 until 100) {
                if (activity.getString(R.string.more_title) != "More") break
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals("Even more", activity.getString(R.string.more_title))
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave the shared
            // port taken for the next test.
            server.stop()
        }
    }
}
