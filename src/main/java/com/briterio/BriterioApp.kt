/*
 * The Android application class for the Briterio app sets up analytics, crash logging, the image
 * loader, modules, data connectors and identity providers when the process starts. It then drives
 * content syncing and lifecycle fan-out to those components. onCreate runs the setup in a fixed
 * order: the analytics environment is filled before the base class starts, and consent callbacks
 * are registered before crash logging starts. refresh runs on launch and on each return to the
 * foreground; it syncs the edition first and then starts several IO coroutines that fill the local
 * data providers. open and getIntent route URIs through the base navigation manager, then modules,
 * then data connectors and identity providers, and the first one to claim a URI wins.
 */
package com.briterio

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.BatteryManager
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView

import androidx.core.content.ContextCompat

import co.selrania.android.analytics.AnalyticsLogger
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import co.selrania.android.serviceprovider.core.logging.DefaultLoggingService
import co.selrania.android.serviceprovider.core.logging.ListLoggingService
import co.selrania.android.serviceprovider.core.logging.LoggingService
import co.selrania.android.serviceprovider.firebase.crashlytics.FirebaseCrashlyticsService
import co.selrania.dexter.Dexter

import com.briterio.albums.model.provider.AlbumDataProvider
import com.briterio.app.AppExtensions
import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.INavigationManager
import com.briterio.base.Modules
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.BriterioAnalyticsEnvironment
import com.briterio.base.model.api.Api
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.ApiMetadataDataProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.navigation.TemplateStorage
import com.briterio.base.tabs.MainActivity
import com.briterio.base.util.UriUtils
import com.briterio.base.view.CoreActivity
import com.briterio.cards.model.api.ApiCard
import com.briterio.cards.model.provider.CardDataProvider
import com.briterio.consent.ConsentManager
import com.briterio.dataconnector.DataConnectorManager
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.emergencybutton.dataprovider.EmergencyDataProvider
import com.briterio.fullmap.model.provider.MapOptionsProvider
import com.briterio.gamification.provider.GamesDataProvider
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.interests.provider.InterestsDataProvider
import com.briterio.notification.provider.PushNotificationDataProvider
import com.briterio.performers.model.provider.ArtistDataProvider
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.performers.model.provider.StageDataProvider
import com.briterio.playlist.model.provider.PlaylistDataProvider
import com.briterio.pois.model.provider.PoiDataProvider
import com.briterio.practical.model.provider.PracticalDataProvider
import com.briterio.regions.model.provider.RegionDataProvider
import com.briterio.sponsors.model.provider.SponsorsDataProvider
import com.briterio.stagehosts.provider.StageHostDataProvider
import com.briterio.tickettypes.provider.TicketTypesDataProvider
import com.briterio.toa.TranslationsOverAirService
import com.briterio.user.model.provider.UserProfileProvider
import com.briterio.vendor.model.provider.VendorDataProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

import dev.b3nedikt.restring.Restring

import dexternetwork.DexterOkHttp3Adapter

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import org.json.JSONArray
import org.json.JSONException

/**
 * Application for briterio
 */
class BriterioApp : CoreApp() {

    /**
     * Registering a null receiver for ACTION_BATTERY_CHANGED returns the current sticky battery
     * intent without subscribing, so each read is a fresh one-off query. The result is a
     * percentage, or -1 when either extra is missing.
     */
    override val batteryLevel: Int get() {

        val batteryStatus = ContextCompat.registerReceiver(
            this,
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED),
            ContextCompat.RECEIVER_EXPORTED
        )
        // The !! assumes the sticky broadcast is always present; a null intent would throw here.
        val level = batteryStatus!!.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

        // The ratio is computed in float before truncating; for example, level 3 with scale 4
        // gives 0.75 * 100 = 75, and level 57 with scale 100 gives 57.
        return if (level == -1 || scale == -1) -1 else (level / scale.toFloat() * 100.0f).toInt()
    }

    /**
     * Step order matters here. The analytics environment must be complete before super.onCreate
     * runs, consent callbacks must be registered before the crash service starts, and modules are
     * created only after data connectors and app extensions exist.
     */
    override fun onCreate() {
        val context = this
        // The environment is built with the debug flag and app version, then published through the
        // static Analytics holder that the rest of the app reads.
        val analyticsEnvironment = BriterioAnalyticsEnvironment(context, BuildConfig.DEBUG)
        analyticsEnvironment.appVersion = appVersion
        Analytics.analyticsEnvironment = analyticsEnvironment

        //Set the selected edition route identifier to avoid sending the default edition route id to analytics
        DataProviders.from(context).get(EditionDataProvider::class.java).run {
            // The edition's route identifier is used only when one has been selected; a selected
            // edition with a null route_identifier leaves an empty string, which the check below
            // replaces.
            if (hasSelectedEdition()) {
                edition?.run {
                    // Points the database storage at the selected edition and current locale
                    // before any provider reads from it later in startup.
                    DatabaseStorage.select(this, currentLocale)
                    Analytics.analyticsEnvironment.selectedEditionRouteIdentifier = this.route_identifier ?: ""
                }
            }
        }

        // Falls back to the edition route identifier from resources whenever no selected edition
        // supplied one.
        if(android.text.TextUtils.isEmpty(Analytics.analyticsEnvironment.selectedEditionRouteIdentifier)) {
            Analytics.analyticsEnvironment.selectedEditionRouteIdentifier = getString(R.string.editionRouteIdentifier)
        }
        // Uses the persisted per-install UUID, so the analytics user id stays stable across
        // launches.
        Analytics.analyticsEnvironment.appUserId = getGeneratedUUID()
        Analytics.analyticsEnvironment = Analytics.analyticsEnvironment

        super.onCreate()
        // Exposes the same UUID as the template variable app_user_id, which TemplateStorage later
        // substitutes into URIs in open.
        TemplateStorage.sharedInstance(context).addTemplateVariable("app_user_id", getGeneratedUUID())

        // Registered before Crashlytics starts below, so the collection flags set from current
        // consent are already in place when crash reporting begins.
        registerConsentCallbacks()

        // The crash service is registered and started first; setCrashlyticsCustomKeys looks it up
        // through ServiceProvider and needs it to exist.
        ServiceProvider.register(CrashLoggingService::class.java, FirebaseCrashlyticsService(context))
        ServiceProvider.get(CrashLoggingService::class.java).start()
        setCrashlyticsCustomKeys()

        // Logging goes through a list service that fans out to its entries; only the default
        // logger, which receives the debug flag, is added here.
        val listLoggingService = ListLoggingService()
        listLoggingService.add(DefaultLoggingService(BuildConfig.DEBUG))
        ServiceProvider.register(LoggingService::class.java, listLoggingService)

        // The Restring-wrapped context is handed to identity providers, data connectors and most
        // modules, so their string lookups go through Restring.
        val wrappedContext = Restring.wrapContext(context)

        // Create a WebView once at startup; failures are ignored
        try {
            WebView(this)
        } catch (ignored: RuntimeException) {
        }

        // Identity providers are initialized before data connectors; the lifecycle and deep-link
        // loops below iterate both managers' instances.
        IdentityProviderManager.initialize(wrappedContext)

        DataConnectorManager.initialize(wrappedContext)
        // Each connector is told about the launch right after the manager creates it.
        for (dataConnector in DataConnectorManager.getInstance().dataConnectors) {
            dataConnector.onAppLaunched()
        }
        AppExtensions.init(context)

        // Loads the card configuration synchronously on the main thread during startup.
        DataProviders.from(context).get(CardDataProvider::class.java).loadConfig()

        // The facebookconnect module is created first, and it receives the application itself
        // rather than the wrapped context.
        if (BuildConfig.AVAILABLE_MODULES.contains("com.briterio.facebookconnect")) {
            getModuleFeature("com.briterio.facebookconnect", IModule::class.java)?.onCreate(this)
        }

        // Every other available module then gets onCreate with the wrapped context; modules whose
        // feature lookup returns null are skipped. This loop does not check
        // Modules.moduleIsDisabled.
        for (id in BuildConfig.AVAILABLE_MODULES) {
            if ("com.briterio.facebookconnect" != id) {
                getModuleFeature(id, IModule::class.java)?.onCreate(wrappedContext)

            }
        }

        // Picasso's singleton can be set only once per process, so this must stay the single place
        // where it is installed; a later application in the same process (as under Robolectric)
        // keeps the first one. Its downloader shares the API OkHttp client, so image loads use
        // the same interceptors.
        val picasso = Picasso.Builder(this)
                .downloader(OkHttp3Downloader(Api.getOkHttpClient(this)))
                .build()
        // A second install attempt throws IllegalStateException, which is swallowed so the first
        // singleton stays in place.
        try {
            Picasso.setSingletonInstance(picasso)
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Runs after the base class UI setup; it records the launch and gives each enabled module its
     * UI-time hook.
     */
    override fun onCreateWithUi() {
        super.onCreateWithUi()

        // TRACK APP LAUNCH
        val floatBatLevel = Math.round(batteryLevel.toFloat())
        // batteryLevel returns -1 when the level is unknown, so the launch event is sent only with
        // a real percentage from 0 upward.
        if (floatBatLevel >= 0) {
            Analytics.analytics.trackAppLaunch(appVersion, floatBatLevel)
        }

        for (moduleId in BuildConfig.AVAILABLE_MODULES) {
            // Unlike the onCreate loop, modules disabled at runtime are skipped here.
            if (Modules.moduleIsDisabled(moduleId)) {
                continue
            }

            getModuleFeature(moduleId, IModule::class.java)?.onCreateWithUi(this)
        }
    }

    /**
     * Two wipes happen here. Any version increase clears the API metadata, and a rise in the major
     * version also clears cached content for most providers.
     */
    override fun onUpgrade(oldVersion: Int, newVersion: Int) {
        super.onUpgrade(oldVersion, newVersion)

        //by default delete apimetadata local database
        if (oldVersion < newVersion) {
            // Runs on every upgrade where the new version is higher, independent of the
            // major-version check below.
            DataProviders.from(this).get(ApiMetadataDataProvider::class.java).deleteAll()
        }

        //in case of major version update we need to delete all local datas
        val sharedPrefs = getSharedPreferences("app", Context.MODE_PRIVATE)
        // appVersionName is written only together with a major-version wipe, so this is the
        // version name stored at the last wipe. It is an empty string before the first one.
        val oldAppVersion = sharedPrefs.getString("appVersionName", "")
        Analytics.analytics.trackAppVersionUpdated(appVersion, oldAppVersion!!)

        // The stored major version defaults to -1, so a device with no stored value wipes on its
        // first pass through here.
        val previousMajorVersion = sharedPrefs.getInt("oldMajorVersion.v7", -1)
        var currentMajorVersion = 0
        try {
            // Takes the part before the first dot: "7.2.1" gives 7. A name that does not start
            // with a number keeps the value 0, which still beats the default of -1.
            currentMajorVersion = appVersion.split("\\.".toRegex()).toTypedArray()[0].toInt()
        } catch (ignored: Exception) {

        }

        // For example, stored 6 and version "7.0.3" give 6 < 7. The new major version and name are
        // saved, and the metadata and listed providers are cleared; a later "7.1.0" leaves them
        // alone.
        if (previousMajorVersion < currentMajorVersion) {
            sharedPrefs.edit().putInt("oldMajorVersion.v7", currentMajorVersion).putString("appVersionName", appVersion).apply()

            DataProviders.from(this).get(ApiMetadataDataProvider::class.java).deleteAll()

            DataProviders.from(this).get(ArtistDataProvider::class.java).deleteAll()
            DataProviders.from(this).get(VendorDataProvider::class.java).deleteAll()

            DataProviders.from(this).get(PoiDataProvider::class.java).deleteAll()
            DataProviders.from(this).get(PracticalDataProvider::class.java).deleteAll()
            DataProviders.from(this).get(CardDataProvider::class.java).deleteAll()
            DataProviders.from(this).get(TicketTypesDataProvider::class.java).deleteAll()
            DataProviders.from(this).get(AlbumDataProvider::class.java).deleteAll()
            DataProviders.from(this).get(SponsorsDataProvider::class.java).deleteAll()
            DataProviders.from(this).get(PlaylistDataProvider::class.java).deleteAll()
            DataProviders.from(this).get(RegionDataProvider::class.java).deleteAll()
            DataProviders.from(this).get(PushNotificationDataProvider::class.java).deleteAll()

            DataProviders.from(this).get(StageDataProvider::class.java).deleteAll()
            DataProviders.from(this).get(StageHostDataProvider::class.java).deleteAll()
        }
    }

    /**
     * A return to the foreground triggers a full refresh with update set to true. The same event
     * is then fanned out to data connectors, identity providers and every available module, and
     * analytics records it.
     */
    override fun onAppEnterForeground() {
        super.onAppEnterForeground()

        refresh(true)

        // These notifications run right after refresh returns, while the sync coroutines it
        // started may still be running.
        for (dataConnector in DataConnectorManager.getInstance().dataConnectors) {
            dataConnector.onAppEnterForeground()
        }
        for (identityProvider in IdentityProviderManager.getInstance().identityProviders) {
            identityProvider.onAppEnterForeground()
        }

        // This loop does not skip modules that are disabled at runtime.
        for (moduleId in BuildConfig.AVAILABLE_MODULES) {
            getModuleFeature(moduleId, IModule::class.java)?.onAppEnterForeground(this)
        }




        // Sends the raw battery level, which may be -1; the launch event skips that case.
        Analytics.analytics.trackAppForeground(appVersion, batteryLevel)
    }

    /**
     * Mirrors onAppEnterForeground in the same order: connectors, identity providers and modules
     * are notified first. Analytics then records the background event, and the user profile sync
     * starts last.
     */
    override fun onAppLeaveForeground() {
        super.onAppLeaveForeground()

        for (dataConnector in DataConnectorManager.getInstance().dataConnectors) {
            dataConnector.onAppLeaveForeground()
        }

        for (identityProvider in IdentityProviderManager.getInstance().identityProviders) {
            identityProvider.onAppLeaveForeground()
        }

        for (moduleId in BuildConfig.AVAILABLE_MODULES) {
            getModuleFeature(moduleId, IModule::class.java)?.onAppLeaveForeground(this)
        }

        Analytics.analytics.trackAppBackground(appVersion, batteryLevel)
        Analytics.analyticsEnvironment.onAppLeaveForeground()

        // Starts a user profile sync each time the app leaves the foreground.
        DataProviders.from(this).get(UserProfileProvider::class.java)
            .syncUserProfile()
    }

    /**
     * MainActivity is the home screen; getIntent falls back to this class when no module builds an
     * intent.
     */
    override val homeActivityClass: Class<out CoreActivity> get() {
        return MainActivity::class.java
    }

    override val snsApp: String get() {
        return getString(R.string.gcmApplication)
    }

    override val snsSenderId: String? get() {
        // Returns a fixed literal from code, while the other SNS settings come from string
        // resources.
        return "99350786087"
    }

    override val snsIdentityPoolID: String get() {
        return getString(R.string.sns_identity_pool_id)
    }

    /**
     * Called from onAppEnterForeground with update set to true. The edition sync and everything
     * gated on it run on an IO coroutine, while the favorites load at the end runs at once on the
     * calling thread without waiting.
     */
    override fun refresh(update: Boolean) {
        ServiceProvider.get(LoggingService::class.java).log("sync start")

        val editionDataProvider = DataProviders.from(this).get(EditionDataProvider::class.java)

        // Push registration is retried on every refresh, but only when the SNS manager exists.
        if (amazonSnsManager != null) {
            registerPns()
        }

        // Inside this coroutine the steps run in sequence: the segment token check, then the
        // edition sync, then syncData. Later steps therefore see the freshly synced edition.
        CoroutineScope(Dispatchers.IO).launch {

            //Check if we need to clear the ApiCard to force retrieve all cards
            if (DataProviders.from(this@BriterioApp).get(UserProfileProvider::class.java)
                    .syncUserSegmentToken()
            ) {
                // Clearing the stored modification date for the ApiCard entity name makes the next
                // card sync treat all cards as changed.
                DataProviders.from(this@BriterioApp).get(ApiMetadataDataProvider::class.java)
                    .clearModificationDate(ApiCard::class.java.simpleName)
            }
            ServiceProvider.get(LoggingService::class.java).log("syncing edition")

            editionDataProvider.sync()

            ServiceProvider.get(LoggingService::class.java).log("syncing edition done!")

            // syncData reads hasSelectedEdition after the edition sync above has run, so a newly
            // selected edition is taken into account.
            syncData(update, editionDataProvider)
        }

        DataProviders.from(this).get(FavoritesDataProvider::class.java).loadFavorites()
    }

    /**
     * The receipt is tracked for every silent push, even when there is no payload to act on.
     */
    override fun handleSilentSync(notificationId: String, source: String?, silentData: String?) {
        Analytics.analytics.trackPushNotificationReceived(notificationId, "silent_push", "", source ?: "")

        if (silentData == null) return

        try {
            // The payload is a JSON array of target names. For example, ["lineup","cards"]
            // triggers only the lineup sync; any other entry is ignored.
            val json = JSONArray(silentData)
            val targets = ArrayList<String>(json.length())
            for (i in 0 until json.length()) {
                targets.add(json.optString(i))
            }

            if (targets.contains("lineup")) {
                syncLineup()
            }
        } catch (e: JSONException) {
            // Malformed payloads are reported to crash logging instead of being thrown.
            ServiceProvider.get(CrashLoggingService::class.java).logException(e)
        }
    }

    /**
     * The content sync runs only when the app has no edition-selection module or an edition is
     * already chosen. It then starts three concurrent IO jobs: the lineup, group A (cards,
     * notifications, practical, pois, map) and group B (sponsors through interests). Steps within
     * a job run in order, and an exception stops the rest of that job only. The translations
     * refresh at the end runs regardless of the gate.
     */
    private fun syncData(update: Boolean, editionDataProvider: EditionDataProvider) {
        if (!hasModule("com.briterio.selectedition") || editionDataProvider.hasSelectedEdition()) {

            // The lineup sync starts its own coroutine and is not awaited.
            syncLineup()

            // Group A: cards sync first with the update flag from refresh. The module-gated steps
            // run only when hasModule confirms the module is explicit and enabled.
            CoroutineScope(Dispatchers.IO).launch {

                ServiceProvider.get(LoggingService::class.java).log("syncing cards")

                DataProviders.from(this@BriterioApp).get(CardDataProvider::class.java)
                    .sync(update)

                ServiceProvider.get(LoggingService::class.java).log("syncing cards done!")

                if (hasModule("com.briterio.notificationcenter")) {
                    ServiceProvider.get(LoggingService::class.java)
                        .log("syncing push notifications")
                    DataProviders.from(this@BriterioApp).get(PushNotificationDataProvider::class.java)
                        .sync()
                    ServiceProvider.get(LoggingService::class.java)
                        .log("syncing push notifications done!")
                }

                ServiceProvider.get(LoggingService::class.java).log("syncing practical done!")

                DataProviders.from(this@BriterioApp).get(PracticalDataProvider::class.java)
                    .sync()

                ServiceProvider.get(LoggingService::class.java).log("syncing practical done!")

                if (hasModule("com.briterio.explore")) {
                    ServiceProvider.get(LoggingService::class.java).log("syncing pois")
                    DataProviders.from(this@BriterioApp).get(PoiDataProvider::class.java).sync()
                    ServiceProvider.get(LoggingService::class.java).log("syncing pois done!")
                }

                if (hasModule("com.briterio.fullmap")) {
                    ServiceProvider.get(LoggingService::class.java).log("syncing fullmap")

                    DataProviders.from(this@BriterioApp).get(MapOptionsProvider::class.java)
                        .sync()

                    ServiceProvider.get(LoggingService::class.java).log("syncing fullmap done!")
                }
            }.start()

            // Group B runs concurrently with group A; its order matters only among its own steps.
            CoroutineScope(Dispatchers.IO).launch {

                ServiceProvider.get(LoggingService::class.java).log("syncing sponsors done!")

                DataProviders.from(this@BriterioApp).get(SponsorsDataProvider::class.java)
                    .sync()

                ServiceProvider.get(LoggingService::class.java).log("syncing sponsors done!")

                if (hasModule("com.briterio.musicplayer")) {
                    ServiceProvider.get(LoggingService::class.java).log("syncing playlist")
                    DataProviders.from(this@BriterioApp).get(PlaylistDataProvider::class.java)
                        .sync()
                    ServiceProvider.get(LoggingService::class.java).log("syncing playlist done!")
                }

                if (hasModule("com.briterio.ticketscanner")) {
                    ServiceProvider.get(LoggingService::class.java).log("syncing ticket types")

                    DataProviders.from(this@BriterioApp).get(TicketTypesDataProvider::class.java)
                        .sync()

                    ServiceProvider.get(LoggingService::class.java)
                        .log("syncing ticket types done!")
                }

                ServiceProvider.get(LoggingService::class.java).log("syncing albums")

                DataProviders.from(this@BriterioApp).get(AlbumDataProvider::class.java)
                    .sync()

                ServiceProvider.get(LoggingService::class.java).log("syncing albums done!")

                if (hasModule("com.briterio.georegions")) {
                    ServiceProvider.get(LoggingService::class.java).log("syncing regions")
                    DataProviders.from(this@BriterioApp).get(RegionDataProvider::class.java)
                        .sync()
                    ServiceProvider.get(LoggingService::class.java).log("syncing regions done!")
                }

                ServiceProvider.get(LoggingService::class.java).log("syncing EmergencyDataProvider")

                // Only the slider data is fetched for the emergency provider, through getSliders
                // rather than sync.
                DataProviders.from(this@BriterioApp).get(EmergencyDataProvider::class.java)
                    .getSliders()

                ServiceProvider.get(LoggingService::class.java)
                    .log("syncing EmergencyDataProviders done!")

                ServiceProvider.get(LoggingService::class.java).log("syncing Games/Badges")

                DataProviders.from(this@BriterioApp).get(GamesDataProvider::class.java)
                    .sync()

                ServiceProvider.get(LoggingService::class.java).log("syncing Games/Badges done!")

                if (hasModule("com.briterio.vendors")) {
                    ServiceProvider.get(LoggingService::class.java).log("syncing vendors")

                    DataProviders.from(this@BriterioApp).get(VendorDataProvider::class.java)
                        .sync()

                    ServiceProvider.get(LoggingService::class.java).log("syncing vendors done!")
                }

                if (hasModule("com.briterio.interests")) {
                    ServiceProvider.get(LoggingService::class.java).log("syncing InterestsDataProvider")

                    DataProviders.from(this@BriterioApp).get(InterestsDataProvider::class.java)
                        .sync()

                    ServiceProvider.get(LoggingService::class.java).log("syncing InterestsDataProvider done!")
                }
            }

            // Connectors are asked to sync right after the jobs are launched, without waiting for
            // any of them to finish.
            for (dataConnector in DataConnectorManager.getInstance().dataConnectors) {
                dataConnector.requireSync()
            }
        }

        // Runs on every call, including when the edition gate above skips all content syncs.
        TranslationsOverAirService.refresh()
    }

    /**
     * Syncs artists, then stages, then stage hosts in sequence on one IO coroutine. Both syncData
     * and a silent push with the "lineup" target call it, and the caller does not wait for it.
     */
    private fun syncLineup() {
        CoroutineScope(Dispatchers.IO).launch {

            ServiceProvider.get(LoggingService::class.java).log("syncing artists")

            DataProviders.from(this@BriterioApp).get(ArtistDataProvider::class.java)
                .sync()

            ServiceProvider.get(LoggingService::class.java).log("syncing artists done!")
            ServiceProvider.get(LoggingService::class.java).log("syncing stages")

            DataProviders.from(this@BriterioApp).get(StageDataProvider::class.java)
                .sync()

            ServiceProvider.get(LoggingService::class.java).log("syncing stages done!")
            ServiceProvider.get(LoggingService::class.java).log("syncing stage hosts")

            DataProviders.from(this@BriterioApp).get(StageHostDataProvider::class.java)
                .sync()

            ServiceProvider.get(LoggingService::class.java).log("syncing stage hosts done!")
        }.start()
    }

    /**
     * The preferences file and the key inside it both use KEY_UUID. A missing or empty value is
     * replaced by a new random UUID and saved with apply. The in-memory preferences update at
     * once, so the second call in onCreate reads the same value.
     */
    override fun getGeneratedUUID(): String {
        val sharedPreferences = getSharedPreferences(KEY_UUID, Context.MODE_PRIVATE)
        var uuid = sharedPreferences.getString(KEY_UUID, null)
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString()
            sharedPreferences.edit().putString(KEY_UUID, uuid).apply()
        }
        return uuid!!
    }

    /**
     * The network monitor is added only for build types whose lowercase name does not contain
     * "release". For example, "debug" is monitored, while "preRelease" becomes "prerelease" and is
     * not. The base class then adds its own interceptors to the same builder.
     */
    override fun addInterceptors(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        if(BuildConfig.BUILD_TYPE.lowercase(Locale.getDefault()).contains("release").not()) {
            val config: MutableMap<String, Any> = HashMap()
            config["okhttp3builder"] = builder
            Dexter.configure("co.selrania.dexter.networkmonitor", config)
            DexterOkHttp3Adapter.monitor(builder)
        }
        return super.addInterceptors(builder)
    }

    /**
     * Needs both conditions: the id must be in EXPLICIT_MODULES and not disabled at runtime. The
     * module loops in this class iterate AVAILABLE_MODULES instead.
     */
    override fun hasModule(identifier: String): Boolean =
        BuildConfig.EXPLICIT_MODULES.contains(identifier) && !Modules.moduleIsDisabled(identifier)

    override val dataConnectors: Array<String> get() {
        return BuildConfig.DATA_CONNECTORS
    }

    override val identityProviders: Array<String> get() {
        return BuildConfig.IDENTITY_PROVIDERS
    }

    /**
     * Handlers are tried in a fixed order and the first that claims the URI wins. The order is the
     * base navigation manager, then each enabled module, then data connectors, then identity
     * providers. Before that, the URI is rewritten from deep-link form if needed and its template
     * variables are filled in.
     */
    override fun open(context: Context, uri: Uri, options: Bundle?): Boolean {
        var context = context
        var uri = uri
        if (UriUtils.isDeeplinkUri(uri, context)) {
            uri = UriUtils.parseDeeplinkUri(uri, context)
        }
        // Unwraps a non-activity wrapper, such as the Restring-wrapped context, to its base
        // context; later checks test for Activity and MainActivity.
        if (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }

        uri = TemplateStorage.sharedInstance(context).updateUri(uri)

        // The base module's navigation manager gets the first chance at every URI.
        val navigationManager = getModuleFeature("com.briterio.base", INavigationManager::class.java)
        if (navigationManager != null && navigationManager.handle(context, uri, options)) {
            return true
        }

        for (moduleId in BuildConfig.AVAILABLE_MODULES) {
            if (Modules.moduleIsDisabled(moduleId)) {
                continue
            }

            val manager = getModuleFeature(moduleId, INavigationManager::class.java)
            val module = getModuleFeature(moduleId, IModule::class.java)

            // Within one module, a fragment returned by IModule.open takes precedence over that
            // module's own navigation manager.
            val fragment = module?.open(context, uri, options)
            if (fragment != null) {

                if (context is MainActivity) {
                    // When already inside MainActivity, the fragment is shown directly in it.
                    context.open(fragment, uri)
                } else {
                    // Otherwise MainActivity is started with the URI as its data. CLEAR_TOP
                    // together with SINGLE_TOP reuses an existing MainActivity instance on the
                    // stack.
                    val flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    val intent = Intent(context, MainActivity::class.java)
                    intent.addFlags(flags)
                    // A context that is no activity can start one only in a new task.
                    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.data = uri
                    context.startActivity(intent)
                }
                return true
            } else if (manager != null && manager.handle(context, uri, options)) {
                return true
            }
        }

        for (dataConnector in DataConnectorManager.getInstance().dataConnectors) {
            if (dataConnector.canHandleDeepLink(context, uri, options)) {
                return true
            }
        }

        for (identityProvider in IdentityProviderManager.getInstance().identityProviders) {
            if (identityProvider.canHandleDeepLink(context, uri, options)) {
                return true
            }
        }

        // No component claimed the URI.
        return false
    }

    /**
     * The first enabled module whose navigation manager returns a non-null intent supplies it.
     * Otherwise the result is an intent for homeActivityClass carrying the URI and any options as
     * extras, so this method never returns null.
     */
    override fun getIntent(context: Context, uri: Uri, options: Bundle?): Intent? {
        var context = context
        if (context is ContextWrapper && context !is Activity) {
            context = context.baseContext
        }

        for (moduleId in BuildConfig.AVAILABLE_MODULES) {
            if (Modules.moduleIsDisabled(moduleId)) {
                continue
            }

            val manager =
                getModuleFeature(moduleId, INavigationManager::class.java)
            val intent = manager?.getIntent(context, uri, options)
                    ?: continue
            return intent
        }

        val intent = Intent(context, homeActivityClass)
        intent.data = uri
        if (options != null) {
            intent.putExtras(options)
        }
        return intent
    }

    override val apiUrl: String get() {
        return this.getString(R.string.api_url_v6)
    }

    override val functionApiUrl: String get() {
        return this.getString(R.string.api_function_url)
    }

    override val beatswitchEventId: String get() {
        return getString(R.string.beatswitchEventId)
    }

    /**
     * Prefixes the resource token with the "Bearer " scheme used in HTTP Authorization headers.
     */
    override val beatswitchAccesToken: String get() {
        return "Bearer " + getString(R.string.beatswitchAccessToken)
    }

    /**
     * The data-owner resource is lowercased before comparison, so mixed-case resource values match
     * the lowercase literal.
     */
    override val isBeatswitchApp: Boolean get() =
        TextUtils.equals(getString(R.string.dataOwner).lowercase(Locale.getDefault()), "beatswitch")

    override val crowdConnectedApiKey: String get() {
        val crowdConnectedKey = getString(R.string.crowdConnectedKey)
        // An empty resource value comes back as an empty string; the other credential getters
        // below follow the same rule.
        return if (TextUtils.isEmpty(crowdConnectedKey)) "" else crowdConnectedKey
    }

    override val crowdConnectedApiToken: String get() {
        val crowdConnectedToken = getString(R.string.crowdConnectedToken)
        return if (TextUtils.isEmpty(crowdConnectedToken)) "" else crowdConnectedToken
    }

    override val crowdConnectedApiSecret: String get() {
        val crowdConnectedSecret = getString(R.string.crowdConnectedSecret)
        return if (TextUtils.isEmpty(crowdConnectedSecret)) "" else crowdConnectedSecret
    }

    override val isDebuggable: Boolean get() = BuildConfig.DEBUG

    override val appVersion: String get() = BuildConfig.VERSION_NAME

    /**
     * Only the exact resource text "true" enables the heatmap; "True" or "1" give false.
     */
    override fun hasHeatmap() = "true" == getString(R.string.hasHeatmap)

    override val facebookAppId: String get() {
        return getString(R.string.facebookAppId)
    }

    /**
     * Enable and disable consent related callbacks and SDK initializations
     */
    private fun registerConsentCallbacks() {
        // Each callback is keyed by an SDK consent identifier, and its consent value is cast to
        // Boolean, so a non-Boolean value throws ClassCastException. After registering, current
        // consent is applied once to Firebase Analytics and Crashlytics. Crashlytics collection
        // stays off in debuggable builds whatever the consent.
        ConsentManager.getInstance(this).apply {
            // The Firebase callbacks switch collection both on and off with the consent value.
            registerConsentCallback("SDK.Firebase.Analytics") { _, analyticsCollectionConsent ->
                FirebaseAnalytics.getInstance(this@BriterioApp).setAnalyticsCollectionEnabled(analyticsCollectionConsent as Boolean)
            }

            registerConsentCallback("SDK.Firebase.Crashlytics") { _, crashlyticsConsent ->
                FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled = crashlyticsConsent as Boolean
            }

            // Push, Salesforce and Braze setup run only when consent is granted; a revocation
            // triggers nothing here.
            registerConsentCallback("SDK.CM.Push") { _, enabled ->
                if (enabled as Boolean) {
                    initCMPushSDK(false)
                }
            }

            // Trackers are initialized with a disabled AnalyticsLogger, so tracker setup produces
            // no logger output.
            registerConsentCallback("SDK.Permutive.Analytics") { _, enabled ->
                if (enabled as Boolean) {
                    Analytics.analyticsEnvironment.initializeTrackers(this@BriterioApp, BuildConfig.DEBUG, AnalyticsLogger().apply { isEnabled = false })
                }
            }

            // This callback ignores the consent value and reinitializes the trackers on every
            // change to this key.
            registerConsentCallback("SDK.Tealium.Analytics") { _, _ ->
                Analytics.analyticsEnvironment.initializeTrackers(this@BriterioApp, BuildConfig.DEBUG, AnalyticsLogger().apply { isEnabled = false })
            }

            registerConsentCallback("SDK.Salesforce SDK") { _, enabled ->
                if (enabled as Boolean) {
                    tryInitSalesforcePushSDK()
                }
            }

            registerConsentCallback("SDK.Braze SDK") { _, enabled ->
                if (enabled as Boolean) {
                    // Braze setup is requested as a "setup_push" data message to that module, with
                    // an empty map; if the module is absent, nothing happens.
                    val brazeIntegration = getModuleFeature("com.briterio.braze", IModule::class.java)
                    brazeIntegration?.handleData(this@BriterioApp, "setup_push", emptyMap())
                }
            }

            FirebaseAnalytics.getInstance(this@BriterioApp).setAnalyticsCollectionEnabled(hasSDKConsent("SDK.Firebase.Analytics"))
            // In debuggable builds Crashlytics collection starts off whatever the consent; only
            // the callback above changes it after that.
            FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled = !isDebuggable && hasSDKConsent("SDK.Firebase.Crashlytics")
        }
    }

    /**
     * Attaches build identification keys to the crash service registered in onCreate, so crash
     * reports carry version, configuration, route identifiers and, when present, a commit hash.
     */
    private fun setCrashlyticsCustomKeys() {
        ServiceProvider.get(CrashLoggingService::class.java).apply {
            set("app_version", BuildConfig.VERSION_NAME)
            set(
                "build_configuration",
                BuildConfig.FLAVOR + BuildConfig.BUILD_TYPE.substring(0, 1).uppercase(Locale.getDefault()) + BuildConfig.BUILD_TYPE.substring(1)
            )
            set("event_route_identifier", getString(R.string.festivalRouteIdentifier))
            set("edition_route_identifier", getString(R.string.editionRouteIdentifier))

            // If app_build_info contains a commit hash between parentheses, we try to get it
            val appBuildInfo = getString(R.string.app_build_info)
            // Uses the last "(" and last ")", so "7.1.0 (a1b2c3d)" yields "a1b2c3d". The key is
            // skipped if either bracket is missing or if ")" comes before "(".
            val commitHashIndexStart = appBuildInfo.lastIndexOf("(")
            val commitHashIndexEnd = appBuildInfo.lastIndexOf(")")
            if(commitHashIndexStart != -1 && commitHashIndexEnd != -1 && commitHashIndexStart < commitHashIndexEnd) {
                val commitHash = appBuildInfo.substring(commitHashIndexStart + 1, commitHashIndexEnd)
                set("git_sha1", commitHash)
            }
        }
    }

    /**
     * KEY_UUID names both the preferences file and the key that hold the install UUID used by
     * getGeneratedUUID.
     */
    companion object {
        const val KEY_UUID = "BriterioUUID"
    }
}
