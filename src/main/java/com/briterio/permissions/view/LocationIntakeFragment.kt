/*
 * Intake page that asks for location, plus Bluetooth scan and connect on API 31+ when the edition
 * has indoor location. Allow requests the permissions and marks the intake seen; Skip moves on and
 * marks it seen too. The result handler may ask a second time for background location, then starts
 * the crowdconnected widget, logs analytics, moves to the next page and records the overall
 * location level. The seen flags go into the permissions module preferences that
 * Module.shouldShowLocationIntake reads.
 */
package com.briterio.permissions.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import co.selrania.android.ui.util.onClick
import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.WidgetFactory
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.AnalyticsEnvironment
import com.briterio.base.analytics.BriterioAnalytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.core.viewBinding
import com.briterio.edition.model.database.entity.isIndoorLocationEnabled
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.intake.IntakeFragment
import com.briterio.permissions.Module
import com.briterio.permissions.R
import com.briterio.permissions.databinding.PermissionsLocationIntakeFragmentBinding
import dev.chrisbanes.insetter.Insetter

/**
 * Intake step asking for the location permission
 */
class LocationIntakeFragment : IntakeFragment(R.layout.permissions_location_intake_fragment) {

	/**
	 * Main-thread handler used to post the page change so it runs after the permission callback
	 * returns.
	 */
	private val handler = Handler(Looper.getMainLooper())

	private val binding: PermissionsLocationIntakeFragmentBinding by viewBinding { view -> PermissionsLocationIntakeFragmentBinding.bind(view) }

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// True only when a parent edition exists and has indoor location; it adds the Bluetooth
		// permissions and decides whether the IPS key is set.
		val hasBluetooth = DataProviders
			.from(view.context)
			.get(EditionDataProvider::class.java)
			.parentEdition
			.run { this != null && isIndoorLocationEnabled(view.context) }

		binding.btnAllow.onClick {
			requestPermissions(
				mutableListOf<String>().apply {
					add(Manifest.permission.ACCESS_COARSE_LOCATION)
					add(Manifest.permission.ACCESS_FINE_LOCATION)

					// BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from API
					// 31.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && hasBluetooth) {
						addAll(arrayOf(
							Manifest.permission.BLUETOOTH_SCAN,
							Manifest.permission.BLUETOOTH_CONNECT
						))
					}
				}.toTypedArray(),
				REQUEST_LOCATION
			)

			// The flags are written on tap, before any answer, so the page counts as seen whatever
			// the user chooses.
			setIntakeSeen(hasBluetooth)
		}

		binding.btnSkip.onClick {
			moveToNextPage()
			setIntakeSeen(hasBluetooth)
		}

		// Keeps the top guideline below the status bar by setting it to the status bar inset
		// height.
		Insetter.setOnApplyInsetsListener(view) { _, insets, _ ->
			val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top

			binding.guidelineTop.setGuidelineBegin(statusBars)
		}
	}

	/**
	 * Together with onResume this logs the view once the page is both visible and resumed,
	 * whichever happens last.
	 */
	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		if (isVisibleToUser && isResumed) {
			Analytics.getAnalytics().trackLocationPermissionView()
		}
	}

	override fun onResume() {
		super.onResume()
		if (userVisibleHint) {
			Analytics.getAnalytics().trackLocationPermissionView()
		}
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

		// grantResults runs parallel to permissions, so the fine location grant is found by index.
		// A grant of coarse only counts as not granted.
		val index = permissions.indexOf(Manifest.permission.ACCESS_FINE_LOCATION)
		val hasLocation = index != -1 && grantResults[index] == PackageManager.PERMISSION_GRANTED

		val bgLocationIndex = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			permissions.indexOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
		} else -1

		val hasBgLocation = bgLocationIndex != -1 && grantResults[bgLocationIndex] == PackageManager.PERMISSION_GRANTED

		if (requestCode == REQUEST_LOCATION && (hasLocation || hasBgLocation)) {
			val core = CoreApp.from(requireContext())

			when {
				// On API 29+ with a location module, the first result has no background entry, so
				// background location is requested under the same code and this call ends. The
				// second result does contain it, so the flow carries on below.
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !permissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) && (core.hasModule("com.briterio.crowdconnected") || core.hasModule("com.briterio.georegions")) -> {
					requestPermissions(arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), REQUEST_LOCATION)
					return
				}
			}

			// Only the crowdconnected module gets its WidgetFactory started; it is skipped if that
			// feature is absent.
			if (core.hasModule("com.briterio.crowdconnected")) {
				core.getModuleFeature("com.briterio.crowdconnected", WidgetFactory::class.java)?.init(
					requireContext()
				)
			}

			Analytics
				.getAnalytics()
				.trackPermissionAccepted(BriterioAnalytics.PermissionAcceptedPermissionType.LOCATION)
		}
		else {
			Analytics
				.getAnalytics()
				.trackPermissionDeclined(BriterioAnalytics.PermissionDeclinedPermissionType.LOCATION)
		}

		// Runs for both accept and decline.
		handler.post { moveToNextPage() }

		// The level reads the current grant state, not the result arrays. Below API 29, fine
		// location counts as ALWAYS, so INAPP only occurs on API 29+ when background is not
		// granted.
		val hasFineLocation = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
		val hasAlwaysLocation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
		} else hasFineLocation

		Analytics.getAnalyticsEnvironment().setPermissionLocation(
			when {
				hasAlwaysLocation  -> AnalyticsEnvironment.PermissionLocation.ALWAYS
				hasFineLocation    -> AnalyticsEnvironment.PermissionLocation.INAPP
				else               -> AnalyticsEnvironment.PermissionLocation.DECLINED
			}
		)

		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
	}

	/**
	 * Does nothing if the fragment is detached or the permissions module or its preferences can't
	 * be found. The IPS key is set only when indoor location applied, and both keys are saved in
	 * one apply().
	 */
	private fun setIntakeSeen(isIPSEnabled: Boolean) {
		context?.also {
			val prefs =
				CoreApp.from(it).getModuleFeature("com.briterio.permissions", IModule::class.java)?.getModuleSharedPrefs(it)
			prefs?.edit()?.putBoolean(Module.PREF_SEEN_LOCATION_INTAKE, true)
				?.apply {
					if (isIPSEnabled) {
						putBoolean(Module.PREF_SEEN_LOCATION_IPS_INTAKE, true)
					}
				}
				?.apply()
		}
	}

	companion object {
		/**
		 * Request code shared by the first request and the background follow-up.
		 */
		private const val REQUEST_LOCATION = 253
	}
}
