/*
 * Loads the performances for one edition date on a background coroutine and exposes them as a
 * single LiveData of CalendarData. Raw results land in _fullCalendarData. A first mediator passes
 * them through the inherited filterPerformances. A second mediator wraps the filtered list with
 * filter chips built from currentDate's subfilter. Any change to the advanced filter state
 * re-emits the raw list, so both mediators run again. loadCalendarData sets currentDate before the
 * load starts, so the chip builder always sees the date that the list belongs to.
 */
package com.briterio.calendar.viewmodel

import android.app.Application
import android.text.format.DateFormat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import co.selrania.android.orm.type.ISO8601Date
import com.briterio.advancedfilter.AdvanceFilterViewModel
import com.briterio.base.CoreApp
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.provider.ArtistDataProvider
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CalendarViewModel(app: Application) : AdvanceFilterViewModel(app) {

    var currentDate: EditionDate? = null

    val artistDataProvider = DataProviders.from(app).get<ArtistDataProvider>()
    private val editionDataProvider = DataProviders.from(app).get<EditionDataProvider>()

    val _fullCalendarData = MutableLiveData<List<Performance>>()

    /**
     * Every new raw list passes through filterPerformances here before calendarData sees it.
     */
    private val _performanceData = MediatorLiveData<List<Performance>>()
            .apply {
                addSource(_fullCalendarData) { list ->
                    setValue(filterPerformances(list))
                }
            }

    /**
     * Chips are built only when the current date has a subfilter; otherwise filterItems is empty.
     * Performances without a start_time give no chip.
     */
    private val calendarData: LiveData<CalendarData> = MediatorLiveData<CalendarData>()
            .apply {
                addSource(_performanceData) { list ->
                    val filterItems = when {
                        currentDate?.subfilter != null -> {
                            list.mapNotNull { it.start_time }
                                    .map { ISO8601Date.ISO8601.toCalendar(it) }
                                    .map { dateToFilterItem(it, currentDate?.subfilter) }
                                    .distinctBy { "${it.title}${it.header}${it.footer}" }
                        }
                        else -> emptyList()
                    }

                    setValue(CalendarData(currentDate, list, filterItems))
                }
            }

    private var currentDateId = -1
    private var currentFilter: String? = null
    private var currentFilterMode: String? = null
    private var loadJob: Job? = null

    // region date formats

    private val dayOfMonthFormat = SimpleDateFormat(if (CoreApp.from(app).currentLocale.startsWith("de")) "d." else "d", Locale.getDefault())
    private val dayOfWeekFormat = SimpleDateFormat("EEE", Locale.getDefault())
    private val monthFormat = SimpleDateFormat("MMM", Locale.getDefault())
    /**
     * Follows the device clock setting, giving "14" in 24-hour mode or "02 PM" otherwise.
     */
    private val hourFormat = SimpleDateFormat(if (DateFormat.is24HourFormat(app)) "HH" else "hh a", Locale.getDefault())
    // endregion

    init {
        // Reassigning the same list forces both mediators to rerun with the new filter state. The
        // guard prevents an emission before the first load.
        _advancedFilterState.observeForever {
            if (_fullCalendarData.isInitialized) {
                _fullCalendarData.value = _fullCalendarData.value
            }
        }
    }

    fun loadCalendarData(dateId: Int, filter: String? = null, filterMode: String? = null): LiveData<CalendarData> {
        currentDateId = dateId
        currentFilter = filter
        currentFilterMode = filterMode
        currentDate = editionDataProvider.findEditionDate(dateId.toString())

        // Cancelling the previous load, together with the ensureActive checks, stops a slower
        // earlier request from posting its list over the newer date's data.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {

            withContext(Dispatchers.IO) {
                val calendar = artistDataProvider.getCalendar(dateId, filter, filterMode,
                        currentDate?.subfilter != null)
                ensureActive()
                // postValue is used because this block runs on the IO dispatcher.
                _fullCalendarData.postValue(calendar)
                // Stages and tags are deduplicated by id, so the filter options list each one
                // once.
                val stages = calendar.mapNotNull { it.stage?.get() }.distinctBy { it.id }
                val artists = calendar.mapNotNull { it.artist?.get() }
                val tags = artists.flatMap { it.linkedTags }.distinctBy { it.id }
                ensureActive()
                setFilterData(context, AdvanceFilterViewModel.FilterContext.Performance, tags, stages)
            }
        }

        // Every call returns the same LiveData, so observers stay attached across reloads.
        return calendarData
    }

    override fun reset() {
        // Only reset while nothing observes the calendar data
        if (!_fullCalendarData.hasActiveObservers()) {
            super.reset()
            // Setting an empty list also runs both mediators, so calendarData emits an empty
            // CalendarData.
            _fullCalendarData.value = emptyList()
        }
    }

    /**
     * Month mode gives only a month title. Hour mode gives an hour title under a weekday header.
     * Any other value gives day-of-month, weekday and month.
     */
    private fun dateToFilterItem(date: Calendar, filterType: String?): CalendarFilterItem {
        val time = date.time

        val title: String
        val header: String?
        val footer: String?

        when (filterType) {
            "month" -> {
                title = monthFormat.format(time)
                header = null
                footer = null
            }
            "hour" -> {
                title = hourFormat.format(time)
                header = dayOfWeekFormat.format(time)
                footer = null
            }
            else -> {
                title = dayOfMonthFormat.format(time)
                header = dayOfWeekFormat.format(time)
                footer = monthFormat.format(time)
            }
        }

        // The timestamp is the performance's exact start time in milliseconds. It is not rounded
        // to the day, hour or month.
        return CalendarFilterItem(date.timeInMillis, title, header, footer)
    }

    data class CalendarData(val editionDate: EditionDate?, val performances: List<Performance>,
                            val filterItems: List<CalendarFilterItem>)

    data class CalendarFilterItem(val timestamp: Long, val title: String, val header: String?, val footer: String?)
}
