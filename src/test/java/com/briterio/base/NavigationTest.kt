/*
 * Checks how links reach screens. Web links on the associated host are rewritten to the app
 * scheme, and CoreApp.open either starts an activity, hands a screen to the MainActivity shell,
 * stores favourites, or returns false for a host it does not handle. Each test reads what was
 * started through the Robolectric shadow of the application. The shell test then builds
 * MainActivity from that same intent, so the link travels from open() into the shell's shown
 * fragment.
 */
package com.briterio.base

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.briterio.AppLauncher
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.tabs.MainActivity
import com.briterio.base.tabs.more.MoreFragment
import com.briterio.base.util.UriUtils
import com.briterio.intake.view.IntakeActivity
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.search.view.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    @Before
    fun battery() = AppLauncher.battery()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun webLinksOnTheAssociatedDomainStandForAppLinks() {
        val link = Uri.parse("https://links.briterio.example/artists/12?tracking=web#bio")
        assertTrue(UriUtils.isDeeplinkUri(link, app))
        assertEquals("briterio://artists/12?tracking=web#bio", UriUtils.parseDeeplinkUri(link, app).toString())
        // Plain http on the same host is accepted as well.
        assertEquals("briterio://more", UriUtils.parseDeeplinkUri(Uri.parse("http://links.briterio.example/more"), app).toString())

        // A link on another host, or one already in the app scheme, is not treated as a web
        // deeplink.
        assertFalse(UriUtils.isDeeplinkUri(Uri.parse("https://example.org/artists/12"), app))
        assertFalse(UriUtils.isDeeplinkUri(Uri.parse("briterio://artists/12"), app))
    }

    @Test
    fun theBaseHostsOpenTheIntakeAndLeaveCreditsToTheOtherManagers() {
        val coreApp = CoreApp.from(app)
        assertTrue(coreApp.open(app, Uri.parse("briterio://intake")))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(IntakeActivity::class.java.name, started.component?.className)
        // The start comes from the application context rather than an activity, so the intent must
        // carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // For a host it does not handle, open returns false and must not start anything.
        assertFalse(coreApp.open(app, Uri.parse("briterio://credits")))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theCoreHostsOpenTheirScreensInTheShellAndSetFavorites() {
        val coreApp = CoreApp.from(app)
        // Outside the shell a screen brings the shell up with the link
        assertTrue(coreApp.open(app, Uri.parse("briterio://more")))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals("briterio://more", started.dataString)

        // The shell is built from the intent that open produced, so the link decides its first
        // fragment. Idling the main looper lets pending fragment transactions finish before the
        // check.
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(AppLauncher.resumedFragment(main) is MoreFragment)

        // Here the context is the shell itself, so search is shown inside it, and the query
        // parameter term arrives as the fragment's term argument.
        assertTrue(coreApp.open(main, Uri.parse("briterio://search?term=stage")))
        shadowOf(Looper.getMainLooper()).idle()
        val search = AppLauncher.resumedFragment(main)
        assertTrue(search is SearchFragment)
        assertEquals("stage", search.requireArguments().getString("term"))

        // The comma-separated ids become the set {"3", "4"}. They are stored at once, as the check
        // right after shows with no dialog step between.
        coreApp.open(main, Uri.parse("briterio://set-favorite-artists?ids=3,4&confirm=false"))
        assertEquals(setOf("3", "4"), DataProviders.from(app).get(FavoritesDataProvider::class.java).getFavoriteArtistIds().toSet())
    }
}
