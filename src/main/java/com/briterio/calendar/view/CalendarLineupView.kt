/*
 * Shows a day's performances as a vertical list of cards and opens the artist screen when one is
 * tapped. `setCollection` builds the bindable adapter on its first call and afterwards swaps the
 * list into that same adapter. On every data change it keeps the first visible row and scrolls
 * back to it on the next frame, and saved instance state does the same. A bottom padding,
 * recomputed from insets after every layout, gives the last rows room to scroll up toward the top.
 */
package com.briterio.calendar.view

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.adapters.BindableRecycleViewAdapter
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.collections.collections.observable.ArrayListObservable

import com.briterio.base.ConfigurationProvider
import com.briterio.base.CoreApp
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.base.model.provider.DataProviders
import com.briterio.calendar.R
import com.briterio.core.date.DateRes
import com.briterio.core.date.formatter.format
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.view.ArtistViewData
import com.briterio.performers.view.ArtistViewPerformanceData

import dev.chrisbanes.insetter.Insetter

import jp.wasabeef.recyclerview.animators.SlideInDownAnimator

class CalendarLineupView : RecyclerView, BindableRecycleViewAdapter.ItemClickListener {

    // scrolls the target item to the top of the list
    private val smoothScroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }

    /**
     * Only `setCollection` sets this, so `onItemClicked` can look up a clicked position in the
     * same list the adapter shows.
     */
    var collection: List<Performance>? = null
        private set

    val config = DataProviders.from(context).get(ConfigurationProvider::class.java).configuration

    @JvmOverloads
    constructor(context: Context) : super(context) { init(context, null) }
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { init(context, attrs) }

    private fun init(context: Context, attrs: AttributeSet?) {

        // With clipping off, rows draw into the large bottom padding, so the padding acts as
        // scroll room rather than a blank band.
        clipToPadding = false

        layoutManager = LinearLayoutManager(context)

        itemAnimator = SlideInDownAnimator()

        val divider = GroupItemDecoration(context)

        addItemDecoration(divider)

        // Example: height 2000, screen width 1080 and divider padding 20 give 2000 - 540 - 20 =
        // 1440, which beats a 48 px inset floor. Before the first measure the height is 0, so the
        // result goes negative and the inset floor is used.
        Insetter.setOnApplyInsetsListener(this) { v, insets, initialState ->
            val paddingBottom = (measuredHeight - ScreenUtils.getWidthPx(context) / 2 - divider.padding).coerceAtLeast(insets.systemWindowInsetBottom + initialState.paddings.bottom)
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, paddingBottom)
        }
        requestApplyInsets()
    }

    override fun smoothScrollToPosition(position: Int) {
        // One scroller instance is reused, so each call only retargets it before starting.
        smoothScroller.targetPosition = position
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * The super state and the first visible row are wrapped in a Bundle under fixed keys.
     * `onRestoreInstanceState` must read the same keys back.
     */
    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()

        val layoutManager = layoutManager as? LinearLayoutManager
        bundle.putInt("firstVisiblePos", layoutManager?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION)
        bundle.putParcelable("super", super.onSaveInstanceState())

        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {

        val bundle = state as? Bundle
        super.onRestoreInstanceState(bundle?.getParcelable("super"))

        val idx = bundle?.getInt("firstVisiblePos", RecyclerView.NO_POSITION)
            // The scroll is posted so it runs after the restored layout and adapter settle.
            // NO_POSITION (-1) fails the `>= 0` test and is skipped.
            idx?.let { if(it >= 0) post { layoutManager?.scrollToPosition(it) } }
    }

    private var editionDay: EditionDate? = null

    fun setCollection(newCollection: List<Performance>, editionDay: EditionDate?) {

        this.editionDay = editionDay
        collection = newCollection
        val observableCollection = ArrayListObservable(newCollection)

        val lm = layoutManager as? LinearLayoutManager
        // The position is read before the data changes, so the list can return to the same row
        // afterwards.
        val index = lm?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION


        (adapter as? BindableRecycleViewAdapter<Performance>)?.also {
            it.setCollection(observableCollection, true)
            it.notifyDataSetChanged()
            this.collection = newCollection

            // The restore only runs when the old row exists in the new list. For example, index 5
            // with 3 new items does not scroll.
            if(index >= 0 && index < observableCollection.size) {
                post {
                    layoutManager?.scrollToPosition(index)
                }
            }

        } ?: run {   // Else (when there is no bindable adapter yet)

            // The adapter is created only once. Later calls reuse it and update editionDay.
            adapter = object : BindableRecycleViewAdapter<Performance>(context, R.layout.calendar_view_performance, observableCollection) {


                override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                    // A position with no item is left unbound.
                    val item = getItem(position) ?: return

                    (holder.itemView as IBindableView<ArtistViewData>).bind(ArtistViewPerformanceData(item))

                    val format = DateRes.PerformanceCalendar
                    // `editionDay` is read from the view when each row binds, so a value changed
                    // by a later `setCollection` reaches every row rebound after
                    // `notifyDataSetChanged`.
                    val info = format.format(context, item, this@CalendarLineupView.editionDay)
                    holder.itemView.findViewById<TextView?>(R.id.txt_info)?.text = info

                    holder.itemView.setOnClickListener {
                        // The position is read when the tap happens, not at bind time, so it still
                        // matches after items move. A row that is being removed reports
                        // NO_POSITION and is ignored.
                        val clickedPos = holder.bindingAdapterPosition
                        if (clickedPos == RecyclerView.NO_POSITION) return@setOnClickListener
                        this@CalendarLineupView.onItemClicked(it, clickedPos)
                    }
                }
            }

            if(index >= 0 && index < observableCollection.size) {
                post {
                    layoutManager?.scrollToPosition(index)
                }
            }
        }
    }

    override fun onItemClicked(obj: Any, position: Int) {

        // Taps are only handled when they come from a `CalendarPerformanceView`; any other view
        // does nothing.
        if (obj is CalendarPerformanceView) {
            val app = CoreApp.from(context)
            val performance = collection!![position] // the performance whose card was clicked

            // The link points to the artist and carries the performance id, a calendar tracking
            // tag and a flag for the current menu selection.
            val uri = app.uriBuilder.setPath("artists/${performance.artist_id}")
                .setParam("performanceId", performance.id.toString())
                .setParam("tracking", "calendar")
                .setParam("keep_current_menu_selection", "true")
                .build()

            app.open(context, uri, null)
        }
    }
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The bottom padding depends on `measuredHeight`, so insets are requested again after each
        // layout to recompute it.
        requestApplyInsets()
    }
}
