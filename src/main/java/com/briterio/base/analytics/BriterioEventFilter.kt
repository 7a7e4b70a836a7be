/*
 * Switches the CDP tracker through its tenant id: with consent the configured id is set, and
 * without consent the id is set to null.
 */
package com.briterio.base.analytics

import android.content.Context
import co.selrania.android.analytics.cmcdp.CmCdpAnalytics
import com.briterio.base.R
import com.briterio.consent.ConsentManager

/**
 * Lets events leave for the CDP only while the user consents to it; until then they wait on the device.
 */
class BriterioEventFilter(private val context: Context) {

    /**
     * Consent is read once per call, so this must run again after consent changes.
     */
    fun syncFilter(tracker: CmCdpAnalytics) {
        val consented = ConsentManager.getInstance(context).hasSDKConsent(ConsentManager.SDK_CM_CDP)
        tracker.setConfigProperty(CmCdpAnalytics.TENANT_ID, if (consented) context.getString(R.string.cdpTenantId) else null)
    }
}
