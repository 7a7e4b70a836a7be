/*
 * Shows the performances of one edition date as a grouped, hour-bucketed list, with extra "now"
 * and "upcoming" sections. onCreate reads the fragment arguments and resolves the date.
 * onViewCreated observes the performances from the activity-wide ScheduleViewModel and either
 * shows an empty state or hands the list to setCollection. setCollection builds the section groups
 * and the adapter, then restores a scroll position. Before an item click opens an artist, the
 * start time of the first visible row is stored in the view model under the date id, and the next
 * setCollection call reads it back to restore the scroll.
 */
package com.briterio.schedule.schedulelist

import android.icu.text.SimpleDateFormat
import android.icu.util.TimeZone
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.collections.bindable.adapters.grouped.BindableGroupedRecycleViewAdapter
import co.selrania.android.collections.bindable.adapters.grouped.Group
import co.selrania.android.collections.collections.observable.ArrayListObservable
import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.base.CoreApp
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.base.model.preferences.UserPreferences
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreFragment
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.view.ArtistViewPerformanceData
import com.briterio.schedule.R
import com.briterio.schedule.databinding.ScheduleListDayFragmentBinding
import com.briterio.schedule.viewmodel.ScheduleViewModel
import dev.chrisbanes.insetter.Insetter
import java.util.Calendar
import java.util.Locale

class ScheduleListDayFragment : CoreFragment(R.layout.schedule_list_day_fragment) {

    private lateinit var editionDataProvider: EditionDataProvider

    private lateinit var binding: ScheduleListDayFragmentBinding
    private lateinit var scheduleViewModel: ScheduleViewModel

    /**
     * Stays null when the id argument is missing or matches no edition date; onViewCreated then
     * returns early and nothing is loaded.
     */
    private var date: EditionDate? = null
    /**
     * Both filter values come from the arguments and are passed unchanged to loadPerformances.
     */
    private var filter:String?=null
    private var filterMode:String?=null

    /**
     * Groups are keyed by the whole data class, so two performances share a section only when key,
     * label and type are all equal; key has the form "yyyyMMdd HH:00", so sorting it as a string
     * also sorts it chronologically.
     */
    data class ScheduleListGroup(
        val key: String,
        val timeLabel: String,
        val type: ScheduleListGroupType
    )

    enum class ScheduleListGroupType {
        Time,
        Now,
        Upcoming,
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editionDataProvider = DataProviders.from(requireContext()).get(EditionDataProvider::class.java)

        // Fetched against the activity, so every day fragment in that activity shares one view
        // model and its stored scroll positions.
        scheduleViewModel = ViewModelSingleton.get(requireActivity(), ScheduleViewModel::class.java)
        // A missing id becomes -1, and the lookup uses its string form.
        val id = arguments?.getInt("id", -1) ?: -1
        filter = arguments?.getString("filter")
        filterMode = arguments?.getString("mode")
        date = editionDataProvider.findEditionDate(id.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ScheduleListDayFragmentBinding.bind(view)

        // A local non-null copy of the property, so the observer below never sees a null date.
        val date = date ?: return

        val data = scheduleViewModel.loadPerformances(date, false, filter, filterMode)
        data.observe(viewLifecycleOwner) { list ->
            if (list.isNotEmpty()) {
                binding.emptyContainer.isVisible = false
                binding.lineupView.isVisible = true
                setCollection(list)
            } else {
                // The empty text depends on whether a filter is active, so users can tell "no
                // results" apart from "no schedule".
                if (scheduleViewModel.isFilterActive()) {
                    binding.emptyTitle.setText(com.briterio.base.R.string.schedule_results_empty_title)
                    binding.emptyBody.setText(com.briterio.base.R.string.schedule_results_empty_body)
                } else {
                    binding.emptyTitle.setText(com.briterio.base.R.string.schedule_empty_title)
                    binding.emptyBody.setText(com.briterio.base.R.string.schedule_empty_body)
                }

                binding.emptyContainer.isVisible = true
                binding.lineupView.isVisible = false
            }
        }

        binding.lineupView.layoutManager = LinearLayoutManager(view.context)
        binding.lineupView.addItemDecoration(GroupItemDecoration(view.context,
            groupByDefault = false,
            drawSeparatorBelowHeader = false,
            disableGroupCache = false,
            padding = 0,
            0,
            true,
            separatorStyle = com.briterio.base.R.style.separator_listitem_schedulelist
        ))

        // The list's bottom padding is set to the bottom system window inset, so the last rows can
        // scroll clear of the system bars.
        Insetter.setOnApplyInsetsListener(view) { view, insets, initialState ->
            binding.lineupView.updatePadding(bottom = insets.systemWindowInsetBottom)
        }
    }

    private fun setCollection(collection: List<Performance>) {

        val collection = collection.map { ArtistViewPerformanceData(it) }.toMutableList()
        val groups = mutableMapOf<ScheduleListGroup, ArrayList<ArtistViewPerformanceData>>()

        val is24Hours = DateFormat.is24HourFormat(context)
        // Minutes are printed as a literal "00", so a start at 14:35 is labelled "14:00" or "02:00
        // PM". Only this label formatter uses the edition's time zone.
        val timeFormat = SimpleDateFormat(if (is24Hours) "HH:00" else "hh:00 a", Locale.ENGLISH).apply {
            date?.time_zone?.let { timeZone = TimeZone.getTimeZone(it) }
        }

        // Grouping keys use the device default zone and hour precision, so every performance
        // starting within the same local hour shares one key.
        val sdf = SimpleDateFormat("yyyyMMdd HH:00", Locale.ENGLISH)
        val nowCal = Calendar.getInstance()
        val nowKey = sdf.format(nowCal.time)

        val excludedStages = UserPreferences.getExcludedScheduleStages(requireContext())

        var hasNow = false

        // Performances on stages the user excluded in preferences are dropped before grouping.
        for (data in collection.filter { !excludedStages.contains(it.performance.stage_id)  }) {
            // Performances whose start or end cannot be parsed are skipped entirely.
            val startCal = data.performance.getCal(data.performance.start_time, null) ?: continue
            val endCal = data.performance.getCal(data.performance.end_time, null) ?: continue

            val time = startCal.time
            var key = sdf.format(time)

            val timeString: String
            val type: ScheduleListGroupType

            when {
                // A running performance is grouped under the current hour's key rather than its
                // own start hour. For example, at 14:20 a 13:30–15:00 slot gets key "… 14:00"
                // instead of "… 13:00". A start exactly equal to now matches neither this branch
                // nor the next one.
                startCal.before(nowCal) && endCal.after(nowCal) -> {
                    type = ScheduleListGroupType.Now
                    timeString = requireContext().getString(com.briterio.base.R.string.schedule_list_section_now)
                    hasNow = true

                    // Keep now as a separate key. Since the time key is used to sort
                    key = sdf.format(nowCal.time)
                }
                // A performance starting later in the current hour gets the same key as the Now
                // section but a different type, so it forms its own group. sortedBy is stable, so
                // groups with equal keys keep the map's insertion order.
                key == nowKey && startCal.after(nowCal) -> {
                    type = ScheduleListGroupType.Upcoming
                    timeString = requireContext().getString(com.briterio.base.R.string.schedule_list_section_upcoming)
                    hasNow = true
                }
                else -> {
                    timeString = timeFormat.format(startCal.time)
                    type = ScheduleListGroupType.Time
                }
            }

            val groupKey = ScheduleListGroup(key, timeString, type)
            // getOrPut keeps the incoming order of performances inside each group.
            groups.getOrPut(groupKey, { arrayListOf() }).add(data)
        }

        val finalList = groups.entries
            // Create list objects
            .map { entry ->
                Group(entry.key, ArrayListObservable(entry.value))
            }
            // Sort groups by key (time)
            .sortedBy { it.header.key }

        // Create adapter
        val adapter = BindableGroupedRecycleViewAdapter(
            requireContext(),
            R.layout.schedule_list_li_sectionheader,
            R.layout.schedule_list_li_performance,
            ArrayListObservable(finalList)
        )
        // The position is stored before navigating, so coming back to this date can restore it.
        adapter.setItemClickListener { view, pos ->
            storeFirstVisibleTime()
            val item = adapter.getChildItem(pos) as? ArtistViewPerformanceData ?: return@setItemClickListener
            val performance = item.performance ?: return@setItemClickListener

            val app = CoreApp.from(view.context)
            app.open(view.context, app.uriBuilder
                .setPath("artists/${performance.artist_id}")
                .setParam("tracking", "schedule")
                .setParam("performanceId", "${performance.id}")
                .setParam("keep_current_menu_selection","true")
                .setParam("showBackButton","true")
                .build()
            )
        }

        binding.lineupView.adapter = adapter

        // Try to scroll to stored time, if available
        val firstTime = scheduleViewModel.firstVisibleTime[date?.id.toString()]
        if (firstTime != null) {
            // Scroll to time
            var offset = 0
            // offset is the adapter position where the current group's header sits: each skipped
            // group adds its children plus one for the header. Example: with groups of 3 and 2, a
            // match at index 1 in the second group scrolls to 4 + 1 = 5.
            for (group in finalList) {
                val index = group.childs?.indexOfFirst { firstTime <= it.performance.startMillis }

                // Keep first visible if current group does not have matching item
                val endIndex = group.childs?.indexOfLast { firstTime <= it.performance.endMillis }

                // When no child starts at or after the stored time but some child is still running
                // at it, the last such child is used.
                if (index == -1 && endIndex != null && endIndex >= 0) {
                    // Show earlier list item
                    binding.lineupView.scrollToPosition(offset + endIndex)
                    break
                } else if (index != null && index >= 0) {
                    // Group has item, scroll to it (plus offset in adapter)
                    binding.lineupView.scrollToPosition(offset + index)
                    break
                } else {
                    // Group cannot be found and is totally in the past
                    // Increase offset adapter
                    offset += group.childs.size + 1
                }
            }
        } else if (hasNow) {
            // Fallback: scroll to now section
            var offset = 0
            for (group in finalList) {
                // The first Now or Upcoming group wins, and the list scrolls to that group's
                // header position.
                if (group.header.type != ScheduleListGroupType.Now && group.header.type != ScheduleListGroupType.Upcoming) {
                    // Group is not now
                    // Increase offset adapter
                    offset += group.childs.size + 1
                } else {
                    // Group is now, scroll to it
                    binding.lineupView.scrollToPosition(offset)
                    break
                }
            }
        }
    }


    /**
     * Maps the first visible adapter position back to a performance start time, walking
     * header-then-children positions the same way setCollection counts them. A header resolves to
     * its group's first child. For example, with group sizes 2 and 3, position 3 is the second
     * header and returns that group's first start. Any failure returns -1.
     */
    private fun getFirstVisibleTime(): Long {
        val layoutManager = binding.lineupView.layoutManager as? LinearLayoutManager ?: return -1
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        if (firstVisibleItem == RecyclerView.NO_POSITION) {
            return -1
        }

        val adapter = binding.lineupView.adapter as? BindableGroupedRecycleViewAdapter<*> ?: return -1
        // The cast is unchecked; anything that is not a list of groups yields -1.
        val list = adapter.collection?.get() as? List<Group<*, *>> ?: return -1
        var offset = 0
        for (group in list) {
            if (offset == firstVisibleItem) {
                return (group.childs?.firstOrNull() as? ArtistViewPerformanceData)?.performance?.startMillis ?: -1
            }

            offset++
            for (i in 0 until group.childs.size) {
                if (offset == firstVisibleItem) {
                    return (group.childs[i] as? ArtistViewPerformanceData)?.performance?.startMillis ?: -1
                }

                offset++
            }
        }

        // Group not found
        return -1
    }

    /**
     * Stored per edition date id, so each day tab keeps its own scroll position; the entry is removed
     * when no position resolves.
     */
    fun storeFirstVisibleTime() {
        val firstTime = getFirstVisibleTime()
        // -1 is mapped to null before storing.
        scheduleViewModel.storeVisibleTime(date?.id.toString(), firstTime.takeIf { it != -1L })
    }

    companion object {

        /**
         * Create a schedule list fragment for the specified day
         * @param date The date for which to use information
         * @param filterMode optional mode in which we want to filter
         * @param filter optional filter for this date
         */
        @JvmOverloads
        fun forDate(date: EditionDate, filter:String?=null, filterMode:String?=null): ScheduleListDayFragment {
            // The bundle keys must match the ones onCreate reads: "id", "filter" and "mode".
            return ScheduleListDayFragment().apply {
                arguments = bundleOf(
                    "id" to date.id,
                    "filter" to filter,
                    "mode" to filterMode,
                )
            }
        }
    }
}
