/*
 * Turns "artists" URIs with a non-blank path into artist fragments and passes any other URI to the
 * IModule default. The first path segment is the artist id, and a second segment of "lineup" picks
 * the performers list instead of the detail screen. Recognised query parameters are copied into
 * the fragment's arguments.
 */
package com.briterio.performers

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.briterio.base.IModule
import com.briterio.base.view.CoreFragment
import com.briterio.performers.presentation.ArtistDetailFragment
import com.briterio.performers.presentation.ArtistPerformersListFragment

/**
 * Handle navigation.
 */
class Module : IModule {

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        if (uri.host == "artists" && !uri.path.isNullOrBlank()) {
            val segments = uri.pathSegments
            val artistId = segments.firstOrNull()
            // For example, artists/42/lineup gives the list for id 42, while artists/42 or
            // artists/42/info gives the detail fragment.
            val fragment: CoreFragment = if (segments.size == 2 && segments[1] == "lineup" && artistId != null) {
                ArtistPerformersListFragment.forArtist(artistId)
            } else {
                ArtistDetailFragment()
            }
            // Arguments set by forArtist are kept and extended, not replaced.
            val args = fragment.arguments ?: Bundle()
            args.putString("artistId", artistId)
            // Only the exact strings "true" or "false" parse; any other value stores false, and an
            // absent parameter leaves the key unset.
            uri.getQueryParameter("use_external_id")?.let { args.putBoolean("use_external_id", it.toBooleanStrictOrNull() ?: false) }
            uri.getQueryParameter("tracking")?.let { args.putString("tracking", it) }
            uri.getQueryParameter("performanceId")?.let { args.putString("performanceId", it) }
            uri.getQueryParameter("autoplay")?.let { args.putString("autoplay", it) }
            // The showBackButton query value is stored under the "CoreFragment.ShowBackButton"
            // key.
            uri.getQueryParameter("showBackButton")?.let { args.putBoolean("CoreFragment.ShowBackButton", it.toBooleanStrictOrNull() ?: false) }
            fragment.arguments = args
            return fragment
        }
        return super.open(context, uri, options)
    }
}
