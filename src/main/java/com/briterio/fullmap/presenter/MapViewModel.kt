/*
 * Holds the points of interest for one map, loads them on a background thread and publishes a
 * filtered list through poiList. Unfiltered items live in _poiList. poiList is a MediatorLiveData
 * that reruns filterMapPois whenever _poiList changes. A change to the advanced filter state
 * re-assigns _poiList to itself, which forces the filter to run again. Categories loaded for the
 * map are cached by id and reused when each item is built.
 */
package com.briterio.fullmap.presenter

import android.app.Application
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.briterio.advancedfilter.AdvanceFilterViewModel
import com.briterio.base.model.provider.DataProviders
import com.briterio.fullmap.model.provider.MapOptionsProvider
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.pois.model.database.entity.Category
import com.briterio.pois.model.provider.PoiDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapViewModel(app: Application) :
    AdvanceFilterViewModel(app) {

    private val poiDataProvider: PoiDataProvider =
        DataProviders.from(app).get(PoiDataProvider::class.java)

    private val favoritesDataProvider =
        DataProviders.from(app).get(FavoritesDataProvider::class.java)

    /**
     * Filled by loadPoisForMap on the IO dispatcher; nothing here removes entries, so categories
     * from earlier loads stay cached.
     */
    val categories = SparseArray<Category>()

    private val _poiList = MutableLiveData<List<MapPresenter.MapPoi>>(emptyList())
    val poiList = MediatorLiveData<List<MapPresenter.MapPoi>>()

    init {
        poiList.addSource(_poiList) { mapPois ->
            poiList.value = filterMapPois(mapPois)
        }
        // Re-assigning the same list wakes the mediator source, so a filter change re-filters the
        // current items without reloading them.
        advancedFilterState.observeForever {
            _poiList.value = _poiList.value
        }
    }

    fun addPoi(poi: MapPresenter.MapPoi) {
        // Works on a copy so the list already published is never changed in place; a null value
        // starts from an empty list.
        val currentList = _poiList.value?.toMutableList() ?: mutableListOf()
        currentList.add(poi)
        _poiList.value = currentList
    }

    fun removePoi(poi: MapPresenter.MapPoi) {
        val currentList = _poiList.value?.toMutableList() ?: mutableListOf()
        // Removes only the first equal element; if no element matches, an unchanged copy is still
        // published.
        currentList.remove(poi)
        _poiList.value = currentList
    }

    /**
     * Returns poiList at once; the loaded items arrive later, when the background work posts to
     * _poiList.
     */
    fun loadPoisForMap(mapId: String): LiveData<List<MapPresenter.MapPoi>> {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Load the list of map items
                val poisForMap = poiDataProvider.getPoisForMap(mapId)
                val userPoisForMap = poiDataProvider.listUserPoisForMap(mapId)

                // Load the list of map categories
                val categories = poiDataProvider.getAllCategories(mapId)
                // The cache is filled first, so lookups by parsed category_id hit it; a
                // non-numeric or uncached id falls back to findCategoryById. Filters offer only
                // distinct categories with showMarker set, sorted by priority and then by name.
                categories.forEach {
                    this@MapViewModel.categories.put(it.id, it)
                }

                // Create the list of full categories
                val activeCategories = poisForMap
                    .distinctBy { it.category_id }
                    .mapNotNull { poi ->
                        poi.category_id?.toIntOrNull()?.let { this@MapViewModel.categories.get(it) }
                            ?: poiDataProvider.findCategoryById(poi.category_id.toString())
                    }
                    .filter { it.showMarker }
                    .sortedWith(compareBy({ it.priority }, { it.name }))

                // Configure the filters
                setFilterData(
                    context,
                    FilterContext.Poi,
                    tags = poisForMap.flatMap { it.linkedTags }.distinctBy { it.id },
                    categories = activeCategories
                )

                val mapOptionsProvider = DataProviders.from(context)
                    .get(MapOptionsProvider::class.java)!!
                val map = mapOptionsProvider.getMap(mapId)

                // The mapPois passed to the view
                val mapPois = poisForMap.mapNotNull {
                    // Items for which from returns null are dropped.
                    MapPresenter.MapPoi.from(context, it, this@MapViewModel.categories, map)
                }

                val localMapPois = userPoisForMap.map {
                    MapPresenter.MapPoi.from(context, it)
                }
                // postValue is needed off the main thread; the mediator then filters the combined
                // map and user items on the main thread.
                _poiList.postValue(mapPois + localMapPois)
            }
        }
        return poiList
    }

    private fun filterMapPois(mapPois: List<MapPresenter.MapPoi>): List<MapPresenter.MapPoi> {
        // With no filter state yet, every item is shown.
        val state = advancedFilterState.value ?: return mapPois

        var filteredPois = mapPois
        // Filter only favorites
        if (state.favoritesOnly) {
            val bookmarkedIds = favoritesDataProvider.getBookmarkedPoiIds()
            filteredPois = filteredPois.filter { bookmarkedIds.contains(it.poiId) }
        }

        // Filter categories
        val categoryIds = state.categories.map { it.id.toString() }
        // Each filter narrows the previous result, and an empty selection skips that step; ids are
        // compared as strings.
        if (categoryIds.isNotEmpty()) {
            // Check if mapPoi's category is in the list of selected categories
            filteredPois = filteredPois.filter { mapPoi ->
                categoryIds.contains(mapPoi.category?.id.toString())
            }
        }
        // Filter tags
        val selectedTagSlugs = state.tags.map { it.slug }
        if (selectedTagSlugs.isNotEmpty()) {
            // An item is kept if any of its tags matches a selected slug; an item with a null tag
            // list is dropped.
            filteredPois = filteredPois.filter { mapPoi ->
                mapPoi.linkedTags?.any { tag -> selectedTagSlugs.contains(tag.slug) } ?: false
            }
        }

        return filteredPois
    }
}
