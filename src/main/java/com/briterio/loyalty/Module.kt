/*
 * Opens a LoyaltyFragment for deep links whose host is loyalty, passing the first path segment as
 * the loyalty id along with the URI's query parameters. Any other host falls through to the
 * IModule default.
 */
package com.briterio.loyalty

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.briterio.base.IModule
import com.briterio.base.util.loadUriQueryParams
import com.briterio.base.view.CoreFragment
import com.briterio.loyalty.view.LoyaltyFragment

class Module : IModule {
    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? =
        when (uri.host) {
            "loyalty" -> {
                // <scheme>://loyalty/{id}?param=val
                val loyaltyId = uri.pathSegments?.getOrNull(0)
                val args = Bundle().apply {
                    // Stays null when the URI has no path segment.
                    putString("LoyaltyFragment.Arg.LoyaltyID", loyaltyId)
                    loadUriQueryParams(uri)
                }
                LoyaltyFragment().apply { arguments = args }
            }
            else -> super.open(context, uri, options)
        }
}
