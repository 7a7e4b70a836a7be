/*
 * Turns a URI into an albums fragment: host "albums" opens the overview when there is no path, or
 * else a detail screen for the album id in the first segment; host "albums_carousel" opens a
 * carousel from the album id and photo position segments.
 */
package com.briterio.albums

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.briterio.albums.presentation.AlbumDetailFragment
import com.briterio.albums.presentation.AlbumOverviewFragment
import com.briterio.albums.presentation.AlbumPhotoCarouselFragment
import com.briterio.base.IModule
import com.briterio.base.util.loadUriQueryParams
import com.briterio.base.view.CoreFragment

class Module : IModule {

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        if ("albums" == uri.host) {
            val segments = uri.pathSegments
            return if (segments.size == 0) {
                val f = AlbumOverviewFragment()
                // The overview keeps the caller's options and adds the URI query parameters; the
                // detail and carousel screens ignore options.
                f.arguments = options ?: Bundle()
                f.arguments?.loadUriQueryParams(uri)
                f
            } else {
                // A non-numeric segment makes toInt throw NumberFormatException.
                val albumId = segments[0].toInt(10)

                val f = AlbumDetailFragment()
                val args = Bundle()
                args.putInt("albumId", albumId)
                f.arguments = args
                f
            }
        } else if ("albums_carousel" == uri.host) {
            val segments = uri.pathSegments
            // Both the album id and the selected photo position are needed
            if (segments.size > 1) {
                val albumId = segments[0].toInt(10)
                val albumPhotoSelectedIndex = segments[1].toInt(10)
                val f = AlbumPhotoCarouselFragment()
                val args = Bundle()
                args.putInt("albumId", albumId)
                args.putInt("albumPhotoSelectedPosition", albumPhotoSelectedIndex)
                f.arguments = args
                return f
            }
        }

        // Reached for other hosts and for a carousel URI with fewer than two segments.
        return super.open(context, uri, options)
    }
}
