/*
 * Contract a module implements for app uris. handle performs the navigation itself, with any given
 * transition views, while getIntent only builds an Intent and may return null.
 */
package com.briterio.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

/**
 * Navigation feature of a module, loaded by name as `<module id>.NavigationManager`.
 */
interface INavigationManager {
	/**
	 * Opens the uri when this manager knows it; false lets the next manager try.
	 */
	fun handle(context: Context, uri: Uri, options: Bundle?, vararg transitionViews: View?): Boolean

	fun getIntent(context: Context, uri: Uri, options: Bundle?): Intent?
}
