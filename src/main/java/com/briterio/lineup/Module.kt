/*
 * Turns a deep-link Uri into a fragment based on its host. "lineup" gives a LineupFragment with an
 * optional day id and the query parameters as arguments. "artists" without a path gives an
 * ArtistsFragment whose list type comes from the Uri fragment. An "artists" Uri with a path gives
 * null. Any other host falls back to the IModule default.
 */
package com.briterio.lineup

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.briterio.base.IModule
import com.briterio.base.util.loadUriQueryParams
import com.briterio.base.view.CoreFragment
import com.briterio.lineup.artist.fragment.ArtistsFragment
import com.briterio.lineup.performance.fragment.LineupFragment

class Module : IModule {

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        when (uri.host) {
            "lineup" -> {
                return LineupFragment().also {
                    val bundle = Bundle()
                    // an optional numeric path segment selects the day
                    val dayId = uri.path?.removePrefix("/")
                    // isNotEmpty excludes a bare or missing path. toIntOrNull drops digit strings
                    // too large for Int, so "/3" stores day 3 and "/99999999999" stores nothing.
                    if (dayId != null && TextUtils.isDigitsOnly(dayId) && dayId.isNotEmpty()) {
                        dayId.toIntOrNull()?.let { bundle.putInt("args.day_id", it) }
                    }
                    bundle.loadUriQueryParams(uri)
                    it.arguments = bundle
                }
            }
            "artists" -> {
                if (uri.path.isNullOrEmpty()) {
                    return ArtistsFragment().also {
                        // A caller-supplied options bundle is reused and changed directly, not
                        // copied.
                        val bundle = options ?: Bundle()
                        bundle.loadUriQueryParams(uri)
                        // For example, "#favorites" at the end of the Uri sets the list type to
                        // "favorites".
                        val listType = uri.fragment
                        if (listType != null) {
                            bundle.putString("ArtistsFragment.ListType", listType)
                        }
                        it.arguments = bundle
                    }
                }
                // This returns here, so an artists Uri with a path never reaches the default
                // handler.
                return null
            }
        }
        return super.open(context, uri, options)
    }
}
