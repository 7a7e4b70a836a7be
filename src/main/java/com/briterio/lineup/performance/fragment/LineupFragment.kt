/*
 * Shows the lineup one day at a time. A day selector spinner picks an EditionDate, and each new
 * pick sends analytics and puts a LineupDayFragment for that date into the child container. The
 * first day comes from the day-id argument, or else the first entry is used. openedPosition stops
 * the same position from being opened twice when the spinner reports a selection that was already
 * handled. A LineupViewModel shared through ViewModelSingleton sets the filter icon, is named to
 * the advanced filter dialog by class, and is reset when the fragment is finally destroyed.
 */
package com.briterio.lineup.performance.fragment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.briterio.advancedfilter.AdvancedFilterFragment
import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreFragment
import com.briterio.base.view.EditionDateEntry
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.lineup.R
import com.briterio.lineup.databinding.LineupFragmentLineupBinding
import com.briterio.lineup.performance.viewmodel.LineupViewModel
import com.briterio.performers.model.provider.ArtistDataProvider
import dev.chrisbanes.insetter.Insetter
import java.lang.ref.SoftReference
import java.util.Calendar

class LineupFragment :
    CoreFragment(R.layout.lineup_fragment_lineup),
    AdapterView.OnItemSelectedListener,
    Toolbar.OnMenuItemClickListener {

    companion object {

        const val KEY_DAY_ID = "args.day_id"
    }

    private lateinit var binding: LineupFragmentLineupBinding
    /**
     * Held softly so that open() can carry the previous day's stage into the next day fragment;
     * once the reference is cleared, the next day starts without a stage.
     */
    private var currentFragment: SoftReference<LineupDayFragment>? = null

    private lateinit var artistDataProvider: ArtistDataProvider
    private lateinit var lineupViewModel: LineupViewModel
    /**
     * -1 means no day has been opened for the current view; onItemSelected sets it to the position
     * it opens.
     */
    private var openedPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        artistDataProvider = DataProviders.from(requireContext()).get(ArtistDataProvider::class.java)
        lineupViewModel = ViewModelSingleton.get(
            requireActivity(),
            LineupViewModel::class.java
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSearchContext("artist")
        // Reset on every new view, because the fragment instance can outlive its view and the new
        // view's selection must open a day again.
        openedPosition = -1
        binding = LineupFragmentLineupBinding.bind(view).apply {
            txtToolbarTitle.text = arguments?.getString("nav_title")
                ?: getString(com.briterio.base.R.string.lineup_title)
            // The plain title is shown only when the day selector is hidden.
            txtToolbarTitle.isVisible = dayselector.isVisible.not()
        }
        // Null when there are no arguments, and -1 when the key is missing; both fall back to the
        // first entry.
        val dayId = arguments?.getInt(KEY_DAY_ID, -1)
        if (dayId == null || dayId == -1) {
            onItemSelected(binding.dayselector, null, 0, 0)
        } else {
            // Select the first day matching the requested id
            var selectionPosition = -1
            binding.dayselector.entries.forEachIndexed { position, it ->
                if (selectionPosition < 0 && dayId != null && it.date.id == dayId) {
                    selectionPosition = position
                }
            }

            // If no entry matches the id, nothing is opened here, and the day is left to the
            // spinner's own selection report once the listener is attached.
            if (selectionPosition >= 0) {
                binding.dayselector.setSelection(selectionPosition)
                // Called directly because the listener is not attached yet; this also sets
                // openedPosition, so the spinner's later report of the same position is skipped.
                onItemSelected(binding.dayselector, null, selectionPosition, 0)
            }
        }
        // The listener is attached only after the initial selection; the spinner still reports it on
        // first layout, and onItemSelected skips a position that is already open.
        binding.dayselector.setOnItemSelectedListener(this@LineupFragment)

        // Pads the toolbar by the top system inset, and requestApplyInsets asks for the insets to
        // be dispatched so that the listener runs for this view.
        Insetter.setOnApplyInsetsListener(view) { _, insets, _ ->
            binding.toolbar.updatePadding(top = insets.systemWindowInsetTop)
        }
        view.requestApplyInsets()

        binding.toolbar.inflateMenu(com.briterio.base.R.menu.advanced_filter_menu)
        binding.toolbar.inflateMenu(com.briterio.base.R.menu.search_menu)
        binding.toolbar.setOnMenuItemClickListener(this)

        // The icon and accessibility title are worked out from isFilterActive(), not from the
        // emitted value.
        lineupViewModel.advancedFilterState.observe(viewLifecycleOwner) {
            // Change icon depending on active filter
            val filterMenu = binding.toolbar.menu.findItem(com.briterio.base.R.id.btn_reorder)
            if (lineupViewModel.isFilterActive()) {
                filterMenu.setTitle(com.briterio.base.R.string.accessibility_topbar_btn_open_advanced_filter_hint_active)
                filterMenu.icon = ContextCompat.getDrawable(
                    requireContext(),
                    com.briterio.base.R.drawable.icon_filter_active
                )
            } else {
                filterMenu.setTitle(com.briterio.base.R.string.accessibility_topbar_btn_open_advanced_filter_hint_inactive)
                filterMenu.icon = ContextCompat.getDrawable(
                    requireContext(),
                    com.briterio.base.R.drawable.icon_filter_inactive
                )
            }
        }
    }

    override fun onDestroyView() {
        // Detaches the spinner callback so that it cannot reach this fragment once its view is
        // gone.
        binding.dayselector.setOnItemSelectedListener(null)
        super.onDestroyView()
    }

    /**
     * Called once the day has been selected
     */
    private fun open(date: EditionDate) {
        // Track view with the selected day as a numeric value
        val calendar = Calendar.getInstance()
        // The tracked date joins day, month and year with no separators, and the month is
        // zero-based, hence +1; for example, day 5 with a MONTH value of 2 gives "53" followed by
        // the year digits.
        calendar.timeInMillis = date.startMillis
        Analytics.getAnalytics().trackLineupView(
            date.id.toString(),
            date.name ?: "",
            Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)) +
                Integer.toString(calendar.get(Calendar.MONTH) + 1) + Integer.toString(
                calendar.get(Calendar.YEAR)
            )
        )

        // The filter and mode arguments are passed unchanged to every day fragment.
        val filter = arguments?.getString("filter")

        val mode = arguments?.getString("mode")
        // Keep the stage of the previously shown day, if any
        val f = currentFragment?.let {
            // Reuses currentStageId from the day fragment shown before; if there is none, or the
            // reference was cleared, the fragment is built without a stage.
            it.get()?.let { cf ->
                LineupDayFragment.forDate(date, cf.currentStageId, filter, mode)
            } ?: LineupDayFragment.forDate(date, filter = filter, mode = mode)
        } ?: LineupDayFragment.forDate(date, filter = filter, mode = mode)
        currentFragment = SoftReference(f)

        // The commit runs at once, so the container holds the new day before the banner is bound,
        // and it does not throw if the state has already been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.lineup_container, f)
            .commitNowAllowingStateLoss()

        // The banner is bound again for each day, using that day's id.
        binding.sponsorBannerView.bind(arguments?.getString("banner_id"), date.id)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return if (item.itemId == com.briterio.base.R.id.btn_reorder) {
            // open advanced filter and pass arguments
            val filterFragment = AdvancedFilterFragment()
            val args = Bundle()
            // The dialog is told which view model to use by its class name, not given the instance
            // itself.
            args.putString(
                "Arguments.ViewModel",
                LineupViewModel::class.java.name
            )
            filterFragment.arguments = args

            filterFragment.show(parentFragmentManager, null)

            true
        } else {
            // Any other item, such as the search action, goes to CoreFragment's handling.
            super.onMenuItemClick(item)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
        // Do nothing.
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
        // Repeat reports for the open position, like the spinner's report on first layout, end
        // here with no analytics and no fragment swap.
        if (pos == openedPosition) return
        openedPosition = pos
        // Assumes the spinner's adapter holds EditionDateEntry items; any other item type throws
        // here.
        val obj = parent.getItemAtPosition(pos) as EditionDateEntry
        val date = obj.date

        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = date.startMillis

        // Track for analytics
        Analytics.getAnalytics().trackLineupPickDay(
            date.id.toString(),
            date.name ?: "",
            "" +
                calendar.get(Calendar.DAY_OF_MONTH) +
                (calendar.get(Calendar.MONTH) + 1) + calendar.get(Calendar.YEAR)
        )

        // Start the day screen
        open(date)
    }

    override fun onDestroy() {
        // The shared view model outlives this fragment, so its state is cleared here; a fresh
        // lineup starts without the previous filter, while a configuration change keeps it.
        if (!requireActivity().isChangingConfigurations) {
            ViewModelSingleton.get(requireActivity(), LineupViewModel::class.java).reset()
        }
        super.onDestroy()
    }
}
