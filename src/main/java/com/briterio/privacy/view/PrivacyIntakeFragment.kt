package com.briterio.privacy.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import co.selrania.android.ui.text.SpannableStringBuilder
import co.selrania.android.ui.util.onClick
import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.analytics.Analytics
import com.briterio.consent.ConsentManager
import com.briterio.core.viewBinding
import com.briterio.intake.IntakeFragment
import com.briterio.privacy.Module
import com.briterio.privacy.R
import com.briterio.privacy.databinding.PrivacyIntakeFragmentBinding

class PrivacyIntakeFragment : IntakeFragment() {

    // --------

    private val binding by viewBinding(PrivacyIntakeFragmentBinding::bind)

    // --------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.privacy_intake_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // --------
        // Set up core element views
        binding.btnPrivacyCheckbox.onClick {
            // The selected state doubles as the consent checkbox value read by the accept button.
            binding.btnPrivacyCheckbox.isSelected = !binding.btnPrivacyCheckbox.isSelected
        }

        binding.btnAccept.onClick {
            // The user didn't tick the consent box...
            if (!binding.btnPrivacyCheckbox.isSelected) {
                // Without the box ticked, the dialog offers reading the terms or cancelling, and
                // nothing is stored or advanced.
                AlertDialog.Builder(view.context, com.briterio.base.R.style.AppDialog)
                    .setTitle(com.briterio.base.R.string.privacy_alert_consent_title)
                    .setMessage(com.briterio.base.R.string.privacy_alert_consent_body)
                    .setNegativeButton(com.briterio.base.R.string.privacy_alert_consent_btn_read) { _, _ ->
                        startActivity(Intent(context, TermsActivity::class.java))
                    }
                    .setPositiveButton(com.briterio.base.R.string.privacy_alert_consent_btn_cancel, null)
                    .show()
                // Stops here so neither analytics nor the seen flag is recorded without consent.
                return@onClick
            }

            // The user ticked the consent box...
            it.context.also { context ->

                val consentManager = ConsentManager.getInstance(context)

                // If we need to open the ConsentManager...
                if (consentManager.shouldShowConsentIntake()) {
                    // Open the consent screens
                    consentManager.showConsentIntake(context)

                    // Wait until the next time `onResume` is called
                    // ...if there's no next page.
                    if (super.hasNextPage()) {
                        // With a next page the intake moves on while the consent screens are
                        // shown.
                        super.moveToNextPage()
                    } else {
                        // On the last page the intake stays open; onResume advances it once the
                        // consent screens no longer need showing.
                        allowAutoClose = true
                    }
                } else {
                    // In any other case, it's safe to move forward
                    super.moveToNextPage()
                }

                // Tracked on every accepted tap, including repeated taps.
                Analytics.getAnalytics().trackAcceptTermsConditions()

                // Store pref when we've seen this page
                CoreApp.from(context).getModuleFeature("com.briterio.privacy", IModule::class.java)
                    ?.getModuleSharedPrefs(context)?.edit()?.putBoolean(Module.PREF_SEEN_INTAKE, true)?.apply()

            }

        }

        // Make the terms link underlined
        binding.btnPrivacy.text = SpannableStringBuilder(requireContext(), getString(com.briterio.base.R.string.accept_terms_link_privacy_statement)).underline().build()

        // Set click listeners
        binding.btnPrivacy.onClick {
            startActivity(Intent(context, TermsActivity::class.java))
        }

    }

    // --------

    private var allowAutoClose = false

    // --------

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser && isResumed) {
            // Counts a view each time the page becomes visible, not only the first time.
            Analytics.getAnalytics().trackTermsConditionsView()
        }
    }

    // --------

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            Analytics.getAnalytics().trackTermsConditionsView()
        }

        // If the consent manager closes, we auto-advance to the next page
        val consentManager = ConsentManager.getInstance(requireContext())

        // Autoclose if the consent manager is closed and we should allow
        // the consent manager to close.
        if (allowAutoClose && !consentManager.shouldShowConsentIntake()) {
            // Runs only once consent no longer needs showing, so returning with consent still
            // pending keeps the user on this page.
            moveToNextPage()
        }
    }

    // --------

}
