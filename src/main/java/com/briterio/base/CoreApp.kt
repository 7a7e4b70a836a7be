/*
 * CoreApp is the shared base Application. It picks the app language, sets up push notifications
 * through the SNS manager and the optional secondary Firebase, CM push and salesforce module, and
 * sends each incoming push to a handler chosen by its source. onCreate runs these steps in a fixed
 * order: translations, then locale, then mobile services, then modules, then the notification
 * manager, then push, then widgets. Lifecycle changes are sent out as package-scoped broadcasts.
 * Module features are classes loaded by reflection from "<module>.<FeatureName>" and cached in
 * mModuleFeatures. The consent SDK is built lazily from string resources.
 */
package com.briterio.base

import android.app.Activity
import android.app.LocaleManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.multidex.MultiDex
import co.selrania.android.application.core.Application
import co.selrania.android.mobileservices.core.MSCore
import co.selrania.android.mobileservices.pushes.MSPushes
import co.selrania.android.mssns.AmazonSnsManager
import co.selrania.android.mssns.clients.IAmazonSnsManager
import co.selrania.android.orm.type.ISO8601Date
import co.selrania.android.pnssdk.PnsListener
import co.selrania.android.pnssdk.PnsMessage
import co.selrania.android.pnssdk.msfcm.PnsMessagingService
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import co.selrania.android.serviceprovider.core.logging.LoggingService
import com.amazonaws.regions.Regions
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.api.Api
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.UriBuilder
import com.briterio.base.view.CoreActivity
import com.briterio.consent.ConsentManager
import com.briterio.core.date.DateFormatHelper
import com.briterio.edition.model.database.entity.ItemLink
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.notification.entity.PushNotification
import com.briterio.notification.provider.PushNotificationDataProvider
import com.briterio.notification.repository.PushNotificationRepository
import com.briterio.regions.model.entity.GeoRegion
import com.briterio.regions.model.repository.GeoRegionRepository
import com.briterio.toa.TranslationsOverAirService
import com.cm.cmpush.CMPush
import com.cookieinformation.mobileconsents.Consentable
import com.cookieinformation.mobileconsents.MobileConsentSdk
import com.cookieinformation.mobileconsents.MobileConsents
import com.cookieinformation.mobileconsents.models.MobileConsentCredentials
import com.cookieinformation.mobileconsents.models.MobileConsentCustomUI
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.initialize
import com.google.firebase.messaging.FirebaseMessaging
import dev.b3nedikt.restring.Restring
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import okhttp3.OkHttpClient

/**
 * Subclasses supply the app-specific values below, such as credentials, flags and the home
 * activity. Push, module lookup and consent logic that every app shares stays here.
 */
abstract class CoreApp : Application(), PnsListener, Consentable {

    abstract val batteryLevel: Int

    abstract fun getGeneratedUUID(): String

    /**
     * snsApp, snsSenderId and snsIdentityPoolID are read with !! in initPNS. If a subclass returns
     * null for any of the three, an exception is thrown during onCreate.
     */
    abstract val snsApp: String?

    abstract val snsSenderId: String?

    abstract val snsIdentityPoolID: String?

    abstract val crowdConnectedApiToken: String

    abstract val crowdConnectedApiKey: String

    abstract val crowdConnectedApiSecret: String

    abstract val isBeatswitchApp: Boolean

    abstract val facebookAppId: String

    abstract val beatswitchAccesToken: String

    abstract val beatswitchEventId: String

    abstract val homeActivityClass: Class<out CoreActivity>?

    abstract val isDebuggable: Boolean

    abstract val appVersion: String


    /**
     * Set once in initPNS. registerPns returns early while it is still null.
     */
    var amazonSnsManager: IAmazonSnsManager? = null
        private set

    /**
     * Created in onCreate with a Restring-wrapped context, so notification texts use the selected
     * locale. notificationManager and onMessageReceived read it with !!.
     */
    private var mAppNotificationManager: AppNotificationManager? = null


    /**
     * Called from onMessageReceived for every message whose "type" is "silent_sync", whatever its
     * source. No notification is shown for these.
     */
    protected abstract fun handleSilentSync(notificationId: String, source: String?, silentData: String?)

    abstract fun hasHeatmap(): Boolean

    /**
     * Defaults to false. Code that is gated on a module, such as the "com.briterio.crowdconnected"
     * endpoint handoff in registerPns, only runs when a subclass overrides this.
     */
    open fun hasModule(identifier: String): Boolean {
        return false
    }

    /**
     * Default hook that returns the builder unchanged. Subclasses can add OkHttp interceptors and
     * must return the builder.
     */
    open fun addInterceptors(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return builder
    }

    open val dataConnectors: Array<String>
        get() = arrayOf()

    open val identityProviders: Array<String>
        get() = arrayOf()

    /**
     * No-op by default. Subclasses override it to refresh their data.
     */
    open fun refresh(update: Boolean) {}

    /**
     * MultiDex.install must run here, before onCreate, so that classes in secondary dex files can
     * be loaded on runtimes without native multidex.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * The order of steps matters. Restring is used by updateCurrentLocale, so translations are set
     * up first. The locale is applied before any wrapped context is created. Modules.initialize
     * runs before initWidgets, which iterates Modules.ENABLED_MODULES.
     */
    override fun onCreate() {
        super.onCreate()

        // Initialised before updateCurrentLocale, which calls Restring.setLocale.
        initializeTranslationOverAir(this)

        updateCurrentLocale()
        initializeMobileServices(this)

        // Must come before initPNS and initWidgets. Both of them look up module features.
        Modules.initialize()

        mAppNotificationManager = AppNotificationManager(Restring.wrapContext(this))

        // Initialize push notification service
        initPNS()

        // Widgets
        initWidgets(Restring.wrapContext(this))

        // setPackage limits delivery to receivers inside this app. The same is done for every
        // lifecycle broadcast below.
        sendBroadcast(Intent(ACTION_LAUNCH).setPackage(packageName))
    }

    override fun onCreateWithUi() {
        super.onCreateWithUi()

        val intent = Intent(ACTION_UILAUNCH)
        intent.setPackage(packageName)
        sendBroadcast(intent)
    }

    /**
     * The locale is re-evaluated before super and before the broadcast. A system or per-app
     * language change made while the app was in the background is then in effect for foreground
     * listeners.
     */
    override fun onAppEnterForeground() {
        updateCurrentLocale()
        super.onAppEnterForeground()

        val intent = Intent(ACTION_UI_ENTER_FOREGROUND)
        intent.setPackage(packageName)
        sendBroadcast(intent)
    }

    override fun onAppLeaveForeground() {
        super.onAppLeaveForeground()

        val intent = Intent(ACTION_UI_ENTER_BACKGROUND)
        intent.setPackage(packageName)
        sendBroadcast(intent)
    }

    /**
     * Holds the resumed activity, or null between a pause and the next resume, for example during
     * a transition between activities.
     */
    var currentActivity: Activity? = null

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        currentActivity = activity
    }
    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        currentActivity = null
    }

    /**
     * Picks the first user locale whose lowercase language code, with "iw" read as "he", is in the
     * supportedLocales resource. If none matches, the first supported entry is used. Example:
     * supported "en, nl" and user locales [de-DE, nl-NL] selects nl-NL. With [de-DE] it falls back
     * to Locale.forLanguageTag("en"). A blank resource leaves the locale null, and the stored
     * preference is then removed.
     */
    private fun updateCurrentLocale() {
        val supportedLocalesAsString = applicationContext
            .getString(R.string.supportedLocales)
            .replace("no", "nb")
            .takeIf { it.isNotBlank() }
            ?.split(", ")

        var newLocale : Locale? = null;
        supportedLocalesAsString?.let {
            // On API 33 and up, per-app locales set through LocaleManager take priority. The
            // system locales are used only when the per-app list is empty.
            newLocale = if (Build.VERSION.SDK_INT >= 33) {
                val localeManager = getSystemService(Context.LOCALE_SERVICE) as LocaleManager
                val userLocales = localeManager.applicationLocales.takeUnless { it.isEmpty } ?: localeManager.systemLocales
                (0 until userLocales.size()).map { userLocales.get(it) }.firstOrNull { locale -> locale != null && supportedLocalesAsString.firstOrNull { it == getISO639code(locale) } != null }
            } else {
                val systemLocale = Resources.getSystem().configuration.locales
                (0 until systemLocale.size()).map { systemLocale.get(it) }.firstOrNull { supportedLocalesAsString.contains(getISO639code(it))}
            }
        }
        // Fallback when no user locale matches. It is null only when the resource was blank or
        // yielded no entries.
        newLocale = newLocale ?: if((supportedLocalesAsString?.size ?: 0) > 0) Locale.forLanguageTag(supportedLocalesAsString!![0]) else null

        // The stored code is compared only by language, so switching from nl-NL to nl-BE is not
        // treated as a change.
        val preferences = getSharedPreferences("app", MODE_PRIVATE)
        val previousLanguageCode = preferences.getString(PREF_USER_LOCALE, null)
        newLocale?.let { locale ->
            // Update stored locale
            if (previousLanguageCode != locale.language) {
                preferences.edit().putString(PREF_USER_LOCALE, locale.language).apply()
                // Runs only when the language changed. currentLocale reads the value just put with
                // apply(), which already updates the in-memory preferences. The edition database
                // is therefore selected for the new language.
                DataProviders.from(this).get(EditionDataProvider::class.java).edition?.also {
                    DatabaseStorage.select(it, currentLocale)
                }
            }

            // Update current locale
            Restring.setLocale(locale)

            Analytics.getAnalyticsEnvironment().setDeviceLanguageCode(locale.language)
            // Reloaded after Restring.setLocale so that date formats come from the newly selected
            // locale.
            DateFormatHelper.load(Restring.wrapContext(this))

        } ?: run {
            preferences.edit().remove(PREF_USER_LOCALE).apply();
        }
    }

    /**
     *  Returns the lowercase language code of the locale, mapping the legacy
     *  Hebrew code 'iw' to 'he'.
     */
    private fun getISO639code(userLocale: Locale) : String {
        val code = userLocale.language
        val lc = code.lowercase()
        if(lc == "iw") {
            return "he"
        }

        return lc
    }

    /**
     * @return The language code of the current locale
     */
    val currentLocale: String get() {
        // Falls back to the device default language when no locale was ever stored, or after
        // updateCurrentLocale removed the preference.
        return getSharedPreferences("app", MODE_PRIVATE).getString(PREF_USER_LOCALE, Locale.getDefault().language) ?: Locale.getDefault().language
    }

    /**
     * Throws if read before onCreate has created the manager.
     */
    val notificationManager: AppNotificationManager
        get() = mAppNotificationManager!!

    /*********** Translation Over Air ***********/
    private fun initializeTranslationOverAir(context: Context) {
        TranslationsOverAirService.init(context)
    }

    /*********** Push Notification Service ***********/
    /**
     * Initialize the app's push notification service
     */
    fun initPNS() {
        // Extra fields sent along with the SNS registration. Api.edition(this) must be non-null,
        // or initialisation throws.
        val extraFields = HashMap<String, String>()
        extraFields["edition_identifier"] = Api.edition(this)!!
        extraFields["app_user_id"] = getGeneratedUUID()
        // The value is epoch seconds. For example, 12_345_678 ms becomes "12345".
        extraFields["updated_at"] = (System.currentTimeMillis() / 1000).toString()

        // The region is fixed to EU_WEST_1. The pool ID, sender ID and app ID must all belong to
        // that region.
        var snsBuilder = AmazonSnsManager.Builder()
            .withContext(this)
            .forAppId(snsApp!!)
            .forIdentityPoolId(snsIdentityPoolID!!)
            .forSenderId(snsSenderId!!)
            .forExtraFields(extraFields)
            .forRegion(Regions.EU_WEST_1)

        // The listener is attached before registerPns starts the background work, so
        // onMessageReceived and onTokenChanged receive callbacks from this manager.
        amazonSnsManager = snsBuilder.build()
        amazonSnsManager!!.addPnsMessageListener(this)

        // Register which service handles the app's messages
        MSPushes.registerAppMessagingService(PnsMessagingService())
        // And register the device at the push service
        registerPns()
        // The first CM initialisation does not push a token. registerPns calls initCMPushSDK(true)
        // again after its two-second delay.
        initCMPushSDK(false)
        tryInitSalesforcePushSDK()
    }

    /**
     * Returns true only when "SDK.Salesforce SDK" consent is given and the com.briterio.salesforce
     * Module class loads. In that case "setup_push" is sent at once. "push_token" follows
     * asynchronously if a secondary Firebase is configured. Without a secondary Firebase,
     * messaging is null and only "setup_push" is sent, but the result is still true.
     * onMessageReceived uses this result to decide whether salesforce-sourced pushes go to the
     * module.
     */
    protected  fun tryInitSalesforcePushSDK() : Boolean {
        val hasConsent = ConsentManager.getInstance(this).hasSDKConsent("SDK.Salesforce SDK")
        val salesforce = getModuleFeature("com.briterio.salesforce", IModule::class.java)
        if (hasConsent && salesforce != null) {
            val firebase = setupSecondaryFirebase()
            val messaging = firebase?.get(FirebaseMessaging::class.java)

            salesforce.handleData(this, "setup_push", emptyMap())
            // The token arrives on the Firebase task callback, after this method has already
            // returned true.
            messaging?.token?.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val token = task.result
                    salesforce.handleData(
                        this,
                        "push_token",
                        mapOf(Pair("token", token))
                    )
                } else {
                    Log.w("cm_push", "Fetching FCM registration token failed", task.exception)
                }
            }
        } else {
            return false
        }
        return true
    }

    /**
     * Caches the "secondary" FirebaseApp. initPNS, registerPns and onMessageReceived all call
     * setupSecondaryFirebase, and the cache keeps that name from being initialised twice.
     */
    private var secondaryFirebaseInstance : FirebaseApp? = null
    fun setupSecondaryFirebase(): FirebaseApp? {
        if (secondaryFirebaseInstance != null) {
            return secondaryFirebaseInstance
        }

        val projectId = getString(R.string.secondaryFirebaseProjectId)
        val applicationId = getString(R.string.secondaryFirebaseAppId)
        val apiKey = getString(R.string.secondaryFirebaseApiKey)

        // All three resources must be non-empty and must not be the literal "null". If any check
        // fails, the result is null, and callers then use the default FirebaseMessaging or skip
        // token work.
        if (projectId.isNotEmpty() && projectId != "null"
            && applicationId.isNotEmpty() && applicationId != "null"
            && apiKey.isNotEmpty() && apiKey != "null") {
            // The secondary Firebase project is initialized dynamically from the string resources.
            val firebaseOptions = FirebaseOptions.Builder()
                .setProjectId(projectId)
                .setApplicationId(applicationId)
                .setApiKey(apiKey)
                .build()

            secondaryFirebaseInstance = Firebase.initialize(this, firebaseOptions, "secondary")

            return secondaryFirebaseInstance
        }

        return null
    }

    /**
     * (Re)register for push / pns. Unsubscribes from topics that are no longer relevant and
     * subscribes to the edition's main topic when it is missing.
     */
    protected fun registerPns() {
        // Does nothing until initPNS has built the manager.
        if (amazonSnsManager == null) {
            return
        }
        // Runs off the main thread because listing, subscribing and unsubscribing make network
        // calls. The two-second sleep delays this work after launch.
        Thread {
            SystemClock.sleep(2000)
            /**
             * Collect the topics of the activated regions
             */
            val edition = DataProviders.from(this).get(EditionDataProvider::class.java).edition
            val repos = DatabaseStorage.get(this).getRepository(GeoRegion::class.java) as GeoRegionRepository
            val allRegions = repos.activatedRegions
            val topics = ArrayList<String>()
            for (region in allRegions) {
                val topic = region.snsTopic
                if (topic != null) {
                    topics.add(topic)
                }
            }
            // The edition's topic ARN is adjusted by AppNotificationManager.alignTopicForHost
            // before it is compared with subscription topics.
            var mainTopic: String? = edition?.sns_topic_arn?.let {
                // Align the topic for the current host
                AppNotificationManager.alignTopicForHost(it)
            }
            var foundMainTopic = false

            /**
             * Check whether the main topic is subscribed and drop the subscriptions to unknown topics
             */
            for ((subscriptionArn, topic) in amazonSnsManager!!.listSubscriptions()) {
                // Keeps the main topic and the region topics, and unsubscribes everything else.
                // Example: subscriptions {A: main, B: regionX, C: old} with region topics
                // [regionX] unsubscribes only C and leaves the main topic found. Region topics
                // that are not yet subscribed are not added here.
                foundMainTopic = foundMainTopic or (topic == mainTopic)
                if (topic != mainTopic && !topics.contains(topic)) {
                    amazonSnsManager!!.unsubscribeSingle(subscriptionArn)
                }
            }

            // Subscribes only when the edition defines a main topic and no current subscription
            // matched it.
            if (!foundMainTopic && mainTopic != null){
                amazonSnsManager!!.subscribe(mainTopic)
            }


            // The platform endpoint ARN is read after the subscription changes. It can be null, in
            // which case the crowdconnected module receives an empty map.
            val pns_token = amazonSnsManager!!.platformEndpointArn
            if (hasModule("com.briterio.crowdconnected")) {
                val data: MutableMap<String, String> = HashMap()
                pns_token?.let { data["snsEndpoint"] = it }
                getModuleFeature("com.briterio.crowdconnected", IModule::class.java)
                    ?.handleData(
                        this,
                        "snsEndpoint",
                        data
                    )
            }

            // The analytics environment receives both the device push token and the endpoint ARN.
            Analytics.getAnalyticsEnvironment().setPushToken(amazonSnsManager!!.getToken(applicationContext))
            Analytics.getAnalyticsEnvironment().setPushArn(amazonSnsManager!!.platformEndpointArn)
            // Only the last "/"-separated segment of the endpoint ARN is logged.
            if (pns_token != null) {
                pns_token.split("/").takeUnless{ it.isEmpty() }?.let { parts ->
                    Log.d(
                        "CoreApp",
                        "PNS token: " + parts[parts.size - 1]
                    )
                }
            }

            // Init cmpush again in the background
            initCMPushSDK(true)
        }.start()
    }

    /*
     * Initializes the CM push SDK when there is consent and an application key is configured.
     */
    protected fun initCMPushSDK(updateToken: Boolean) {
        // Returns without initialising when "SDK.CM.Push" consent is missing, or when the
        // application key is empty or the literal "null".
        val hasConsent = ConsentManager.getInstance(this).hasSDKConsent("SDK.CM.Push")
        val applicationKey = getString(R.string.cmPushApplicationKey)
        if (!hasConsent || applicationKey.isEmpty() || applicationKey == "null") {
            return
        }

        // Uses the secondary Firebase project's messaging when one is configured. Otherwise it
        // falls back to the default FirebaseMessaging instance.
        val firebase = setupSecondaryFirebase()
        val messaging = firebase?.get(FirebaseMessaging::class.java) ?: run {
            FirebaseMessaging.getInstance()
        }

        // The channel-name string doubles as the application name. The applicationName resource is
        // used only when the channel name is empty.
        val applicationName = getString(R.string.notification_push_channel_name).takeIf { it.isNotEmpty() }
            ?: getString(R.string.applicationName)

        val notificationChannel = getString(R.string.notification_push_channel_name)

        // The tap intent targets homeActivityClass, which a subclass may return as null.
        CMPush.initialize(
            this,
            applicationKey,
            "push",
            applicationName,
            notificationChannel,
            R.drawable.icon_notify,
            Intent(this, this.homeActivityClass)
        )

        /*
         * Sends the current FCM token to CM when requested.
         */
        if (updateToken) {
            // The token is fetched asynchronously. A failure is only logged. On success, the
            // installation ID that CM returns is stored in analytics. A null token is sent as "".
            messaging.token.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w("cm_push", "Fetching FCM registration token failed", task.exception)
                    return@addOnCompleteListener
                }
                val token = task.result
                CMPush.updateToken(
                    this,
                    token ?: ""
                ) { success, error, installationId ->
                    if (success) {
                        Analytics.getAnalyticsEnvironment().cmPushInstallationId = installationId
                    } else {
                        ServiceProvider.get(CrashLoggingService::class.java).logException(Exception(error?.message))
                    }
                }
            }
        }
    }

    /**
     * Both SDKs are initialised again on every message, so consent granted after launch takes
     * effect without a restart. Any exception is caught and logged, including a cast failure when
     * a payload value is not a String.
     */
    override fun onMessageReceived(pnsMessage: PnsMessage) {
        initCMPushSDK(false)
        val hasSalesforce = tryInitSalesforcePushSDK()

        try {
            val data = pnsMessage.map

            // The ID is taken from "id", then "messageId", then the literal "(null)". An explicit
            // "source" value decides the source type. Otherwise a "cm" key gives "cm", "_sid" ==
            // "SFMC" gives "salesforce" and "_ab" == "true" gives "braze". For example,
            // {"_ab":"true"} with no "source" resolves to "braze". The body uses the first
            // non-empty value of "body" and "message", else "default".
            val source = data["source"] as String?
            val messageId = data["id"] as String? ?: data["messageId"] as String? ?: "(null)"
            val title = data["title"] as String?
            val body = (data["body"] as String?).takeUnless { it.isNullOrEmpty() }
                ?: (data["message"] as String?).takeUnless { it.isNullOrEmpty() }
                ?: data["default"] as String?
            val attachment = data["attachment"] as String?
            val link = data["link"] as String?
            val openLinkDirectly = data["open_link_directly"] as String? /* Beatswitch */
            val sourceType = source
                ?: if (data["cm"] != null) "cm"
                else if (data["source"] == "Insider") "insider"
                else if (data["_sid"] == "SFMC") "salesforce"
                else if (data["_ab"] == "true") "braze"
                else null
            val type = data["type"] as String?
            val silentData = data["silent_data"] as String?
            val showInbox = data["show_inbox"] == "true"
            // Silent sync takes priority. These messages never reach the source-specific handlers
            // below.
            if ("silent_sync" == type) {
                handleSilentSync(messageId, sourceType, silentData)
            } else {
                // CM pushes are handed to CMPush and the method returns. When the CM key is empty,
                // they fall through to the generic display path instead.
                if ("cm" == sourceType) {
                    val cmPushApplicationKey = getString(R.string.cmPushApplicationKey)
                    if (cmPushApplicationKey.isNotEmpty()) {
                        CMPush.pushReceived(applicationContext, data) { success, error ->
                            Log.d("cm_push", "Confirmed push: $success, ${error?.message}")
                            if (error != null) {
                                ServiceProvider.get(CrashLoggingService::class.java).logException(Exception(error.message))
                            }
                        }
                        return
                    }
                }
                // Salesforce pushes are stored in the inbox and forwarded only when the module
                // initialised with consent. Otherwise they are shown like generic pushes.
                if ("salesforce" == sourceType && hasSalesforce) {
                    storePushInDatabase(messageId, title, body, link)
                    getModuleFeature("com.briterio.salesforce", IModule::class.java)?.handleData(this, "push_received", data)
                } else if ("braze" == sourceType) {
                    getModuleFeature("com.briterio.braze", IModule::class.java)?.handleData(this, "push_received", data)
                } else if ("insider" == sourceType) {
                    getModuleFeature("com.briterio.insider", IModule::class.java)?.handleData(this, "push_received", data)
                } else {
                    // A generic push is stored in the database only when "show_inbox" is exactly
                    // "true". It is displayed either way.
                    if (showInbox) {
                        storePushInDatabase(messageId, title, body, link)
                    }
                    mAppNotificationManager!!.showPushNotification(
                        messageId,
                        title,
                        body,
                        link,
                        attachment,
                        sourceType,
                        null,
                        false,
                        openLinkDirectly,
                        showInbox,
                    )
                }
            }
        } catch (e: Exception) {
            ServiceProvider.get(LoggingService::class.java).log(this, e)
        }
    }

    /**
     * The message ID becomes the record ID. A repeated message is passed to addOrReplace under the
     * same ID. The update broadcast is sent after the write.
     */
    private fun storePushInDatabase(messageId: String, title: String?, body: String?, linkString: String?) {
        val notification = PushNotification()
        notification._id = messageId
        notification.title = title
        notification.body = body
        // The link is a JSON-encoded ItemLink parsed with the API Gson instance. A malformed value
        // throws, and the caller's catch logs it.
        val link = Api.getGson().fromJson(linkString, ItemLink::class.java)
        notification.link = link
        notification.isUnread = true
        // The receipt time on this device is stored as sentTime.
        notification.sentTime = ISO8601Date.ISO8601.fromCalendar(Calendar.getInstance())
        val repository = DatabaseStorage.get(this).getRepository(PushNotification::class.java) as PushNotificationRepository
        repository.addOrReplace(notification)
        DataProviders.from(this).get(PushNotificationDataProvider::class.java).sendUpdateBroadcast()
    }

    /**
     * Forwards a changed token to CMPush only when a CM application key is configured and the
     * token is non-null.
     */
    override fun onTokenChanged(token: String?) {
        val applicationKey = getString(R.string.cmPushApplicationKey)
        if (applicationKey.isNotEmpty() && applicationKey != "null" && token != null) {
            CMPush.updateToken(
                applicationContext,
                token
            ) { success, error, _ ->
                if (success) {
                    Log.d("cm_push", "Successfully updated token!")
                } else {
                    ServiceProvider.get(CrashLoggingService::class.java).logException(Exception(error?.message))
                    Log.e("cm_push", "Failed to update token: $error")
                }
            }
        }
    }

    /*********** Widget Service ***********/
    /**
     * Queries the widget factory of the given module and returns the View it set up.
     */
    fun getWidget(context: Context, module: String, widget: String?, parentView: ViewGroup?, params: Bundle?): View? {
        // Looks up the class "<module>.WidgetFactory". The name has no leading "I" to strip.
        // Returns null when the module has no such class.
        val widgetFactory = getModuleFeature(
            module,
            WidgetFactory::class.java
        )
        return widgetFactory?.build(context, widget, parentView, params)
    }

    /**
     * Initialise the widgets of all enabled modules
     */
    fun initWidgets(context: Context) {
        // Every enabled module gets init with the Restring-wrapped context passed from onCreate.
        // Modules without a WidgetFactory are skipped.
        for (module in Modules.ENABLED_MODULES) {
            val widgets = getModuleFeature(module, WidgetFactory::class.java)
            widgets?.init(context)
        }
    }

    /*********** Modules Features Service ***********/
    /**
     * Loaded module feature instances, indexed by class name.
     */
    private val mModuleFeatures = LinkedHashMap<String, Any>()

    /**
     * Gets the given module identifier's feature.
     *
     * @param module
     * The identifier of the module to query instantiate.
     * @param feature
     * The class of the expected feature.
     * @param <T>
     * The expected type.
     */
    fun <T> getModuleFeature(module: String, feature: Class<T>): T? {
        // Resolves a feature class by name, instantiates it once with the no-arg constructor and
        // caches it. Later calls return the same instance. Failed lookups return null and are not
        // cached, so each call retries Class.forName.
        val classId = feature.simpleName
        // Interface names drop a leading "I", so IModule under "com.briterio.salesforce" loads
        // "com.briterio.salesforce.Module". Any class starting with "I" is trimmed the same way.
        val classIdWithoutI = if (classId.startsWith("I")) classId.substring(1) else classId

        // Example: getModuleFeature("com.briterio.demo", WidgetFactory::class.java) looks up
        // "com.briterio.demo.WidgetFactory".
        val moduleClass = "$module.$classIdWithoutI"
        if (mModuleFeatures.containsKey(moduleClass)) {
            try {
                return mModuleFeatures[moduleClass] as T?
            } catch (e: ClassCastException) {
                mModuleFeatures.remove(moduleClass)
            }
        }

        var instance: Any? = null

        // Exceptions thrown by the constructor itself are not in the catch list, so they propagate
        // to the caller.
        try {
            val moduleType = Class.forName(moduleClass)
            instance = moduleType.newInstance()
            mModuleFeatures[moduleClass] = instance
        } catch (e: ClassNotFoundException) {
            return null
        } catch (e: InstantiationException) {
            return null
        } catch (e: IllegalAccessException) {
            return null
        } catch (e: ClassCastException) {
            return null
        }

        return instance as T?
    }

    /**
     * Default is the empty string. Subclasses supply their endpoints.
     */
    open val apiUrl: String get() {
        return ""
    }

    open val functionApiUrl: String get() {
        return ""
    }

    val urlScheme: String
        get() = getString(R.string.urlScheme)

    /**
     * Creates an instance of UriBuilder with app deeplink scheme
     */
    @get:JvmName("uriBuilderValue") val uriBuilder get() = getUriBuilder()

    fun getUriBuilder(): UriBuilder {
        return UriBuilder(urlScheme.replace("://", ""))
    }

    fun getIntent(context: Context, uri: Uri): Intent? = getIntent(context, uri, null)
    /**
     * Default is no intent. The three-argument overloads of getIntent and open are the points
     * subclasses override. The shorter overloads pass a null options bundle to them.
     */
    open fun getIntent(context: Context, uri: Uri, options: Bundle?): Intent? = null

    fun open(context: Context, uri: Uri): Boolean = open(context, uri, null)
    open fun open(context: Context, uri: Uri, options: Bundle?): Boolean {
        return false
    }

    @Deprecated("No longer used with the bottom tab implementation", replaceWith = ReplaceWith(""))
    fun announceMenuitemChange(menuitem: String) {

    }

    /************* Consent SDK *********************/
    override val sdk: MobileConsents by lazy { MobileConsents(provideConsentSdk()) }

    /**
     * Builds the Cookie Information SDK with the client credentials, the brand colour and the supported languages.
     * It is created lazily on the first access of the sdk.
     *
     * Developers can override this function with their own implementation.
     */
    override fun provideConsentSdk() : MobileConsentSdk {
        // Same resource as in updateCurrentLocale, but without the "no" to "nb" rewrite. Each
        // entry becomes Locale(entry), and a blank resource gives an empty language list.
        val supportedLocalesAsString = applicationContext
            .getString(R.string.supportedLocales)
            .takeIf { it.isNotBlank() }
            ?.split(", ")

        return MobileConsentSdk.Builder(this)
            .setClientCredentials(provideCredentials())
            .setMobileConsentCustomUI(
                MobileConsentCustomUI(
                    getColor(R.color.main_brand_color),
                    null
                ))
            .setLanguages(supportedLocalesAsString?.let { it.map { Locale(it) } } ?: emptyList())
            .build()
    }

    /**
     * Create a MobileConsentCredentials instance with the clientId,
     * clientSecret and assetId defined for your project in the
     * Cookie Information Consent Manager dashboard.
     */
    override fun provideCredentials() : MobileConsentCredentials {
        // All three credentials come from string resources that each app supplies.
        val clientId = getString(R.string.cookieInformationClientId)
        val clientSecret = getString(R.string.cookieInformationClientSecret)
        val assetId = getString(R.string.cookieInformationSolutionId)
        return MobileConsentCredentials(
            clientId,
            clientSecret,
            assetId
        )
    }

    /**
     * MSCore is initialised first, and then the default FirebaseApp.
     */
    private fun initializeMobileServices(context: Context) {
        MSCore.init(context)
        // The default Firebase app, as its init provider sets it up where providers run; kept when it exists.
        FirebaseApp.initializeApp(context)
    }

    companion object {
        /**
         * SharedPreferences key in the "app" file. updateCurrentLocale writes and removes it, and
         * currentLocale reads it.
         */
        const val PREF_USER_LOCALE = "App.User.Locale"

        const val ACTION_LAUNCH = "com.briterio.core.launch"
        const val ACTION_UILAUNCH = "com.briterio.core.launch.ui"
        const val ACTION_UI_ENTER_FOREGROUND = "com.briterio.core.launch.ui.foreground"
        const val ACTION_UI_ENTER_BACKGROUND = "com.briterio.core.launch.ui.background"

        /**
         * The action is the fully qualified class name, and INTENT_FILTER matches only that
         * action.
         */
        val ACTION = CoreApp::class.java.name
        val INTENT_FILTER = IntentFilter(ACTION)


        /**
         * Throws a ClassCastException if the application object is not a CoreApp.
         */
        @JvmStatic
        fun from(context: Context): CoreApp = context.applicationContext as CoreApp
    }
}
