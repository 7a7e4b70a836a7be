/*
 * Adapts a list of playlists to MusicRadioPlaylistListItem rows, optionally preceded by one
 * personal-playlist row. When includeMySongs is true, every playlist index is shifted by
 * mySongsOffset. For example, with three playlists the count is 4, position 0 binds the personal
 * row and position 2 binds items[1].
 */
package com.briterio.musicplayer.view.radio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briterio.base.model.model.MusicPlaylist
import com.briterio.musicplayer.R
import com.briterio.musicplayer.view.widgets.MusicRadioPlaylistListItem

class PlaylistListAdapter(private val items: List<MusicPlaylist>, private val includeMySongs: Boolean)
	: RecyclerView.Adapter<PlaylistListAdapter.ViewHolder>() {

	open class ViewHolder(val listItem: MusicRadioPlaylistListItem) : RecyclerView.ViewHolder(listItem)

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val listItem = LayoutInflater.from(parent.context).inflate(R.layout.music_radio_playlist_li_item, parent, false)
		/**
		 * The cast requires the root of the inflated layout to be a MusicRadioPlaylistListItem,
		 * otherwise it throws ClassCastException.
		 */
		return ViewHolder(listItem as MusicRadioPlaylistListItem)
	}

	/**
	 * Derived once from the constructor parameter, so it stays fixed for the adapter's lifetime.
	 */
	private val mySongsOffset = if (includeMySongs) 1 else 0

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		when (getItemViewType(position)) {
			TYPE_PERSONAL_PLAYLIST -> holder.listItem.bindPersonalPlaylist()
			TYPE_PLAYLIST -> holder.listItem.bind(items[position - mySongsOffset])
		}
	}

	override fun getItemViewType(position: Int): Int {
		return when {
			position == 0 && includeMySongs -> TYPE_PERSONAL_PLAYLIST
			else -> TYPE_PLAYLIST
		}
	}

	override fun getItemCount(): Int {
		return items.size + mySongsOffset
	}

	companion object {
		private const val TYPE_PERSONAL_PLAYLIST = 0b1
		private const val TYPE_PLAYLIST = 0b10
	}
}
