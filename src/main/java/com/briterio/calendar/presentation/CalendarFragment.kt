/*
 * Shows a day spinner and hosts one CalendarDayFragment for the chosen edition date in a child
 * container. onViewCreated picks the first day, either from KEY_DAY_ID or the first entry, and
 * calls onItemSelected by hand. onItemSelected skips a position that is already open, logs
 * analytics and calls open. open swaps the child and keeps each day's scroll positions in
 * dayScrollPositions. Filter state lives in a CalendarViewModel taken from ViewModelSingleton. The
 * menu's filter dialog is handed that view model's class name, and the model is reset when the
 * fragment is finally destroyed.
 */
package com.briterio.calendar.presentation

import android.os.Bundle
import android.util.Pair
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.briterio.advancedfilter.AdvancedFilterFragment
import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.base.analytics.Analytics
import com.briterio.base.view.CoreFragment
import com.briterio.base.view.EditionDateEntry
import com.briterio.calendar.R
import com.briterio.calendar.databinding.CalendarFragmentLineupBinding
import com.briterio.calendar.viewmodel.CalendarViewModel
import com.briterio.edition.model.database.entity.EditionDate
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState
import java.util.Calendar

class CalendarFragment : CoreFragment(R.layout.calendar_fragment_lineup),
    AdapterView.OnItemSelectedListener, Toolbar.OnMenuItemClickListener {

    /**
     * Keyed by date id. first is the lineup scroll position and second the filter scroll position.
     * It is held only in memory for this fragment instance.
     */
    private val dayScrollPositions = mutableMapOf<Int, Pair<Int, Int>>()

    private lateinit var binding: CalendarFragmentLineupBinding
    private lateinit var viewModel: CalendarViewModel
    /**
     * The spinner position last opened. -1 matches no position, so the first selection after each
     * new view always passes the check in onItemSelected.
     */
    private var openedPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Taken from the activity-scoped singleton instead of a per-fragment provider.
        viewModel =
            ViewModelSingleton.get(requireActivity(), CalendarViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSearchContext("artist")
        openedPosition = -1

        binding = CalendarFragmentLineupBinding.bind(view)

        // toolbar
        binding.txtToolbarTitle.text =
            arguments?.getString("nav_title") ?: getString(com.briterio.base.R.string.calendar_title)
        // The title shows only when the day selector is hidden, as set by the layout at this
        // point.
        binding.txtToolbarTitle.visibility = if (binding.dayselector.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        // select day
        val dayId = arguments?.getInt(KEY_DAY_ID, -1)
        // Only on a fresh creation. When state is restored, the else branch runs and selects the
        // first entry.
        if (dayId != null && dayId != -1 && savedInstanceState == null) {
            val day = binding.dayselector.entries.indexOfFirst {
                // check for the specified day
                it.date.id == dayId
            }

            // If no entry has that id, nothing is selected or opened here. A child appears only
            // once the spinner reports a selection.
            if (day >= 0) {
                binding.dayselector.setSelection(day)
                // Because setSelection does not trigger the selection event...
                onItemSelected(binding.dayselector, null, day, 0)
            }

        } else {

            binding.dayselector.setSelection(0)

            // Because setSelection does not trigger the selection event...
            onItemSelected(binding.dayselector, null, 0, 0)
        }

        // The listener is attached after the initial selection; the spinner still reports it on
        // first layout, and onItemSelected skips a position that is already open.
        binding.dayselector.setOnItemSelectedListener(this)

        // action bar insets
        Insetter.setOnApplyInsetsListener(view, object : OnApplyInsetsListener {
            override fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialState: ViewState) {
                // Pads the toolbar down by the top inset so its content sits below the status bar.
                binding.toolbar.updatePadding(top = insets.systemWindowInsetTop)
            }
        })
        // Asks for an inset pass so the listener above runs for this view.
        view.requestApplyInsets()

        binding.toolbar.apply {
            inflateMenu(com.briterio.base.R.menu.advanced_filter_menu)
            inflateMenu(com.briterio.base.R.menu.search_menu)
            setOnMenuItemClickListener(this@CalendarFragment)
        }

        // Advanced filters
        viewModel.advancedFilterState
            .observe(viewLifecycleOwner) {
                // btn_reorder comes from advanced_filter_menu. The observed value is ignored, and
                // isFilterActive is read again instead.
                val menuItem = binding.toolbar.menu.findItem(com.briterio.base.R.id.btn_reorder)
                if (viewModel.isFilterActive()) {
                    menuItem.setTitle(com.briterio.base.R.string.accessibility_topbar_btn_open_advanced_filter_hint_active)
                    menuItem.icon = ContextCompat.getDrawable(
                        requireContext(),
                        com.briterio.base.R.drawable.icon_filter_active
                    )
                } else {
                    menuItem.setTitle(com.briterio.base.R.string.accessibility_topbar_btn_open_advanced_filter_hint_inactive)
                    menuItem.icon = ContextCompat.getDrawable(
                        requireContext(),
                        com.briterio.base.R.drawable.icon_filter_inactive
                    )
                }
            }
    }

    private fun open(date: EditionDate) {

        // analytics
        val calendar = Calendar.getInstance()
        // The string joins day, month (plus 1, because Calendar.MONTH counts from 0) and year with
        // no separators or padding. So day 1 of month 11 and day 11 of month 1 in the same year
        // give the same text.
        calendar.timeInMillis = date.startMillis
        Analytics.getAnalytics().trackCalendarView(
            date.id.toString(),
            date.name ?: "",
            "" + calendar.get(Calendar.DAY_OF_MONTH) + (calendar.get(Calendar.MONTH) + 1) + calendar.get(
                Calendar.YEAR
            )
        )

        // create fragment
        childFragmentManager.findFragmentById(R.id.lineup_container)?.let {
            // ignore if same day is already presented
            if (it is CalendarDayFragment && it.arguments?.getInt("id") == date.id)
                // This early return also skips the banner bind and the scroll bookkeeping below.
                return
        }

        // Keep scroll position of previously selected day
        (childFragmentManager.findFragmentById(R.id.lineup_container) as? CalendarDayFragment)?.let { f ->
            val dateId = f.arguments?.getInt("id") ?: -1
            if (dateId != -1)
                // Saved under the outgoing day's id before that fragment is replaced.
                dayScrollPositions[dateId] = Pair(f.getLineupScrollPosition(), f.getFilterScrollPosition())
        }

        val filter = arguments?.getString("filter")
        val mode = arguments?.getString("mode")
        // filter and mode come from the arguments, which may hold URI query values added by
        // Module.
        val child = CalendarDayFragment.forDate(date, filter, mode)

        // update banner
        val bannerId = arguments?.getString("banner_id")
        // The banner is rebound for the new day on every real switch.
        binding.sponsorBannerView.bind(bannerId, date.id)

        // The commit runs now, so the new child is already attached when setScrollPositions is
        // called below. Allowing state loss lets it run even after the state has been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.lineup_container, child)
            .commitNowAllowingStateLoss()

        // restore scroll position
        dayScrollPositions[date.id]?.let { scrollPosition ->
            child.setScrollPositions(scrollPosition.first, scrollPosition.second)
        }
    }

    // Select day

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // Stops a double open when the manual call and the spinner's first-layout callback report
        // the same position.
        if (position == openedPosition) return
        openedPosition = position

        // Assumes the spinner's adapter holds EditionDateEntry items. Any other item type throws a
        // ClassCastException.
        val item = parent.getItemAtPosition(position) as EditionDateEntry

        val date = item.date

        // analytics
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date.startMillis
        // Uses the same date string as open, so one user pick logs both a pick event and a view
        // event.
        Analytics.getAnalytics().trackCalendarPickDay(
            item.date.id.toString(),
            item.date.name ?: "",
            "" + calendar.get(Calendar.DAY_OF_MONTH) + (calendar.get(Calendar.MONTH) + 1) + calendar.get(
                Calendar.YEAR
            )
        )

        open(date)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (item.itemId) {
            com.briterio.base.R.id.btn_reorder -> {
                val bottomDialog = AdvancedFilterFragment()
                val bundle = Bundle().apply {
                    // Tells the filter dialog which view model class to use, by name.
                    putString("Arguments.ViewModel", CalendarViewModel::class.java.name)
                }
                bottomDialog.arguments = bundle
                // Shown on the parent's manager with no tag.
                bottomDialog.show(parentFragmentManager, null)
                true
            }
            else -> super.onMenuItemClick(item)
        }
    }

    override fun onDestroy() {
        // The shared view model is reset when this fragment is destroyed, so filter state does not
        // carry over to the next calendar screen, while a configuration change keeps it.
        if (!requireActivity().isChangingConfigurations) {
            // During a configuration change such as rotation, isChangingConfigurations is true, so
            // the filters survive. Any other destroy resets them.
            ViewModelSingleton.get(requireActivity(), CalendarViewModel::class.java).reset()
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Written by Module.open from the URI path and read once in onViewCreated.
         */
        const val KEY_DAY_ID = "args.day_id"
    }
}
