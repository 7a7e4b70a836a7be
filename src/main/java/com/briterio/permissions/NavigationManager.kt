/*
 * Turns URIs with the "permissions" host into this app's system settings screens and launches
 * them. handle returns true only when it started an activity; getIntent always returns null, so
 * only handle opens these screens.
 */
package com.briterio.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.net.toUri
import com.briterio.base.INavigationManager

class NavigationManager : INavigationManager {

	override fun handle(context: Context, uri: Uri, options: Bundle?, vararg transitionViews: View?): Boolean {
		var intent: Intent? = null

		if (HOST_PERMISSIONS == uri.host) {
			intent = when (uri.path) {
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context; the
				// notification screen gets the package as an extra.
				PATH_NOTIFICATIONS -> Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
				// The location path opens the app's details page, identified by a "package:" URI.
				PATH_LOCATION -> Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
					addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					data = ("package:" + context.packageName).toUri()
				}
				else -> null
			}
		}

		if (intent != null) {
			context.startActivity(intent)
		}

		// Unknown hosts or paths return false.
		return intent != null
	}

	override fun getIntent(context: Context, uri: Uri, options: Bundle?): Intent? = null

	companion object {

		// Hosts
		const val HOST_PERMISSIONS = "permissions"

		// Paths
		const val PATH_NOTIFICATIONS = "/notifications"
		const val PATH_LOCATION = "/location"
	}
}
