/*
 * Displays a set of artists in one of two modes. List mode uses alphabetical groups with sticky
 * letter headers, and grid mode keeps the artists in their given order. setCollection swaps the
 * layout manager, item decoration and adapter each time it is called. It also stores artistList,
 * which the grid click handler indexes by adapter position. A click on either kind of item opens
 * the artist's screen through a CoreApp URI. Grid clicks add a shared-element transition when
 * hosted in an Activity. The bottom padding tracks the system window inset.
 */
package com.briterio.lineup.artist.view

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.collections.bindable.adapters.BindableRecycleViewAdapter
import co.selrania.android.collections.bindable.adapters.grouped.BindableGroupedRecycleViewAdapter
import co.selrania.android.collections.bindable.adapters.grouped.Group
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.collections.collections.observable.ArrayListObservable
import co.selrania.android.collections.collections.observable.ObservableCollection
import com.briterio.base.Configuration
import com.briterio.base.ConfigurationProvider
import com.briterio.base.CoreApp
import com.briterio.base.decorator.GridItemDecoration
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.base.decorator.StickyHeaderAdapter
import com.briterio.base.model.provider.DataProviders
import com.briterio.lineup.R
import com.briterio.performers.model.database.entity.Artist
import dev.chrisbanes.insetter.Insetter
import jp.wasabeef.recyclerview.animators.SlideInDownAnimator

class ArtistLineupView : RecyclerView, BindableRecycleViewAdapter.ItemClickListener,
    BindableGroupedRecycleViewAdapter.ItemClickListener {

    /**
     * from returns null for a null string or any value other than "list" or "grid".
     */
    enum class ListType(val raw: String) { List("list"), Grid("grid");
        companion object {
            fun from(type: String?): ListType? =
                values().firstOrNull { it.raw == type }
        }
    }
    /**
     * Holds the name-sorted list in list mode and the original order in grid mode. Only the grid
     * click handler reads it, so in that mode it must match the adapter's item order.
     */
    private var artistList: List<Artist> = listOf()
    private var decoration: ItemDecoration? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // With clipping off, items can scroll into the bottom inset padding instead of being cut
        // off above it.
        clipToPadding = false
        itemAnimator = SlideInDownAnimator()

        // Bottom padding is recomputed from the initial padding each time, so repeated inset
        // dispatches do not add up. For example, an initial padding of 16 and an inset of 48 give
        // 64 every time.
        Insetter.setOnApplyInsetsListener(this) { view, insets, initialState ->
            view.setPadding(
                paddingLeft, paddingTop, paddingRight,
                insets.systemWindowInsetBottom + initialState.paddings.bottom
            )
        }
        // Asks for an inset pass so the listener runs at least once.
        requestApplyInsets()
    }

    fun setCollection(artistList: List<Artist>, type: ListType) {
        initLayoutManager(type)
        // The previous decoration is removed so that repeated calls do not stack separators or
        // grid spacing.
        decoration?.let { removeItemDecoration(it) }

        val artists = artistList.toMutableList()
        when (type) {
            ListType.List -> {
                // Artists with a null name sort first, and the rest sort case-insensitively, so
                // "abba" comes before "ACDC".
                this.artistList = artists.sortedWith(compareBy(nullsFirst(String.CASE_INSENSITIVE_ORDER)) { it.name })

                // Groups by the uppercased first character, so "abba" and "ACDC" share key 'A'. A
                // null or empty name gives a null key, and its header becomes the string "null".
                val teamMap = mutableMapOf<Char?, MutableList<Artist>>()
                artists.forEach { artist ->
                    teamMap.getOrPut(artist.name?.firstOrNull()?.uppercaseChar()) { mutableListOf() }
                        .add(artist)
                }

                val sorted = teamMap.map {
                    Group<String, ArrayListObservable<Artist>>(
                        it.key.toString(),
                        ArrayListObservable(it.value.sortedWith(compareBy(nullsFirst(String.CASE_INSENSITIVE_ORDER)) { artist -> artist.name }))
                    )
                }.sortedBy { it.header }
                val items = ArrayListObservable(sorted)

                adapter = ArtistListAdapter(context, items).apply {
                    setItemClickListener(this@ArtistLineupView)
                }
                decoration = GroupItemDecoration(
                    context,
                    separatorStyle = com.briterio.base.R.style.separator_listitem_myevent
                ).also { addItemDecoration(it) }
            }
            ListType.Grid -> {
                this.artistList = artists

                decoration = GridItemDecoration(this).also { addItemDecoration(it) }
                adapter =
                    BindableRecycleViewAdapter(context, R.layout.lineup_listitem_grid_artist, ArrayListObservable(artistList)).apply {
                            setItemClickListener(this@ArtistLineupView)
                        }
            }
        }
    }

    private fun initLayoutManager(type: ListType) {
        when(type) {
            ListType.List -> {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            }
            ListType.Grid -> {
                // Position 0 takes headerSpan and every other position takes itemSpan, out of
                // totalSpan. For example, with totalSpan 2, headerSpan 2 and itemSpan 1, the first
                // artist spans the full row and the rest fill two per row.
                GridLayoutManager(context, config.exploreLineupStyle.totalSpan).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int =
                            when (position) {
                                0 -> config.exploreLineupStyle.headerSpan
                                else -> config.exploreLineupStyle.itemSpan
                            }
                    }
                }.also {
                    layoutManager = it
                }
            }
        }
    }

    /**
     * Handles grid-adapter clicks, and acts only when the clicked view is a grid cell. The image
     * and container are passed as shared elements only when the context is an Activity. Otherwise
     * the options bundle is null and the screen opens without a transition.
     */
    override fun onItemClicked(view: Any, position: Int) {
        if (view is ArtistGridItemView) {
            val activityOptionsCompat = when (context) {
                is Activity -> {
                    ActivityOptions.makeSceneTransitionAnimation(
                        context as Activity,
                        Pair(view.binding.imgArtist, "artist_image"),
                        Pair(view.binding.artistItemContainer, "artist_item_container")
                    ).toBundle()
                }
                else -> null
            }

            // This positional lookup is valid only in grid mode, where artistList has the
            // adapter's order.
            val artist = artistList[position]
            CoreApp.from(context)
                .run { open(context, uriBuilder
                    .setPath("artists/${artist.id}")
                    .setParam("tracking", "artists")
                    .setParam("keep_current_menu_selection", "true")
                    .build()
                    , activityOptionsCompat) }
        }
    }

    override fun onItemClicked(view: View, position: Int) {
        // Handles list-adapter clicks. getChildItem maps the flat position to its group item, and
        // only an Artist result opens a screen. Header rows and a non-grouped adapter both fall
        // through without action.
        when (val artist = (adapter as? BindableGroupedRecycleViewAdapter<Group<String, ArrayListObservable<Artist>>>)?.getChildItem(position)) {
            is Artist -> CoreApp.from(context)
                .run {
                    open(context, uriBuilder
                        .setPath("artists/${artist.id}")
                        .setParam("tracking", "artists")
                        .setParam("keep_current_menu_selection", "true")
                        .build())
                }
        }
    }

    class ArtistListAdapter(context: Context,  groupedArtists: ObservableCollection<Group<String, ArrayListObservable<Artist>>>): BindableGroupedRecycleViewAdapter<Group<String, ArrayListObservable<Artist>>>(context, R.layout.lineup_view_favorite_sectionheader, R.layout.lineup_listitem_artist, groupedArtists),
        StickyHeaderAdapter<BindableGroupedRecycleViewAdapter.BindableViewHolder> {
        /**
         * Walks backward from the item to the nearest row of view type 0 and returns 0 if none is
         * found. For example, with a header at 0 and three artists, position 3 returns 0.
         */
        override fun getHeaderPositionForItem(itemPosition: Int): Int {
            var position = itemPosition

            while (position > -1) {
                // view type 0 marks a section header
                if (getItemViewType(position) == 0) {
                    return position
                }
                --position
            }
            return 0
        }

        /**
         * The header text comes from the item at the header position, converted with toString.
         */
        override fun onBindHeaderViewHolder(holder: BindableViewHolder, headerPosition: Int) {
            (holder.itemView as? IBindableView<String>)?.bind(getChildItem(headerPosition).toString())
        }

        /**
         * Inflates the section header layout for the sticky header, which is a view separate from
         * the rows in the list.
         */
        override fun onCreateHeaderViewHolder(parent: ViewGroup): BindableViewHolder =
            BindableViewHolder(LayoutInflater.from(context).inflate(R.layout.lineup_view_favorite_sectionheader, parent, false))
    }

    /**
     * This initializer runs before the secondary constructor bodies call init. It is read on every
     * span lookup, so layout-style values come from the configuration present at construction.
     */
    val config: Configuration = DataProviders.from(context).get(ConfigurationProvider::class.java).configuration
}
