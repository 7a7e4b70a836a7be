/*
 * Shows one intake page. Allow asks for POST_NOTIFICATIONS on Android 13 and later, and moves
 * straight on below that, where the permission does not exist at runtime. Skip moves on. Both
 * buttons store the seen flag first. The permission result records analytics and the analytics
 * environment, then posts the page change through a main-thread handler.
 */
package com.briterio.permissions.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.view.WindowInsetsCompat
import co.selrania.android.ui.util.onClick
import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.AnalyticsEnvironment
import com.briterio.base.analytics.BriterioAnalytics
import com.briterio.core.viewBinding
import com.briterio.intake.IntakeFragment
import com.briterio.permissions.Module
import com.briterio.permissions.R
import com.briterio.permissions.databinding.PermissionsNotificationIntakeFragmentBinding
import dev.chrisbanes.insetter.Insetter

/**
 * Intake step asking for the notification permission
 */
class NotificationIntakeFragment : IntakeFragment(R.layout.permissions_notification_intake_fragment) {

	/**
	 * A main-looper handler, used only to post the page change.
	 */
	private val handler = Handler(Looper.getMainLooper())

	/**
	 * The binding comes from the fragment's view, so it is only valid while that view exists.
	 */
	private val binding by viewBinding(PermissionsNotificationIntakeFragmentBinding::bind)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.btnAllow.onClick {
			// Marked seen whatever the answer, so a declined permission does not bring the step back.
			setIntakeSeen()
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_NOTIFICATIONS)
			} else {
				moveToNextPage()
			}
		}

		binding.btnSkip.onClick {
			setIntakeSeen()
			moveToNextPage()
		}

		// The top guideline follows the status bar's height, keeping the content below it.
		Insetter.setOnApplyInsetsListener(view) { _, insets, _ ->
			binding.guidelineTop.setGuidelineBegin(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
		}
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		// Other request codes skip straight to super, which is called in every case.
		if (requestCode == REQUEST_NOTIFICATIONS) {
			// An interrupted request delivers empty results; firstOrNull then gives null, which
			// counts as declined.
			val granted = grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
			if (granted) {
				Analytics.getAnalytics().trackPermissionAccepted(BriterioAnalytics.PermissionAcceptedPermissionType.NOTIFICATIONS)
			} else {
				Analytics.getAnalytics().trackPermissionDeclined(BriterioAnalytics.PermissionDeclinedPermissionType.NOTIFICATIONS)
			}
			Analytics.getAnalyticsEnvironment().setPermissionNotification(
				if (granted) AnalyticsEnvironment.PermissionNotification.ALLOWED else AnalyticsEnvironment.PermissionNotification.DECLINED
			)

			// Posted so the page change runs after this callback finishes instead of during it.
			handler.post { moveToNextPage() }
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
	}

	/**
	 * Without a context, or when the permissions module is not found, nothing is written and the
	 * page may show again.
	 */
	private fun setIntakeSeen() {
		context?.also {
			CoreApp.from(it).getModuleFeature("com.briterio.permissions", IModule::class.java)?.getModuleSharedPrefs(it)
				?.edit()?.putBoolean(Module.PREF_SEEN_NOTIFICATION_INTAKE, true)?.apply()
		}
	}

	companion object {
		/**
		 * Used only to match this request to its result callback.
		 */
		private const val REQUEST_NOTIFICATIONS = 254
	}
}
