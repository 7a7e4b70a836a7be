package com.briterio.performers.model.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.database.Cursor
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.selrania.android.collections.collections.observable.CursorCollection
import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.model.api.Api
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.model.MusicTrack
import com.briterio.base.model.provider.DBDataProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.fullmap.model.repository.DynamicMap
import com.briterio.fullmap.model.repository.MapRepository
import com.briterio.interests.model.Interest
import com.briterio.interests.repository.InterestsRepository
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.database.repository.ArtistRepository
import com.briterio.performers.model.database.repository.PerformanceRepository
import com.briterio.pois.model.database.entity.Poi
import com.briterio.pois.model.database.repository.PoiRepository
import com.briterio.vendor.model.entity.Vendor
import com.briterio.vendor.model.repository.VendorRepository
import java.util.ArrayList
import java.util.HashSet
import java.util.Vector

/**
 * Simple provider to store locally and share between modules artists, performances, POIs,
 * vendors and interests which are marked as favorite.
 */
class FavoritesDataProvider : DBDataProvider() {
    lateinit var reminderDataProvider: ReminderDataProvider

    @get:JvmName("favoriteArtistIdSet") lateinit var favoriteArtistIds: MutableSet<String>
        private set
    @get:JvmName("bookmarkedPerformanceIdSet") lateinit var bookmarkedPerformanceIds: MutableSet<String>
        private set
    @get:JvmName("bookmarkedPoiIdSet") lateinit var bookmarkedPoiIds: MutableSet<String>
        private set
    @get:JvmName("bookmarkedVendorIdSet") lateinit var bookmarkedVendorIds: MutableSet<String>
        private set
    @get:JvmName("favoriteInterestIdSet") lateinit var favoriteInterestIds: Set<String>
        private set

    private val artistRepository: ArtistRepository
        get() = getRepository(Artist::class.java) as ArtistRepository
    private val performanceRepository: PerformanceRepository
        get() = getRepository(Performance::class.java) as PerformanceRepository
    private val poiRepository: PoiRepository
        get() = getRepository(Poi::class.java) as PoiRepository
    private val mapRepository: MapRepository
        get() = getRepository(DynamicMap::class.java) as MapRepository
    /**
     * Interests live in the "global" database with no locale, so they are shared across editions.
     */
    private val interestsRepository: InterestsRepository
        get() = DatabaseStorage.getDatabase(context, "global", null).getRepository(Interest::class.java) as InterestsRepository

    private val vendorRepository: VendorRepository
        get() = getRepository(Vendor::class.java) as VendorRepository


    fun getFavoriteArtistIds() = favoriteArtistIds
    fun getBookmarkedPerformanceIds() = bookmarkedPerformanceIds
    fun getBookmarkedPoiIds() = bookmarkedPoiIds
    fun getBookmarkedVendorIds() = bookmarkedVendorIds
    fun getFavoriteInterestIds() = favoriteInterestIds

    val bookmarkedPerformances: CursorCollection<Performance>
        get() {
            val cursor = performanceRepository.cursorFindPerformancesById(getBookmarkedPerformanceIds().toTypedArray())
            return CursorCollection(performanceRepository, cursor)
        }

    val bookmarkedPois: CursorCollection<Poi>
        get() {
            // The repository is read only for its side effect, which is getRepository making sure
            // the map data exists before POIs are queried.
            mapRepository
            val cursor = poiRepository.cursorFindAvailableBy(getBookmarkedPoiIds().toTypedArray())
            return CursorCollection(poiRepository, cursor)
        }

    val bookmarkedVendors: CursorCollection<Vendor>
        get() {
            val cursor = vendorRepository.cursorFindByVendorId(getBookmarkedVendorIds().toTypedArray())
            return CursorCollection(vendorRepository, cursor)
        }

    val favoriteArtists: CursorCollection<Artist>
        get() {
            val cursor = artistRepository.cursorFindByArtistId(getFavoriteArtistIds().toTypedArray())
            return CursorCollection(artistRepository, cursor)
        }

    val favoriteInterests: List<Interest>
        get() {
            val cursor = interestsRepository.cursorFindByInterestId(getFavoriteInterestIds().toTypedArray())
            if (cursor != null) {
                val interests = interestsRepository.getObjectListFromCursor(cursor)
                if (interests != null) return interests
            }

            return emptyList()
        }

    fun getFavoriteArtistsTracks(): List<MusicTrack> {
        val favoriteArtists = favoriteArtists
        val favoriteArtistsCount = favoriteArtists.size
        // Returns early when there are no favorite artists, so no track or module lookups are
        // made.
        if (favoriteArtistsCount == 0) return emptyList()

        // Also fetch the artist's tracks, if any
        val gson = Api.getGson()
        val tracks = Vector<MusicTrack>()
        for (artist in favoriteArtists) {
            artist.deserialise(gson)
            if (artist.tracks != null)
                tracks.addAll(artist.tracks!!)
        }

        // Remove the spotify ID since these tracks are not guaranteed to exists on the
        // backend service
        for (track in tracks)
            // Tracks come from favorited artists' stored data, and the Spotify ID is cleared on
            // every collected track.
            track.artist_spotify_id = null

        // Filter the tracks to only include playable tracks
        val moduleFeature = CoreApp.from(context).getModuleFeature<IModule>("com.briterio.musicplayer", IModule::class.java)
        val playableTracks = ArrayList<MusicTrack>()
        for (track in tracks) {

            // If the track has a non-empty preview URl or an available streaming URL,
            // we keep the track, otherwise we filter it out
            val hasPreview = !track.preview.isNullOrEmpty()
            var hasStream = false
            if (!hasPreview) {
                if (moduleFeature != null) {
                    // The music player module is asked per streaming service, for example
                    // "<service>/can_play_track". A missing module or a null answer counts as not
                    // playable.
                    hasStream = moduleFeature.getData(context, "${track.streaming_service}/can_play_track") as Boolean? ?: false
                }
                if (hasPreview || hasStream) playableTracks.add(track)
            } else playableTracks.add(track)
        }
        // The order is random on every call.
        return playableTracks.shuffled()
    }

    override fun onCreate(context: Context) {
        super.onCreate(context)
        // Favorites are loaded before anything reads the lateinit sets; any getter used earlier
        // throws.
        loadFavorites()

        reminderDataProvider = DataProviders.from(context).get(ReminderDataProvider::class.java)

        // Make sure to fill the DB
        artistRepository

        // Make sure to fill the DB
        poiRepository

        // Make sure to fill the DB
        performanceRepository

        // Make sure to fill the DB
        mapRepository

        // Make sure to fill the DB
        vendorRepository

        // The interests database is touched only when the interests module is present.
        if (CoreApp.from(context).hasModule("com.briterio.interests")) {

            // Make sure to fill the DB
            interestsRepository
        }
    }

    fun loadFavorites() {
        // A missing key yields an empty mutable set. Artists, performances, POIs and vendors are
        // scoped to the child edition, and interests to the edition. Calling this again replaces
        // all sets with what is persisted.
        favoriteArtistIds = getPrefs(Api.childEdition(context)).getStringSet("artists", null)?: hashSetOf()
        bookmarkedPerformanceIds = getPrefs(Api.childEdition(context)).getStringSet("performances", null) ?: hashSetOf()
        bookmarkedPoiIds = getPrefs(Api.childEdition(context)).getStringSet("pois", null)?: hashSetOf()
        bookmarkedVendorIds = getPrefs(Api.childEdition(context)).getStringSet("vendors", null)?: hashSetOf()
        favoriteInterestIds = getPrefs(Api.edition(context)).getStringSet("interests", null)?: hashSetOf()
    }

    /**
     * IDs are stored as decimal strings, so int lookups are converted first, for example 42
     * becomes "42".
     */
    fun isBookmarkedPerformance(id: Int)= getBookmarkedPerformanceIds().contains(id.toString())
    fun isBookmarkedPoi(id: Int) = getBookmarkedPoiIds().contains(id.toString())
    fun isBookmarkedVendor(id: Int) = getBookmarkedVendorIds().contains(id.toString())

    fun setBookmarkedPerformance(id: Int, isBookmarked: Boolean) {
        storeBookmarkedPerformance(id, isBookmarked)

        // Update the corresponding artist if needed
        val performance = performanceRepository.select(id.toString())
        // The artist is kept in step with its performances. Bookmarking any performance favorites
        // the artist. Unbookmarking favorites or unfavorites the artist depending on whether any
        // of its performances are still bookmarked.
        val artist = performance?.artist?.get()
        if (artist != null) {
            val artistIsFavorite = getFavoriteArtistIds().contains(artist.getId())
            if (isBookmarked) {

                // If the performance gets bookmarked, also bookmark the artist, if necessary
                if (!artistIsFavorite) {
                    storeFavoritedArtist(true, artist.id)
                }
            } else {

                // If the performance is not bookmarked anymore, we need to check if the artist
                // is bookmarked at all. If not, we also remove the bookmark from the artist, if any
                val cursor = performanceRepository.cursorFindPerformancesByArtistId(arrayOf("${artist.id}"))
                val performances = performanceRepository.getObjectListFromCursor(cursor!!)

                // Filter the bookmarked ones
                val bookmarkedPerformances = ArrayList<Performance>()
                // This runs after storeBookmarkedPerformance, so the performance just unbookmarked
                // no longer counts. For example, if an artist has two performances and only one
                // was bookmarked, removing it leaves the list empty and the artist is unfavorited.
                for (perf in performances)
                    if (isBookmarkedPerformance(perf.id))
                        bookmarkedPerformances.add(perf)
                if (bookmarkedPerformances.isEmpty()) { // No performances of that artist are available anymore, so we remove the bookmark
                    storeFavoritedArtist(false, artist.id)
                } else { // There are some bookmarked performances left.
                    // Check if the artist was already favorited, if not we add it as favorite
                    if (!artistIsFavorite) {
                        storeFavoritedArtist(true, artist.id)
                    }
                }
            }
        }
    }

    /**
     * This keeps the in-memory set, the preferences and the reminders in step for one performance.
     * It does not touch the artist. It returns the requested state.
     */
    private fun storeBookmarkedPerformance(id: Int, isBookmarked: Boolean): Boolean {
        if (isBookmarked) getBookmarkedPerformanceIds().add(id.toString())
        else getBookmarkedPerformanceIds().remove(id.toString())

        // Listeners are notified before the preferences are rewritten. The in-memory set is
        // already updated, so readers see the new state.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_PERFORMANCES))

        // A copy of the in-memory set is stored so the background write never sees later
        // changes, and the key is removed first to make sure the editor writes the new contents.
        // Both edits are asynchronous through apply().
        getPrefs(Api.childEdition(context)).edit().remove("performances").apply()
        getPrefs(Api.childEdition(context)).edit().putStringSet("performances", HashSet(getBookmarkedPerformanceIds())).apply()

        if (isBookmarked)
            // Reminders follow the bookmark state, and this depends on onCreate having set
            // reminderDataProvider.
            reminderDataProvider.createReminders(id)
        else
            reminderDataProvider.removeReminders(id)

        return isBookmarked
    }

    fun isFavoritedArtist(id: Int) = getFavoriteArtistIds().contains("$id")
    fun isFavoritedInterest(id: Int) = getFavoriteInterestIds().contains("$id")

    /**
     * Favoriting an artist bookmarks every one of its performances, and unfavoriting removes them
     * all. Each performance sends its own broadcast and creates or removes its own reminders. The
     * childEdition argument does not affect the stores here; they always use the current child
     * edition.
     */
    fun setFavoritedArtist(id: Int, isFavorite: Boolean, childEdition: String? = Api.childEdition(context)): Boolean {
        storeFavoritedArtist(isFavorite, id)

        // Also update the performances of that artist
        val cursor = performanceRepository.cursorFindPerformancesByArtistId(arrayOf("$id"))
        val performances = performanceRepository.getObjectListFromCursor(cursor!!)
        for (performance in performances)
            storeBookmarkedPerformance(performance.id, isFavorite)
        return isFavorite
    }

    private fun storeFavoritedArtist(isFavorite: Boolean, id: Int) {
        if (isFavorite) getFavoriteArtistIds().add("$id")
        else getFavoriteArtistIds().remove("$id")

        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_ARTISTS))

        // As with performances, a copy of the in-memory set is stored and the key is removed first.
        getPrefs(Api.childEdition(context)).edit().remove("artists").apply()
        getPrefs(Api.childEdition(context)).edit().putStringSet("artists", HashSet(getFavoriteArtistIds())).apply()
    }

    fun storeFavoritedInterest(interests: List<String>) {
        // This replaces the whole interest set rather than merging. Duplicates in the list
        // collapse.
        favoriteInterestIds = interests.toSet()

        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_INTERESTS))
        // The edition action is also broadcast, so edition listeners react to interest changes.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(EditionDataProvider.ACTION))

        // The key is removed, then rewritten. Interests are stored under the edition, not the
        // child edition, unlike the other favorites.
        getPrefs(Api.edition(context)).edit().remove("interests").apply()
        getPrefs(Api.edition(context)).edit().putStringSet("interests", getFavoriteInterestIds()).apply()
    }

    fun addFavoriteInterest(id: Int){
        // Adding an id that is already present is harmless, because toSet removes the duplicate.
        val interests = getFavoriteInterestIds().toMutableList()
        interests.add("$id")

        storeFavoritedInterest(interests)
    }


    /**
     * This reads another child edition's stored artist ids and resolves them against that
     * edition's database in the current locale. It returns an empty list when nothing is stored or
     * the query yields nothing.
     */
    fun getFavoriteArtistsForEdition(childEdition: String): List<Artist> {
        // The user could have edited the favorites in another edition.
        // To retrieve them, we need to (1) read the artist id's from the SP and (2) do a
        // DB query against the other edition's DB to retrieve the List<Artist>.
        // Step 1 is a bit tricky, as we need to replicate the code from #getFavoriteArtists()
        // for the given edition

        // 1. Read the artist ID's from the SP
        val artistIds = getPrefs(childEdition).getStringSet("artists", null) ?: emptySet()

        // 2. Read the artists from the edition DB -- using the current locale
        val currentLocale = CoreApp.from(context).currentLocale
        val artistRepo = DatabaseStorage.getDatabase(context, childEdition, currentLocale).getRepository(Artist::class.java) as ArtistRepository

        val cursor = artistRepo.cursorFindByArtistId(artistIds.toTypedArray())
        if (cursor != null) {
            val artists = artistRepo.getObjectListFromCursor(cursor)
            if (artists != null) return artists
        }

        return emptyList() // DB query failed for some reason
    }

    /**
     * @return the given favorite state of the POI.
     */
    fun setFavoritedPoi(id: Int, value: Boolean): Boolean {
        if (value) {
            getBookmarkedPoiIds().add("$id")
        } else {
            getBookmarkedPoiIds().remove("$id")
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_POIS))

        // A copy of the live set is written, so the background write never sees later changes.
        getPrefs(Api.childEdition(context)).edit().remove("pois").apply()
        getPrefs(Api.childEdition(context)).edit().putStringSet("pois", HashSet(getBookmarkedPoiIds())).apply()
        return value
    }

    /**
     * @return the given favorite state of the vendor.
     */
    fun setFavoritedVendor(id: Int, value: Boolean): Boolean {
        if (value) {
            getBookmarkedVendorIds().add("$id")
        } else {
            getBookmarkedVendorIds().remove("$id")
        }

        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_VENDORS))

        // A copy of the live set is written, so the background write never sees later changes.
        getPrefs(Api.childEdition(context)).edit().remove("vendors").apply()
        getPrefs(Api.childEdition(context)).edit().putStringSet("vendors", HashSet(getBookmarkedVendorIds())).apply()
        return value
    }

    /**
     * @return a set of bookmarked performances for the given edition.
     */
    fun getFavoritePerformancesForEdition(edition: String): MutableSet<String> {
        // This returns an empty set when the edition has no stored performances.
        return getPrefs(edition).getStringSet("performances", HashSet<String>())!!
    }


    /**
     * Only performance bookmarks are cleared. Artists, POIs, vendors and interests stay, and no
     * broadcast or reminder removal happens.
     */
    fun clearFavorites(){
        getBookmarkedPerformanceIds().clear()
        getPrefs(Api.childEdition(context)).edit().remove("performances").apply()
    }


    /**
     * There is one preferences file per edition, named "allfavorites-" plus the edition.
     */
    private fun getPrefs(edition: String?): SharedPreferences {
        return context.getSharedPreferences("allfavorites-" + edition, Context.MODE_PRIVATE)
    }


    fun subscribeOnArtists(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, INTENT_FILTER_ARTISTS)
    }

    fun subscribeOnPerformances(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, INTENT_FILTER_PERFORMANCES)
    }

    fun subscribeOnPois(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, INTENT_FILTER_POIS)
    }

    fun subscribeOnInterests(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, INTENT_FILTER_INTERESTS)
    }

    fun subscribeOnVendors(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, INTENT_FILTER_VENDORS)
    }

    /**
     * A receiver registered for any of the subscribeOn methods is removed from all actions at
     * once.
     */
    fun unsubscribe(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    companion object {

        /**
         * Action names are prefixed with the class name so that local broadcasts from different
         * favorite types never share an action.
         */
        val ACTION_ARTISTS = FavoritesDataProvider::class.java.name + ".artist"
        val ACTION_PERFORMANCES = FavoritesDataProvider::class.java.name + ".performance"
        val ACTION_POIS = FavoritesDataProvider::class.java.name + ".poi"
        val ACTION_VENDORS = FavoritesDataProvider::class.java.name + ".vendor"
        val ACTION_INTERESTS = FavoritesDataProvider::class.java.name + ".interests"

        private const val KEY_ARTISTS = "artists"
        private const val KEY_PERFORMANCES = "performances"
        private const val KEY_VENDORS = "vendors"
        private const val KEY_POIS = "pois"
        private const val KEY_INTERESTS = "interests"

        val INTENT_FILTER_ARTISTS = IntentFilter(ACTION_ARTISTS)
        val INTENT_FILTER_PERFORMANCES = IntentFilter(ACTION_PERFORMANCES)
        val INTENT_FILTER_POIS = IntentFilter(ACTION_POIS)
        val INTENT_FILTER_INTERESTS = IntentFilter(ACTION_INTERESTS)
        val INTENT_FILTER_VENDORS = IntentFilter(ACTION_VENDORS)
    }
}
