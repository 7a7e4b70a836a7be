/*
 * Opens web pages and social, music and video profiles by firing ACTION_VIEW intents at the
 * system, so that an installed app or a browser can handle them. Every public method builds one or
 * two intents from an identifier and hands them to startActivitySafely. Where two intents are
 * passed, the first targets the service's own app scheme and the second is an https web address
 * that is only tried if the first cannot be started. Each method returns true once an intent was
 * started and false when every intent failed; failures are logged and never thrown to the caller.
 */
package com.briterio.base.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.logging.LoggingService

/**
 * Util to handle link clicks.
 */
object SocialLinkUtil {

    /**
     * Log tag passed to the LoggingService whenever an intent cannot be started.
     */
    private const val TAG = "SocialLinkUtil"

    /**
     * Shared scheme for the web intents; the TikTok and SoundCloud methods spell out the same
     * value as a literal.
     */
    private const val HTTPS = "https"

    /**
     * Sends one intent with no fallback, so the result depends entirely on whether some activity
     * accepts this Uri.
     */
    @JvmStatic
    fun openWebsite(context: Context, url: Uri): Boolean {
        return startActivitySafely(
            context,
            Intent(Intent.ACTION_VIEW, url)
        )
    }

    /**
     * Uri.parse does not check the text, so a malformed address is only caught when startActivity
     * fails, and the method then returns false.
     */
    @JvmStatic
    fun openWebsite(context: Context, url: String): Boolean {
        return openWebsite(context, Uri.parse(url))
    }

    @JvmStatic
    fun openFacebookPage(context: Context, pageId: String): Boolean {
        return startActivitySafely(
            context,
            // App intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme("fb").authority("page").path(pageId).build()
            ),
            // App fallback
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme(HTTPS).authority("facebook.com").path(pageId).build()
            )
        )
    }

    @JvmStatic
    fun openTwitterProfile(context: Context, userHandle: String): Boolean {
        return startActivitySafely(
            context,
            // App intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder()
                    .scheme("twitter")
                    .authority("user")
                    .appendQueryParameter("screen_name", userHandle)
                    .build()
            ),
            // App fallback
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme(HTTPS).authority("twitter.com").path(userHandle).build()
            )
        )
    }

    @JvmStatic
    fun openLinkedInProfile(context: Context, profileId: String): Boolean {
        return startActivitySafely(
            context,
            // Web intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme(HTTPS).authority("linkedin.com").path("in/$profileId").build()
            )
        )
    }

    @JvmStatic
    fun openInstagramProfile(context: Context, profileId: String): Boolean {
        return startActivitySafely(
            context,
            // Web intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme(HTTPS).authority("instagram.com").path(profileId).build()
            )
        )
    }

    /**
     * Channel ids and user names use different path prefixes, "channel/" here and "user/" in
     * openYoutubeUser, so callers must pick the method that matches the kind of id they hold.
     */
    @JvmStatic
    fun openYoutubeChannel(context: Context, channelId: String): Boolean {
        return startActivitySafely(
            context,
            // Web intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme(HTTPS).authority("youtube.com").path("channel/$channelId").build()
            ),
        )
    }

    @JvmStatic
    fun openYoutubeUser(context: Context, userId: String): Boolean {
        return startActivitySafely(
            context,
            // Web intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme(HTTPS).authority("youtube.com").path("user/$userId").build()
            )
        )
    }

    /**
     * The app intent uses the "users/" prefix under its own authority, while the web fallback puts
     * the bare id at the root of vimeo.com.
     */
    @JvmStatic
    fun openVimeoProfile(context: Context, userId: String): Boolean {
        return startActivitySafely(
            context,
            // App intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme("vimeo").authority("app.vimeo.com").path("users/$userId").build()
            ),
            // Web intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme(HTTPS).authority("vimeo.com").path(userId).build()
            )
        )
    }

    @JvmStatic
    fun openTikTokProfile(context: Context, userId: String): Boolean {
        return startActivitySafely(
            context,
            // Web intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme("https").authority("tiktok.com").path(userId).build()
            )
        )
    }

    @JvmStatic
    fun openSoundCloudProfile(context: Context, userId: String): Boolean {
        return startActivitySafely(
            context,
            // Web intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme("https").authority("soundcloud.com").path(userId).build()
            )
        )
    }

    /**
     * The app intent is the opaque Uri spotify:artist:abc, built with Uri.parse because it has no
     * authority or path for Uri.Builder to fill.
     */
    @JvmStatic
    fun openSpotifyArtistPage(context: Context, artistId: String): Boolean {
        return startActivitySafely(
            context,
            // App intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("spotify:artist:$artistId")
            ).apply {
                // Sets the referrer to this app's android-app Uri, built from the package name, so
                // the Spotify app can see where the request came from.
                putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://${context.packageName}"))
            },
            // App fallback
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme(HTTPS).authority("open.spotify.com").path("artist/$artistId").build()
            )
        )
    }

    @JvmStatic
    fun openDeezerArtistPage(context: Context, artistId: String): Boolean {
        return startActivitySafely(
            context,
            // Web intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme(HTTPS).authority("deezer.com").path("artist/$artistId").build()
            )
        )
    }

    @JvmStatic
    fun openAppleMusicArtistPage(context: Context, artistId: String): Boolean {
        return startActivitySafely(
            context,
            // Web intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme(HTTPS).authority("music.apple.com").path("artist/$artistId").build()
            )
        )
    }

    @JvmStatic
    fun openTidalArtistPage(context: Context, artistId: String): Boolean {
        return startActivitySafely(
            context,
            // Web intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme(HTTPS).authority("listen.tidal.com").path("artist/$artistId").build()
            )
        )
    }

    @JvmStatic
    fun openSnapchatProfile(context: Context, profileId: String): Boolean {
        return startActivitySafely(
            context,
            // App intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme("snapchat").authority("add").path(profileId).build()
            ),
            // App fallback
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme(HTTPS).authority("snapchat.com").path("/add/$profileId").build()
            )
        )
    }

    @JvmStatic
    fun openRedditPage(context: Context, pageId: String): Boolean {
        return startActivitySafely(
            context,
            // Web intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme(HTTPS).authority("reddit.com").path("r/$pageId").build()
            )
        )
    }

    @JvmStatic
    fun openTwitchProfile(context: Context, profileId: String): Boolean {
        return startActivitySafely(
            context,
            // App intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme("twitch").authority(profileId).build()
            ),
            // App fallback
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme(HTTPS).authority("twitch.tv").path(profileId).build()
            )
        )
    }

    @JvmStatic
    fun openAnghamiProfile(context: Context, profileId: String): Boolean {
        return startActivitySafely(
            context,
            // App intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme("anghami").authority("artist").path(profileId).build()
            ),
            // App fallback
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme(HTTPS).authority("play.anghami.com").path("artist/$profileId").build(),
            )
        )
    }

    /**
     * Web only, with the profile id placed under the "dj/" path segment.
     */
    @JvmStatic
    fun openResidentAdvisorProfile(context: Context, profileId: String): Boolean {
        return startActivitySafely(
            context,
            // Web intent
            Intent(
                Intent.ACTION_VIEW,
                Uri.Builder().scheme(HTTPS).authority("ra.co").path("dj/$profileId").build(),
            )
        )
    }

    /**
     * Tries the intents in order and stops at the first one that can be started.
     */
    private fun startActivitySafely(context: Context, vararg intents: Intent): Boolean {
        // Order matters: the app intent comes first, so the web address is used only after the app
        // intent throws.
        intents.forEach { intent ->
            try {
                // When no activity can handle the intent, startActivity throws, so a normal return
                // here means the intent was started.
                context.startActivity(intent)
                return true
            } catch (e: Exception) {
                // Any exception is logged and the loop moves on to the next intent instead of
                // passing the error to the caller.
                ServiceProvider.get(LoggingService::class.java).log(TAG, "link couldn't be opened - $e")
            }
        }
        // Reached only when every intent threw, or when no intents were given.
        return false
    }
}
