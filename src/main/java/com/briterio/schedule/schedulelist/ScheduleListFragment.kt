/*
 * Shows one day of a schedule as a list, with a spinner to pick the day and a toolbar with a
 * filter button and, optionally, a button to reopen the day as a schedule view. Each day choice
 * goes through onItemSelected into open, which logs the view, puts a ScheduleListDayFragment for
 * that date into the child container and binds the sponsor banner. The view model comes from
 * ViewModelSingleton, keyed by the activity; its filter state drives the filter icon, and it is
 * reset in onDestroy unless the activity is only changing configuration. The day shown is kept in
 * selectedDate, which the spinner and the schedule button both use.
 */
package com.briterio.schedule.schedulelist

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import com.briterio.advancedfilter.AdvancedFilterFragment
import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.BriterioAnalytics
import com.briterio.base.util.isEmptyDrawable
import com.briterio.base.view.CoreFragment
import com.briterio.base.view.EditionDateEntry
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.schedule.R
import com.briterio.schedule.databinding.ScheduleListFragmentBinding
import com.briterio.schedule.viewmodel.ScheduleViewModel
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import java.util.Calendar

/**
 * A fragment that shows the event list for one schedule / day.
 *
 * Arguments:
 * - "args.day_id": (Int) The identifier of the day to show.
 * - "banner_id": (String) The identifier of the banner ad to show.
 * - "arg.original_schedule_type" : (String) If set, a button is shown to open the day as a schedule of this type.
 */
class ScheduleListFragment : CoreFragment(R.layout.schedule_list_fragment), AdapterView.OnItemSelectedListener,
                                     Toolbar.OnMenuItemClickListener
{
    // The day now shown; its id lets onItemSelected skip a repeated choice and is the schedule id
    // for the schedule button.
    private var selectedDate: EditionDate? = null
    private lateinit var binding: ScheduleListFragmentBinding
    private lateinit var viewModel: ScheduleViewModel


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // The same class is passed by name to AdvancedFilterFragment and is looked up again in
        // onDestroy.
        viewModel = ViewModelSingleton.get(requireActivity(), ScheduleViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        binding = ScheduleListFragmentBinding.bind(view)
        // No day is open yet in a newly created view.
        selectedDate = null

        // Yields -1 when the key is missing, and null only when the fragment has no arguments.
        val dayId: Int? = arguments?.getInt("args.day_id", -1)

        // Select the requested day if it is found, or the first day when the day id is -1.
        if (dayId == null || dayId != -1)
        {
            // Finds the spinner position whose entry date id equals dayId; if no entry matches, no
            // day is opened here.
            binding.dayselector.entries.withIndex().find { (_, entry) -> entry.date.id == dayId }
                ?.let { (index, _) ->
                    binding.dayselector.setSelection(index)
                    // Called directly because the listener is not set yet; open stores
                    // selectedDate, so the spinner's own later report of this position returns
                    // early.
                    onItemSelected(binding.dayselector, null, index, 0)
                }
        }
        else
        {
            onItemSelected(binding.dayselector, null, 0, 0)
        }

        // The spinner still reports its initial selection during its first layout; onItemSelected
        // ignores that report because the day is already open.
        binding.dayselector.onItemSelectedListener = this

        Insetter.setOnApplyInsetsListener(view, OnApplyInsetsListener { _, insets, _ ->

            binding.toolbar.updatePadding(top = insets.systemWindowInsetTop)
        })
        binding.root.requestApplyInsets()

        // The schedule button is added only when a target type was passed and the schedule icon
        // resolves to a drawable that is not empty.
        if (arguments?.containsKey("arg.original_schedule_type") == true &&
            !AppCompatResources.getDrawable(binding.root.context, com.briterio.base.R.drawable.icon_scheduleview).isEmptyDrawable())
        {
            binding.toolbar.inflateMenu(R.menu.schedule_menu_open_as_grid)
        }

        // Inflated after the optional schedule menu, so it adds to that menu rather than replacing
        // it.
        binding.toolbar.inflateMenu(com.briterio.base.R.menu.advanced_filter_menu)
        binding.toolbar.setOnMenuItemClickListener(this@ScheduleListFragment)

        // Runs on each filter state change; it relies on btn_reorder from the filter menu inflated
        // above.
        viewModel.advancedFilterState.observe(viewLifecycleOwner) {
            val filterItem = binding.toolbar.menu.findItem(com.briterio.base.R.id.btn_reorder)
            val isFilterActive = viewModel.isFilterActive()
            if (isFilterActive)
            {
                filterItem.setTitle(com.briterio.base.R.string.accessibility_topbar_btn_open_advanced_filter_hint_active)
                filterItem.icon = ContextCompat.getDrawable(
                    requireContext(),
                    com.briterio.base.R.drawable.icon_filter_active
                )

            }
            else
            {
                filterItem.setTitle(com.briterio.base.R.string.accessibility_topbar_btn_open_advanced_filter_hint_inactive)
                filterItem.icon = ContextCompat.getDrawable(
                    requireContext(),
                    com.briterio.base.R.drawable.icon_filter_inactive
                )
            }
        }
    }

    // Sets selectedDate first, then logs the view, swaps the day list and binds the banner.
    private fun open(date: EditionDate)
    {
        selectedDate = date

        val startTime = Calendar.getInstance().apply { timeInMillis = date.startMillis }
        // The date text is day, 1-based month and year joined with no separator, so day 15 of
        // January (Calendar month 0) becomes "151" followed by the year.
        Analytics.getAnalytics().trackScheduleView(
            date.id.toString(),
            date.name ?: "",
            startTime.run { "${get(Calendar.DAY_OF_MONTH)}${get(Calendar.MONTH) + 1}${get(Calendar.YEAR)}" },
            BriterioAnalytics.ScheduleViewType.LIST
        )

        val filter: String? = arguments?.getString("filter")

        val mode: String? = arguments?.getString("mode")
        // The filter and mode arguments of this fragment are handed to the day list unchanged, and
        // may be null.
        val fragment = ScheduleListDayFragment.forDate(date, filter, mode)

        // Commits at once, so the day fragment can be found in the container right after, as the
        // schedule button does.
        childFragmentManager.beginTransaction()
            .replace(R.id.schedule_list_container, fragment)
            .commitNowAllowingStateLoss()

        // The banner is bound per day id, so it changes with each opened day.
        binding.sponsorBannerView.bind(arguments?.getString("banner_id"), date.id)
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long)
    {
        // Requires the spinner's adapter to hold EditionDateEntry items.
        val date = (parent.getItemAtPosition(position) as EditionDateEntry).date
        // Choosing the day already shown does nothing, which avoids a second fragment swap and a
        // duplicate analytics event.
        if (date.id == selectedDate?.id) return

        val startTime = Calendar.getInstance().apply { timeInMillis = date.startMillis }

        open(date)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean
    {
        // Opens the filter dialog, telling it the view model class under "Arguments.ViewModel".
        if (item.itemId == com.briterio.base.R.id.btn_reorder)
        {
            val fragment = AdvancedFilterFragment()
            fragment.arguments = Bundle().apply { putString("Arguments.ViewModel", ScheduleViewModel::class.java.name) }
            fragment.show(parentFragmentManager, null)
            return true
        }
        if (R.id.btn_show_as_schedule == item.itemId)
        {
            val ctx = requireContext()
            // With no day open, returns false and nothing is opened.
            val scheduleId = selectedDate?.id ?: return false

            // Store the first visible time of the list
            val listFragment = childFragmentManager.findFragmentById(R.id.schedule_list_container) as? ScheduleListDayFragment
            // Asks the current day list to store its first visible time before the schedule view
            // is opened.
            listFragment?.storeFirstVisibleTime()

            // Builds schedule/<day id> with the original schedule type as the URI fragment,
            // replace_current set to "true", and the back button flag copied as text; filter and
            // mode are added only when present.
            CoreApp.from(ctx)
                .open(
                    context = ctx,
                    uri = CoreApp.from(ctx)
                        .uriBuilder
                        .setPath("schedule/$scheduleId")
                        .setFragment(arguments?.getString("arg.original_schedule_type"))
                        .setParam("replace_current", "true")
                        .setParam(
                            "CoreFragment.ShowBackButton",
                            arguments?.getBoolean("CoreFragment.ShowBackButton", false).toString()
                        )
                        .apply {
                            val filter = arguments?.getString("filter")
                            if (filter != null)
                            {
                                setParam("filter", filter)
                            }
                            val mode = arguments?.getString("mode")
                            if (mode != null)
                            {
                                setParam("mode", mode)
                            }
                        }
                        .build()
                )
        }
        // Both the schedule branch and any other item end here.
        return super.onMenuItemClick(item)
    }

    // Leaves the shown day as it is.
    override fun onNothingSelected(parent: AdapterView<*>)
    {
    }

    override fun onDestroy()
    {
        // The shared view model state is cleared when this fragment is destroyed, so a later list
        // starts without the previous filter state, while a configuration change keeps it.
        if (!requireActivity().isChangingConfigurations) {
            ViewModelSingleton.get(requireActivity(), ScheduleViewModel::class.java).reset()
        }
        super.onDestroy()
    }
}
