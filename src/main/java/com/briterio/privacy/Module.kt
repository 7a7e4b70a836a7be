/*
 * Plugs privacy into the app's intake flow and settings screen. It offers a single privacy intake
 * step until that intake has been seen and the consent manager no longer asks for its own intake.
 * It also contributes a settings entry that opens the terms screen. The seen flag is kept in the
 * module's shared preferences under PREF_SEEN_INTAKE, which the privacy intake fragment writes
 * once the user accepts.
 */
package com.briterio.privacy

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import co.selrania.android.ui.util.onClick
import com.briterio.base.IModule
import com.briterio.base.R
import com.briterio.consent.ConsentManager
import com.briterio.intake.IntakeStep
import com.briterio.privacy.view.PrivacyIntakeFragment
import com.briterio.privacy.view.TermsActivity
import com.briterio.settings.SettingsItem

class Module : IModule {

    override fun getIntakeSteps(context: Context): List<IntakeStep> {
        val prefs = getModuleSharedPrefs(context)

        val hasSeenPrivacyIntake = prefs.getBoolean(PREF_SEEN_INTAKE, false)

        // Both conditions must hold for the step to be skipped. For example, seen = true while
        // consent is still required returns the intake step again.
        return if (hasSeenPrivacyIntake && !ConsentManager.getInstance(context).shouldShowConsentIntake()) {
            // Do not show Intake anymore if we've already seen it
            super.getIntakeSteps(context)
        } else {
            // Show the Intake if it's not yet shown
            listOf(
                IntakeStep(
                    100,
                    true,
                    false,
                    PrivacyIntakeFragment::class.java
                )
            )
        }
    }

    override fun getSettingItems(context: Context): List<SettingsItem> {
        // Inflating with a null root means layout_* attributes on the layout's root element are
        // not applied.
        val textView = LayoutInflater.from(context).inflate(R.layout.privacy_li_settings_policy, null, false)
        // Each tap starts a new TermsActivity from the given context.
        textView.onClick {
            val intent = Intent(context, TermsActivity::class.java)
            context.startActivity(intent)
        }
        return listOf(
            SettingsItem(
                position = 500,
                name = context.getString(R.string.settings_section_privacy_title),
                view = textView
            )
        )
    }

    /**
     * This key is also read by the intake fragment when it marks the intake as seen.
     */
    companion object {

        // Preference key indicating that the privacy intake has been shown
        const val PREF_SEEN_INTAKE = "Intake.Seen"

    }
}
