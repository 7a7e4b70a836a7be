/*
 * Shows the schedule for the day picked in a day selector, loading it through an activity-scoped
 * ScheduleViewModel and switching between the schedule layout and an empty-state panel.
 * onViewCreated sets up the toolbar, menus and insets, then triggers the first day load by hand
 * before attaching itself as the selector's listener. Each day pick logs analytics and goes
 * through reloadDate, which calls open only when the chosen date object differs from the last one
 * opened. Scroll callbacks slide the toolbar, sponsor banner and bottom view away and back, except
 * in horizontal mode. The view model keeps the visible time and scroll position when the view is
 * destroyed, and is reset when the fragment itself is destroyed.
 */
package com.briterio.schedule.presentation

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Observer
import co.selrania.android.application.util.ScreenUtils
import com.briterio.advancedfilter.AdvancedFilterFragment
import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.BriterioAnalytics
import com.briterio.base.util.isEmptyDrawable
import com.briterio.base.util.getNavBottomCompat
import com.briterio.base.view.CoreFragment
import com.briterio.base.view.EditionDateEntry
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.schedule.R
import com.briterio.schedule.databinding.ScheduleFragmentScheduleBinding
import com.briterio.schedule.view.ScheduleLayout
import com.briterio.schedule.view.scheduleview.IScheduleLayoutManager
import com.briterio.schedule.viewmodel.ScheduleViewModel
import dev.chrisbanes.insetter.Insetter
import java.util.Calendar
import java.util.Locale

/**
 * Acts as both the day selector's item listener and the schedule layout's scroll listener, so it
 * registers itself on both rather than using separate objects.
 */
class ScheduleFragment : CoreFragment(R.layout.schedule_fragment_schedule), AdapterView.OnItemSelectedListener,
    ScheduleLayout.ScheduleScrollListener {

    /**
     * Fetched by activity and class through ViewModelSingleton; the same class name is passed to
     * AdvancedFilterFragment when the filter dialog opens.
     */
    private lateinit var viewModel: ScheduleViewModel

    /**
     * Bound in onViewCreated; the resume, pause, scroll and menu callbacks all read it, so they
     * rely on the view already existing.
     */
    private lateinit var binding: ScheduleFragmentScheduleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Taken in onCreate, which runs once per fragment instance, so the state survives view
        // recreation until onDestroy resets it.
        viewModel = ViewModelSingleton.get(requireActivity(), ScheduleViewModel::class.java)
    }

    // ------------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the search context
        setSearchContext("artist")
        binding = ScheduleFragmentScheduleBinding.bind(view)

        // Set the title
        binding.txtToolbarTitle.text = arguments?.getString("nav_title") ?: getString(com.briterio.base.R.string.schedule_title)

        // Add the button to toggle between the list and schedule
        if (!AppCompatResources.getDrawable(view.context, com.briterio.base.R.drawable.icon_listview).isEmptyDrawable())
            // The list toggle is added only when isEmptyDrawable does not report the list icon as
            // empty, so a resource set without that icon shows no toggle.
            binding.toolbar.inflateMenu(R.menu.schedule_menu_open_as_list)

        binding.toolbar.inflateMenu(com.briterio.base.R.menu.advanced_filter_menu)
        // Clicks on both inflated menus go to onMenuItemClick below, which passes anything it does
        // not handle to the CoreFragment handler.
        binding.toolbar.setOnMenuItemClickListener(this)

        // The toolbar height is only known after the first layout pass, so the offsets are applied
        // from a global layout callback.
        binding.toolbar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The view may already be destroyed when the layout pass arrives; touching binding
                // then would act on a stale view.
                if (this@ScheduleFragment.view == null) {
                    return
                }

                // Removed at once so the offsets are applied a single time; otherwise every later
                // layout would cancel banner animations and reset its position.
                binding.toolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val listOffset = binding.toolbar.measuredHeight

                // Offset the stage list by the toolbar height
                binding.scheduleLayout.root.setStageListOffset(listOffset)

                // Place the sponsor banner below the toolbar
                binding.sponsorBannerView.animate().cancel()
                // The running animation is cancelled first so a pending scroll animation cannot
                // override this placement.
                binding.sponsorBannerView.translationY = listOffset.toFloat()
            }
        })

        // Hide the title while the day selector is shown
        binding.txtToolbarTitle.visibility = if (binding.dayselector.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        // A value of -1 means no specific day was requested.
        val selectedDayId: Int? = arguments?.getInt("args.day_id", -1)

        if (selectedDayId != -1) {
            // indexOfFirst gives -1 when no entry has that id, and then nothing is selected or
            // loaded; with entry ids 10, 11 and 12 and a requested 11, pos is 1.
            val pos = binding.dayselector.entries.indexOfFirst { it.date.id == selectedDayId }

            if (pos >= 0) {
                binding.dayselector.setSelection(pos)
                // Called by hand because the selector listener is only attached further down, so
                // setSelection alone would not load the day.
                onItemSelected(binding.dayselector, null, pos, 0)
            }
        }
        else {
            // If we do not have a specific day_id to select, load the first date.
            onItemSelected(binding.dayselector, null, 0, 0)
        }

        // Listen for day selection changes
        binding.dayselector.onItemSelectedListener = this

        // WindowInsets
        Insetter.setOnApplyInsetsListener(view) { _, insets, _ ->
            binding.toolbar.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            // The bottom padding is 64dp plus the navigation bar inset, so the last rows can
            // scroll clear of the bottom bar.
            binding.scheduleLayout.schedule.updatePadding(bottom = ScreenUtils.dp2px(view.context, 64f).toInt() + insets.getNavBottomCompat())
        }

        // Update toolbar icons
        viewModel.advancedFilterState.observe(viewLifecycleOwner) {
            // The emitted value is ignored; the icon and accessibility title come from
            // isFilterActive at the time of each change.
            binding.toolbar.menu.findItem(com.briterio.base.R.id.btn_reorder).also {
                if (viewModel.isFilterActive()) {
                    it.setTitle(com.briterio.base.R.string.accessibility_topbar_btn_open_advanced_filter_hint_active)
                    it.setIcon(ContextCompat.getDrawable(requireContext(), com.briterio.base.R.drawable.icon_filter_active))
                } else {
                    it.setTitle(com.briterio.base.R.string.accessibility_topbar_btn_open_advanced_filter_hint_inactive)
                    it.setIcon(ContextCompat.getDrawable(requireContext(), com.briterio.base.R.drawable.icon_filter_inactive))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Registered here and cleared in onPause, so a paused fragment gets no scroll callbacks.
        binding.scheduleLayout.root.setScheduleScrollListener(this)
        binding.scheduleLayout.root.onResume()

        // Without a context the orientation event is skipped; the layout was already resumed
        // above.
        val context = context ?: return
        val orientation = if (ScreenUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT)
            BriterioAnalytics.ScheduleOrientationChangedOrientation.PORTRAIT
        else
            BriterioAnalytics.ScheduleOrientationChangedOrientation.LANDSCAPE

        // Sent on every resume, including the first, so it records the orientation each time the
        // screen comes back.
        Analytics.getAnalytics().trackScheduleOrientationChanged(
           orientation
        )
    }

    override fun onPause() {
        binding.scheduleLayout.root.setScheduleScrollListener(null)
        // Puts the toolbar, banner and bottom view back in case the pause came in the middle of a
        // scroll that had hidden them.
        onStopScroll()

        super.onPause()
    }

    // ------------------------------------------------------------------------
    // Date
    // ------------------------------------------------------------------------

    private var mPreviousDate: EditionDate? = null

    /**
     * Load the schedule data for the given date
     */
    private fun open(date: EditionDate) {
        // The arguments are read again on every call, so a load for any day uses the same
        // orientation, filter and mode.
        val isHorizontal: Boolean = arguments?.getBoolean("args.is_horizontal", false) ?: false
        val filter =   arguments?.getString("filter")
        val mode =     arguments?.getString("mode")

        // Load the data
        val liveData = viewModel.loadSchedule(date, isHorizontal, filter, mode)

        // Handles each emission of the LiveData returned for this date, choosing between the
        // schedule and the empty panel.
        class DateObserver : Observer<ScheduleViewModel.ScheduleData> {
            override fun onChanged(value: ScheduleViewModel.ScheduleData) {
                // With no performances, the message depends on whether a filter is active: a
                // filtered empty result reads differently from a day with nothing on it.
                if (value.performances.isEmpty()) {
                    if (viewModel.isFilterActive()) {
                        binding.emptyTitle.setText(com.briterio.base.R.string.schedule_results_empty_title)
                        binding.emptyBody.setText(com.briterio.base.R.string.schedule_results_empty_body)
                    }
                    else {
                        binding.emptyTitle.setText(com.briterio.base.R.string.schedule_empty_title)
                        binding.emptyBody.setText(com.briterio.base.R.string.schedule_empty_body)
                    }

                    binding.scheduleLayout.root.visibility = if (!value.performances.isEmpty()) View.VISIBLE else View.GONE
                    binding.emptyContainer.visibility = if (!value.performances.isEmpty()) View.GONE else View.VISIBLE
                }
                else {
                    // loadData runs only when there are performances, so an empty result hides the
                    // layout but leaves its earlier data in place.
                    binding.scheduleLayout.root.loadData(value)
                    binding.scheduleLayout.root.visibility = View.VISIBLE
                    binding.emptyContainer.visibility = View.GONE
                }
            }
        }
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        liveData.observe(viewLifecycleOwner, DateObserver())

        // The banner is bound again for each opened date, using the banner_id argument and that
        // date's id.
        binding.sponsorBannerView.bind(
            arguments?.getString("banner_id"),
            date.id
        )
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The date comes from the adapter item at the given position, which must be an
        // EditionDateEntry.
        val date = (parent.getItemAtPosition(position) as EditionDateEntry).date

        val cal = Calendar.getInstance()
        cal.timeInMillis = date.startMillis
        // The day is formatted as DDMMYYYY with zero padding, and Calendar.MONTH counts from 0,
        // hence the +1; day 5 with a MONTH value of 2 gives "0503" followed by the four-digit
        // year.
        Analytics.getAnalytics().trackSchedulePickDay(
            date.id.toString(),
            "${date.name}",
            String.format(Locale.ENGLISH, "%02d%02d%04d", cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH)+1, cal.get(Calendar.YEAR)))
        // reloadDate reads the selector's current position rather than this position, so the
        // selection must already be in place before this runs.
        reloadDate(false)
    }

    /**
     * Logs a schedule view for the selected day on every call, but loads data only when the day
     * changed or forceReload is set.
     */
    private fun reloadDate(forceReload: Boolean) {
        val date = (binding.dayselector.getItemAtPosition(binding.dayselector.selectedItemPosition) as EditionDateEntry).date
        val cal = Calendar.getInstance()
        cal.timeInMillis = date.startMillis
        val horizontal = arguments?.getBoolean("args.is_horizontal", false) ?: false
        Analytics.getAnalytics().trackScheduleView(
            date.id.toString(),
            date.name ?: "",
            String.format(Locale.ENGLISH, "%02d%02d%04d",
                cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH)+1, cal.get(Calendar.YEAR)
            ),
            if (horizontal)
                BriterioAnalytics.ScheduleViewType.HORIZONTAL
            else
                BriterioAnalytics.ScheduleViewType.VERTICAL
        )

        // This compares object identity, so picking the same entry object again skips the load,
        // while an equal date held in a different object would load again.
        if (date !== mPreviousDate || forceReload) {
            open(date)
            mPreviousDate = date
        }
    }

    /**
     * Nothing to do when the selection clears; the last loaded schedule stays shown.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {
    }

    // ------------------------------------------------------------------------
    // Scroll listener
    // ------------------------------------------------------------------------

    override fun onStartScroll() {
        // Do not hide bars in horizontal mode
        if (arguments?.getBoolean("args.is_horizontal", false) == true)
            // In horizontal mode the bars stay in place while scrolling.
            return

        // Hide the toolbar
        binding.toolbar.animate().setDuration(250).translationY(-binding.toolbar.height.toFloat())

        // Hide the sponsor view
        binding.sponsorBannerView.animate().setDuration(250).translationY(binding.toolbar.paddingTop.toFloat())

        // Hide the bottom pane
        mainActivity?.animateBottomView(true, 250)
    }

    /**
     * The reverse of onStartScroll, also called from onPause, with the same horizontal-mode exit.
     */
    override fun onStopScroll() {
        // Do not hide bars in horizontal mode
        if (arguments?.getBoolean("args.is_horizontal", false) == true)
            return

        binding.toolbar.animate().setDuration(250).translationY(0f)
        // The banner goes back to the toolbar's measured height, the same place the first layout
        // callback put it.
        binding.sponsorBannerView.animate().setDuration(250).translationY(binding.toolbar.measuredHeight.toFloat())
        // If mainActivity is null, the bottom view is left as it is.
        mainActivity?.animateBottomView(false, 250)
    }

    // ------------------------------------------------------------------------
    // Menu
    // ------------------------------------------------------------------------

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The filter dialog gets the view model's class name under "Arguments.ViewModel" and is
        // shown on the parent fragment manager.
        if (item.itemId == com.briterio.base.R.id.btn_reorder) {
            val advancedFilterFragment = AdvancedFilterFragment().apply {
                arguments = Bundle().also {
                    it.putString("Arguments.ViewModel", ScheduleViewModel::class.java.name)
                }
            }
            advancedFilterFragment.show(parentFragmentManager, null)
            return true
        }
        else if (R.id.btn_show_as_list == item.itemId) {
            val context = requireContext()
            val position = binding.dayselector.selectedItemPosition
            val dateId = (binding.dayselector.getItemAtPosition(position) as EditionDateEntry).date.id
            val manager = binding.scheduleLayout.schedule.layoutManager as? IScheduleLayoutManager
            // If the layout manager is not an IScheduleLayoutManager, -1 is stored as the visible
            // time.
            val visibleTime = manager?.firstVisibleTime ?: -1

            val originalType = if (arguments?.getBoolean("args.is_horizontal") == true)
                "horizontal"
            else
                "vertical"

            // Keyed by the last opened date's id; if no date was opened yet, the key is the string
            // "null".
            viewModel.storeVisibleTime(mPreviousDate?.id.toString(), visibleTime)
            // Builds a uri with path schedule/<dateId> and fragment "list", marking it to replace
            // this screen, recording the original type and back-button flag, and adding filter and
            // mode only when present, then opens it.
            CoreApp.from(context).apply {
                // Construct the uri for the new view
                uriBuilder
                    .setPath("schedule/$dateId")
                    .setFragment("list")
                    .setParam("replace_current", "true")
                    .setParam("arg.original_schedule_type", originalType)
                    .setParam("CoreFragment.ShowBackButton", "${arguments?.getBoolean("CoreFragment.ShowBackButton", false)}")
                    .also { arguments?.getString("filter")?.let { filter -> it.setParam("filter", filter) } }
                    .also { arguments?.getString("mode")?.let { mode -> it.setParam("mode", mode) } }
                    .build()
                    .also { open(context, it) }
            }
        }
        // The list branch does not return, so it also ends here with the CoreFragment handler's
        // result.
        return super.onMenuItemClick(item)
    }

    /**
     * The visible time is stored only for an IScheduleLayoutManager, but the scroll position is
     * stored in every case, possibly as nulls.
     */
    override fun onDestroyView() {
        val manager = binding.scheduleLayout.schedule.layoutManager as? IScheduleLayoutManager
        if (manager != null) {
            viewModel.storeVisibleTime(mPreviousDate?.id.toString(), manager.firstVisibleTime)
        }
        viewModel.storeScrollPosition(manager?.scrollX, manager?.scrollY)

        super.onDestroyView()
    }

    override fun onDestroy() {
        // Reset here rather than in onDestroyView, so the stored state survives a view rebuild but
        // is cleared once the fragment is gone.
        viewModel.reset()
        super.onDestroy()
    }
}
