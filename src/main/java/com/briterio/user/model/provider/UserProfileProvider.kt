/*
 * Gates both syncs on the parent edition, which is read again on every access, so both follow the
 * current edition. The segment sync runs on the calling thread, blocks on the network and records
 * the token in the private "UserProfile" preferences. The profile sync returns at once and builds
 * and posts the profile on an IO coroutine. Both calls use one lazily built Retrofit service, and
 * profile upload failures go to crash logging rather than to the caller.
 */
package com.briterio.user.model.provider

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.briterio.base.CoreApp
import com.briterio.R
import com.briterio.base.model.api.Api
import com.briterio.base.model.provider.DataProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.gamification.provider.GamesDataProvider
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.user.model.api.UserProfileService
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import com.briterio.edition.model.database.entity.Edition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.TimeZone

/**
 * Sends the user's profile (install, permissions, favourites, identity, badges) to the function
 * API for editions with profiles, and keeps the user's segment token for editions with segments.
 */
class UserProfileProvider : DataProvider() {

    /**
     * Built on first use against the function API URL rather than the main API, so the provider's
     * context is only needed once a sync runs.
     */
    private val service: UserProfileService by lazy {
        Api.createRestAdapterBuilder(context).baseUrl(CoreApp.from(context).functionApiUrl).build()
            .create(UserProfileService::class.java)
    }

    private val prefs get() = context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE)

    /**
     * Null when there is no parent edition. Both syncs then treat the edition as having neither
     * segments nor profiles.
     */
    private val edition get() = DataProviders.from(context).get(EditionDataProvider::class.java).parentEdition

    /**
     * Null before any sync stores a token, or after a sync cleared it.
     */
    fun getUserSegmentToken(): String? = prefs.getString(KEY_SEGMENT_TOKEN, null)

    /**
     * Fetches the segment token (blocking); true when it changed, so content kept per segment
     * must be fetched again.
     */
    fun syncUserSegmentToken(): Boolean {
        // With no edition, or an edition without segments, the token becomes null. A stored token
        // is then cleared: stored "a" and no segments gives null ≠ "a", so null is written and
        // true is returned.
        val token = if (edition?.has_segments == true) {
            try {
                // An HTTP error status throws nothing: body() is null, so the token counts as
                // null, just as when segments are off.
                service.getUserSegment(Api.festival(context), Api.edition(context), CoreApp.from(context).getGeneratedUUID())
                    .execute().body()?.token
            } catch (e: Exception) {
                // A network or parsing failure keeps the stored token and reports no change.
                return false
            }
        } else null
        // Equal values, including both null, mean nothing to refetch and nothing to write.
        if (token == getUserSegmentToken()) return false
        // A null value removes the key. apply() writes to disk later, but getUserSegmentToken sees
        // the new value at once.
        prefs.edit().putString(KEY_SEGMENT_TOKEN, token).apply()
        return true
    }

    fun syncUserProfile() {
        val edition = edition ?: return
        // A new scope is made for each call and nothing waits for it, so the caller never learns
        // whether the post succeeded.
        if (edition.has_profiles) CoroutineScope(Dispatchers.IO).launch { postUserProfile(edition) }
    }

    private fun postUserProfile(edition: Edition) {
        val app = CoreApp.from(context)
        val favorites = DataProviders.from(context).get(FavoritesDataProvider::class.java)
        val identity = IdentityProviderManager.initialize(context).currentIdentity
        val metrics = context.resources.displayMetrics
        // Only the text inside the last parentheses is sent. For example, "2.3 (4512)" gives
        // "4512", and a string with no "(" gives "".
        val buildInfo = context.getString(R.string.app_build_info)

        // Arguments are positional, so their order must match UserProfile's constructor. Remote
        // reminders count as on only when the edition's flag is true; null counts as off.
        val profile = UserProfile(
            app.getGeneratedUUID(),
            Api.festival(context),
            Api.edition(context),
            Api.childEdition(context),
            UserProfile.Installation(
                "android", app.currentLocale, TimeZone.getDefault().id, Build.VERSION.RELEASE, app.appVersion,
                buildInfo.substringAfterLast("(", "").substringBefore(")"), "${metrics.widthPixels}x${metrics.heightPixels}"
            ),
            UserProfile.Permission(
                NotificationManagerCompat.from(context).areNotificationsEnabled(),
                granted(Manifest.permission.ACCESS_FINE_LOCATION),
                granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                granted(Manifest.permission.CAMERA),
                granted(Manifest.permission.BLUETOOTH_CONNECT)
            ),
            UserProfile.Notification(
                app.amazonSnsManager?.getToken(context), app.amazonSnsManager?.platformEndpointArn,
                edition.useRemoteReminders == true
            ),
            UserProfile.Favourites(
                favorites.getFavoriteArtistIds().toIntList(), favorites.getBookmarkedPerformanceIds().toIntList(),
                favorites.getBookmarkedPoiIds().toIntList(), favorites.getFavoriteInterestIds().toIntList(),
                favorites.getBookmarkedVendorIds().toIntList()
            ),
            identity?.let {
                // The whole identity section is null when no one is signed in.
                UserProfile.Identity(
                    it.id, it.identityProvider, it.firstName, it.lastName, it.email, it.phoneNumber,
                    it.emailMarketingOptIn, it.phoneMarketingOptIn
                )
            },
            DataProviders.from(context).get(GamesDataProvider::class.java).getLocallyUnlockedBadgeIds()
        )

        // Only exceptions from execute() are logged. The response, whatever its status, is
        // discarded.
        try {
            service.postUserProfile(Api.festival(context), Api.edition(context), profile.id, profile).execute()
        } catch (e: Exception) {
            ServiceProvider.get(CrashLoggingService::class.java).logException(e)
        }
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Ids that do not parse as Int are dropped: ["12", "x", "7"] becomes [12, 7].
     */
    private fun Collection<String>.toIntList() = mapNotNull { it.toIntOrNull() }

    companion object {
        private const val KEY_SEGMENT_TOKEN = "segment_token"
    }
}
