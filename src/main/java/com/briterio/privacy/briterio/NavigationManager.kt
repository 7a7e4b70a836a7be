/*
 * Claims only consent URIs with intake=true and returns false for everything else. On a match it
 * sets Module's recorded flag, which ends the show_banner answer, and then grants consent
 * globally. It never builds an Intent.
 */
package com.briterio.privacy.briterio

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.briterio.base.INavigationManager
import com.briterio.consent.ConsentManager

/**
 * Handles the URI host `consent` for the app's own policy, which has no banner of its own: in the intake
 * (`intake=true`) the privacy step's ticked consent box is the answer, recorded here for all SDKs.
 */
class NavigationManager : INavigationManager {

    override fun handle(context: Context, uri: Uri, options: Bundle?, vararg transitionViews: View?): Boolean {
        if (uri.host != HOST_CONSENT || uri.getQueryParameter(PARAM_INTAKE) != "true") {
            return false
        }

        Module().getModuleSharedPrefs(context).edit().putBoolean(Module.PREF_RECORDED, true).apply()
        ConsentManager.getInstance(context).updateGlobalConsent(true)
        return true
    }

    override fun getIntent(context: Context, uri: Uri, options: Bundle?): Intent? = null

    companion object {
        const val HOST_CONSENT = "consent"
        const val PARAM_INTAKE = "intake"
    }
}
