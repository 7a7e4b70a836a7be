/*
 * Fills an analytics environment with device, locale, connectivity, carrier, permission and
 * screen-resolution values when constructed, then registers trackers under fixed service keys in
 * the inherited mTrackers map. initializeTrackers reads a comma-separated service list from
 * resources and checks SDK consent for some services; a service that is not listed or not
 * consented gets a DummyTracker under its key. onAppLeaveForeground builds a profile-update record
 * from account fields, current permissions and favorites. It sends that record to the CDP tracker
 * only when its hash differs from the one stored in shared preferences, then flushes the CDP queue
 * and either flushes or clears the lambda tracker's cache.
 */
package com.briterio.base.analytics

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import co.selrania.android.analytics.AnalyticsLogger
import co.selrania.android.analytics.cmcdp.CmCdpAnalytics
import co.selrania.android.analytics.firebase.AnalyticsFirebase
import co.selrania.android.analytics.lambda.LambdaAnalytics
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.model.api.Api
import com.briterio.base.model.provider.DataProviders
import com.briterio.consent.ConsentManager
import com.briterio.dataconnector.DataConnectorManager
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.performers.model.provider.FavoritesDataProvider
import java.util.Locale

/**
 * The context is kept as a property because preferences, permissions and data providers are read
 * from it again long after construction.
 */
class BriterioAnalyticsEnvironment(private val context: Context, debuggable: Boolean) : AnalyticsEnvironment(context, debuggable) {

    companion object {
        /**
         * Shared-preferences key holding the hash of the last profile record sent to the CDP
         * tracker.
         */
        private const val PREF_PROFILE_HASH = "Cdp.Hash"
    }

    /**
     * Assigns fields inherited from AnalyticsEnvironment; this block runs after the superclass
     * constructor has finished.
     */
    init {
        // load info from resources
        festivalCode = context.getString(R.string.googleAnalyticsDimension)
        eventRouteIdentifier = context.getString(R.string.festivalRouteIdentifier)
        editionRouteIdentifier = context.getString(R.string.editionRouteIdentifier)
        deviceLanguageCode = Locale.getDefault().language
        deviceType = deviceInfo
        languageCode = CoreApp.from(context).currentLocale
        platform = Platform.ANDROID
        // Calls the override below, which maps networkConnectivityName to a ConnectionStatus and
        // falls back to the superclass result for unmatched names.
        connectionStatus = getConnectionStatus()

        // get carrier information
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_RADIO_ACCESS)) {
            // Any exception from the telephony lookup is swallowed and deviceCarrier is left as it
            // was; a service that is not a TelephonyManager yields a null carrier through the safe
            // cast.
            try {
                context.getSystemService(Context.TELEPHONY_SERVICE)
                    .let { it as? TelephonyManager }
                    .let { deviceCarrier = it?.networkOperatorName }
            } catch (_: Exception) {}
        }

        // permissions

        val areNotificationsEnabled = NotificationManagerCompat.from(this.context).areNotificationsEnabled()
        val isForegroundLocationEnabled = ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // Below API 29 there is no separate background location permission, so the background flag
        // copies the foreground one and a granted fine location then counts as ALWAYS.
        val isBackgroundLocationEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
        } else {
            isForegroundLocationEnabled
        }

        permissionNotification = if (areNotificationsEnabled) PermissionNotification.ALLOWED else PermissionNotification.DECLINED
        // Background is tested first, so having both permissions gives ALWAYS and fine location
        // alone gives INAPP. Coarse location is not checked, so a coarse-only grant gives
        // DECLINED.
        permissionLocation = when {
            isBackgroundLocationEnabled -> PermissionLocation.ALWAYS
            isForegroundLocationEnabled -> PermissionLocation.INAPP
            else -> PermissionLocation.DECLINED
        }

        // device screen resolution
        val displayMetrics = Resources.getSystem().displayMetrics
        // Uses the system display metrics, for example "1080x2340".
        deviceScreenResolution =  "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"

    }

    /**
     * Not cached: every access calls getSharedPreferences on the stored context.
     */
    private val sharedPreferences: SharedPreferences
        get() = context.getSharedPreferences("briterio_analytics", Context.MODE_PRIVATE)

    /**
     * Assigned only when the CDP service is configured in initializeTrackers; otherwise it stays
     * null.
     */
    private var eventFilter: BriterioEventFilter? = null

    public override fun initializeTrackers(context: Context, debuggable: Boolean, logger: AnalyticsLogger?) {

        // For example, "firebase_1, cmcdp_1,," becomes [firebase_1, cmcdp_1]; the checks below
        // match whole entries only.
        val services = context.getString(R.string.analyticsServices)
            .split(",")
            .map(String::trim)
            .filter{ it.isNotEmpty() }

        // firebase

        if (services.contains("firebase_1")) {
            // Automatic screen tracking is switched off. If logger is null, logger!! throws a
            // NullPointerException.
            mTrackers["firebase_1"] = AnalyticsFirebase(context, false).also {
                it.setConfigProperty("account_track_screens_automatically", false)
                it.setLogger(logger!!)
            }
        } else {
            mTrackers["firebase_1"] = DummyTracker()
        }

        // tealium
        val isTealiumConsented = ConsentManager.getInstance(context).hasSDKConsent("SDK.Tealium.Analytics")
        // Needs both the service entry and the consent. Consent is read only here, so a later
        // consent change has no effect until this method runs again.
        if ( services.contains("mdlbeast_tealium") && isTealiumConsented) {

            // getModuleFeature can return null, and then the map entry is null rather than a
            // DummyTracker. The config values are passed as the literal strings shown.
            mTrackers["mdlbeast_tealium"] = CoreApp.from(context).getModuleFeature("com.briterio.tealium", IModuleTracker::class.java)?.also {
                it.setup(context, debuggable)
                it.setConfigProperty("account", "TEALIUM_ACCOUNT")
                it.setConfigProperty("profile", "TEALIUM_PROFILE")
                it.setConfigProperty("instance", "TEALIUM_INSTANCE")
                it.setLogger(logger!!)
            }
        } else {
            mTrackers["mdlbeast_tealium"] = DummyTracker()
        }

        // cmcdp

        if (services.contains("cmcdp_1")) {
            // With trackInstantly false, events are held until sendEvents is called, which
            // onAppLeaveForeground does.
            mTrackers["cmcdp_1"] = CmCdpAnalytics(context, debuggable).also {
                it.setConfigProperty("tenantId", context.getString(R.string.cdpTenantId))
                it.setConfigProperty("productToken", context.getString(R.string.cdpProductToken))
                it.setConfigProperty("trackInstantly", false)
                it.setConfigProperty("okHttpClient", Api.getOkHttpClient(context))
                // The filter is created with the CDP tracker and synced against it. eventFilter
                // stays null when CDP is not listed.
                eventFilter = BriterioEventFilter(context).also { f -> f.syncFilter(it) }
            }
        } else {
            mTrackers["cmcdp_1"] = DummyTracker()
        }

        // permutive
        val isPermutiveConsented = ConsentManager.getInstance(context).hasSDKConsent("SDK.Permutive.Analytics")
        if ( services.contains("permutive_1") && isPermutiveConsented) {
            mTrackers["permutive_1"] = CoreApp.from(context).getModuleFeature("com.briterio.permutive", IModuleTracker::class.java)?.also {
                it.setup(context, debuggable)
                it.setConfigProperty("apiKey", context.getString(R.string.permutiveApiKey))
                it.setConfigProperty("workspaceId", context.getString(R.string.permutiveOrganisationId))
                it.setLogger(logger!!)
            }
        } else {
            mTrackers["permutive_1"] = DummyTracker()
        }


        // Tracks events to the gamification and core modules
        val gamificationTrackers = MultiTracker().apply {
            // Runs whatever services are listed, so a null logger always throws here.
            this.setLogger(logger!!)
            CoreApp.from(context).getModuleFeature("com.briterio.gamification", IModuleTracker::class.java)?.also {
                it.setup(context, debuggable)
                this.addTracker(it)
            }
            CoreApp.from(context).getModuleFeature("com.briterio.core", IModuleTracker::class.java)?.also {
                it.setup(context, debuggable)
                this.addTracker(it)
            }
        }
        mTrackers["briterio_gamification"] = gamificationTrackers


        // Tracks events to the DataConnector
        mTrackers["briterio_1"] = DataConnectorManager.initialize(context)

        // Tracks events with the Briterio lambda analytics
        mTrackers["briterio_lambda"] = LambdaAnalytics(context, debuggable).also {
            it.setConfigProperty("eventIdentifier", Api.festival(context))
            it.setConfigProperty("editionIdentifier", Api.edition(context))
            it.setConfigProperty("childEditionIdentifier", Api.childEdition(context))
            it.setConfigProperty("userId", CoreApp.from(context).getGeneratedUUID())
            it.setConfigProperty("trackInstantly", false)
            it.setConfigProperty("okHttpClient", Api.getOkHttpClient(context))
        }

    }

    /**
     * GPRS is folded into EDGE and UNKNOWN into NONE; any other name defers to the superclass.
     */
    override fun getConnectionStatus(): ConnectionStatus =
        when(networkConnectivityName) {
            "4G" -> ConnectionStatus._4G
            "WIFI" -> ConnectionStatus.WIFI
            "3G" -> ConnectionStatus._3G
            "EDGE" -> ConnectionStatus.EDGE
            "5G" -> ConnectionStatus._5G
            "GPRS" -> ConnectionStatus.EDGE
            "NONE" -> ConnectionStatus.NONE
            "UNKNOWN" -> ConnectionStatus.NONE
            else -> super.getConnectionStatus()
        }

    /**
     * Set from outside this class and sent in the profile record as push_cm_installation_id.
     */
    var cmPushInstallationId: String? = null

    /**
     * Permissions are re-read here instead of reusing the values from init, so the profile
     * reflects grants changed while the app was running.
     */
    fun onAppLeaveForeground() {

        // Current notification and location permission state
        val areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        val isForegroundLocationEnabled = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val isBackgroundLocationEnabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
        } else {
            isForegroundLocationEnabled
        }

        // Collect favorites and reminders for the profile update
        val favoritesProvider = DataProviders.from(context).get(FavoritesDataProvider::class.java)
        // Each favorite becomes a small map of id and name, so the lists form part of the profile
        // record and of its hash.
        val favoriteArtists = favoritesProvider.favoriteArtists.map {
            mapOf(
                "artist_id" to it.id,
                "artist_name" to it.name
            )
        }

        val favoritePois = favoritesProvider.bookmarkedPois.map {
            mapOf(
                "poi_id" to it.id,
                "poi_name" to it.name
            )
        }

        // The artist id and name are null when the performance has no artist reference or that
        // reference resolves to null.
        val bookmarkedPerformances = favoritesProvider.bookmarkedPerformances.map { p ->
            mapOf<String, Any?>(
                "performance_id" to p.id,
                "performance_name" to p.name,
                "artist_id" to p.artist?.get()?.id,
                "artist_name" to p.artist?.get()?.name
            )
        }


        // Only non-null profile values are sent
        if (mTrackers["cmcdp_1"] is CmCdpAnalytics && (ConsentManager.getInstance(context).hasSDKConsent("SDK.CM.CDP"))) {

            // The CDP branch runs only when the entry is a real CmCdpAnalytics and CM CDP consent
            // is granted. The record is hashed with hashCode before pruning, and it is sent only
            // if that hash differs from the stored one, which defaults to -2. This makes the first
            // call send unless the record happens to hash to -2. The new hash is saved after
            // sending, and queued CDP events are flushed either way.
            fun pruneNullValues(map: Map<String, Any?>): Map<String, Any?> {
                val result = mutableMapOf<String,Any?>()
                map.forEach {
                    // Drops only top-level null entries: {a=1, b=null} becomes {a=1}. Null artist
                    // fields inside the nested lists are kept.
                    if (it.value != null) {
                        result[it.key] = it.value
                    }
                }
                return result
            }

            // profile-update event data
            val eventData = mutableMapOf<String, Any?>(

                "event_type_id" to "289fbb80-b04a-4991-a070-07587d7f4e11",
                "type" to "profile_update",
                "current_edition" to Api.edition(context),
                "selected_edition" to (Api.childEdition(context) ?: Api.edition(context)),
                "app_user_id" to appUserId?.lowercase(Locale.getDefault()),
                "account_user_id" to accountUserId,
                "account_user_email" to accountUserEmailAddress,
                "locale" to languageCode?.lowercase(Locale.getDefault()),
                "push_token" to pushToken,
                "push_arn" to pushArn,
                "push_cm_installation_id" to cmPushInstallationId,
                "app_version" to appVersion,
                "device_type" to deviceType,
                "device_resolution" to deviceScreenResolution?.lowercase(Locale.getDefault()),
                "platform" to platform.value,
                "has_push_permission" to areNotificationsEnabled.toString(),
                "has_location_permission" to isForegroundLocationEnabled.toString(),
                "has_background_location_permission" to isBackgroundLocationEnabled.toString(),
                "account_user_first_name" to accountUserFirstName,
                "account_user_last_name" to accountUserLastName,
                "account_user_phone_number" to accountUserPhoneNumber,
                "account_user_email_opt_in" to accountUserEmailOptIn?.value,
                "account_user_phone_opt_in" to accountUserPhoneOptIn?.value,
                "account_user_nationality" to accountUserNationality,
                "account_login_provider" to accountLoginProvider,
                "favorite_artists" to favoriteArtists,
                "favorite_locations" to favoritePois,
                "performance_reminders" to bookmarkedPerformances,
            )


            // calculate hash of the user data for bookkeeping
            val newProfileHash = eventData.hashCode()


            // check if we've sent this data before
            if (newProfileHash != sharedPreferences.getInt(PREF_PROFILE_HASH, -2)) {
                (mTrackers["cmcdp_1"] as? CmCdpAnalytics)?.trackAny("profile_update", "cdp_event", pruneNullValues(eventData))
                // Save new hash
                sharedPreferences.edit().putInt(PREF_PROFILE_HASH, newProfileHash).apply()
            }

            (mTrackers["cmcdp_1"] as? CmCdpAnalytics)?.sendEvents()
        }

        // Update the childEditionIdentifier; events are only sent if the parent edition uses Briterio analytics,
        // otherwise the cache is cleared
        DataProviders.from(context).get(EditionDataProvider::class.java).let { editionProvider ->
            (mTrackers["briterio_lambda"] as? LambdaAnalytics).let {
                // If the entry is not a LambdaAnalytics, the safe cast gives null and none of
                // these calls runs. The identifier is set on every leave-foreground, so it tracks
                // the currently selected child edition.
                it?.setConfigProperty("childEditionIdentifier", Api.childEdition(context))
                // A missing parent edition counts as not using Briterio analytics, so cached
                // lambda events are cleared rather than sent.
                if (editionProvider.getParentEdition()?.useBriterioAnalytics == true) {
                    // Flushes the lambda events that were queued because trackInstantly is false.
                    it?.sendEvents()
                } else {
                    it?.clearCache()
                }
            }
        }
    }
}
