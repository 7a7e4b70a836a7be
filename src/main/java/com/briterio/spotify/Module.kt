/*
 * Answers the base app's string-keyed music queries: login status and access token come from the
 * shared authenticator, and any unknown key yields null.
 */
package com.briterio.spotify

import android.content.Context
import com.briterio.base.IModule
import com.briterio.spotify.authentication.SpotifyAuthenticatorV2

class Module : IModule {

    @Suppress("UNCHECKED_CAST")
    override fun <T> getData(context: Context, key: String): T? {
        return when (key) {
            "musicloginstatus" -> {
                return SpotifyAuthenticatorV2.from(context).isAuthenticated() as T?
            }
            "musicaccesstoken" -> {
                return SpotifyAuthenticatorV2.from(context).accessToken as T?
            }
            "musicpremiumstatus" -> {
                // Premium status is a constant true, not read from the account.
                return true as T
            }
            else -> {
                null
            }
        }
    }
}
