/*
 * Runs the Spotify sign-in using an authorization code with PKCE and keeps the resulting tokens in
 * one preferences file. authenticate enables the redirect activity, stores a fresh verifier and
 * opens the authorize page in a Custom Tab; handleRedirectUri later disables that activity and
 * trades the returned code plus the stored verifier for tokens on an IO coroutine.
 * storeAuthResponse, reached from both that exchange and refreshToken, saves the tokens and
 * expiry, marks the user logged in and broadcasts a status change and an edition update.
 * unauthenticate clears the tokens, drops recommendations and sends the same two broadcasts.
 */
package com.briterio.spotify.authentication

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Base64
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.selrania.android.application.prefs.SharedPrefsProperty
import com.briterio.base.model.api.Api
import com.briterio.base.model.preferences.UserPreferences
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.recommendations.provider.RecommendationsDataProvider
import com.briterio.spotify.R
import com.briterio.spotify.authentication.service.ISpotifyAuthService
import java.security.MessageDigest
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The constructor is private, so every caller shares the instance handed out by from.
 */
class SpotifyAuthenticatorV2 private constructor(private val context: Context) {

    companion object {

        private const val PREF_FILE = "SpotifyAuthentication"



        // The setting "spotify.accounts.url" points the accounts service elsewhere (its stand-in in tests).
        private val SPOTIFY_BASE_URL get() = System.getProperty("spotify.accounts.url") ?: "https://accounts.spotify.com"

        @SuppressLint("StaticFieldLeak")
        private var instance: SpotifyAuthenticatorV2? = null

        /**
         * Builds the instance on the first call and returns that same one afterwards; it holds the
         * application context, so no activity passed in is kept by the static field.
         */
        fun from(context: Context): SpotifyAuthenticatorV2 {
            if (instance == null) {
                instance = SpotifyAuthenticatorV2(context.applicationContext)
            }
            return instance!!
        }
    }

    /**
     * Stored under AccessToken in PREF_FILE and written only inside this class, while Module reads
     * it.
     */
    var accessToken: String? by SharedPrefsProperty("AccessToken", PREF_FILE, context)
        private set
    private var refreshToken: String? by SharedPrefsProperty("RefreshToken", PREF_FILE, context)
    private var codeVerifier: String? by SharedPrefsProperty("CodeVerifier", PREF_FILE, context)
    /**
     * Absolute expiry in epoch milliseconds, written by storeAuthResponse and cleared by
     * unauthenticate; no code in this class reads it.
     */
    private var tokenExpiration: Long? by SharedPrefsProperty("ExpiresAt", PREF_FILE, context)

    /**
     * Sent both in the authorize URL and in the code exchange, which must carry the same redirect
     * value.
     */
    private val redirectUrl = "briterio-spotify://spotifylogin"

    /**
     * Built on first use, so the accounts URL setting is read when the first request is made.
     */
    private val apiService: ISpotifyAuthService by lazy {
        Api.createRestAdapterBuilder(context)
                .baseUrl(SPOTIFY_BASE_URL)
                .build()
                .create(ISpotifyAuthService::class.java)
    }

    private val clientId: String
        get() = context.getString(com.briterio.base.R.string.spotifyClientId)

    /**
     * Spaces become %20 because the scopes are pasted raw into the query string, e.g. "a b"
     * becomes "a%20b"; no other character is escaped.
     */
    private val scopes: String =
            context.getString(R.string.spotifyScopes).replace(" ", "%20")

    /**
     * Only checks that a token is stored; tokenExpiration is not consulted, so an expired token
     * still counts as logged in.
     */
    fun isAuthenticated(): Boolean {
        return accessToken != null
    }

    fun authenticate(activity: Activity) {
        // enable the intent filter, allowing an intent to be launched for the redirectUri
        updateIntentFilterState(true)

        // generateNewPkceCodes runs while this string is built, so every call replaces the stored
        // verifier before the browser opens.
        val url = SPOTIFY_BASE_URL +
                "/authorize?response_type=code" +
                "&scope=$scopes" +
                "&client_id=$clientId" +
                "&redirect_uri=${Uri.encode(redirectUrl)}" +
                "&code_challenge_method=S256" +
                "&code_challenge=${generateNewPkceCodes()}"

        val customTabsIntent = CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(context, com.briterio.base.R.color.main_brand_color))
                .setShowTitle(true)
                .build()

        customTabsIntent.launchUrl(activity, Uri.parse(url))
    }

    /**
     * Returns the Job so a caller can wait for the exchange to finish.
     */
    fun handleRedirectUri(uri: Uri): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            // disable the intent filter once this is called
            updateIntentFilterState(false)
            val code = uri.getQueryParameter("code")
            uri.getQueryParameter("error")
            if (code != null) {
                try {
                    // codeVerifier!! relies on authenticate having run first; a null verifier
                    // throws, and the catch below treats that like a failed request.
                    val response = apiService.requestAccessToken(
                            code,
                            redirectUrl,
                            clientId,
                            codeVerifier!!
                    ).body()

                    // A null body, as Retrofit gives for a non-success response, leaves the stored
                    // tokens as they were.
                    response?.let { storeAuthResponse(it) }
                } catch (ex: Exception) {
                    // the stored tokens stay untouched when the exchange fails
                }
            }
            // A login that ends without tokens is a status change too, so its caller learns that it failed.
            if (!isAuthenticated()) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("IdentityProvider.Status.Change"))
            }
        }
    }

    private fun storeAuthResponse(response: ISpotifyAuthService.OAuthResponse) {
        accessToken = response.accessToken
        refreshToken = response.refreshToken
        // expiresIn is in seconds, 60 when the response has none.
        tokenExpiration = System.currentTimeMillis() + (response.expiresIn ?: 60) * 1000
        UserPreferences.setSpotifyLoggedIn(context, true)

        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("IdentityProvider.Status.Change"))

        // Trigger the edition update
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(EditionDataProvider.ACTION))
    }

    /**
     * The callback gets (true, new access token) or (false, null); with no stored refresh token it
     * returns at once and the callback is never called.
     */
    fun refreshToken(callback: ((Boolean, String?) -> Unit)? = null) = CoroutineScope(Dispatchers.IO).launch {
        val token = refreshToken
        if (token == null) {
            // nothing to refresh
            return@launch
        }

        try {
            val response = apiService.refreshAccessToken(token, clientId).body()
            if (response != null) {
                storeAuthResponse(response)
                // A successful response has already been saved by storeAuthResponse before the
                // callback is posted to the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    callback?.invoke(true, response.accessToken)
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    callback?.invoke(false, null)
                }
            }
        } catch (ex: Exception) {
            callback?.invoke(false, null)
        }
    }

    fun unauthenticate() {
        accessToken = null
        refreshToken = null
        tokenExpiration = null
        // Recommendations belong to the signed-out account, so they are removed along with the
        // tokens.
        val dataProvider = DataProviders.from(context).get(RecommendationsDataProvider::class.java)
        dataProvider.removeRecommendations()
        UserPreferences.setSpotifyLoggedIn(context, false)
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("IdentityProvider.Status.Change"))
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(EditionDataProvider.ACTION))
    }

    private fun updateIntentFilterState(enabled: Boolean) {
        // The class name is given as a string, so it has to match the redirect activity's full
        // name exactly.
        val componentName = ComponentName(context.packageName, "com.briterio.spotify.authentication.SpotifyRedirectActivity")
        context.packageManager.setComponentEnabledSetting(
                componentName,
                if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
        )
    }

    /**
     * Draws 64 random bytes, which encode to an 86-character URL-safe verifier that is saved; the
     * return value is the SHA-256 of that verifier, 32 bytes encoded as 43 characters, which is
     * the S256 code challenge.
     */
    private fun generateNewPkceCodes(): String {
        val sr = SecureRandom()
        val code = ByteArray(64)
        sr.nextBytes(code)
        val verifier = Base64.encodeToString(code, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        codeVerifier = verifier

        val bytes = verifier.toByteArray()
        val md = MessageDigest.getInstance("SHA-256")
        md.update(bytes, 0, bytes.size)
        val digest = md.digest()
        return Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
