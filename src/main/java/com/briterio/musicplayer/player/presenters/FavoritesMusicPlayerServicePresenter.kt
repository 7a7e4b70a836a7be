/*
 * Gives the player a shuffled, flattened list of tracks from the favorite artists, cached in
 * mData. The data getter reloads the list whenever it is null or empty, so an empty favorites list
 * is queried again on each access. setSelectedTrack finds a track in the cache and starts playback
 * under the id "favorites" on "spotify".
 */
package com.briterio.musicplayer.player.presenters

import com.briterio.base.model.api.Api
import com.briterio.base.model.model.MusicTrack
import com.briterio.base.model.provider.DataProviders
import com.briterio.musicplayer.player.service.MusicPlayerCommands
import com.briterio.performers.model.provider.FavoritesDataProvider
import java.util.Collections
import java.util.Vector

class FavoritesMusicPlayerServicePresenter : BaseMusicPlayerServicePresenter() {

	private var mData: Array<MusicTrack>? = null

	fun reloadData() {
		val provider = DataProviders.from( context ).get( FavoritesDataProvider::class.java )
		val cursor = provider.favoriteArtists

		if ( cursor.size == 0 ) {
			mData = arrayOf()

		} else {
			val gson = Api.getGson()

			// Flatten tracks
			val list = Vector<MusicTrack>()
			for ( artist in cursor ) {
				// Each artist must be deserialised before its tracks can be read.
				artist.deserialise( gson )

				artist.tracks?.let{ list.addAll( it ) }
			}

			list.forEach {
				// Clears the artist Spotify id on every flattened track.
				it.artist_spotify_id = null
			}

			// Shuffle
			Collections.shuffle( list )

			// Store
			mData = list.toTypedArray()
		}

		// The cursor is closed on both branches.
		cursor.close()
	}

	override val data: Array<MusicTrack>?
		get() {
			// This is true when the cache is null or empty.
			if ( mData?.isEmpty() != false ) {
				reloadData()
			}

			return mData
        }

	override val dataId: String
		get() = "favorites"

	override val streamService: String
		get() = "spotify"

	fun setSelectedTrack( selectedTrack: MusicTrack ) {
		var index = -1

		run {
			var i = 0
			// A linear search by equality for the first match. The `mData!!` throws if data was
			// never loaded. A track that is not found means nothing is played.
			while ( i < mData!!.size && index == -1 ) {
				if ( mData!![ i ] == selectedTrack ) {
					index = i
				}

				++i
			}
		}

		if ( index == -1 ) {
            return
        }

        MusicPlayerCommands.play( context, data, dataId, index, streamService )

    }
}
