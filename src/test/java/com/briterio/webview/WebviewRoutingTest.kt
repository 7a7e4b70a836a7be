/*
 * Checks how the in-app web view routes the links a page follows. The activity is started with a
 * web address, and its WebViewClient is asked about three kinds of link. An ordinary web link
 * stays in the view. A link on the app's link domain is turned into the app's own scheme and
 * opened in the main activity. Any other scheme goes to the system with ACTION_VIEW. The test also
 * checks which addresses the activity accepts to open at all.
 */
package com.briterio.webview

import android.content.Intent
import android.net.Uri
import android.os.BatteryManager
import android.os.Looper
import android.webkit.WebView
import com.briterio.base.R
import com.briterio.base.tabs.MainActivity
import com.briterio.webview.view.WebviewActivity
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
class WebviewRoutingTest {

    // A device reports its battery with a sticky broadcast, which the app reads when its first screen opens
    @Before
    fun battery() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
    }

    @Test
    fun linksInThePageOpenTheAppTheSystemOrStayInThePage() {
        val app = RuntimeEnvironment.getApplication()
        // Setup plus an idle of the main looper lets the activity load the address passed as the
        // intent data, which the shadow then reports as the last loaded URL.
        val activity = Robolectric.buildActivity(WebviewActivity::class.java,
            Intent(app, WebviewActivity::class.java).setData(Uri.parse("https://example.org/"))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webview = activity.findViewById<WebView>(R.id.webview)
        assertEquals("https://example.org/", shadowOf(webview).lastLoadedUrl)
        val client = shadowOf(webview).webViewClient

        // A plain web link stays in the page
        assertFalse(client.shouldOverrideUrlLoading(webview, "https://example.org/next"))

        // A link on the app's domain is an app link
        assertTrue(client.shouldOverrideUrlLoading(webview, "https://links.briterio.example/more"))
        val inApp = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, inApp.component?.className)
        assertEquals(Uri.parse("briterio://more"), inApp.data)

        // Another scheme goes to the system
        assertTrue(client.shouldOverrideUrlLoading(webview, "mailto:info@example.org"))
        // Each nextStartedActivity call takes the next queued intent, so this one is the mailto
        // launch and not the earlier app link.
        val outside = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, outside.action)
        assertEquals(Uri.parse("mailto:info@example.org"), outside.data)

        // Only web links other than video players open in the in-app web view
        assertTrue(WebviewActivity.supportsOpeningInWebview("https://example.org/"))
        // A video watch link and the app's own scheme are both refused.
        assertFalse(WebviewActivity.supportsOpeningInWebview("https://www.youtube.com/watch?v=1"))
        assertFalse(WebviewActivity.supportsOpeningInWebview("briterio://more"))
    }
}
