/*
 * Shows one edition date's performances in a lineup list, with a strip of timestamped filter items
 * and a selection circle kept in step with it. onCreate reads the date id, filter and mode from
 * the arguments and gets a CalendarViewModel; onViewCreated observes loadCalendarData and, on each
 * emission, fills the lineup or the empty state, rebinds the filter strip and applies any scroll
 * positions set earlier through setScrollPositions. Selecting a filter item can scroll the lineup
 * to its first performance at or after that time. Dragging the lineup scrolls the strip to the
 * matching time slot. getLineupScrollPosition and getFilterScrollPosition read back positions that
 * a caller can later pass to setScrollPositions.
 */
package com.briterio.calendar.presentation

import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.ui.util.setHeight
import co.selrania.android.ui.util.setWidth
import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.base.view.CoreFragment
import com.briterio.calendar.R
import com.briterio.calendar.databinding.CalendarFragmentDayBinding
import com.briterio.calendar.viewmodel.CalendarViewModel
import com.briterio.edition.model.database.entity.EditionDate

class CalendarDayFragment : CoreFragment(R.layout.calendar_fragment_day) {
    /**
     * Stays -1 when the "id" argument is missing and is passed to loadCalendarData as is.
     */
    private var dateId = -1
    private var filter: String? = null
    private var filterMode: String? = null

    private lateinit var binding: CalendarFragmentDayBinding
    private lateinit var viewModel: CalendarViewModel

    // Scroll positions to restore once the calendar data is shown
    private var pendingLineupScrollPosition: Int = RecyclerView.NO_POSITION
    /**
     * NO_POSITION (-1) means nothing is pending; the observer applies only values >= 0, then
     * resets them so each restore happens once.
     */
    private var pendingFilterScrollPosition: Int = RecyclerView.NO_POSITION

    // The lineup listener added by initializeFilterView, so a later call can replace it
    private var lineupScrollListener: RecyclerView.OnScrollListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSearchContext("artist")

        val activity = requireActivity()
        viewModel = ViewModelSingleton.get(activity, CalendarViewModel::class.java)

        // These keys match the ones forDate writes into the arguments bundle.
        dateId = arguments?.getInt("id", -1) ?: -1
        filter = arguments?.getString("filter")
        filterMode = arguments?.getString("mode")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = CalendarFragmentDayBinding.bind(view)


        // Runs on every emission while the view lifecycle is active, so the lineup, empty state
        // and filter strip are rebuilt from the latest data each time.
        viewModel.loadCalendarData(dateId, filter, filterMode).observe(viewLifecycleOwner) { data ->
            // Handle lineup content and empty state
            if (data.performances.isNotEmpty()) {
                binding.emptyContainer.visibility = View.GONE
                binding.lineupView.visibility = View.VISIBLE
                binding.lineupView.setCollection(data.performances, data.editionDate)
                
                // Restore pending lineup scroll position if set
                if (pendingLineupScrollPosition >= 0) {
                    // Posting defers the jump until after setCollection has been laid out, so the
                    // target row exists; the pending value is cleared only inside the posted
                    // block.
                    binding.lineupView.post {
                        binding.lineupView.layoutManager?.scrollToPosition(pendingLineupScrollPosition)
                        pendingLineupScrollPosition = RecyclerView.NO_POSITION
                    }
                }
            } else {
                // The empty texts differ by whether a filter is active: no results for the filter
                // versus no calendar data at all.
                if (viewModel.isFilterActive()) {
                    binding.emptyTitle.setText(com.briterio.base.R.string.calendar_results_empty_title)
                    binding.emptyBody.setText(com.briterio.base.R.string.calendar_results_empty_body)
                } else {
                    binding.emptyTitle.setText(com.briterio.base.R.string.calendar_empty_title)
                    binding.emptyBody.setText(com.briterio.base.R.string.calendar_empty_body)
                }
                binding.emptyContainer.isVisible = true
                binding.lineupView.isVisible = false
            }
            
            // Show the filter views only when there are filter items
            val hasFilterItems = data.filterItems.isNotEmpty()
            if (hasFilterItems) {
                // Called on every emission with filter items; initializeFilterView removes its
                // previous lineup listener first, so listeners do not pile up.
                initializeFilterView(data.filterItems)
                
                // Restore pending filter scroll position if set
                if (pendingFilterScrollPosition >= 0) {
                    binding.filterView.post {
                        // The filter strip animates to its saved position, while the lineup jumps
                        // straight to its own.
                        binding.filterView.smoothScrollToPosition(pendingFilterScrollPosition)
                        pendingFilterScrollPosition = RecyclerView.NO_POSITION
                    }
                }
            }
            binding.filterView.isVisible = hasFilterItems
            binding.selectedCircleView.isVisible = hasFilterItems
        }
    }

    private fun initializeFilterView(filterItems: List<CalendarViewModel.CalendarFilterItem>) {
        binding.filterView.bind(filterItems)

        // scrollTo false only moves the circle. The circle is made at least as wide as it is tall,
        // e.g. a 30x40 snap rect gives a 40x40 circle; the vertical offset is computed from the
        // circle's height before setHeight changes it.
        binding.filterView.onItemSelected = { item, snapRect, scrollTo ->
            if (scrollTo) {
                scrollToTimestamp(item.timestamp)
            }

            binding.selectedCircleView.setWidth(snapRect.width().coerceAtLeast(snapRect.height()))
            val centeringOffsetY = (snapRect.height() - binding.selectedCircleView.height) / 2
            binding.selectedCircleView.setHeight(snapRect.height())
            binding.selectedCircleView.translationY =
                (snapRect.top - binding.selectedCircleView.top + centeringOffsetY).toFloat()
        }

        // Clipping to an outline with corner radius height/2 gives rounded ends: a circle when
        // square, a pill when wider.
        binding.selectedCircleView.clipToOutline = true
        binding.selectedCircleView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Rounded ends so the selection reads as a circle or pill
                outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
            }
        }

        // Lineup scroll listener
        lineupScrollListener?.let { binding.lineupView.removeOnScrollListener(it) }
        // isDragging is set by a user drag and cleared only at IDLE, so a drag and the fling after
        // it sync the strip. Scrolls started by scrollToTimestamp do not set it.
        lineupScrollListener = object : RecyclerView.OnScrollListener() {
            private var isDragging = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> isDragging = true
                    RecyclerView.SCROLL_STATE_IDLE -> isDragging = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!isDragging) return

                // Requires the lineup to use a LinearLayoutManager; the cast throws otherwise.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstItem = layoutManager.findFirstVisibleItemPosition()

                if (firstItem == RecyclerView.NO_POSITION) return

                val item = binding.lineupView.collection?.get(firstItem)
                if (item != null) {
                    // Picks the last filter item starting at or before the first visible
                    // performance: items at 10:00, 11:00 and 12:00 with a performance at 11:30
                    // give index 1. It yields -1 when every item is later.
                    val index = filterItems.indexOfLast {
                        it.timestamp <= item.startMillis
                    }
                    binding.filterView.smoothScrollToPosition(index)
                }
            }
        }.also { binding.lineupView.addOnScrollListener(it) }
    }

    override fun preDestroyView() {
        super.preDestroyView()

        // Drops the selection callback so the filter view stops calling into this fragment once
        // its view is being torn down.
        binding.filterView.onItemSelected = null
    }

    /**
     * Scroll the lineup to the first performance starting at or after the given timestamp.
     * 
     * @param timestamp The timestamp in milliseconds to scroll to
     */
    private fun scrollToTimestamp(timestamp: Long) {
        // Linear search for the first performance whose startMillis is >= the timestamp; for a
        // 12:00 timestamp and performances at 11:30 and 12:15, the 12:15 row is chosen. If none
        // qualifies, nothing scrolls.
        val collection = binding.lineupView.collection ?: return

        var index = -1
        for (i in 0..<collection.size) {
            val item = binding.lineupView.collection?.get(i)
            if (item != null && item.startMillis >= timestamp) {
                index = i
                break
            }
        }

        if (index >= 0) {
            // Halts any fling still running so the smooth scroll starts from rest.
            binding.lineupView.stopScroll()
            binding.lineupView.smoothScrollToPosition(index)
        }
    }

    /**
     * Get the scroll position of the lineup RecyclerView.
     */
    fun getLineupScrollPosition(): Int {
        // Only get scroll position if views are initialized
        return if (::binding.isInitialized) {
            (binding.lineupView.layoutManager as? LinearLayoutManager)
                ?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        } else {
            // Before onViewCreated binds the views there is no position to report.
            RecyclerView.NO_POSITION
        }
    }

    /**
     * Get the scroll position of the filter RecyclerView.
     */
    fun getFilterScrollPosition(): Int {
        // Only get scroll position if views are initialized
        return if (::binding.isInitialized) {
            (binding.filterView.layoutManager as? LinearLayoutManager)
                ?.findFirstVisibleItemPosition() ?: RecyclerView.NO_POSITION
        } else {
            RecyclerView.NO_POSITION
        }
    }

    /**
     * Set pending scroll positions, applied once the calendar data is shown.
     * 
     * @param lineupPosition The lineup scroll position to restore
     * @param filterPosition The filter scroll position to restore
     */
    fun setScrollPositions(lineupPosition: Int, filterPosition: Int) {
        // Stored without checks; negative values, such as NO_POSITION from the getters, mean that
        // list is left unscrolled.
        pendingLineupScrollPosition = lineupPosition
        pendingFilterScrollPosition = filterPosition
    }

    companion object {
        /**
         * forDate writes the same key strings as literals rather than through these constants.
         */
        const val ARG_ID = "id"
        private const val ARG_FILTER = "filter"
        private const val ARG_FILTER_MODE = "mode"

        /**
         * Generates Java overloads for the default filter and mode arguments.
         */
        @JvmOverloads
        fun forDate(date: EditionDate, filter: String? = null, filterMode: String? = null) =
            CalendarDayFragment().apply {
                arguments = bundleOf("id" to date.id, "filter" to filter, "mode" to filterMode)
            }
    }
}
