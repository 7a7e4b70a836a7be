/*
 * Turns a vendors URI into a fragment. A non-empty path opens the detail screen for its first path
 * segment. Otherwise the list screen opens, with the URI fragment as its list type.
 */
package com.briterio.vendors

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.briterio.base.IModule
import com.briterio.base.util.loadUriQueryParams
import com.briterio.base.view.CoreFragment
import com.briterio.vendors.fragment.VendorDetailFragment
import com.briterio.vendors.fragment.VendorsFragment

class Module : IModule {

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {

        // Any other host returns null, so the URI is not handled here.
        if (uri.host != "vendors") {
            return null
        }

        val opts = options ?: Bundle()
        opts.loadUriQueryParams(uri)

        return if (!uri.path.isNullOrEmpty()) {
            val vendorId = uri.pathSegments!!.firstOrNull()
            VendorDetailFragment().apply {
                arguments = arguments ?: Bundle()
                arguments?.putString("vendorId", vendorId)
                uri.getQueryParameter("use_external_id")?.let {
                    // toBooleanStrictOrNull accepts only lowercase "true" or "false", so "TRUE" or
                    // "1" falls back to false; showBackButton is parsed the same way.
                    arguments?.putBoolean("use_external_id", it.toBooleanStrictOrNull() ?: false)
                }
                arguments!!.loadUriQueryParams(uri)
                // Written after loadUriQueryParams, so this string is what the tracking key holds
                // afterwards.
                uri.getQueryParameter("tracking")?.let {
                    arguments?.putString("tracking", it)
                }
                uri.getQueryParameter("showBackButton")?.let {
                    arguments?.putBoolean("CoreFragment.ShowBackButton", it.toBooleanStrictOrNull() ?: false)
                }
            }
        } else {
            VendorsFragment().apply {
                arguments = arguments ?: Bundle()
                // uri.fragment is null when the URI has no # part, and that null is stored as the
                // list type.
                arguments?.putString("VendorsFragment.ListType", uri.fragment)
                arguments!!.loadUriQueryParams(uri)
                uri.getQueryParameter("showBackButton")?.let {
                    arguments?.putBoolean("CoreFragment.ShowBackButton", it.toBooleanStrictOrNull() ?: false)
                }
            }
        }
    }
}
