/*
 * Loads stages from the stage data provider and exposes them through the advanced filter.
 * getStages pushes the raw list into _stagesList, and stagesList re-filters it. Any change of
 * _advancedFilterState re-posts the same list, so the filter is applied again without a reload.
 */
package com.briterio.stages.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.briterio.advancedfilter.AdvanceFilterViewModel
import com.briterio.base.model.provider.DataProviders
import com.briterio.performers.model.database.entity.Stage
import com.briterio.performers.model.provider.StageDataProvider
import com.briterio.tags.entity.Tag

class StagesViewModel(app: Application) : AdvanceFilterViewModel(app) {

    private val stagesDataProvider =
        DataProviders.from(app).get(StageDataProvider::class.java)

    private var _stagesList = MutableLiveData<List<Stage>>()
    val stagesList = MediatorLiveData<List<Stage>>()
    val stagesTags = MutableLiveData<List<Tag>>()

    init {
        stagesList.addSource(_stagesList) {
            stagesList.value = filterStages(it)
        }
        _advancedFilterState.observeForever {
            // Assigning the current value to itself makes LiveData dispatch again, so stagesList
            // re-runs filterStages with the new filter state.
            _stagesList.value = _stagesList.value
        }
    }

    fun getStages(tagsFilter: String?, filterMode: String?): MutableLiveData<List<Stage>> {

        val list = stagesDataProvider.getAllStages(tagsFilter, filterMode)

        _stagesList.value = list

        // Tags are gathered from every stage and deduplicated by id, keeping the first occurrence:
        // stages tagged [a, b] and [b, c] give [a, b, c].
        val tags =
            list.flatMap { it.linkedTags }.distinctBy { it.id }
        stagesTags.value = tags

        setFilterData(
            context,
            FilterContext.Stage, tags
        )
        val liveDataResult =
            MediatorLiveData<List<Stage>>().apply {
                // This mediator ignores the value stagesList emits and filters the list captured
                // in this call, so it changes only when stagesList does.
                addSource(stagesList) {
                    value = filterStages(list)
                }
            }

        return liveDataResult
    }

}
