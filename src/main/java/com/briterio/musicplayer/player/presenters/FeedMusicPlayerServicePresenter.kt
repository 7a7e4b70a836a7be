/*
 * Gives the player the tracks of one playlist from PlaylistDataProvider: the playlist with
 * _playlistId, or the featured playlist when the id is null. onCreate must run first, because it
 * sets the lateinit provider that every other member uses. It also subscribes a receiver, and
 * onStop unsubscribes it. Both provider broadcasts and setPlaylistId reload mData and then call
 * notifyDataChanged, so listeners see the new track list. dataId and streamService follow
 * whichever playlist is current.
 */
package com.briterio.musicplayer.player.presenters

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.briterio.base.model.model.MusicPlaylist
import com.briterio.base.model.model.MusicTrack
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.unpackLazyList
import com.briterio.musicplayer.player.service.MusicPlayerCommands
import com.briterio.playlist.model.provider.PlaylistDataProvider

class FeedMusicPlayerServicePresenter : BaseMusicPlayerServicePresenter() {

    private lateinit var mDataProvider: PlaylistDataProvider
    private var mData: Array<MusicTrack>? = null
    var _playlistId: String? = null

    /**
     * Fires on provider broadcasts, so the cached tracks follow provider updates.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reload and notify data has changed.
            reloadData()
            notifyDataChanged()
        }
    }

    override fun onCreate( context: Context ) {
		super.onCreate( context )
        mDataProvider = DataProviders.from(context).get( PlaylistDataProvider::class.java )
        // The provider must be assigned before subscribing; onStop depends on the same instance.
        mDataProvider.subscribe( mReceiver )
    }

    override fun onStop() {
        mDataProvider.unsubscribe( mReceiver )
        super.onStop()
    }

    fun reloadData() {
        if ( _playlistId == null ) {
            // The Feed doesn't have a playlist id, i.e. is the basic `/radio` route.
            mData = mDataProvider.getFeaturedPlaylist()?.tracks
                ?.unpackLazyList()?.toTypedArray()

        } else {
            val playlist = mDataProvider.searchPlaylistById( _playlistId!! )
            // An unknown id leaves mData null.
            mData = playlist?.tracks?.unpackLazyList()?.toTypedArray()
        }
    }

    override val data: Array<MusicTrack>?
        get() {
            // Reloads when the cache is null or empty.
            if ( mData.isNullOrEmpty() ) {
                reloadData()
            }

			return mData
        }

    /**
     * Taken from the current playlist's service, or "default" when no playlist resolves.
     */
    override val streamService: String
            get() = currentPlaylist?.streamingService ?: "default"

    fun setSelectedTrack( selectedTrack: MusicTrack? ) {
        var index = -1

        run {
            var i = 0
            // A search by equality. The `mData!!` throws if data was never loaded. A null or
            // unmatched track returns without playing.
            while ( i < mData!!.size && index == -1 ) {
                if ( mData!![ i ] == selectedTrack ) {
                    index = i
                }

                ++i
            }
        }

        if (index == -1) {
            return
        }

        MusicPlayerCommands.play( context, data, dataId, index, streamService )
    }

    /**
     * The provider is queried again on every access; nothing is cached.
     */
    val currentPlaylist: MusicPlaylist?
        get() {
            return when {
                _playlistId != null -> {
                    mDataProvider.searchPlaylistById( _playlistId!! )
                }
                else -> {
                    mDataProvider.getFeaturedPlaylist()
                }
            }
        }

    override val dataId: String
        get() = when {
            // For example, id "42" gives "radio/42".
            _playlistId != null -> "radio/${_playlistId}"
            else -> "radio"
        }

    /**
     * Sets the detail that represents the data.
     *
     * @param playlistId The playlist's id. May be null, in which case the featured playlist will be used if available.
     */
    fun setPlaylistId( playlistId: String? ) {
		// It returns early only for the same non-null instance, so an equal string from elsewhere,
		// or null again, still triggers a reload.
		if ( _playlistId != null && _playlistId === playlistId ) {
            return
        }

        _playlistId = playlistId

        // Make sure the featured doesn't have an id :(
        if ( currentPlaylist?.featured == true ) {
            // With the id cleared, dataId becomes "radio" and reloadData takes the
            // featured-playlist path.
            _playlistId = null
        }

        // Source has changed, update data.
        reloadData()
        notifyDataChanged()
    }

}
