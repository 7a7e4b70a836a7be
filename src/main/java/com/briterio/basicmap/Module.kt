/*
 * Builds the static map fragment for two hosts, copying optional query parameters into its
 * arguments; any other uri goes to the IModule default.
 */
package com.briterio.basicmap

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.briterio.base.IModule
import com.briterio.base.view.CoreFragment
import com.briterio.basicmap.view.StaticMapFragment

/**
 * Opens the static map of the edition (host "staticmap" or "basicmap").
 */
class Module : IModule {

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        if (uri.host == "staticmap" || uri.host == "basicmap") {
            return StaticMapFragment().apply {
                // The caller's options bundle is written into, not copied; query values override
                // keys of the same name in it.
                arguments = (options ?: Bundle()).apply {
                    uri.getQueryParameter("nav_title")?.let { putString("nav_title", it) }
                    // toBoolean is true only for "true", in any case, so "1" or "yes" gives false.
                    uri.getQueryParameter(StaticMapFragment.KEY_SHOW_TOOLBAR)?.let { putBoolean(StaticMapFragment.KEY_SHOW_TOOLBAR, it.toBoolean()) }
                    uri.getQueryParameter(StaticMapFragment.KEY_ALLOW_ROTATION)?.let { putBoolean(StaticMapFragment.KEY_ALLOW_ROTATION, it.toBoolean()) }
                    uri.getQueryParameter(CoreFragment.ARG_SHOW_BACK_BUTTON)?.let { putBoolean(CoreFragment.ARG_SHOW_BACK_BUTTON, it.toBoolean()) }
                }
            }
        }

        return super.open(context, uri, options)
    }
}
