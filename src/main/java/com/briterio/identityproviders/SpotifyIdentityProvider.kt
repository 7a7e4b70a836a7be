/*
 * Adapts a Spotify authenticator to the IdentityProvider contract. initialize must run first,
 * because it sets the context and authenticator that every property and method here reads. A login
 * starts in authenticate, which stores the caller's callback and hands the activity to the
 * authenticator. The result arrives later through a local broadcast, whose receiver reports the
 * current authenticated state to the stored callback and then clears it. Deep links with host
 * "spotify" and path "/login" or "/logout" go through the same login and logout calls, and all
 * other links go to the base class.
 */
package com.briterio.identityproviders

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.selrania.android.utils.network.ConnectivityUtils
import com.briterio.base.R
import com.briterio.identityprovider.IdentityProvider
import com.briterio.identityprovider.UserIdentity
import com.briterio.spotify.authentication.SpotifyAuthenticatorV2

class SpotifyIdentityProvider : IdentityProvider() {
    private lateinit var spotifyAuthenticator: SpotifyAuthenticatorV2
    private lateinit var context: Context
    private var loginCallback: ((success: Boolean, error: String?) -> Unit)? = null

    override fun initialize(context: Context) {
        super.initialize(context)
        // Keeps the application context rather than the one passed in, so the string lookups and
        // the broadcast registration do not hold on to a particular activity.
        this.context = context.applicationContext
        spotifyAuthenticator = SpotifyAuthenticatorV2.from(context)

        // The authenticator broadcasts a status change when a login ends, with or without tokens; the
        // waiting caller then learns the result, once.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                loginCallback?.invoke(authenticated, null)
                loginCallback = null
            }
        }, IntentFilter(ACTION_STATUS_CHANGE))
    }


    override val title: String get() = context.getString(R.string.settings_spotify_login_title)

    override val description: String get() = context.getString(R.string.settings_spotify_login_body)

    override val showInSettings: Boolean = true
    override val priority: Int = 40

    /**
     * Read live from the authenticator on every access, so the broadcast receiver reports the
     * state at the moment the broadcast arrives, not at the moment the login started.
     */
    override val authenticated: Boolean get() = spotifyAuthenticator.isAuthenticated()
    override val identity: UserIdentity? get() = null

    override fun authenticate(activity: Activity, callback: (success: Boolean, error: String?) -> Unit) {
        // Stored before the connectivity check so the status change that ends the login reaches
        // the caller; it is replaced on each call.
        loginCallback = callback
        val connectivity = ConnectivityUtils.hasNetworkConnection(activity)

        if(connectivity) {
            spotifyAuthenticator.authenticate(activity)
        }
        else {
            callback(false, null)
        }
    }

    override fun canHandleDeepLink(context: Context, uri: Uri, options: Bundle?): Boolean {
        if (uri.host == "spotify" && uri.path == "/login") {
            // The context is cast to Activity, so a login link must be handled with an activity
            // context; the login result is discarded by the empty callback.
            authenticate(context as Activity) { success, error -> }

            return true
        } else if (uri.host == "spotify" && uri.path == "/logout") {
            unauthenticate()
            return true
        }

        return super.canHandleDeepLink(context, uri, options)
    }

    override fun unauthenticate() {
        spotifyAuthenticator.unauthenticate()
    }
}
