/*
 * Shows recommended artists as a list split into two sections with sticky headers: exact matches
 * first, then all others. loadFavorites starts a coroutine in the caller's scope that collects the
 * recommendations flow from the data provider. Each emission is passed to setCollection, which
 * sorts and groups the artists, swaps the groups into the adapter and reports counts to the
 * optional EventListener. Tapping an artist row opens that artist's URI through the app. When the
 * view leaves the window it cancels the scope it was given.
 */
package com.briterio.recommendations.view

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
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.base.decorator.StickyHeaderAdapter
import com.briterio.base.model.provider.DataProviders
import com.briterio.recommendations.R
import com.briterio.recommendations.provider.RecommendationsDataProvider
import com.briterio.recommendations.provider.RecommendedArtist

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MyRecommendationView : RecyclerView, BindableGroupedRecycleViewAdapter.ItemClickListener {

    private var mAdapter: RecommendationsAdapter? = null
    private var mLayoutManager: LinearLayoutManager? = null
    private var mListener: EventListener? = null
    /**
     * Counts flow emissions since the last loadFavorites call; setCollection reports loading
     * finished only when this equals exactly 2, so a third emission does not report it again.
     */
    internal var numberOfDataProviderResourcesUsed = 0
    /**
     * Holds the caller's scope, so onDetachedFromWindow cancels that whole scope and not only the
     * collection job.
     */
    private var scope: CoroutineScope? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }


    fun setEventListener(listener: EventListener?) {
        mListener = listener
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        mLayoutManager = LinearLayoutManager(context)
        layoutManager = mLayoutManager

        // Sticky headers rely on the adapter implementing StickyHeaderAdapter to find and draw
        // each section header.
        addItemDecoration(
            GroupItemDecoration(context,
                enableStickyHeaders = true,
                separatorStyle = com.briterio.base.R.style.separator_listitem_schedulelist
            )
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Cancelling stops the flow collection launched in loadFavorites, so no further emissions
        // reach setCollection after detach.
        scope?.cancel()
    }

    /**
     * Collects the recommended artists from the data provider and shows them in this list.
     */
    fun loadFavorites(_scope: CoroutineScope) {
        // Reset before launching so the emission count starts from zero for this load.
        numberOfDataProviderResourcesUsed = 0
        // Context is read on the calling thread and captured for use inside the coroutine.
        val ctx = context
        scope = _scope
        scope?.launch {
            val dataProvider = DataProviders.from(ctx).get(RecommendationsDataProvider::class.java)
            val recommendedFlow = dataProvider.recommendedArtistsFlow()
            // collect suspends for as long as the flow emits; every emission rebuilds the whole
            // list.
            recommendedFlow.collect { recommendations ->
                numberOfDataProviderResourcesUsed += 1
                setCollection(recommendations.toList())
            }
        }
    }

    ////////////////////////////
    //
    // Data provider result set
    //
    ////////////////////////////

    internal fun setCollection(collection: List<RecommendedArtist>) {
        // A new adapter is made when none exists or when the RecyclerView's adapter has since been
        // replaced.
        if (mAdapter == null || adapter != mAdapter) {
            mAdapter = RecommendationsAdapter(context)
            mAdapter!!.setItemClickListener(this)
        }
        // Highest score comes first, then lower priority, then name with null names treated as
        // empty; for example scores 8 and 5 give 8 before 5. A null matchExactly falls into the
        // approximate group.
        val artistsThatMatchPerfectly = collection.filter { it.recommendation.matchExactly == true }.sortedWith(
            compareByDescending<RecommendedArtist> { it.recommendation.matchScore }.thenBy { it.artist.priority }
                .thenBy { it.artist.name ?: "" })
        val artistsThatMatchApproximately = collection.filter { it.recommendation.matchExactly != true }.sortedWith(
            compareByDescending<RecommendedArtist> { it.recommendation.matchScore }.thenBy { it.artist.priority }
                .thenBy { it.artist.name ?: "" })
        // Empty sections are left out, so an empty input gives an adapter with no groups and no
        // header rows.
        val groups = ArrayList<Group<String, IObservableCollection<RecommendedArtist>>>()
        if (artistsThatMatchPerfectly.isNotEmpty()) {
            groups.add(
                Group(
                    context.getString(com.briterio.base.R.string.artists_recommendations_section_matches_exactly),
                    ArrayListObservable(artistsThatMatchPerfectly)
                )
            )
        }
        if (artistsThatMatchApproximately.isNotEmpty()) {
            groups.add(
                Group(
                    context.getString(com.briterio.base.R.string.artists_recommendations_section_other),
                    ArrayListObservable(artistsThatMatchApproximately)
                )
            )
        }
        mAdapter!!.collection = ArrayListObservable(groups)
        // Assigned only when different, so the RecyclerView is not handed the same adapter again.
        if (adapter != mAdapter) {
            adapter = mAdapter
        }
        mListener?.let {
            it.onAdapterCountChanged(mAdapter!!.itemCount)
            // Loading is reported finished on the second emission, after the count update for that
            // same emission.
            if (numberOfDataProviderResourcesUsed == 2) {
                it.onAdapterLoadingFinished(mAdapter!!.itemCount)
            }
        }
    }

    ////////////////////////////
    //
    // Events
    //
    ////////////////////////////

    override fun onItemClicked(view: View, position: Int) {
        if (view is MyRecommendationArtistView) {
            val app = CoreApp.from(context)
            // The cast holds because only artist rows inflate MyRecommendationArtistView.
            val item = (mAdapter!!.getChildItem(position) as RecommendedArtist).artist
            // Builds a path of the form artists/<id>, with tracking and menu-selection parameters
            // added.
            val uri = app.uriBuilder
                    .setPath("artists/" + item.id)
                    .setParam("tracking", "my profile")
                    .setParam("keep_current_menu_selection", "true")
                    .build()

            app.open(context, uri)
        }
    }

    ////////////////////////////
    //
    // Adapter
    //
    ////////////////////////////

    class RecommendationsAdapter(context: Context) : 
        BindableGroupedRecycleViewAdapter<Group<String, IObservableCollection<RecommendedArtist>>>(
            context,
            R.layout.recommendation_view_sectionheader
        ), StickyHeaderAdapter<BindableGroupedRecycleViewAdapter.BindableViewHolder> {

        /**
         * Artist rows use type 2, header rows use 0, and positions out of range get -1.
         */
        private val TYPE_ARTIST = 2

        override fun getLayoutIdForViewType(viewType: Int): Int {
            return if (viewType == TYPE_ARTIST) {
                R.layout.recommendation_view_artist
            } else {
                R.layout.recommendation_view_artist
            }
        }

        override fun getItemViewType(position: Int): Int {
            // A position past the end throws inside getChildItem and is mapped to -1 rather than
            // crashing.
            return try {
                val item = getChildItem(position)

                // 0 marks a section header
                when (item) {
                    is RecommendedArtist -> TYPE_ARTIST
                    else -> 0
                }
            } catch (iobe: IndexOutOfBoundsException) {
                -1
            }

        }

        override fun getHeaderPositionForItem(itemPosition: Int): Int {
            // Walks backwards to the nearest header; for an item at 4 under a header at 0 it
            // checks 4, 3, 2, 1, 0 and returns 0. If no header is found it also returns 0.
            var p = itemPosition
            while (-1 < p) {
                if (getItemViewType(p) == 0) {
                    return p
                }
                p--
            }
            return 0
        }

        override fun onBindHeaderViewHolder(holder: BindableViewHolder, headerPosition: Int) {
            // The header item is the section title, so its toString is bound; a view that is not
            // an IBindableView is left unbound.
            val view = holder.itemView as? IBindableView<String>
            view?.bind(getChildItem(headerPosition).toString())
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup): BindableViewHolder {
            return BindableViewHolder(LayoutInflater.from(context).inflate(R.layout.recommendation_view_sectionheader, parent, false))
        }
    }

    ////////////////////////////
    //
    // Interfaces
    //
    ////////////////////////////

    /**
     * Class to listen to events on this view
     */
    interface EventListener {

        fun onAdapterCountChanged(items: Int)

        fun onAdapterLoadingFinished(items: Int)
    }
}
