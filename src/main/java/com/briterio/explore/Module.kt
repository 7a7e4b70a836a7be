/*
 * Turns a "locations" URI into a new ExploreFragment whose arguments hold the first path segment
 * as map id, plus optional title and back-button flags; any other host goes to the IModule default
 * open.
 */
package com.briterio.explore

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.briterio.base.IModule
import com.briterio.base.view.CoreFragment
import com.briterio.explore.view.ExploreFragment

class Module : IModule {

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        if (uri.host == "locations") {
            return ExploreFragment().apply {
                arguments = Bundle().apply {
                    // A path "/abc" stores map id "abc"; with no path segments the key is simply
                    // absent.
                    uri.pathSegments?.getOrNull(0)?.let {
                        putString("Arguments.MapId", it)
                    }
                    // Custom Uri Parameters
                    uri.getQueryParameter("nav_title")?.let {
                        putString("nav_title", it)
                    }
                    uri.getQueryParameter("CoreFragment.ShowBackButton")?.let {
                        // toBoolean is true only for "true" in any case, so any other value stores
                        // false.
                        putBoolean("CoreFragment.ShowBackButton", it.toBoolean())
                    }
                }
            }
        }

        return super.open(context, uri, options)
    }
}
