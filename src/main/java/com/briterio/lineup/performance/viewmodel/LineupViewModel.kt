/*
 * Loads a day's lineup of performances, filters it through the advanced-filter state and derives
 * an ordered stage list from the filtered result. The unfiltered lineup sits in _fullLineupData.
 * lineupData re-filters it on each change, and stagesData is rebuilt from lineupData. getStages
 * and hasLineup load first, and the load is skipped while the date, tags and mode are unchanged.
 * getStageData narrows lineupData to one stage.
 */
package com.briterio.lineup.performance.viewmodel

import android.app.Application
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.briterio.advancedfilter.AdvanceFilterViewModel
import com.briterio.base.model.preferences.UserPreferences
import com.briterio.base.model.provider.DataProviders
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.database.entity.Stage
import com.briterio.performers.model.provider.ArtistDataProvider

@Suppress("UNCHECKED_CAST")
class LineupViewModel(app: Application) : AdvanceFilterViewModel(app) {
    private val artistDtaProvider = DataProviders.from(app).get(ArtistDataProvider::class.java)

    private var fullLineupKey: String? = null
    var _fullLineupData = MutableLiveData<List<Performance>>()
    val lineupData: MediatorLiveData<List<Performance>>
    private val stagesData: MediatorLiveData<List<Stage>>

    init {
        lineupData = MediatorLiveData<List<Performance>>().apply {
            addSource(_fullLineupData) { value = filterPerformances(it) }
        }

        stagesData = MediatorLiveData<List<Stage>>().apply {
            addSource(lineupData) {
                val stagesPriorities = UserPreferences.getOrderedScheduleStages(context);

                // Sorts by position in the user's ordered stage list, then by priority; stages
                // missing from that list get index -1 and so come before listed ones, e.g. with
                // list [b, a] and unlisted c the order is c, b, a.
                val stages = it.mapNotNull { it.stage?.get() }
                    .distinctBy { it.id }
                    .sortedWith(compareBy({ stagesPriorities.indexOf(it.getId()) }, { it.priority }))
                // Reversed under RTL so the first stage in the order appears on the right.
                value = if (app.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
                    stages.reversed()
                else
                    stages
            }
        }

        _advancedFilterState.observeForever {
            // Re-assigning the same value re-emits it, so lineupData runs filterPerformances again
            // with the new filter state.
            _fullLineupData.value = _fullLineupData.value
        }
    }

    private fun loadLineup(dateId: Int, tagsFilter: String?, filterMode: String?) {
        val newFullLineupKey = "$dateId-$tagsFilter-$filterMode"
        // The key joins all three arguments, e.g. "12-null-null", so repeated calls with equal
        // arguments reuse the loaded lineup.
        if (fullLineupKey == newFullLineupKey)
            return
        fullLineupKey = newFullLineupKey;

        val fullLineup = artistDtaProvider.getLineup(dateId, tagsFilter, filterMode);
        _fullLineupData.value = fullLineup

        // Filter options come from the unfiltered lineup, so applying a filter doesn't remove its
        // own choices.
        val stages = fullLineup.mapNotNull { it.stage?.get() }.distinctBy { it.id }
        val tags = fullLineup.mapNotNull { it.artist?.get() }.flatMap { it.linkedTags }.distinctBy { it.id }
        setFilterData(context, FilterContext.Performance, tags, stages)
    }

    fun getStages(dateId: Int, tagsFilter: String?, filterMode: String?): LiveData<List<Stage>> {
        loadLineup(dateId, tagsFilter, filterMode)
        return stagesData
    }

    fun hasLineup(dateId: Int, tagsFilter: String?, filterMode: String?): Boolean {
        loadLineup(dateId, tagsFilter, filterMode)
        // MediatorLiveData only takes source values while observed, so with no active observer
        // this can return false even after a load.
        return !lineupData.value.isNullOrEmpty()
    }

    fun getStageData(stageId: String?): LiveData<List<Performance>> {
        return if (stageId == null) {
            lineupData
        } else {
            MediatorLiveData<List<Performance>>().apply {
                // Each call builds a new mediator that keeps only performances whose stage_id
                // matches.
                addSource(lineupData) { value = it.filter { it.stage_id == stageId } }
            }
        }
    }

    override fun reset() {
        // Only unobserved data is cleared; nulling the key makes the next load fetch again instead
        // of being skipped.
        if (!_fullLineupData.hasActiveObservers()) {
            super.reset()
            this.fullLineupKey = null
            _fullLineupData.value = emptyList()
        }
        if (!stagesData.hasActiveObservers()) {
            super.reset()
            this.fullLineupKey = null
            stagesData.value = emptyList()
        }
    }
}
