/*
 * Answers getData queries for this policy. Only "show_banner" has a value; every other key gives
 * null.
 */
package com.briterio.privacy.briterio

import android.content.Context
import com.briterio.base.IModule

/**
 * The app's own consent policy (the ConsentManager's default): the consent box of the privacy intake
 * covers every SDK, and is recorded through the URI host `consent` (see NavigationManager).
 */
class Module : IModule {

    @Suppress("UNCHECKED_CAST")
    override fun <T> getData(context: Context, key: String): T? {
        return when (key) {
            // The consent intake is due until the consent has been recorded once
            "show_banner" -> !getModuleSharedPrefs(context).getBoolean(PREF_RECORDED, false) as T
            else -> null
        }
    }

    companion object {
        /**
         * Shared-preference key that NavigationManager sets to true once the intake records
         * consent, which turns show_banner false.
         */
        const val PREF_RECORDED = "Consent.Recorded"
    }
}
