package com.briterio.privacy.briterio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.briterio.base.INavigationManager
import com.briterio.base.R
import com.briterio.consent.ConsentManager

/**
 * Shows the consent question for the URI host `consent` and records the answer for all SDKs.
 */
class NavigationManager : INavigationManager {

    override fun handle(context: Context, uri: Uri, options: Bundle?, vararg transitionViews: View?): Boolean {
        // A dialog needs an activity; other contexts leave the URI to the next manager.
        if (uri.host != HOST_CONSENT || context !is Activity) {
            return false
        }

        AlertDialog.Builder(context, R.style.AppDialog)
            .setTitle(R.string.settings_privacy_consentmanagement_title)
            .setMessage(R.string.privacy_consent_body)
            .setCancelable(false)
            .setPositiveButton(R.string.general_alert_btn_yes) { _, _ -> record(context, true) }
            .setNegativeButton(R.string.general_alert_btn_no) { _, _ -> record(context, false) }
            .show()
        return true
    }

    private fun record(context: Context, consent: Boolean) {
        Module().getModuleSharedPrefs(context).edit().putBoolean(Module.PREF_ANSWERED, true).apply()
        ConsentManager.getInstance(context).updateGlobalConsent(consent)
    }

    override fun getIntent(context: Context, uri: Uri, options: Bundle?): Intent? = null

    companion object {
        const val HOST_CONSENT = "consent"
    }
}
