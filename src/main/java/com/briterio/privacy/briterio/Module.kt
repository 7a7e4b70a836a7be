package com.briterio.privacy.briterio

import android.content.Context
import com.briterio.base.IModule

/**
 * The app's own consent policy (the ConsentManager's default): one question covering every SDK, asked
 * after the terms are accepted and answered through the URI host `consent` (see NavigationManager).
 */
class Module : IModule {

    @Suppress("UNCHECKED_CAST")
    override fun <T> getData(context: Context, key: String): T? {
        return when (key) {
            // The banner is due until the question has been answered once
            "show_banner" -> !getModuleSharedPrefs(context).getBoolean(PREF_ANSWERED, false) as T
            else -> null
        }
    }

    companion object {
        const val PREF_ANSWERED = "Consent.Answered"
    }
}
