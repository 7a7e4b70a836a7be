/*
 * Runs the search screen's query across seven data providers and publishes the combined
 * SearchResults as LiveData. initialize must run before any search, since the providers are
 * lateinit. Each onQueryChanged either searches at once or restarts a 500 ms delay on the main
 * looper. performSearch cancels the previous job, queries the providers in turn on IO, then
 * publishes on the main thread. onCleared drops both the pending delay and the running job.
 */
package com.briterio.search.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.briterio.albums.model.provider.AlbumDataProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.performers.model.provider.ArtistDataProvider
import com.briterio.performers.model.provider.StageDataProvider
import com.briterio.playlist.model.provider.PlaylistDataProvider
import com.briterio.pois.model.provider.PoiDataProvider
import com.briterio.practical.model.provider.PracticalDataProvider
import com.briterio.search.model.SearchResults
import com.briterio.vendor.model.provider.VendorDataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchViewModel : ViewModel() {

    /**
     * All seven providers stay unset until initialize runs, so a search before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mArtistDataProvider: ArtistDataProvider
    private lateinit var mPoiDataProvider: PoiDataProvider
    private lateinit var mPracticalDataProvider: PracticalDataProvider
    private lateinit var mPlaylistDataProvider: PlaylistDataProvider
    private lateinit var mAlbumDataProvider: AlbumDataProvider
    private lateinit var mStageDataProvider: StageDataProvider
    private lateinit var mVendorDataProvider: VendorDataProvider

    private val _searchResults = MutableLiveData<SearchResults>()
    val searchResults: LiveData<SearchResults> = _searchResults

    /**
     * The delayed runnable reads this field, so a burst of typing searches only the last query
     * typed.
     */
    private var mLatestQuery: String? = null
    private var mSearchJob: Job? = null
    private val mHandler = Handler(Looper.getMainLooper())

    // Delayed searches only run for queries of at least two characters
    private val mThrottleRunnable = Runnable {
        mLatestQuery?.let { query ->
            if (query.length >= 2) {
                performSearch(query)
            }
        }
    }

    fun initialize(context: Context) {
        mArtistDataProvider = DataProviders.from(context).get(ArtistDataProvider::class.java)
        mPoiDataProvider = DataProviders.from(context).get(PoiDataProvider::class.java)
        mPracticalDataProvider = DataProviders.from(context).get(PracticalDataProvider::class.java)
        mPlaylistDataProvider = DataProviders.from(context).get(PlaylistDataProvider::class.java)
        mAlbumDataProvider = DataProviders.from(context).get(AlbumDataProvider::class.java)
        mStageDataProvider = DataProviders.from(context).get(StageDataProvider::class.java)
        mVendorDataProvider = DataProviders.from(context).get(VendorDataProvider::class.java)
    }

    fun onQueryChanged(query: String, instantSearch: Boolean = false) {
        mLatestQuery = query

        // Removing the pending runnable restarts the 500 ms wait on each change. Typing ro, roc
        // and rock within 500 ms runs a single search for rock.
        mHandler.removeCallbacks(mThrottleRunnable)

        // Instant searches skip the two-character minimum. For example, "a" is searched right away
        // with instantSearch true, but is dropped after the delay otherwise.
        if (instantSearch) {
            performSearch(query)
        } else {
            mHandler.postDelayed(mThrottleRunnable, 500)
        }
    }

    private fun performSearch(query: String) {
        // Runs on an IO coroutine; a newer search or clearing the ViewModel cancels the previous one.
        mSearchJob?.cancel()
        // The scope is created per search rather than tied to the ViewModel, so only the stored
        // job lets a newer search or onCleared cancel it.
        mSearchJob = CoroutineScope(Dispatchers.IO).launch {
            // The providers are called one after another, so results appear only after all seven
            // return.
            val artists = mArtistDataProvider.search(query)
            val pois = mPoiDataProvider.search(query)
            val practicals = mPracticalDataProvider.search(query)
            val playlists = mPlaylistDataProvider.searchPlaylist(query)
            val albums = mAlbumDataProvider.searchAlbums(query)
            val stages = mStageDataProvider.searchStages(query)
            val vendors = mVendorDataProvider.search(query)

            val results = SearchResults(artists, pois, practicals, playlists, albums, stages, vendors)
            // Switches to the main thread to publish, skipping results of a cancelled search.
            withContext(Dispatchers.Main) {
                if (isActive) _searchResults.value = results
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Both the pending delay and the running job are stopped, so nothing publishes after the
        // ViewModel is gone.
        mHandler.removeCallbacks(mThrottleRunnable)
        mSearchJob?.cancel()
    }
}
