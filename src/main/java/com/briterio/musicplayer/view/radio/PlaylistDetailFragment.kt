/*
 * A fragment that shows one playlist's tracks and starts playback when the list reports a selected
 * track. The playlist is loaded by an id passed in the arguments, or is the provider's featured
 * playlist when no id is given. The id is read in onCreate, and the binding and insets are set up
 * in onViewCreated. onStart subscribes to player events and reloads the playlist each time the
 * fragment starts, and onStop unsubscribes. Player events whose dataId matches the playlist's
 * generatedDataId move the highlighted track.
 */
package com.briterio.musicplayer.view.radio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.model.MusicPlaylist
import com.briterio.base.model.model.MusicTrack
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.unpackLazyList
import com.briterio.base.view.CoreFragment
import com.briterio.musicplayer.R
import com.briterio.musicplayer.databinding.MusicPlaylistFragmentDetailBinding
import com.briterio.musicplayer.player.service.MusicPlayerCommands
import com.briterio.musicplayer.player.service.MusicPlayerEvents
import com.briterio.playlist.model.provider.PlaylistDataProvider
import dev.chrisbanes.insetter.doOnApplyWindowInsets

/**
 * base view for displaying playlist details
 */
class PlaylistDetailFragment : CoreFragment(R.layout.music_playlist_fragment_detail), PlaylistView.EventsListener {

    companion object {
        private const val KEY_PLAYLIST_ID = "playlist_id"

        /**
         * Stores the id in the arguments bundle, so it is restored along with the fragment and
         * read back in onCreate.
         */
        fun createForPlaylist(playlistId: String) : PlaylistDetailFragment {
            val fragment = PlaylistDetailFragment()
            val args = Bundle()
            args.putString(KEY_PLAYLIST_ID, playlistId)
            fragment.arguments = args

            return fragment
        }

        /**
         * Creates the fragment without arguments, so playlistId stays null and loadData falls back
         * to the featured playlist.
         */
        fun createForFeaturedPlaylist(context: Context) =
            PlaylistDetailFragment()
    }

    lateinit var binding: MusicPlaylistFragmentDetailBinding

    /**
     * Filled in by loadData. It stays null until the first onStart, and whenever no playlist is
     * returned.
     */
    private var playlist: MusicPlaylist? = null
    private var playlistId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        playlistId = arguments?.getString(KEY_PLAYLIST_ID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = MusicPlaylistFragmentDetailBinding.bind(view)

        showBackButton = true
        // The top inset pads the toolbar and the bottom inset pads the playlist, so content clears
        // the system bars. fitsSystemWindows is turned off so the toolbar does not also apply the
        // inset on its own.
        view.doOnApplyWindowInsets { _, insets, _ ->
            with (binding.toolbar.toolbar) {
                fitsSystemWindows = false
                setPadding(paddingLeft, insets.systemWindowInsetTop, paddingRight, paddingBottom)
            }

            with (binding.playlist) {
                setPadding(paddingLeft, paddingTop, paddingRight, insets.systemWindowInsetBottom)
            }
        }
        // Asks for a fresh inset dispatch, so the listener runs even if insets were dispatched
        // before it was set.
        view.requestApplyInsets()
    }

    private fun loadData() {
        // Runs synchronously on each start. It looks the playlist up by id when one was given, and
        // otherwise uses the featured playlist.
        playlist = if (playlistId != null) dataProvider.searchPlaylistById(playlistId!!) else dataProvider.getFeaturedPlaylist()

        binding.toolbar.txtToolbarTitle.text = arguments?.getString("nav_title")
        binding.playlist.setData(playlist)

        binding.playlist.setEventsListener(this)

        // The empty message shows only for the personal playlist when it has a non-null, empty
        // track list. A null list, or any other playlist, hides the message.
        if (playlist?.internalPlaylistId == "personal_playlist" && playlist?.tracks?.isEmpty() == true) {
            binding.emptyContainer.visibility = View.VISIBLE
        } else {
            binding.emptyContainer.visibility = View.GONE
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val event = MusicPlayerEvents.getPlayerState(intent)

            // Ignores events for other playlists. If both ids are null, setSelectedTrack receives
            // null.
            if(event?.dataId == playlist?.generatedDataId) {
                binding.playlist.setSelectedTrack(event?.track)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Pairs with the unsubscribe call in onStop. Because loadData runs here, returning to the
        // fragment always reloads the playlist.
        MusicPlayerEvents.subscribe(requireContext(), receiver)
        loadData()
    }

    override fun onResume() {
        super.onResume()

        // Analytics are skipped when no playlist was loaded; onStart has already run by this
        // point. A null title is sent as an empty string.
        val pl = playlist ?: return
        
        Analytics.getAnalytics().trackPlaylistDetailView(pl.title ?: "", pl.id)
    }

    override fun onStop() {
        super.onStop()

        MusicPlayerEvents.unsubscribe(requireContext(), receiver)
    }

    // region EVENTS
    override fun onTrackSelected(value: MusicTrack) {
        // Highlights the track right away instead of waiting for the player's broadcast.
        binding.playlist.setSelectedTrack(value)

        val tracks = playlist?.tracks?.unpackLazyList()?.toTypedArray()
        // The start index is the track's position in the unpacked array, and indexOf gives -1 for
        // a track that is not present. The 0 default applies only when tracks is null. The
        // streaming service comes from the first track, or else from the playlist.
        MusicPlayerCommands.play(requireContext(), tracks, playlist?.generatedDataId, tracks?.indexOf(value) ?: 0, tracks?.firstOrNull()?.streaming_service ?: playlist?.streamingService)
    }
    // endregion

    // region dependencies

    private val dataProvider: PlaylistDataProvider by lazy {
        // Resolved on first use, through loadData in onStart, when requireContext already has an
        // attached fragment.
        DataProviders.from(requireContext()).get(PlaylistDataProvider::class.java)
    }

    // endregion
}
