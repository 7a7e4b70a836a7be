/*
 * A RecyclerView that shows a single playlist in a vertical list with group separators, filled by
 * a PlaylistViewAdapter it creates itself. Callers push data with setData and highlight a track
 * with setSelectedTrack or clearSelection. Track taps come back through the adapter's click
 * callback and are forwarded to whichever EventsListener is registered.
 */
package com.briterio.musicplayer.view.radio

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briterio.base.R
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.base.model.model.MusicPlaylist
import com.briterio.base.model.model.MusicTrack
import com.briterio.musicplayer.view.radio.adapter.PlaylistViewAdapter

class PlaylistView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

	private var playlist: MusicPlaylist? = null
	private lateinit var playlistViewAdapter: PlaylistViewAdapter
	private var listener: EventsListener? = null

	init {
		layoutManager = LinearLayoutManager(context)
		addItemDecoration(
			GroupItemDecoration(
				context,
				separatorStyle = R.style.separator_listitem_playlist
			)
		)

		// The adapter starts with no playlist, so it shows only its header row until setData is
		// called.
		playlistViewAdapter = PlaylistViewAdapter(null, onItemClick = { sendTrackSelected(it) })
		adapter = playlistViewAdapter
	}

	private fun sendTrackSelected(musicTrack: MusicTrack?) {
		// Null tracks are dropped, and taps made before a listener is set are ignored.
		if (musicTrack != null) {
			listener?.onTrackSelected(musicTrack)
		}
	}

	fun setData(playlist: MusicPlaylist?) {
		this.playlist = playlist
		playlistViewAdapter.updatePlaylist(playlist)
	}

	fun setSelectedTrack(track: MusicTrack?) {
		playlistViewAdapter.setSelectedTrack(track)
	}

	fun clearSelection() {
		playlistViewAdapter.setSelectedTrack(null)
	}

	fun setEventsListener(listener: EventsListener?) {
		this.listener = listener
	}

	interface EventsListener {
		fun onTrackSelected(value: MusicTrack)
	}
}
