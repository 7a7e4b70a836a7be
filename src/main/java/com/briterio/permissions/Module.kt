/*
 * Decides which permission intake pages to show and which permission rows to offer in settings.
 * getIntakeSteps reads this module's shared preferences and the current notification permission,
 * and asks shouldShowLocationIntake for the location decision, which depends on which location
 * modules are installed. The location "seen" flags are written by
 * LocationIntakeFragment.setIntakeSeen into the same preferences. getSettingItems inflates one
 * PermissionSettingView per permission and keeps only the rows that apply to the running API level
 * and installed modules.
 */
package com.briterio.permissions

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.database.entity.isIndoorLocationEnabled
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.intake.IntakeStep
import com.briterio.permissions.view.LocationIntakeFragment
import com.briterio.permissions.view.NotificationIntakeFragment
import com.briterio.permissions.view.PermissionSettingView
import com.briterio.settings.SettingsItem

class Module : IModule {

	/**
	 * Preference keys for intake pages already shown; the location and IPS keys are set by
	 * LocationIntakeFragment.
	 */
	companion object {
		const val PREF_SEEN_NOTIFICATION_INTAKE = "Intake.Notification.Seen"
		const val PREF_SEEN_LOCATION_INTAKE = "Intake.Seen"
		const val PREF_SEEN_LOCATION_IPS_INTAKE = "Intake.Location.IPS.Seen"
	}

	/**
	 * Each step is built with a number (300 or 500) and the fragment class to display; a step is
	 * only added when its check passes, so the list may be empty.
	 */
	override fun getIntakeSteps(context: Context): List<IntakeStep> {
		val prefs = getModuleSharedPrefs(context)
		val app = CoreApp.from(context)
		val showLocationIntake = shouldShowLocationIntake(app, prefs!!)
		// POST_NOTIFICATIONS is a runtime permission only from API 33, so below that the
		// notification step is never added.
		val showNotificationIntake = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
		} else false

		return mutableListOf<IntakeStep>().apply {
			if (showLocationIntake) {
				add(
					IntakeStep(
						300,
						true,
						true,
						LocationIntakeFragment::class.java
					)
				)
			}
			// Only add notification intake if notifications aren't granted yet
			// and the intake hasn't been seen before
			if (showNotificationIntake && !prefs.getBoolean(PREF_SEEN_NOTIFICATION_INTAKE, false)) {
				add(
					IntakeStep(
						500,
						true,
						true,
						NotificationIntakeFragment::class.java
					)
				)
			}
		}
	}


	/**
	 * The georegions module is checked first and wins if both modules exist. With crowdconnected
	 * and indoor location on API 31+, only the IPS key counts, so a user who already saw the plain
	 * intake sees it again after indoor location is enabled. With neither module the page is never
	 * shown.
	 */
	private fun shouldShowLocationIntake(app: CoreApp, prefs: SharedPreferences): Boolean {
		val seenIntake = prefs.getBoolean(PREF_SEEN_LOCATION_INTAKE, false)

		return when {
			app.hasModule("com.briterio.georegions") -> {
				!seenIntake
			}
			app.hasModule("com.briterio.crowdconnected") -> {
				val ctx: Context = app
				val edition = DataProviders.from(ctx).get(EditionDataProvider::class.java).parentEdition

				when {
					// Example: parentEdition with indoor location, API 31, IPS key false gives
					// true even when the general seen key is true.
					edition != null && edition.isIndoorLocationEnabled(ctx) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
						val ipsLocation = prefs.getBoolean(PREF_SEEN_LOCATION_IPS_INTAKE, false)

						if (ipsLocation) {
							false
						} else {
							true
						}
					}

					else -> {
						!seenIntake
					}
				}
			}
			else -> {
				false
			}
		}
	}

	/**
	 * Rows share one section title; the numbers 10, 15 and 20 are passed into each SettingsItem.
	 */
	override fun getSettingItems(context: Context): List<SettingsItem> {
		val section = context.getString(com.briterio.base.R.string.settings_section_systemsettings_title)
		val layoutInflater = LayoutInflater.from(context)

		// The notification row exists only on API 33+, matching the runtime notification
		// permission.
		val notificationPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			(layoutInflater.inflate(R.layout.permissions_li_settings, null, false) as PermissionSettingView)
				.apply {
					bind(PermissionSettingView.Permission.Notifications)
				}
				.run {
					SettingsItem(10, section, this)
				}
		} else {
			null
		}

		// The location row is always present, whatever the modules.
		val locationPermission = (layoutInflater.inflate(R.layout.permissions_li_settings, null, false) as PermissionSettingView)
			.apply {
				bind(PermissionSettingView.Permission.Location)
			}
			.run {
				SettingsItem(15, section, this)
			}

		val hasLocationModule = CoreApp.from(context).hasModule("com.briterio.crowdconnected") || CoreApp.from(context).hasModule("com.briterio.georegions")

		// "> Q" means API 30 and above; the background row also needs a location module installed.
		val backgroundLocationPermission = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && hasLocationModule) {
			(layoutInflater.inflate(R.layout.permissions_li_settings, null, false) as PermissionSettingView)
				.apply {
					bind(PermissionSettingView.Permission.BackgroundLocation)
				}
				.run {
					SettingsItem(20, section, this)
				}
		} else {
			null
		}

		// listOfNotNull drops the rows skipped above, keeping notification, location, background
		// order.
		return listOfNotNull(
			notificationPermission,
			locationPermission,
			backgroundLocationPermission
		)
	}
}
