package com.briterio.spotify

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.ViewGroup
import androidx.core.view.descendants
import com.briterio.AppLauncher
import com.briterio.Screens
import com.briterio.base.databinding.SettingsLiIdentityToggleBinding
import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.tabs.MainActivity
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.identityprovider.view.IdentityProviderToggleLayout
import com.briterio.identityproviders.SpotifyIdentityProvider
import com.briterio.spotify.authentication.SpotifyAuthenticatorV2
import com.briterio.spotify.authentication.SpotifyRedirectActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.accounts.AccountsServer

@RunWith(RobolectricTestRunner::class)
class SpotifyAccountLinkTest {

    companion object {
        // One accounts service for the class: the authenticator, made once a process, keeps the address it first used
        private lateinit var accounts: AccountsServer

        @BeforeClass @JvmStatic
        fun start() {
            accounts = AccountsServer(0)
            System.setProperty("spotify.accounts.url", accounts.url())
        }

        @AfterClass @JvmStatic
        fun stop() {
            System.clearProperty("spotify.accounts.url")
            accounts.stop()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    // The next test starts unlinked
    @After
    fun unlink() = SpotifyAuthenticatorV2.from(app).unauthenticate()

    @Test
    fun theAccountLinkRunsToTheBrowserAndCompletesFromTheRedirect() {
        AppLauncher.battery()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val music = CoreApp.from(main).getModuleFeature("com.briterio.musicplayer", IModule::class.java)!!
        assertEquals(false, music.getData<Boolean>(main, "spotify/can_play_track"))
        Screens.open(main, "briterio://settings")
        val toggle = (main.window.decorView as ViewGroup).descendants.filterIsInstance<IdentityProviderToggleLayout>()
            .single { SettingsLiIdentityToggleBinding.bind(it).txtTitle.text == "Spotify" }
        assertFalse(SettingsLiIdentityToggleBinding.bind(toggle).btnToggle.isChecked)

        // The login link hands off to the browser at the accounts service, with a PKCE challenge
        CoreApp.from(main).open(main, Uri.parse("briterio://spotify/login"))
        val browser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("${accounts.url()}/authorize", browser.data.toString().substringBefore('?'))
        assertEquals("S256", browser.data!!.getQueryParameter("code_challenge_method"))

        // The accounts service approves and sends the browser back to the app, whose redirect activity takes the code
        val redirect = approve(browser)
        assertEquals(SpotifyRedirectActivity::class.java.name, app.packageManager.resolveActivity(redirect, 0)!!.activityInfo.name)
        assertTrue(Robolectric.buildActivity(SpotifyRedirectActivity::class.java, redirect).create().get().isFinishing)

        // The code is exchanged for tokens; the account can now play full tracks and the redirect is closed again
        val deadline = System.currentTimeMillis() + 5000
        while (!SpotifyAuthenticatorV2.from(app).isAuthenticated() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
        }
        assertEquals(true, music.getData<Boolean>(main, "spotify/can_play_track"))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            app.packageManager.getComponentEnabledSetting(ComponentName(app, SpotifyRedirectActivity::class.java)))
        // The settings screen, still open, shows the account as linked
        Screens.waitFor { SettingsLiIdentityToggleBinding.bind(toggle).btnToggle.isChecked }
    }

    @Test
    fun aLoginTellsItsCallerWhetherItSucceeded() {
        AppLauncher.battery()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val spotify = IdentityProviderManager[SpotifyIdentityProvider::class]
        val results = mutableListOf<Boolean>()

        // Turned down at the accounts service, the login fails
        spotify.authenticate(main) { success, _ -> results += success }
        shadowOf(main).nextStartedActivity
        Robolectric.buildActivity(SpotifyRedirectActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("briterio-spotify://spotifylogin?error=access_denied"))).create()
        Screens.waitFor { results.size == 1 }

        // Approved, it succeeds
        spotify.authenticate(main) { success, _ -> results += success }
        Robolectric.buildActivity(SpotifyRedirectActivity::class.java, approve(shadowOf(main).nextStartedActivity)).create()
        Screens.waitFor { results.size == 2 }
        assertEquals(listOf(false, true), results)
    }

    /** The accounts service approves the login the browser was sent to; its redirect back to the app. */
    private fun approve(browser: Intent): Intent {
        val approval = URL(browser.dataString).openConnection() as HttpURLConnection
        approval.instanceFollowRedirects = false
        return Intent(Intent.ACTION_VIEW, Uri.parse(approval.getHeaderField("Location")))
    }
}
