/*
 * Has no UI: it passes the redirect URI, if there is one, to the authenticator and closes at once.
 */
package com.briterio.spotify.authentication

import android.app.Activity
import android.os.Bundle

/**
 * Receives the accounts service's redirect (briterio-spotify://spotifylogin?code=...) and hands it
 * to the authenticator, which enables this activity only while a login is under way.
 */
class SpotifyRedirectActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.let { SpotifyAuthenticatorV2.from(this).handleRedirectUri(it) }
        // Finishes even without data, so a bare launch also closes.
        finish()
    }
}
