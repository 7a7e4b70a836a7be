// Stands in for the Cookie Information mobile consents SDK (com.cookieinformation.mobileconsents), not served by the registry: the types the app builds, holding what it is given.
package com.cookieinformation.mobileconsents

import android.content.Context
import com.cookieinformation.mobileconsents.models.MobileConsentCredentials
import com.cookieinformation.mobileconsents.models.MobileConsentCustomUI
import java.util.Locale

interface Consentable {
    val sdk: MobileConsents

    fun provideConsentSdk(): MobileConsentSdk

    fun provideCredentials(): MobileConsentCredentials
}

class MobileConsents(val consentSdk: MobileConsentSdk)

class MobileConsentSdk private constructor(
    val context: Context,
    val credentials: MobileConsentCredentials?,
    val customUI: MobileConsentCustomUI?,
    val languages: List<Locale>,
) {
    class Builder(private val context: Context) {
        private var credentials: MobileConsentCredentials? = null
        private var customUI: MobileConsentCustomUI? = null
        private var languages: List<Locale> = emptyList()

        fun setClientCredentials(credentials: MobileConsentCredentials) = apply { this.credentials = credentials }

        fun setMobileConsentCustomUI(customUI: MobileConsentCustomUI) = apply { this.customUI = customUI }

        fun setLanguages(languages: List<Locale>) = apply { this.languages = languages }

        fun build() = MobileConsentSdk(context, credentials, customUI, languages)
    }
}
