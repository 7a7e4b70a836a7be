/*
 * Handles sponsors URIs by returning a SponsorsFragment, and passes any other host on to the
 * default open.
 */
package com.briterio.sponsors

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.briterio.base.IModule
import com.briterio.base.util.loadUriQueryParams
import com.briterio.base.view.CoreFragment
import com.briterio.sponsors.presentation.SponsorsFragment

class Module : IModule {

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        // The sponsors list, with the caller's options plus the URI query params (filter, mode,
        // nav_title).
        if ("sponsors" == uri.host) {
            val f = SponsorsFragment()
            // Reuses the caller's bundle when one is given, so the query parameters are added into
            // that same bundle.
            f.arguments = (options ?: Bundle()).apply { loadUriQueryParams(uri) }
            return f
        }

        return super.open(context, uri, options)
    }
}
