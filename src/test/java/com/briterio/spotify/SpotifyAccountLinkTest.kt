/*
 * Starts an accounts server and hands its URL to the app through a system property, then follows
 * the account link from start to end. The login link must open a browser intent at the server's
 * authorize address with an S256 PKCE challenge. The test makes the browser's request itself,
 * without following redirects, and resolves the Location it gets back to SpotifyRedirectActivity.
 * It then waits for authentication to complete. Afterwards the music module must report that full
 * tracks can be played, and the redirect activity must be disabled.
 */
package com.briterio.spotify

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.briterio.AppLauncher
import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.tabs.MainActivity
import com.briterio.spotify.authentication.SpotifyAuthenticatorV2
import com.briterio.spotify.authentication.SpotifyRedirectActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.accounts.AccountsServer

@RunWith(RobolectricTestRunner::class)
class SpotifyAccountLinkTest {

    /**
     * Read once at construction, unlike the getters in the other tests.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var accounts: AccountsServer

    @Before
    fun start() {
        accounts = AccountsServer(0)
        // Set before any activity exists. Cleared in stop, so later tests do not see it.
        System.setProperty("spotify.accounts.url", accounts.url())
    }

    @After
    fun stop() {
        System.clearProperty("spotify.accounts.url")
        accounts.stop()
    }

    @Test
    fun theAccountLinkRunsToTheBrowserAndCompletesFromTheRedirect() {
        AppLauncher.battery()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The !! fails the test if the music player module is not registered.
        val music = CoreApp.from(main).getModuleFeature("com.briterio.musicplayer", IModule::class.java)!!
        // Before login, the account cannot play full tracks.
        assertEquals(false, music.getData<Boolean>(main, "spotify/can_play_track"))

        // The login link hands off to the browser at the accounts service, with a PKCE challenge
        CoreApp.from(main).open(main, Uri.parse("briterio://spotify/login"))
        // Takes the intent the login link started, which leaves it off the queue.
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // Only the part before the query is compared; the query carries the PKCE values.
        assertEquals("${accounts.url()}/authorize", browser.data.toString().substringBefore('?'))
        // S256 means the code challenge is the SHA-256 hash of the verifier, as PKCE defines.
        assertEquals("S256", browser.data!!.getQueryParameter("code_challenge_method"))

        // The accounts service approves and sends the browser back to the app, whose redirect activity takes the code
        val approval = URL(browser.dataString).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header, the app's redirect URI carrying the
        // code, can be read.
        approval.instanceFollowRedirects = false
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(approval.getHeaderField("Location")))
        // The package manager, reading the manifest, must route the redirect URI to
        // SpotifyRedirectActivity.
        assertEquals(SpotifyRedirectActivity::class.java.name, app.packageManager.resolveActivity(redirect, 0)!!.activityInfo.name)
        // The activity is only created, and it has to be finishing already, having taken the code.
        assertTrue(Robolectric.buildActivity(SpotifyRedirectActivity::class.java, redirect).create().get().isFinishing)

        // The code is exchanged for tokens; the account can now play full tracks and the redirect is closed again
        val deadline = System.currentTimeMillis() + 5000
        // The token exchange runs off the test thread, so the test polls for up to 5 seconds, 20
        // ms at a time.
        while (!SpotifyAuthenticatorV2.from(app).isAuthenticated() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertEquals(true, music.getData<Boolean>(main, "spotify/can_play_track"))
        // Once the link is complete, the redirect activity component is turned off.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, SpotifyRedirectActivity::class.java)))
    }
}
