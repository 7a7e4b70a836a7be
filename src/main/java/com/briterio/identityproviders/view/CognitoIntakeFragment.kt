/*
 * Shows the intake step for signing in through Cognito. Both buttons first mark the intake as seen
 * in shared preferences. Login then starts authentication and moves on only if it succeeds, while
 * skip moves on at once. The top guideline follows the status bar inset, and the login view is
 * tracked only when the page is both visible and resumed.
 */
package com.briterio.identityproviders.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import co.selrania.android.ui.util.onClick
import com.briterio.base.analytics.Analytics
import com.briterio.core.viewBinding
import com.briterio.identityProvider.cognito.R
import com.briterio.identityProvider.cognito.databinding.CognitoIntakeFragmentBinding
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.identityproviders.CognitoIdentityProvider
import com.briterio.intake.IntakeFragment
import dev.chrisbanes.insetter.Insetter

/**
 * Intake step offering the sign-in through the Cognito hosted UI; also shown alone by CognitoIntakeActivity.
 */
class CognitoIntakeFragment : IntakeFragment(R.layout.cognito_intake_fragment) {

    private val binding by viewBinding(CognitoIntakeFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnLogin.onClick {
            // The intake is marked seen before authentication starts, so a cancelled or failed
            // sign-in still counts as seen, and the step stays open because moveOn runs only on
            // success.
            setIntakeSeen()
            Analytics.getAnalytics().trackAccountLoginStart(CognitoIdentityProvider.ANALYTICS_NAME)
            // The hosted UI opens in the browser; the step moves on once the session comes back.
            IdentityProviderManager[CognitoIdentityProvider::class].authenticate(requireActivity()) { success, _ ->
                if (success) moveOn()
            }
        }

        binding.btnSkip.onClick {
            setIntakeSeen()
            moveOn()
        }

        // Moves the content below the status bar by starting the guideline at the inset's top
        // height; a 24 px status bar puts it at 24 px.
        Insetter.setOnApplyInsetsListener(view) { _, insets, _ ->
            binding.guidelineTop.setGuidelineBegin(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        }
    }

    /**
     * Tracking in both hooks covers both orders of events: a page made visible after it resumed,
     * and a page resumed while it was already visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && isResumed) {
            Analytics.getAnalytics().trackAccountLoginView()
        }
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            Analytics.getAnalytics().trackAccountLoginView()
        }
    }

    // Outside the intake (CognitoIntakeActivity) there is no next page: the screen closes instead.
    private fun moveOn() {
        if (!moveToNextPage()) activity?.finish()
    }

    /**
     * Writes to the preferences file named after CognitoIdentityProvider's class; nothing is
     * written when the fragment has no context.
     */
    private fun setIntakeSeen() {
        context?.getSharedPreferences(CognitoIdentityProvider::class.java.name, Context.MODE_PRIVATE)
            ?.edit()?.putBoolean(CognitoIdentityProvider.PREF_SEEN_INTAKE, true)?.apply()
    }
}
