/*
 * Builds the rows of a single-playlist screen. Position 0 is a header with artwork, title,
 * subtitle, track count and a play button, and each later position shows the track at position
 * minus one. The playlist and the highlighted track are mutable state, and updatePlaylist and
 * setSelectedTrack replace them and rebind every row. Track row taps go to the onItemClick
 * callback, while the header's play button passes the playlist's tracks to
 * MusicPlayerCommands.play.
 */
package com.briterio.musicplayer.view.radio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.application.util.ScreenUtils
import com.briterio.base.ConfigurationProvider
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.base.model.model.MusicPlaylist
import com.briterio.base.model.model.MusicTrack
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.applyCornerRadius
import com.briterio.base.util.unpackLazyList
import com.briterio.musicplayer.R
import com.briterio.musicplayer.databinding.RadioIncludePlaylistHeaderBinding
import com.briterio.musicplayer.player.service.MusicPlayerCommands
import com.briterio.musicplayer.view.radio.TrackView
import com.squareup.picasso.Picasso

class PlaylistViewAdapter(
	private var playlist: MusicPlaylist?,
	private val onItemClick: (musicTrack: MusicTrack) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), GroupItemDecoration.GroupableAdapter {

	private val VIEW_TYPE_HEADER = 0
	private val VIEW_TYPE_ITEM = 1

	private var selectedTrack: MusicTrack? = null
	fun setSelectedTrack(value: MusicTrack?) {
		selectedTrack = value
		notifyDataSetChanged()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return if (viewType == VIEW_TYPE_HEADER) {
			val headerBinding = RadioIncludePlaylistHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			HeaderViewHolder(headerBinding)
		} else {
			val item = LayoutInflater.from(parent.context).inflate(R.layout.radio_li_track, parent, false)
			ItemViewHolder(item)
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is HeaderViewHolder) {
			bindHeaderViewHolder(holder)
		} else if (holder is ItemViewHolder) {
			// getOrNull covers a position past the end of the track list, and in that case the
			// holder is left unbound.
			playlist?.tracks?.getOrNull(position - 1)?.let {
				bindItemViewHolder(holder, it)
			}
		}
	}

	private fun bindHeaderViewHolder(holder: HeaderViewHolder) {
		with(holder.binding) {
			val cornerRadius = DataProviders.from(root.context)[ConfigurationProvider::class.java].itemCornerRadius

			holder.binding.imgPlaylist.applyCornerRadius(cornerRadius)
			txtPlaylistTitle.text = playlist?.title
			txtPlaylistDescription.text = playlist?.subtitle
			txtPlaylistDescription.visibility = if (playlist?.subtitle?.isNotEmpty() == true) View.VISIBLE else View.GONE
			// The personal playlist uses a bundled placeholder image. Other playlists load their
			// image URL at a 96dp size through Picasso, and nothing is loaded when there is no
			// image or no URL.
			if (playlist?.id == "personal_playlist") {
				imgPlaylist.setImageResource(com.briterio.base.R.drawable.img_placeholder_myplaylist)
			} else {
				playlist?.image?.let { image ->
					val size = ScreenUtils.dp2px(root.context, 96f).toInt()
					image.getUrl(size)?.let { Picasso.get().load(it).into(holder.binding.imgPlaylist) }
				}
			}


			// With a null or empty track list, the count line is hidden and its text is left
			// unchanged.
			val tracksAmount = playlist?.tracks?.size ?: 0
			txtPlaylistInfo.visibility = if (tracksAmount > 0) View.VISIBLE else View.GONE
			if (tracksAmount > 0) {
				txtPlaylistInfo.text = "$tracksAmount ${root.context.getString(com.briterio.base.R.string.playlists_tracks_amount)}"
			}

			btnPlay.setOnClickListener {
				playlist?.let { playlist ->

					if (playlist.streamingService == "stream") {
						// A stream playlist is played as one track built from the playlist itself.
						val track = MusicTrack.fromStreamMusicPlaylist(it.context, playlist)

						MusicPlayerCommands.play(it.context, arrayOf(track), playlist.generatedDataId, 0, playlist.streamingService)
					}
					else {
						val tracks = playlist.tracks?.unpackLazyList()?.toTypedArray()

						// The first track's streaming service takes precedence over the playlist's
						// own, which is used only when there are no tracks or that field is null.
						val streamingService = playlist.tracks?.firstOrNull()?.streaming_service ?: playlist.streamingService

						MusicPlayerCommands.play(it.context, tracks, playlist.generatedDataId, 0, streamingService)
					}
				}
			}
		}
	}

	private fun bindItemViewHolder(holder: ItemViewHolder, track: MusicTrack) {
		holder.trackView.setData(track)
		// Highlighting relies on MusicTrack equality with selectedTrack, so a null selection
		// highlights nothing.
		holder.trackView.isSelected = track == selectedTrack
		holder.itemView.setOnClickListener { onItemClick(track) }
	}

	override fun getItemCount() = (playlist?.tracks?.size ?: 0) + 1

	override fun getItemViewType(position: Int) =
			if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM

	/**
	 * Example: with three tracks itemCount is 4, so position 0 gets GroupInfo(0, 0) and positions
	 * 1 to 3 get GroupInfo(1, 3).
	 */
	override fun getGroupInfo(position: Int): GroupItemDecoration.GroupInfo =
			if (position == 0) GroupItemDecoration.GroupInfo(0, 0)
			else GroupItemDecoration.GroupInfo(1, itemCount - 1)

	fun updatePlaylist(newPlaylist: MusicPlaylist?) {
		playlist = newPlaylist
		notifyDataSetChanged()
	}

	class HeaderViewHolder(val binding: RadioIncludePlaylistHeaderBinding) : RecyclerView.ViewHolder(binding.root)
	class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		/**
		 * The cast requires the root of radio_li_track to be a TrackView.
		 */
		val trackView = itemView as TrackView
	}
}
