/*
 * Runs the app from a fresh install against the content server on its fixed port. The first start
 * must show the privacy intake. Walking through the intake must end on the main activity with its
 * five tabs in order. A second start from a web link must skip the intake and resume the linked
 * screen.
 */
package com.briterio.splash

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.briterio.AppLauncher
import com.briterio.base.tabs.MainActivity
import com.briterio.base.tabs.more.MoreFragment
import com.briterio.intake.view.IntakeActivity
import com.briterio.privacy.view.PrivacyIntakeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Built once per test instance; started and stopped around each test.
     */
    private val server = ContentServer(ContentServer.DATA, ContentServer.PORT)

    @Before
    fun startServer() {
        server.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun freshInstallShowsTheIntakeThenTheEditionTabsAndDeepLinksOpenTheirScreen() {
        // A null link is a plain launch with no deep link.
        val shown = AppLauncher.start(null)
        assertTrue(shown.get() is IntakeActivity)
        assertTrue(AppLauncher.resumedFragment(shown.get() as FragmentActivity) is PrivacyIntakeFragment)

        // The intake is walked through, and the activity shown afterwards is expected to be the
        // tab shell.
        val main = AppLauncher.tapThroughIntake(shown).get() as MainActivity
        assertEquals(listOf("News", "Line-up", "Schedule", "Map", "More"), AppLauncher.texts(main.getBottomTabView()))

        // Later starts skip the intake, also when a web link on the app's domain starts the app
        val linked = AppLauncher.start(Uri.parse("https://links.briterio.example/more")).get() as MainActivity
        // The link's path selects the More screen, which must be the resumed fragment right after
        // this start.
        assertTrue(AppLauncher.resumedFragment(linked) is MoreFragment)
    }
}
