package com.briterio.lineup.artist.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.briterio.advancedfilter.AdvanceFilterViewModel
import com.briterio.base.model.provider.DataProviders
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.provider.ArtistDataProvider

class ArtistViewModel(app: Application) : AdvanceFilterViewModel(app) {

    private val artistDataProvider: ArtistDataProvider =
        DataProviders.from(app).get(ArtistDataProvider::class.java)


    // Live Data
    var _artistList: MutableLiveData<List<Artist>> = MutableLiveData()
    val artistList: MediatorLiveData<List<Artist>> = MediatorLiveData()

    init {
        // This means, whenever advanced filter state is change, we refresh the _artistList
        // which in turn will refresh the artistList (the source of truth for the caller)
        artistList.addSource(_artistList) {
            // Each raw list is passed through the advanced filter before reaching observers.
            artistList.value = filterArtists(it!!)
        }
        // Setting the same value again re-runs the mediator, so a filter change refilters the
        // current list.
        _advancedFilterState.observeForever { _artistList.value = _artistList.value }
    }


    /**
     * Retrieve the LiveData that will expose the lineup artists, filtered by the advanced filter
     *
     * The caller should only observe the returned LiveData
     *
     */
    fun getLineupArtists(
        tagsFilter: String?, filterMode: String?
    ): LiveData<List<Artist>> {
        val artists = artistDataProvider.getLineupArtists(tagsFilter, filterMode, false)

        // The raw list goes in first so the filter data below matches what is shown.
        _artistList.value = artists
        setFilterData(
            context,
            AdvanceFilterViewModel.FilterContext.Artist,
            artists.flatMap { it.linkedTags }.distinctBy { it.id }
        )
        return artistList
    }

    override fun reset() {

        // Reset is skipped while the screen still observes, so visible results are not cleared.
        if (!artistList.hasActiveObservers()) {
            super.reset()
            _artistList.value = emptyList()
        }
    }
}
