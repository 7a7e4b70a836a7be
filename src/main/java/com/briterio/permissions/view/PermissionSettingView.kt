/*
 * Renders one settings row for a runtime permission and keeps its on/off label in step with the
 * system. bind stores the chosen Permission, fills the texts from its string resources, reads the
 * grant state and sets a click handler that opens the matching permissions URI through the app.
 * The stored permission is also read by onWindowVisibilityChanged, so no status appears until bind
 * has run.
 */
package com.briterio.permissions.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import co.selrania.android.ui.util.onClick
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.permissions.NavigationManager
import com.briterio.permissions.databinding.PermissionsLiSettingsBinding

/**
 * Settings row showing whether one permission is granted; a tap opens the system settings where it is
 * changed (through the permissions URIs).
 */
class PermissionSettingView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

	/**
	 * title and body are string resource ids. path is appended to the permissions host, and
	 * Location and BackgroundLocation share the same path, so both rows open the same screen.
	 */
	enum class Permission(val title: Int, val body: Int, val permission: String, val path: String) {
		Notifications(R.string.settings_permissions_notifications_title, R.string.settings_permissions_notifications_body,
			Manifest.permission.POST_NOTIFICATIONS, NavigationManager.PATH_NOTIFICATIONS),
		Location(R.string.settings_permissions_location_title, R.string.settings_permissions_location_body,
			Manifest.permission.ACCESS_FINE_LOCATION, NavigationManager.PATH_LOCATION),
		BackgroundLocation(R.string.settings_permissions_background_location_title, R.string.settings_permissions_background_location_body,
			Manifest.permission.ACCESS_BACKGROUND_LOCATION, NavigationManager.PATH_LOCATION)
	}

	/**
	 * Binds with this view itself as the root, so the row's children must already be inflated, for
	 * example from XML, before the first access.
	 */
	private val binding by lazy { PermissionsLiSettingsBinding.bind(this) }
	private var permission: Permission? = null

	fun bind(permission: Permission) {
		this.permission = permission
		binding.txtTitle.setText(permission.title)
		binding.txtDescription.setText(permission.body)
		updateStatus()

		onClick {
			val app = CoreApp.from(context)
			app.open(context, app.uriBuilder.setPath(NavigationManager.HOST_PERMISSIONS + permission.path).build())
		}
	}

	// The permission may have changed in the system settings, so the status is read again when the row shows.
	override fun onWindowVisibilityChanged(visibility: Int) {
		super.onWindowVisibilityChanged(visibility)
		// Only the change to VISIBLE rereads the state; becoming INVISIBLE or GONE leaves the
		// label as it is.
		if (visibility == View.VISIBLE) updateStatus()
	}

	private fun updateStatus() {
		// Before bind there is no permission, and the status text is left untouched.
		val permission = permission ?: return
		val granted = ContextCompat.checkSelfPermission(context, permission.permission) == PackageManager.PERMISSION_GRANTED
		binding.txtStatus.setText(if (granted) R.string.settings_permissions_state_on else R.string.settings_permissions_state_off)
	}
}
