/*
 * Loads one edition date's performances, applies the inherited advanced filter, and publishes both
 * the filtered list and a ScheduleData snapshot for drawing the schedule. A call to
 * loadPerformances or loadSchedule records the date and layout, then puts the full schedule into
 * _fullScheduleData. That value passes through filterPerformances into _performanceData, which
 * feeds scheduleData. Whenever the filter state changes, the full list is posted again so both
 * outputs are rebuilt. Scroll positions and visible start times are only stored here and are read
 * at the next rebuild.
 */
package com.briterio.schedule.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.briterio.advancedfilter.AdvanceFilterViewModel
import com.briterio.base.model.preferences.UserPreferences
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.database.entity.Stage
import com.briterio.performers.model.provider.ArtistDataProvider
import com.briterio.stagehosts.entity.StageHost
import com.briterio.stagehosts.provider.StageHostDataProvider

class ScheduleViewModel(app: Application) : AdvanceFilterViewModel(app) {

    private val artistDataProvider = DataProviders.from(app).get<ArtistDataProvider>()
    private val stageHostDataProvider = DataProviders.from(app).get<StageHostDataProvider>()

    /**
     * Unfiltered schedule
     */
    private val _fullScheduleData: MutableLiveData<List<Performance>> =
        MutableLiveData()

    private val _performanceData: MediatorLiveData<List<Performance>> =
        MediatorLiveData<List<Performance>>().apply {
            addSource(_fullScheduleData) { allPerformances ->
                value = filterPerformances(allPerformances)
            }
        }

    val performanceData: LiveData<List<Performance>> = _performanceData

    val scheduleData: LiveData<ScheduleData> = MediatorLiveData<ScheduleData>().apply {
        addSource(_performanceData) { list ->

            val orderedStageIds = UserPreferences.getOrderedScheduleStages(context)
            // Stages are ordered first by their position in the user's saved order, then by
            // priority. A stage missing from that list gets index -1 and sorts first: with saved
            // order ["5","3"] and stages 3, 5 and 7, the result is 7, 5, 3.
            val stages = list.mapNotNull { it.stage?.get() }.distinctBy { it.id }.sortedWith(compareBy(
                { orderedStageIds.indexOf("${it.id}") }
                , Stage::priority
            ))

            val stageIds = stages.map { it.id }
            var stageHosts = emptyList<StageHost>()

            val dateStart = currentDate?.start_date
            val dateEnd = currentDate?.end_date
            if (isHorizontal && dateStart != null && dateEnd != null) {
                // Stage hosts are fetched only for the horizontal layout with a full date range. A
                // host is kept only if its stage_id parses to an Int belonging to a shown stage,
                // so null or non-numeric ids drop out.
                stageHosts = stageHostDataProvider.getStageHosts(dateStart, dateEnd)
                    .filter { stageIds.contains(it.stage_id?.toIntOrNull()) }
            }

            // This needs loadPerformances to have set currentDate before any list reaches this
            // point. Scroll offsets default to 0, and the visible start time is looked up by the
            // date id as a string.
            value = ScheduleData(
                currentDate!!,
                isHorizontal,
                list,
                stages,
                stageHosts,
                savedScrollX ?: 0,
                savedScrollY ?: 0,
                firstVisibleTime[currentDate?.id.toString()]
            )
        }
    }


    /**
     * The scheduleData mediator reads these fields when it rebuilds, not when loadPerformances is
     * called.
     */
    private var currentDate: EditionDate? = null
    private var isHorizontal = false
    private var tagsFilter: String? = null
    private var filterMode: String? = null

    /*
     * The initial visible start time of each schedule day that has been opened once
     */
    val firstVisibleTime: MutableMap<String, Long> = mutableMapOf()

    private var savedScrollX: Int? = null
    private var savedScrollY: Int? = null

    init {
        _advancedFilterState.observeForever {
            // Re-post current _fullScheduleData so the filtered data is updated with the new filter state
            _fullScheduleData.value = _fullScheduleData.value
        }
        
    }

    fun loadPerformances(date: EditionDate, horizontal: Boolean, tagsFilter: String?, filterMode: String?): LiveData<List<Performance>> {
        // The new values are compared with the previous call's values. Because both fields start
        // as null, a first call with null tags and mode does not reset the filter.
        if (this.tagsFilter != tagsFilter || this.filterMode != filterMode) {
            resetFilter()
        }
        this.currentDate = date
        this.isHorizontal = horizontal

        this.tagsFilter = tagsFilter
        this.filterMode = filterMode

        // This runs after currentDate and isHorizontal are set, so the synchronous rebuild of the
        // mediator chain sees the new date and layout.
        _fullScheduleData.value = artistDataProvider.getSchedule(date.id, tagsFilter, filterMode)

        // Filter options come from the unfiltered list, so choosing a filter does not shrink the
        // options offered. Tags are de-duplicated by id across artists.
        val stages = _fullScheduleData.value?.mapNotNull { it.stage?.get() }?.distinctBy { it.id }
        val artists = _fullScheduleData.value?.mapNotNull { it.artist?.get() }
        val tags = artists?.mapNotNull { it.linkedTags }?.flatten()?.distinctBy { it.id }

        this.setFilterData(context, FilterContext.Performance, tags ?: emptyList(), stages ?: emptyList())
        return performanceData
    }

    fun loadSchedule(date: EditionDate, horizontal: Boolean, tagsFilter: String?, filterMode: String?): LiveData<ScheduleData> {
        loadPerformances(date, horizontal, tagsFilter, filterMode)
        return scheduleData
    }

    data class ScheduleData (
        val currentDate: EditionDate,
        val isHorizontal: Boolean,
        val performances: List<Performance>,
        val stages: List<Stage>,
        val stageHosts: List<StageHost>,
        val startScrollX: Int,
        val startScrollY: Int,
        val visibleStartTime: Long? = null
    )

    override fun reset() {
        if (_fullScheduleData.hasActiveObservers()) {
            // Only reset while nothing observes the full schedule
            return
        }

        super.reset()
        /**
         * Posting an empty list passes through the filter, so observers of both outputs receive
         * empty results.
         */
        _fullScheduleData.value = emptyList()
    }

    /**
     * Store the visible time of the schedule day that is shown, or remove it when [visibleTime] is null.
     */
    fun storeVisibleTime(editionDayId: String, visibleTime: Long?) {
        if (visibleTime == null) {
            // Removing the entry makes the next ScheduleData for this day carry a null visible
            // start time.
            firstVisibleTime.remove(editionDayId)
            return
        }

        firstVisibleTime[editionDayId] = visibleTime
    }

    /**
     * Store the horizontal and vertical scroll position.
     */
    fun storeScrollPosition(savedScrollX: Int?, savedScrollY: Int?) {
        // A null value becomes 0 in the next ScheduleData. Nothing is re-emitted until the
        // schedule rebuilds.
        this.savedScrollX = savedScrollX
        this.savedScrollY = savedScrollY
    }
}
