/*
 * Shows calendar filter items in a horizontal, snapping RecyclerView with at most one selected
 * item. bind installs a new LinearLayoutManager and then either refills the existing
 * BindableRecycleViewAdapter or creates one whose first bound item sets equal side padding, so the
 * snapped item sits mid-screen. Dragging, idle scroll state, clicks and smoothScrollToPosition all
 * end in selectPosition. selectPosition records oldSelectedPosition, reports the item and its
 * title rect through onItemSelected, and restyles the visible children. oldSelectedPosition,
 * isFetchingItemWidth and the side padding survive instance-state save and restore.
 */
package com.briterio.calendar.view

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.adapters.BindableRecycleViewAdapter
import co.selrania.android.collections.collections.observable.ArrayListObservable
import co.selrania.android.ui.util.afterLayout
import co.selrania.android.ui.util.children
import com.briterio.calendar.R
import com.briterio.calendar.viewmodel.CalendarViewModel

class CalendarFilterView : RecyclerView {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var smoothScroller = object : LinearSmoothScroller(context) {}
    /**
     * findSnapView on this helper decides which item counts as selected whenever scroll state is
     * updated.
     */
    var snapHelper: LinearSnapHelper = LinearSnapHelper()

    /**
     * True once a bound item has scheduled the padding measurement. bind resets it so the next
     * bound holder measures again.
     */
    internal var isFetchingItemWidth = false
    /**
     * Last position passed to selectPosition. Repeats of it are ignored, and NO_POSITION means the
     * next selection always goes through.
     */
    internal var oldSelectedPosition = NO_POSITION
    private var filterItems: List<CalendarViewModel.CalendarFilterItem>

    /**
     * Receives the selected item, its title rect in item-view coordinates, and whether the caller
     * asked for scrolling.
     */
    var onItemSelected: ((item: CalendarViewModel.CalendarFilterItem, selectedPosRect: Rect, doScroll: Boolean) -> Unit)? =
        null

    init {
        filterItems = emptyList()
        oldSelectedPosition = NO_POSITION

        snapHelper.attachToRecyclerView(this)
        // Lets items draw inside the side padding, so the first and last items can be scrolled to
        // the centre while their neighbours stay visible.
        clipToPadding = false

        addOnScrollListener(object : OnScrollListener() {
            private var isDragging: Boolean = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> isDragging = true

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isDragging = false
                        // When any scroll settles, the selection follows whichever item the snap
                        // helper now picks.
                        updateScrollState(doScroll = false)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Don't update the scroll state whilst we smoooth scroll, only when we finger drag
                if (isDragging) {
                    updateScrollState(doScroll = false)
                }
            }

        })
    }

    /**
     * Returns without selecting when the snap helper finds no view, for example when no children
     * are laid out.
     */
    internal fun updateScrollState(doScroll: Boolean = true) {
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val newSelectedPosition = this.getChildAdapterPosition(snapView)
        selectPosition(newSelectedPosition, snapView, doScroll)
    }

    fun bind(filterItems: List<CalendarViewModel.CalendarFilterItem>) {
        this.filterItems = filterItems
        // The current position must be read before the layout manager is replaced below. It is the
        // first fully visible item, else the first partly visible one, else NO_POSITION.
        val initialPosition = (layoutManager as? LinearLayoutManager)?.let {
            val firstFullyVisible = it.findFirstCompletelyVisibleItemPosition()
                .takeIf { pos -> pos >= 0 }
            firstFullyVisible ?: it.findFirstVisibleItemPosition()
        } ?: NO_POSITION

        // A stale selection is dropped when the list shrinks; for example, old position 5 with 3
        // new items becomes NO_POSITION.
        if (oldSelectedPosition >= filterItems.size) {
            oldSelectedPosition = NO_POSITION
        }

        this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val filterItemObservable = ArrayListObservable(filterItems)
        val adapter = this.adapter
        // Reuse path: the adapter keeps its click listener, and only its collection is swapped.
        if (adapter is BindableRecycleViewAdapter<*>) {
            val filtersAdapter =
                adapter as BindableRecycleViewAdapter<CalendarViewModel.CalendarFilterItem>
            filtersAdapter.setCollection(filterItemObservable)
            filtersAdapter.notifyDataSetChanged()
            if (oldSelectedPosition >= filterItems.size) {
                oldSelectedPosition = NO_POSITION
            }
            // Lets the next bound holder recompute the side padding when this adapter is the one
            // created below.
            isFetchingItemWidth = false
            when {
                // Restore the last position
                initialPosition >= 0 && initialPosition < filterItems.size -> post {
                    this@CalendarFilterView.scrollToPosition(
                        initialPosition
                    )
                }
                // Otherwise select the item at the snap point
                else -> post { updateScrollState(doScroll = false) }
            }
            // The new-adapter path below is skipped.
            return
        }
        val filtersAdapter = object : BindableRecycleViewAdapter<CalendarViewModel.CalendarFilterItem>(
            context, R.layout.calendar_filter_item_view, filterItemObservable
        ) {
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                super.onBindViewHolder(holder, position)
                // Only the first holder bound after a reset measures, so the padding is set once
                // per bind.
                if (!isFetchingItemWidth) {
                    isFetchingItemWidth = true
                    // Align middle of the halves at padding of self so the middle is locked in the middle
                    val view = holder.itemView
                    // Padding is half the spare screen width; for example, a 1080 px screen and a
                    // 200 px item give 440 px on each side. The content is then shifted back by
                    // that padding, and the snapped item is selected.
                    view.afterLayout {
                        val width = this.width
                        val extraWidth = ScreenUtils.getWidthPx(this.context) - width
                        val padding = extraWidth / 2
                        this@CalendarFilterView.setPadding(
                            padding,
                            this@CalendarFilterView.paddingTop,
                            padding,
                            this@CalendarFilterView.paddingBottom
                        )
                        this@CalendarFilterView.scrollBy(-padding, 0)
                        updateScrollState(doScroll = false)
                    }
                } else if (oldSelectedPosition == position) {
                    // We already scrolled to the correct position, but we need to visually select as well
                    val itemView = holder.itemView
                    itemView.afterLayout {
                        // Reset to NO_POSITION, so the view will actually pass the check of oldSelectedPosition == newSelectedPosition
                        this@CalendarFilterView.oldSelectedPosition = NO_POSITION
                        selectPosition(position, itemView, doScroll = false)
                    }
                }
            }
        }
        // The click is reported first with doScroll true. Clearing oldSelectedPosition afterwards
        // keeps smoothScrollToPosition's guard from stopping the scroll to this same position, and
        // that call reports the item again with doScroll false.
        filtersAdapter.setItemClickListener { view, pos ->
            selectPosition(pos, view as View, true)
            this@CalendarFilterView.oldSelectedPosition = NO_POSITION
            smoothScrollToPosition(pos)
        }
        this.adapter = filtersAdapter
        // On the first bind, the remembered position is scrolled to once layout has run.
        if (initialPosition >= 0 && initialPosition < filterItems.size) {
            post { smoothScrollToPosition(initialPosition) }
        }
    }

    /**
     * Requests for the selected position or for positions outside 0 until itemCount are ignored.
     */
    override fun smoothScrollToPosition(position: Int) {
        val count = adapter?.itemCount ?: 0
        if (position == oldSelectedPosition) {
            return
        }
        if (position < 0 || position >= count) {
            return
        }
        this.stopScroll()
        val scroller = object : LinearSmoothScroller(this.context) {
            // At 420 dpi, 50 ms per inch gives about 0.119 ms per pixel, which is slower than the
            // default scroller.
            private val MILLISECONDS_PER_INCH = 50f
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi
            }
        }
        scroller.targetPosition = position
        layoutManager?.startSmoothScroll(scroller)
        // If the target is already a child it is selected now; otherwise the idle scroll state
        // selects it when the scroll ends.
        val view = this.children.firstOrNull { getChildAdapterPosition(it) == position }
            ?: return
        selectPosition(position, view, doScroll = false)
    }

    /**
     * Only attached children are restyled, and each child must be a CalendarFilterItemView or the
     * cast throws.
     */
    private fun updateSelectionState(position: Int) {
        children.forEach {
            val filterItemView = it as CalendarFilterItemView
            val itemPos = getChildAdapterPosition(it)
            if (itemPos == position) {
                filterItemView.binding.txtTitle.setTextAppearance(com.briterio.base.R.style.calendar_day_selected_value)
                filterItemView.binding.txtHeader.setTextAppearance(com.briterio.base.R.style.calendar_day_selected_item)
                filterItemView.binding.txtFooter.setTextAppearance(com.briterio.base.R.style.calendar_day_selected_item)
            } else {
                filterItemView.binding.txtTitle.setTextAppearance(com.briterio.base.R.style.calendar_day_value)
                filterItemView.binding.txtHeader.setTextAppearance(com.briterio.base.R.style.calendar_day_item)
                filterItemView.binding.txtFooter.setTextAppearance(com.briterio.base.R.style.calendar_day_item)
            }
        }
    }

    /**
     * view must be a CalendarFilterItemView that shows newSelectedPosition.
     */
    internal fun selectPosition(newSelectedPosition: Int, view: View, doScroll: Boolean) {
        if (newSelectedPosition == oldSelectedPosition) {
            return
        }
        val calendarFilterItemView = view as CalendarFilterItemView
        val rect = Rect()
        // Use top-baseline of title for showing active line
        calendarFilterItemView.binding.txtTitle.getLocalVisibleRect(rect)
        val height = rect.height()
        rect.top = calendarFilterItemView.binding.txtTitle.top
        rect.bottom = rect.top + height

        // The position is recorded even when it has no item, such as NO_POSITION. The callback is
        // then skipped, but the children are still restyled.
        oldSelectedPosition = newSelectedPosition
        filterItems.getOrNull(newSelectedPosition)?.let {
            onItemSelected?.invoke(it, rect, doScroll)
        }
        updateSelectionState(newSelectedPosition)
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        // The padding is saved with isFetchingItemWidth, so a restored view keeps its centring
        // without measuring again.
        bundle.putInt("selectedPos", oldSelectedPosition)
        bundle.putBoolean("isFetchingItemWidth", isFetchingItemWidth)
        bundle.putInt("paddingStart", paddingStart)
        bundle.putInt("paddingEnd", paddingEnd)
        bundle.putParcelable("super", super.onSaveInstanceState())
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val bundle = state as? Bundle
        // The RecyclerView's own state is stored nested under "super" and must be handed back to
        // the superclass.
        super.onRestoreInstanceState(bundle?.getParcelable<Parcelable>("super"))
        val selectedPosition = bundle?.getInt("selectedPos", RecyclerView.NO_POSITION)
        isFetchingItemWidth = bundle?.getBoolean("isFetchingItemWidth") ?: false
        bundle?.getInt("paddingStart")?.let {
            setPaddingRelative(it, paddingTop, paddingEnd, paddingBottom)
        }
        bundle?.getInt("paddingEnd")?.let {
            setPaddingRelative(paddingStart, paddingTop, it, paddingBottom)
        }
        // Only a real, non-negative selection replaces the current one.
        if (selectedPosition != null && selectedPosition >= 0) {
            this.oldSelectedPosition = selectedPosition
        }
    }
}
