/*
 * Turns one set of search results into a flat list of section headers, each followed by its
 * entries, for display in a RecyclerView. setContext picks the order of the sections, and
 * addResults then rebuilds the whole list in that order and refreshes the view, so setContext must
 * run before addResults to take effect. The RecyclerView callbacks read that shared list by
 * position. getGroupInfo, through GroupableAdapter, reports which index range forms the
 * header-plus-entries block around a position.
 */
package com.briterio.search.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briterio.albums.model.entity.Album
import com.briterio.base.decorator.GroupItemDecoration.GroupInfo
import com.briterio.base.decorator.GroupItemDecoration.GroupableAdapter
import com.briterio.base.model.model.MusicPlaylist
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.database.entity.Stage
import com.briterio.pois.model.database.entity.Poi
import com.briterio.practical.model.entity.Practical
import com.briterio.search.model.SearchResults
import com.briterio.search.viewholder.AlbumViewHolder
import com.briterio.search.viewholder.ArtistViewHolder
import com.briterio.search.viewholder.HeaderViewHolder
import com.briterio.search.viewholder.PlaylistViewHolder
import com.briterio.search.viewholder.PoiViewHolder
import com.briterio.search.viewholder.PracticalViewHolder
import com.briterio.search.viewholder.StageViewHolder
import com.briterio.search.viewholder.VendorViewHolder
import com.briterio.vendor.model.entity.Vendor

class SearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), GroupableAdapter {
	/**
	 * The values 0 to 8 name result kinds. TYPE_HEADER is set well apart from them so a header
	 * view type never matches a kind. TYPE_CARD and TYPE_NOTIFICATION are only accepted by
	 * setContext and are never returned as view types.
	 */
	companion object {
		const val TYPE_ARTIST = 0
		const val TYPE_POI = 1
		const val TYPE_PRACTICAL = 2
		const val TYPE_PLAYLIST = 3
		const val TYPE_ALBUM = 4
		const val TYPE_STAGE = 5
		const val TYPE_CARD = 6
		const val TYPE_NOTIFICATION = 7
		const val TYPE_VENDOR = 8

		const val TYPE_HEADER = 1000
		const val TYPE_UNKNOWN = -1
	}

	sealed class SearchItem {
		/**
		 * type is the TYPE_ constant of the section this header opens, and itemCount is the number
		 * of entries that follow it in items.
		 */
		data class Header(val type: Int, val itemCount: Int) : SearchItem()

		data class ArtistItem(val artist: Artist) : SearchItem()
		data class PoiItem(val poi: Poi) : SearchItem()
		data class PracticalItem(val practical: Practical) : SearchItem()
		data class PlaylistItem(val playlist: MusicPlaylist) : SearchItem()
		data class AlbumItem(val album: Album) : SearchItem()
		data class StageItem(val stage: Stage) : SearchItem()
		data class VendorItem(val vendor: Vendor) : SearchItem()
	}

	/**
	 * Headers and entries in display order; it is replaced as a whole by addResults and never
	 * edited in place.
	 */
	private var items: List<SearchItem> = listOf()

	/**
	 * Section order used until setContext picks another.
	 */
	private var viewTypeOrder = listOf(
		SearchAdapter.TYPE_ARTIST,
		SearchAdapter.TYPE_STAGE,
		SearchAdapter.TYPE_POI,
		SearchAdapter.TYPE_PRACTICAL,
		SearchAdapter.TYPE_PLAYLIST,
		SearchAdapter.TYPE_ALBUM,
		SearchAdapter.TYPE_VENDOR
	)

	/**
	 * Each view type from getItemViewType gets its matching holder; any other value falls back to
	 * a PracticalViewHolder.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			TYPE_ARTIST -> ArtistViewHolder.from(parent.context, parent)
			TYPE_POI -> PoiViewHolder.from(parent.context, parent)
			TYPE_STAGE -> StageViewHolder.from(parent.context, parent)
			TYPE_ALBUM -> AlbumViewHolder.from(parent.context, parent)
			TYPE_PLAYLIST -> PlaylistViewHolder.from(parent.context, parent)
			TYPE_PRACTICAL -> PracticalViewHolder.from(parent.context, parent)
			TYPE_VENDOR -> VendorViewHolder.from(parent.context, parent)

			TYPE_HEADER -> HeaderViewHolder.from(parent.context, parent)
			else -> PracticalViewHolder.from(parent.context, parent)
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The casts hold only while getItemViewType and onCreateViewHolder map each item class to
		// the same holder; a mismatch throws ClassCastException here.
		when (val item = items[position]) {
			is SearchItem.Header -> (holder as HeaderViewHolder).bind(item.type, item.itemCount)

			is SearchItem.ArtistItem -> (holder as ArtistViewHolder).bind(item.artist)
			is SearchItem.PoiItem -> (holder as PoiViewHolder).bind(item.poi)
			is SearchItem.StageItem -> (holder as StageViewHolder).bind(item.stage)
			is SearchItem.AlbumItem -> (holder as AlbumViewHolder).bind(item.album)
			is SearchItem.PracticalItem -> (holder as PracticalViewHolder).bind(item.practical)
			is SearchItem.PlaylistItem -> (holder as PlaylistViewHolder).bind(item.playlist)
			is SearchItem.VendorItem -> (holder as VendorViewHolder).bind(item.vendor)
		}
	}


	/**
	 * Must stay in step with onCreateViewHolder, because RecyclerView reuses holders by this
	 * value.
	 */
	override fun getItemViewType(position: Int): Int {
		return when (items[position]) {
			is SearchItem.Header -> TYPE_HEADER

			is SearchItem.ArtistItem -> TYPE_ARTIST
			is SearchItem.PoiItem -> TYPE_POI
			is SearchItem.StageItem -> TYPE_STAGE
			is SearchItem.PracticalItem -> TYPE_PRACTICAL
			is SearchItem.AlbumItem -> TYPE_ALBUM
			is SearchItem.PlaylistItem -> TYPE_PLAYLIST
			is SearchItem.VendorItem -> TYPE_VENDOR
		}
	}

	override fun getItemCount(): Int {
		return items.size
	}

	/**
	 * Picks which result kinds come first for the given type; any other value keeps the current
	 * order. TYPE_CARD and TYPE_NOTIFICATION share one order. Only addResults calls made after
	 * this use the new order.
	 */
	fun setContext(type: Int) {
		// Every list names all seven result kinds once, so switching context reorders sections but
		// never drops one.
		viewTypeOrder = when (type) {
			TYPE_ALBUM -> listOf(
				TYPE_ALBUM, TYPE_PLAYLIST, TYPE_ARTIST, TYPE_STAGE, TYPE_PRACTICAL,
				TYPE_POI, TYPE_VENDOR
			)

			TYPE_ARTIST -> listOf(
				TYPE_ARTIST, TYPE_PLAYLIST, TYPE_STAGE, TYPE_POI, TYPE_VENDOR, TYPE_PRACTICAL,
				TYPE_ALBUM
			)

			TYPE_POI -> listOf(
				TYPE_POI, TYPE_VENDOR, TYPE_STAGE, TYPE_PRACTICAL, TYPE_ARTIST, TYPE_PLAYLIST,
				TYPE_ALBUM
			)

			TYPE_PRACTICAL -> listOf(
				TYPE_PRACTICAL, TYPE_ARTIST, TYPE_STAGE, TYPE_POI,
				TYPE_VENDOR, TYPE_PLAYLIST, TYPE_ALBUM
			)

			TYPE_STAGE -> listOf(
				TYPE_STAGE, TYPE_POI, TYPE_VENDOR, TYPE_ARTIST, TYPE_PLAYLIST,
				TYPE_PRACTICAL, TYPE_ALBUM
			)

			TYPE_CARD, TYPE_NOTIFICATION -> listOf(
				TYPE_PRACTICAL, TYPE_ARTIST, TYPE_STAGE, TYPE_POI, TYPE_PLAYLIST,
				TYPE_ALBUM, TYPE_VENDOR
			)

			TYPE_VENDOR -> listOf(
				TYPE_VENDOR, TYPE_POI, TYPE_STAGE, TYPE_PRACTICAL, TYPE_ARTIST, TYPE_PLAYLIST,
				TYPE_ALBUM
			)

			else -> viewTypeOrder
		}
	}

	/**
	 * Replaces the previous results instead of appending to them. For example, with the TYPE_POI
	 * order and 1 POI, no vendors and 2 artists, the list becomes Header(POI,1), poi,
	 * Header(ARTIST,2), artist, artist.
	 */
	fun addResults(results: SearchResults) {
		val tempItems = mutableListOf<SearchItem>()

		viewTypeOrder.forEach { viewType ->
			when (viewType) {
				TYPE_ARTIST -> {
					// An empty kind gets no header, so every header is followed by at least one
					// entry, which getGroupInfo relies on.
					if (results.artists.isNotEmpty()) {
						tempItems.add(
							SearchItem.Header(
								TYPE_ARTIST,
								results.artists.size
							)
						)
						tempItems.addAll(results.artists.map { SearchItem.ArtistItem(it) })
					}
				}

				TYPE_STAGE -> {
					if (results.stages.isNotEmpty()) {
						tempItems.add(
							SearchItem.Header(
								TYPE_STAGE,
								results.stages.size
							)
						)
						tempItems.addAll(results.stages.map { SearchItem.StageItem(it) })
					}
				}

				TYPE_POI -> {
					if (results.pois.isNotEmpty()) {
						tempItems.add(
							SearchItem.Header(
								TYPE_POI,
								results.pois.size
							)
						)
						tempItems.addAll(results.pois.map { SearchItem.PoiItem(it) })
					}
				}

				TYPE_PRACTICAL -> {
					if (results.practicals.isNotEmpty()) {
						tempItems.add(
							SearchItem.Header(
								TYPE_PRACTICAL,
								results.practicals.size
							)
						)
						tempItems.addAll(results.practicals.map { SearchItem.PracticalItem(it) })
					}
				}

				TYPE_ALBUM -> {
					if (results.albums.isNotEmpty()) {
						tempItems.add(
							SearchItem.Header(
								TYPE_ALBUM,
								results.albums.size
							)
						)
						tempItems.addAll(results.albums.map { SearchItem.AlbumItem(it) })
					}
				}

				TYPE_PLAYLIST -> {
					if (results.playlists.isNotEmpty()) {
						tempItems.add(
							SearchItem.Header(
								TYPE_PLAYLIST,
								results.playlists.size
							)
						)
						tempItems.addAll(results.playlists.map { SearchItem.PlaylistItem(it) })
					}
				}

				TYPE_VENDOR -> {
					if (results.vendors.isNotEmpty()) {
						tempItems.add(
							SearchItem.Header(
								TYPE_VENDOR,
								results.vendors.size
							)
						)
						tempItems.addAll(results.vendors.map { SearchItem.VendorItem(it) })
					}
				}
			}
		}

		items = tempItems
		// The whole list may change shape, so a full refresh is used instead of range
		// notifications.
		notifyDataSetChanged()
	}

	/**
	 * Scans from the start and returns an inclusive range that starts at the header. With items
	 * H,a,a,H,s: position 1 hits the second header at index 3 and returns (0,2); position 4
	 * reaches the last item and returns (3,4).
	 */
	override fun getGroupInfo(position: Int): GroupInfo {
		var groupStart = 0
		var groupEnd: Int

		var id = -1

		for (i in items.indices) {
			when (val item = items[i]) {
				is SearchItem.Header -> {
					groupEnd = i
					// id still -1 means this is the first header, which has no earlier group to
					// close. Otherwise, a position before this header belongs to the group that
					// ends just before it.
					if (id != -1 && position < groupEnd) {
						groupEnd--
						return GroupInfo(groupStart, groupEnd)
					}

					id = item.type
					groupStart = i
				}

				else -> if (i == items.size - 1) {
					// The last entry closes the final group, which covers any position from its
					// header onward.
					return if (position >= groupStart) GroupInfo(
						groupStart,
						i
					) else GroupInfo(
						position,
						position
					)
				}
			}
		}

		// Reached when items is empty or the scan ends without closing a group, so the position is
		// treated as a group of its own.
		return GroupInfo(position, position)
	}
}
