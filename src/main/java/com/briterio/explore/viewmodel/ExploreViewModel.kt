/*
 * Loads the pois of one map, keeps a filtered copy and derives the visible categories from it.
 * loadCategories fills categoryMap and then pushes the full list into _fullPoidata, which poiData
 * runs through filterPois. categoryData then turns the filtered pois into distinct categories
 * sorted by priority, then name. A change of the advanced filter state re-sends the same list, so
 * both outputs are recomputed.
 */
package com.briterio.explore.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.briterio.advancedfilter.AdvanceFilterViewModel
import com.briterio.base.model.provider.DataProviders
import com.briterio.fullmap.model.provider.MapOptionsProvider
import com.briterio.fullmap.model.repository.DynamicMap
import com.briterio.pois.model.database.entity.Category
import com.briterio.pois.model.database.entity.Poi
import com.briterio.pois.model.provider.PoiDataProvider

/**
 * Provides the poi data and categories related to an explorable map.
 */
class ExploreViewModel(app: Application) : AdvanceFilterViewModel(app) {
    private val poiDataProvider = DataProviders.from(app).get(PoiDataProvider::class.java)

    private var _fullPoidata = MutableLiveData<List<Poi>>()
    private val poiData: MediatorLiveData<List<Poi>>
    private val categoryData : LiveData<List<Category>>
    /**
     * Keyed by category id as a string and holds only categories with showInList set, so pois of
     * other categories add nothing to categoryData.
     */
    private val categoryMap = mutableMapOf<String, Category>()

    private val mapDataProvider = DataProviders.from(app).get(MapOptionsProvider::class.java)
    private var dynamicMapCache = mutableMapOf<String, DynamicMap>()

    init {
        poiData = MediatorLiveData<List<Poi>>().apply {
            addSource(_fullPoidata) {
                value = filterPois(it)
            }
        }

        categoryData = MediatorLiveData<List<Category>>().apply {
            addSource(poiData) {
                // Pois whose category_id has no entry are dropped, and many pois of one category
                // yield a single entry.
                this@apply.value = it.mapNotNull { poi -> poi.category_id.let { categoryMap[it] } }
                    .distinctBy{cat->cat.id}
                    .sortedWith(compareBy(Category::priority, Category::name))
            }
        }

        // Re-emit the full poi list so the filter is applied again
        _advancedFilterState.observeForever { state ->
            _fullPoidata.value = _fullPoidata.value
        }
    }


    fun loadCategories(mapId: String): LiveData<List<Category>> {
        val pois = poiDataProvider.getPoisForMap(mapId)
        val poiCategories = pois.distinctBy { poi -> poi.category_id }.mapNotNull { poi ->  poiDataProvider.findCategoryById(poi.category_id.toString()) }
            .filter { it.showInList }
            .sortedWith(compareBy(Category::priority, Category::name))

        // Refilled before _fullPoidata changes, so lookups caused by the new list see this map's
        // categories, not a previous map's.
        categoryMap.clear()
        poiCategories.forEach {
            categoryMap[it.id.toString()] = it
        }
        _fullPoidata.value = pois
        val tags = pois.flatMap { poi -> poi.linkedTags }.distinctBy { it.id }
        setFilterData(context, FilterContext.Poi, tags = tags, categories = poiCategories)
        return categoryData
    }

    /**
     * Searches the filtered list and gives an empty list before any pois are loaded.
     */
    fun getPoisForCategory(categoryId: String): List<Poi> = poiData.value?.filter { it.category_id == categoryId } ?: emptyList()

    fun getMap(mapId: String): DynamicMap? {
        // A null result is not cached, so an unknown map id queries the provider again on each
        // call.
        dynamicMapCache[mapId] ?: mapDataProvider.getMap(mapId)?.also { dynamicMapCache[mapId] = it }
        return dynamicMapCache[mapId]
    }
}
