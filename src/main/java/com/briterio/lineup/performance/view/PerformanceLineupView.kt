/*
 * Shows a list of performances in a grid whose column count comes from the app configuration, and
 * opens an artist screen when a cell is tapped. setCollection must be called to get an adapter: it
 * wraps the LiveData list, creates PerformanceGridItemView cells with the chosen stage visibility,
 * and gives each bound cell its span size. A click reads the tapped performance back from the same
 * LiveData by position. It then builds an "artists/<artist_id>" URI and opens it, with a shared
 * element transition when the context is an Activity. Bottom padding grows by the system window
 * inset so that the last items are not hidden behind the navigation bar.
 */
package com.briterio.lineup.performance.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.collections.bindable.adapters.BindableRecycleViewAdapter
import com.briterio.base.Configuration
import com.briterio.base.ConfigurationProvider
import com.briterio.base.CoreApp
import com.briterio.base.decorator.GridItemDecoration
import com.briterio.base.model.provider.DataProviders
import com.briterio.core.LiveDataObservable
import com.briterio.lineup.R
import com.briterio.performers.model.database.entity.Performance
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState
import jp.wasabeef.recyclerview.animators.SlideInDownAnimator

class PerformanceLineupView : RecyclerView, BindableRecycleViewAdapter.ItemClickListener {

    private var mAdapter: BindableRecycleViewAdapter<Performance>? = null
    private var mLayoutManager: GridLayoutManager? = null
    private var showStages: Boolean = true

    private var collection : LiveData<List<Performance>>? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * With no primary constructor, this initializer runs after the super call and before each
     * secondary constructor body, so init can already read config.
     */
    val config: Configuration = DataProviders.from(context)[ConfigurationProvider::class.java].configuration


    private fun init(context: Context, attrs: AttributeSet?) {
        // Items can scroll into the bottom padding that is added for the navigation bar.
        clipToPadding = false

        mLayoutManager = androidx.recyclerview.widget.GridLayoutManager(context, config.lineupStyle.totalSpan)
        setLayoutManager(mLayoutManager)
        setItemAnimator(SlideInDownAnimator())
        addItemDecoration(GridItemDecoration(this))

        //bottom navbar
        Insetter.setOnApplyInsetsListener(this, object : OnApplyInsetsListener {
            override fun onApplyInsets( view: View, insets: WindowInsetsCompat, initialState: ViewState ) {
                // The padding is built from the initial padding each time, so repeated inset
                // dispatches do not add up. For example, an initial 16px plus a 48px inset gives
                // 64px on every pass.
                view.updatePadding(
                    bottom = initialState.paddings.bottom + insets.systemWindowInsetBottom
                )
            }
        })

        // Requests an inset pass so that the listener above runs even though the view may already
        // be attached.
        requestApplyInsets()
    }

    /**
     * Returns the typed GridLayoutManager, so the adapter can read spanSizeLookup without a cast.
     */
    override fun getLayoutManager(): GridLayoutManager? {
        return this.mLayoutManager
    }

    /**
     * Sets the bind collection of this View.
     */
    fun setCollection(collection: LiveData<List<Performance>>, showStages: Boolean) {
        // Kept so that onItemClicked can map a clicked position back to its Performance.
        this.collection = collection

        this.showStages = showStages

        // Create the adapter
        val resId = R.layout.lineup_day_performance_listitem
        val manager = LiveDataObservable(collection)
        val adapter: BindableRecycleViewAdapter<Performance> = object : BindableRecycleViewAdapter<Performance>(context, resId, manager) {
            override fun onCreateView(viewType: Int, inflater: LayoutInflater, parent: ViewGroup): View {
                // Stage visibility is set when a cell is created, before any bind. Because of
                // this, every cell of this adapter uses the showStages passed to this call.
                var v = super.onCreateView(viewType, inflater, parent)
                val performanceView = v as? PerformanceGridItemView
                performanceView?.showStages = showStages
                return v
            }

            override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(h, position)

                // The span is looked up again on every bind, because a recycled cell may land at a
                // position with a different span. Binding stops quietly if there is no layout
                // manager, no lookup, or a different view type.
                val gridLayoutManager = layoutManager ?: return
                val spanSizeLookup = gridLayoutManager.spanSizeLookup ?: return
                val spanSize = spanSizeLookup.getSpanSize(position)
                val v = h.itemView as? PerformanceGridItemView ?: return

                v.setSpanSize(spanSize)
            }
        }
        mAdapter = adapter
        // This view handles clicks for every cell of the new adapter.
        adapter.setItemClickListener(this)
        setAdapter(adapter)
    }

    override fun onItemClicked(view: Any, position: Int) {
        if (view is PerformanceGridItemView) {
            var options: Bundle? = null
            // Shared element options are built only for an Activity context; otherwise options
            // stays null and the screen opens without a transition.
            if (context is Activity) {
                // Options for the shared element transition
                val pair: Pair<*, *> = android.util.Pair(view, "artistview")

                // When the favorite button exists, it joins the cell as a second shared element,
                // under the name "favoritebutton".
                options = when{
                    view.binding.btnFavorite == null -> android.app.ActivityOptions.makeSceneTransitionAnimation(context as Activity, pair as Pair<View, String>).toBundle()
                    else -> android.app.ActivityOptions.makeSceneTransitionAnimation(
                        context as Activity,
                        pair as Pair<View, String>,
                        Pair(view.binding.btnFavorite, "favoritebutton")
                    ).toBundle()
                }
            }

            val app = CoreApp.from(context)
            // The current LiveData value is read at click time. If it has no value yet, nothing
            // opens.
            val ds = collection?.value
            val clickedPerformance = ds?.get(position)
            if (clickedPerformance != null) {
                // For example, artist_id 42 and performance id 7 give the path "artists/42" with
                // performanceId "7".
                val builder = app.uriBuilder
                    .setPath("artists/" + clickedPerformance.artist_id)
                    // Track which list screen we came from
                    .setParam("tracking", "lineup")
                    // Track which performance of the artist was clicked
                    .setParam("performanceId", clickedPerformance.id.toString())
                    // Keep the current menu selection
                    .setParam("keep_current_menu_selection", "true")

                val uri = builder.build()
                // The options bundle, null or not, is passed through so that the transition can be
                // applied when the URI is opened.
                app.open(context, uri, options)
            }
        }
    }
}
