/*
 * Maps a URI whose host is "artist-recommendations" to a new RecommendationFragment whose
 * arguments Bundle is filled from that URI, and leaves every other URI to the IModule default.
 */
package com.briterio.recommendations

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.briterio.base.IModule
import com.briterio.base.util.loadUriQueryParams
import com.briterio.base.view.CoreFragment
import com.briterio.recommendations.view.RecommendationFragment

class Module : IModule {
    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        // The host match is exact and case-sensitive.
        if (uri.host == "artist-recommendations") {
            val fragment = RecommendationFragment()
            val args = Bundle()
            args.loadUriQueryParams(uri)
            fragment.arguments = args
            return fragment
        }
        return super.open(context, uri, options)
    }
}
