/*
 * Routes music-player data queries and navigation URIs. getData answers "<service>/can_play_track"
 * keys itself and forwards every other key to the module chosen by getImplementedModule. open maps
 * the URI host to a fragment: "playlists" gives a playlist overview or detail, and
 * "radio"/"audioradio" gives the featured playlist. The "playaudio" host starts playback and
 * returns no fragment of its own; it falls through to the interface default.
 */
package com.briterio.musicplayer

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.model.model.MusicTrack
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.loadUriQueryParams
import com.briterio.base.view.CoreFragment
import com.briterio.musicplayer.player.service.MusicPlayerCommands
import com.briterio.musicplayer.view.radio.PlaylistDetailFragment
import com.briterio.musicplayer.view.radio.PlaylistOverviewFragment
import com.briterio.playlist.model.provider.PlaylistDataProvider

class Module : IModule {

	override fun <T : Any?> getData( context: Context, key: String ): T? {
		// The module name can be "" when Spotify is absent, so the lookup may give null; the
		// forwarding below then returns null.
		val module = CoreApp.from( context ).getModuleFeature( getImplementedModule( context ), IModule::class.java )

		if ( key.endsWith( "/can_play_track" ) ) {
			// For example, "spotify/can_play_track" gives "spotify". Every other service name gets
			// true.
			val streamService = key.removeSuffix("/can_play_track")
			return when (streamService) {
				"spotify" -> {
					// A Spotify track counts as playable only when both the login and premium
					// flags are true; a missing flag counts as false. The `module!!` throws if no
					// module was resolved.
					val logged = module!!.getData<Boolean>(context, "musicloginstatus") ?: false
					val premium = module.getData<Boolean>(context, "musicpremiumstatus") ?: false

					return (logged && premium) as T
				}
				else -> { true as T }
			}
		}

		return module?.getData( context, key )
	}

	private fun getImplementedModule(context: Context): String {
		val application = CoreApp.from( context );
		// The Spotify module is preferred whenever it is installed.
		if ( application.hasModule("com.briterio.spotify") ) {
			return "com.briterio.spotify"
		}

		// Local player by default
		return ""
	}

	override fun open( context: Context, uri: Uri, options: Bundle? ): CoreFragment? {
		val navTitle = uri.getQueryParameter( "nav_title" )

		if ( "playlists" == uri.host ) {

			// "playlists" with no path segments opens the overview, with all query parameters
			// copied into its arguments. "playlists/abc" opens the detail for id "abc".
			if ( uri.pathSegments.size == 0 ) {
				val fragment = PlaylistOverviewFragment()
				fragment.arguments = Bundle().apply { loadUriQueryParams( uri ) }
				return fragment
			}

			val playlistId = uri.pathSegments[ 0 ]
			val fragment = PlaylistDetailFragment.createForPlaylist( playlistId )
			// Init navigation bar title from parameter
			fragment.arguments = ( fragment.arguments ?: Bundle() ).apply {
				putString( "nav_title", navTitle )
			}

			return fragment

		} else if ( "radio" == uri.host || "audioradio" == uri.host ) {

			val provider = DataProviders.from( context ).get( PlaylistDataProvider::class.java )

			val fragment = PlaylistDetailFragment.createForFeaturedPlaylist(context)
			fragment.arguments = ( fragment.arguments ?: Bundle() ).apply {
				putString( "nav_title", navTitle )
			}

			return fragment

		} else if ( "playaudio" == uri.host ) {
			// Builds one track from the query parameters, with the service defaulting to
			// "default". It then plays that track at index 0, using the uri parameter as the data
			// id.
			val streamService = uri.getQueryParameter("service") ?: "default"
			val url = uri.getQueryParameter("uri");

			val track = MusicTrack().also {
				it.title = uri.getQueryParameter("title")
				it.artist_name = uri.getQueryParameter("artist")
				it.image_url = uri.getQueryParameter("image")
				it.streaming_service = streamService
				it.track_uri = url
			}

			MusicPlayerCommands.play(context, arrayOf(track), url, 0, streamService)
		}

		// Reached by "playaudio" and by unknown hosts.
		return super.open( context, uri, options )
	}
}
