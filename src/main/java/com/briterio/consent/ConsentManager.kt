/*
 * Stores a yes/no consent flag per SDK name in a private SharedPreferences file and, when a flag
 * is written through updateSDKConsent, calls the one callback registered for that name.
 * getInstance creates a single process-wide instance on first use, on the application context. Its
 * first call also triggers the lazy privacy module lookup and calls that module's onCreate.
 * shouldShowConsentIntake asks the module for its "show_banner" value, and showConsentIntake opens
 * a "consent" URI with intake=true through CoreApp. updateGlobalConsent writes one value for every
 * name in ALL_SDKS.
 */
package com.briterio.consent

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.R

class ConsentManager private constructor(private val context: Context) {

    /**
     * Keys in this file are the SDK names themselves, and values are plain booleans.
     */
    private val sharedPrefs: SharedPreferences =
        context.getSharedPreferences("gdpr_consent", Context.MODE_PRIVATE)

    private val privacyModule: IModule? by lazy {
        // An empty value or the literal text "null" falls back to "briterio", so the feature
        // looked up is always "com.briterio.privacy." plus a lowercased policy name; the module
        // may still be absent.
        val policy = context
            .getString(R.string.gdprPolicy)
            .takeIf { it.length > 0 && it != "null" }
            ?: "briterio"
        CoreApp.from(context).getModuleFeature("com.briterio.privacy.${policy.lowercase()}", IModule::class.java)
    }

    /**
     * Holds at most one callback per SDK name, because a later registration for the same name
     * replaces the earlier one; nothing here removes entries.
     */
    private val consentCallbacks = mutableMapOf<String, (String, Boolean) -> Unit>()

    fun hasSDKConsent(sdkName: String): Boolean {
        // A name that was never written, including one not listed in ALL_SDKS, reads as no
        // consent.
        return sharedPrefs.getBoolean(sdkName, false)
    }

    fun registerConsentCallback(sdkName: String, callback: (String, Boolean) -> Unit) {
        consentCallbacks[sdkName] = callback
    }

    fun updateSDKConsent(sdkName: String, consent: Boolean) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // hasSDKConsent already sees the new value when the callback runs next.
        sharedPrefs.edit().putBoolean(sdkName, consent).apply()
        updateSDKState(sdkName, consent)
    }

    private fun updateSDKState(sdkName: String, consent: Boolean) {
        // Does nothing when no callback is registered for the name; the callback gets the name
        // back, so one lambda can serve several SDKs.
        consentCallbacks[sdkName]?.invoke(sdkName, consent)
    }

    fun updateGlobalConsent(consent: Boolean) {
        // Each SDK is written and notified separately, in array order; names outside ALL_SDKS keep
        // their value.
        ALL_SDKS.forEach { updateSDKConsent(it, consent) }
    }

    fun shouldShowConsentIntake(): Boolean {
        // False when the module is absent or returns null, so the intake is not shown by default.
        return privacyModule?.getData<Boolean>(context, "show_banner") ?: false
    }

    fun showConsentIntake(context: Context) {
        // Uses the passed context rather than the stored application context, so the caller's
        // screen does the navigation.
        val uri = CoreApp.from(context).uriBuilder
            .setPath("consent")
            .setParam("intake", "true")
            .build()

        CoreApp.from(context).open(context, uri)
    }

    companion object {
        private var instance: ConsentManager? = null

        const val SDK_AWS_COGNITO = "SDK.AWS.Cognito"
        const val SDK_FIREBASE_ANALYTICS = "SDK.Firebase.Analytics"
        const val SDK_FIREBASE_CRASHLYTICS = "SDK.Firebase.Crashlytics"
        const val SDK_CM_PUSH = "SDK.CM.Push"
        const val SDK_CM_CDP = "SDK.CM.CDP"
        const val SDK_CROWDCONNECTED = "SDK.Crowdconnected.Core"
        const val SDK_TEALIUM = "SDK.Tealium.Analytics"
        const val SDK_FACEBOOK = "SDK.Facebook.Core"
        const val SDK_PERMUTIVE = "SDK.Permutive.Analytics"
        const val SDK_SALESFORCE = "SDK.Salesforce SDK"
        const val SDK_BRAZE = "SDK.Braze SDK"

        /**
         * The list updateGlobalConsent iterates; a new SDK constant must be added here to be
         * covered by global consent changes.
         */
        val ALL_SDKS = arrayOf(
            SDK_AWS_COGNITO,
            SDK_FIREBASE_ANALYTICS,
            SDK_FIREBASE_CRASHLYTICS,
            SDK_CM_PUSH,
            SDK_CM_CDP,
            SDK_CROWDCONNECTED,
            SDK_TEALIUM,
            SDK_FACEBOOK,
            SDK_PERMUTIVE,
            SDK_SALESFORCE,
            SDK_BRAZE,
        )

        fun getInstance(context: Context): ConsentManager {
            if (instance == null) {
                instance = ConsentManager(context.applicationContext)
                // Runs only when the instance is created, and onCreate receives the caller's
                // context, not the application context stored in the instance.
                instance!!.privacyModule?.onCreate(context)
            }
            return instance!!
        }
    }
}
