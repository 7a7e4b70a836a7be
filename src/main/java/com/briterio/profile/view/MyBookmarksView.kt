/*
 * Shows the user's bookmarked performances and favourite artists as a grouped, scrolling list with
 * one header row per group. At construction, init sets the layout and separators and then loads
 * the data. Bookmarked performances are grouped by edition in date order. Favourite artists with
 * no performances go into a final "to be announced" group. A click opens the artist screen through
 * the app's URI builder, and the nested adapter supplies item layouts and sticky headers.
 */
package com.briterio.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.collections.bindable.adapters.grouped.BindableGroupedRecycleViewAdapter
import co.selrania.android.collections.bindable.adapters.grouped.Group
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.collections.collections.observable.ArrayListObservable
import co.selrania.android.collections.collections.observable.IObservableCollection
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.base.decorator.StickyHeaderAdapter
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.performers.view.ArtistViewArtistData
import com.briterio.performers.view.ArtistViewData
import com.briterio.performers.view.ArtistViewPerformanceData

class MyBookmarksView : RecyclerView, BindableGroupedRecycleViewAdapter.ItemClickListener {

    /**
     * Receives the adapter's total row count, headers included, each time a collection is set.
     */
    interface EventListener {
        fun onAdapterCountChanged(items: Int)
    }

    private var mAdapter: FavoritesAdapter? = null
    private var mListener: EventListener? = null
    private var mLayoutManager: LinearLayoutManager? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    fun setEventListener(listener: EventListener?) {
        this.mListener = listener
    }

    private fun init(context: Context, attrs: AttributeSet?) {

        mLayoutManager = LinearLayoutManager(context)
        layoutManager = mLayoutManager

        addItemDecoration(
            GroupItemDecoration(
                context,
                showSeparatorOnLastItem = true,
                separatorStyle = R.style.separator_listitem_schedulelist
            )
        )
        // Runs from the constructor, so mListener is still null here and the first count notice
        // reaches no listener; callers must read the adapter count themselves.
        loadFavorites()
    }

    private fun loadFavorites() {

        val favoritesDataProvider = DataProviders.from(context)
            .get(FavoritesDataProvider::class.java)!!

        val cursorPerformances = favoritesDataProvider
            .bookmarkedPerformances

        // An artist counts as having no performances when the list is null or empty; only those
        // artists become artist rows.
        val artists = favoritesDataProvider
            .favoriteArtists
            .filter { (it.performances?.size ?: 0) == 0 }

        // Performance items come first and artist items after them; setCollection splits them
        // again by type.
        val collection = cursorPerformances.map { ArtistViewPerformanceData(it) } + artists.map {
            ArtistViewArtistData(
                it
            )
        }

        setCollection(collection)
    }

    private fun setCollection(collection: List<ArtistViewData>) {

        val context = context

        // A new adapter is created on each call, and this view is set as its click listener.
        mAdapter = FavoritesAdapter(context)
        mAdapter!!.setItemClickListener(this)

        val editionDataProvider = DataProviders.from(context)
            .get(EditionDataProvider::class.java)!!

        // Performances whose date_id matches no edition date are dropped. The rest are sorted by
        // that date and titled with its name, which must be non-null.
        val headers: List<Group<String, IObservableCollection<ArtistViewData>>> = collection
            .filterIsInstance(ArtistViewPerformanceData::class.java)
            .groupBy { editionDataProvider.findEditionDate(it.performance.date_id) }
            .filterKeys { it != null }
            .entries
            .sortedBy { it.key?.date }
            .map { Group(it.key!!.name!!, ArrayListObservable<ArtistViewData>(it.value)) }

        val groups = ArrayListObservable(headers)

        val artistsWithoutPerformances = collection
            .filterIsInstance(ArtistViewArtistData::class.java)

        // The "to be announced" group is added only when at least one artist lacks performances,
        // and it always comes after the edition groups.
        if (artistsWithoutPerformances.isNotEmpty()) {
            val toBeAnnouncedTitle = context.getString(R.string.favourites_artists_section_to_be_announced)
            groups.add(Group(toBeAnnouncedTitle, ArrayListObservable<ArtistViewData>(artistsWithoutPerformances)))
        }

        mAdapter!!.setCollection(groups)

        adapter = mAdapter
        // The count passed on includes one header row per group.
        mListener?.onAdapterCountChanged(mAdapter!!.itemCount)

        // Find the adapter position of a performance that is playing now (each group adds a header row)
        var currentTimeGroupPos = 0
        var offset = 0
        for (group in groups) {
            for (i in 0 until group.childs.size) {
                val child: ArtistViewData? = group.childs.getItem(i)
                if (child is ArtistViewPerformanceData) {
                    if (child.performance != null) {
                        if (child.performance!!.isNow()) {
                            // Each group takes one header row plus its children. With groups of
                            // sizes 3 and 2, child 1 of the second group has offset 4 and lands at
                            // 1 + 4 + 1 = 6. The break ends only the inner loop, so a later group
                            // with a current performance replaces the earlier value.
                            currentTimeGroupPos = i + offset + 1
                            break
                        }
                    }
                }
            }
            offset += group.childs.size + 1
        }
        // Scrolls to the computed row after 150 ms, or to row 0 when nothing is playing now.
        postDelayed({ smoothScrollToPosition(currentTimeGroupPos) }, 150)
    }

    override fun onItemClicked(view: View, position: Int) {
        // The clicked view's class decides which item type the position is cast to, so the
        // adapter's layout choice must agree with these classes.
        if (view is MyBookmarkedPerformanceView) {
            val coreApp = CoreApp.from(context)
            val performance = (mAdapter!!.getChildItem(position) as ArtistViewPerformanceData).performance
            // Performance links carry the performance id in addition to the artist path, the
            // tracking tag and the flag that keeps the current menu selection.
            val intent = coreApp
                .uriBuilder
                .setPath("artists/" + performance.artist_id)
                .setParam("performanceId", performance.id.toString())
                .setParam("tracking", "my profile")
                .setParam("keep_current_menu_selection", "true")
                .build()
            coreApp.open(context, intent)
        } else if (view is MyBookmarkedArtistView) {
            val coreApp = CoreApp.from(context)
            val artist = (mAdapter!!.getChildItem(position) as ArtistViewArtistData).artist
            val intent = coreApp
                .uriBuilder
                .setPath("artists/" + artist.id)
                .setParam("tracking", "my profile")
                .setParam("keep_current_menu_selection", "true")
                .build()
            coreApp.open(context, intent)
        }
    }

    class FavoritesAdapter(context: Context) :
        BindableGroupedRecycleViewAdapter<Group<String, IObservableCollection<ArtistViewData>>>(
            context,
            com.briterio.profile.R.layout.profile_view_favorite_sectionheader
        ), StickyHeaderAdapter<BindableGroupedRecycleViewAdapter.BindableViewHolder> {

        private val TYPE_PERFORMANCE = 1
        private val TYPE_ARTIST = 2

        /**
         * Any type other than artist falls back to the performance layout, including 0 and -1.
         */
        override fun getLayoutIdForViewType(type: Int): Int {
            return if (type == TYPE_PERFORMANCE) {
                com.briterio.profile.R.layout.profile_view_favorite_performance
            } else if (type == TYPE_ARTIST) {
                com.briterio.profile.R.layout.profile_view_favorite_artist
            } else {
                com.briterio.profile.R.layout.profile_view_favorite_performance
            }
        }

        /**
         * Returns 0 for an item that is neither data type, which getHeaderPositionForItem treats
         * as a header row. Returns -1 when the position is out of range.
         */
        override fun getItemViewType(position: Int): Int {
            return try {
                val child = getChildItem(position)
                if (child is ArtistViewPerformanceData) {
                    TYPE_PERFORMANCE
                } else if (child is ArtistViewArtistData) {
                    TYPE_ARTIST
                } else 0
            } catch (e: IndexOutOfBoundsException) {
                -1
            }
        }

        /**
         * Walks backward from the item to the nearest row of type 0. If none is found it returns
         * 0.
         */
        override fun getHeaderPositionForItem(itemPosition: Int): Int {
            for (i in itemPosition downTo 0) {
                if (getItemViewType(i) == 0)
                    return i
            }
            return 0
        }

        /**
         * The header text is the header item's toString, and it is bound only when the view
         * implements IBindableView<String>.
         */
        override fun onBindHeaderViewHolder(
            holder: BindableGroupedRecycleViewAdapter.BindableViewHolder,
            headerPosition: Int
        ) {
            val view = holder.itemView
            (view as? IBindableView<String>)?.bind(getChildItem(headerPosition).toString())
        }

        /**
         * Uses the same section-header layout that is passed to the base adapter, so sticky
         * headers match the inline ones.
         */
        override fun onCreateHeaderViewHolder(parent: ViewGroup): BindableGroupedRecycleViewAdapter.BindableViewHolder {
            val view =
                LayoutInflater.from(context).inflate(
                    com.briterio.profile.R.layout.profile_view_favorite_sectionheader,
                    parent,
                    false
                )
            return BindableGroupedRecycleViewAdapter.BindableViewHolder(view)
        }
    }
}
