/*
 * Plugs the interests feature into the app. It opens the interests intake screen for URIs whose
 * host is "interests". It offers one intake step while the seen flag is false and interests exist.
 * It adds a settings row that opens the screen, and it clears the seen flag when data arrives
 * under "reset_onboarding". Other hosts, keys and cases fall back to the IModule defaults.
 */
package com.briterio.interests

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import co.selrania.android.ui.util.onClick

import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreFragment
import com.briterio.intake.IntakeStep
import com.briterio.interests.provider.InterestsDataProvider
import com.briterio.interests.view.InterestsIntakeFragment
import com.briterio.settings.SettingsItem

class Module : IModule {

    companion object {
        const val PREF_SEEN_INTEREST_INTAKE = "Intake.Seen"
    }

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        if (uri.host == "interests") {
            return InterestsIntakeFragment()
        }
        return super.open(context, uri, options)
    }

    override fun handleData(context: Context, key: String?, data: Map<String, Any?>) {
        super.handleData(context, key, data)

        // Clearing the flag makes getIntakeSteps offer the interests step again, as long as
        // interests are present.
        if ("reset_onboarding" == key) {
            getModuleSharedPrefs(context).edit()
                .putBoolean(PREF_SEEN_INTEREST_INTAKE, false)
                .apply()
        }
    }

    override fun getIntakeSteps(context: Context): List<IntakeStep> {
        val sharedPrefs = getModuleSharedPrefs(context)
        val interestsDataProvider = DataProviders.from(context).get(
            InterestsDataProvider::class.java
        )
        // Both conditions must hold: the intake has not been marked as seen and the provider has
        // at least one interest.
        return if (!sharedPrefs.getBoolean(PREF_SEEN_INTEREST_INTAKE, false)
            && interestsDataProvider.interests.isNotEmpty()
        ) {
            listOf(
                IntakeStep(900, true, true,
                    InterestsIntakeFragment::class.java)
            )
        } else {
            super.getIntakeSteps(context)
        }
    }

    override fun getSettingItems(context: Context): List<SettingsItem> {
        val interestsDataProvider = DataProviders.from(context).get(
            InterestsDataProvider::class.java
        )
        // Without interests there is nothing to configure, so no settings row is added.
        if (interestsDataProvider.interests.isEmpty()) {
            return emptyList()
        }

        val inflater = LayoutInflater.from(context)

        // No parent exists at this point, so the row is inflated without one and the root's layout
        // params are not applied.
        @SuppressLint("InflateParams") val view: View = inflater.inflate(
            R.layout.settings_interests_li, null, false
        )
        // A tap builds an app URI with the path "interests" and hands it to CoreApp to open.
        view.onClick {
            CoreApp.from(context).open(
                context,
                CoreApp.from(context).uriBuilder
                    .setPath("interests")
                    .build()
            )
        }

        return listOf(
            SettingsItem(
                12,
                context.getString(com.briterio.base.R.string.settings_section_systemsettings_title),
                view
            ))
    }
}
