/*
 * Vertical list that renders playlists through PlaylistListAdapter.
 */
package com.briterio.musicplayer.view.radio

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briterio.base.model.model.MusicPlaylist
import com.briterio.musicplayer.view.radio.adapter.PlaylistListAdapter

/**
 * The list of playlists, optionally headed by the personal playlist.
 */
class PlaylistListView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

	/**
	 * The layout manager is set at construction so the list can lay out as soon as an adapter
	 * arrives.
	 */
	init {
		layoutManager = LinearLayoutManager(context)
	}

	/**
	 * Each call builds a new adapter from the list and the flag instead of updating the current
	 * one.
	 */
	fun setData(playlists: List<MusicPlaylist>, showMySongs: Boolean) {
		adapter = PlaylistListAdapter(playlists, showMySongs)
	}
}
