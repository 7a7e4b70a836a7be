package com.briterio.base

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import com.briterio.base.view.CoreFragment
import com.briterio.intake.IntakeStep
import com.briterio.settings.SettingsItem

/**
 * Interface implemented by the app's modules.
 */
interface IModule {
	fun onAppLeaveForeground(context: Context) {}

	fun onAppEnterForeground(context: Context) {}

	/**
	 * Called when this module instance is being created. Does not include an Activity or Fragment.
	 */
	fun onCreate(context: Context) {}

	/**
	 * Called when this instance is created in the context of an activity/fragment.
	 */
	fun onCreateWithUi(context: Context) {}

	/**
	 * Open/show this feature with a specific id and information.
	 */
	fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
		// Returning null means the module has no screen for this uri; the default implementation
		// never opens anything.
		return null
	}

	/**
	 * Shared preferences for module specific values, named after the module class.
	 */
	fun getModuleSharedPrefs(context: Context): SharedPreferences {
		// The preferences file is named after the runtime class, so each implementing module gets
		// its own file, and renaming or moving that class leaves earlier values behind.
		return context.getSharedPreferences(javaClass.name, Context.MODE_PRIVATE)
	}

	/**
	 * The default ignores the data, so only modules that override this react to it.
	 */
	fun handleData(context: Context, key: String?, data: Map<String, Any?>) {}

	fun getIntakeSteps(context: Context): List<IntakeStep> = emptyList()

	fun getSettingItems(context: Context): List<SettingsItem> = emptyList()

	/**
	 * T is unchecked at the call site, so a caller asking for the wrong type gets a cast failure
	 * where the value is used, not here.
	 */
	fun <T> getData(context: Context, key: String): T? {
		return null
	}

	companion object {
		/**
		 * Option to keep the current menu selection.
		 */
		const val PARAM_KEEP_CURRENT_MENU_SELECTION = "keep_current_menu_selection"
		/**
		 * Option to use the external id to specify the item to open.
		 */
		const val PARAM_USE_EXTERNAL_ID = "use_external_id"
		/**
		 * Filter to apply to the opened content.
		 */
		const val PARAM_FILTER = "filter"
		/**
		 * Filter mode to apply to the opened content.
		 */
		const val PARAM_FILTER_MODE = "mode"
		/**
		 * Option whether the new fragment should replace the current one.
		 */
		const val PARAM_REPLACE_CURRENT = "replace_current"
		/**
		 * Id of the sponsor banner which should be shown.
		 */
		const val PARAM_SPONSOR_BANNER_ID = "banner_id"

		const val MUSIC_ACCESS_TOKEN = "musicaccesstoken"
		const val MUSIC_PREMIUM_STATUS = "musicpremiumstatus"
		const val MUSIC_LOGIN_STATUS = "musicloginstatus"
	}
}
