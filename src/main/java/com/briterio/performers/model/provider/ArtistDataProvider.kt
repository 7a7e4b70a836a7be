/*
 * Keeps a local database of artists, their performances and artist tag links in step with a paged
 * remote API, and answers the app's lineup, calendar, schedule, search and lookup queries from
 * that database. onCreate must run before sync or any query, because it builds the Retrofit
 * service and fetches the favorites provider. sync feeds each received artist through
 * onReceivedObject, which either deletes the artist with its performances and tag links or upserts
 * all three, and bookmarks new performances of favorited artists. When paging completes it sends a
 * local broadcast of ACTION to receivers added through subscribe, then asks the reminder provider
 * to resync.
 */
package com.briterio.performers.model.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.util.Pair

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.selrania.android.collections.collections.observable.CursorCollection
import co.selrania.android.orm.query.filter.AndFilter
import co.selrania.android.orm.query.filter.EqualsFilter
import co.selrania.android.orm.query.filter.IFilter
import co.selrania.android.orm.query.filter.InFilter
import co.selrania.android.orm.util.Order
import co.selrania.android.orm.util.OrderBy
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService

import com.briterio.base.model.api.Api
import com.briterio.base.model.api.ApiResult
import com.briterio.base.model.api.PagedCall
import com.briterio.base.model.database.DatabaseUtils
import com.briterio.base.model.model.MusicTrack
import com.briterio.base.model.provider.DBDataProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.database.entity.asDbTag
import com.briterio.performers.model.api.ArtistService
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.database.repository.ArtistRepository
import com.briterio.performers.model.database.repository.PerformanceRepository
import com.briterio.tags.entity.EntityTagLink
import com.briterio.tags.entity.Tag
import com.briterio.tags.repository.EntityTagLinkRepository

import java.util.Calendar
import java.util.HashMap
import java.util.Vector

import retrofit2.Call

class ArtistDataProvider : DBDataProvider() {

    /**
     * Each of these getters calls getRepository again on every access and casts the result to the
     * concrete repository type, so a mismatched registration fails with ClassCastException at
     * first use.
     */
    private val artistRepository get() = getRepository(Artist::class.java) as ArtistRepository
    private val performanceRepository get() = getRepository(Performance::class.java) as PerformanceRepository
    private val tagRepo get() = getRepository(Tag::class.java)
    private val tagLinkRepo get() = getRepository(EntityTagLink::class.java) as EntityTagLinkRepository

    /**
     * Both are set in onCreate; touching either before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mArtistService: ArtistService
    internal lateinit var favoritesDataProvider: FavoritesDataProvider

    companion object {
        /**
         * The fully qualified class name doubles as the broadcast action, so INTENT_FILTER matches
         * only this provider's sync-complete broadcast.
         */
        val ACTION = ArtistDataProvider::class.java.name
        val INTENT_FILTER = IntentFilter(ACTION)
    }

    override fun onCreate(context: Context) {
        super.onCreate(context)

        mArtistService = Api.get(this.context).create(ArtistService::class.java)
        favoritesDataProvider = DataProviders.from(context).get(FavoritesDataProvider::class.java)

        // Force repositories to initialize
        artistRepository
        performanceRepository
        tagRepo
        tagLinkRepo
    }

    fun sync() {

        // These values are read once when sync starts, and getFirstPageCall closes over them.
        val festival = Api.festival(context)
        val edition = Api.edition(context)
        val childEdition = Api.childEdition(context)

        // Performance ids known before this sync; new performances of a favorited artist
        // that are not in this list get bookmarked.
        val storedPerformanceIds = performanceRepository.storedPerformanceIds

        // Cache all local variables for use in the inner stage
        val artistRepository = artistRepository
        val performanceRepository = performanceRepository
        val tagRepo = tagRepo
        val tagLinkRepo = tagLinkRepo

        // PagedCall drives the paging: getFirstPageCall supplies the first request,
        // onReceivedObject handles each artist, and onFailure and onCompleted react to the
        // outcome.
        val call = object : PagedCall<Artist>(context) {

            override fun onFailure(page: Int, error: Exception) {
                super.onFailure(page, error)

                // The base failure handling runs first; the error is then also reported to the
                // crash logging service.
                ServiceProvider.get(CrashLoggingService::class.java).logException(error)
            }

            override fun getFirstPageCall(): Call<ApiResult<Artist>> {
                return mArtistService.getArtists(festival, edition, childEdition, 50)
            }

            // The Boolean returned to PagedCall comes from isDateBeforeModifiedDate. It compares
            // deleted_at when that is non-null and non-empty, otherwise modified_at, against the
            // latest local change date.
            override fun onReceivedObject(artist: Artist, latestLocalChangeDate: Calendar?): Boolean {

                // published is compared with false, so a null published value does not remove the
                // artist. Removal cascades to the artist row, its performances, matched by the
                // artist id as a string, and its "artist" tag links.
                if (artist.deleted_at != null || artist.published == false) {
                    if (artist.deleted_at != null) {
                        // Only a real deletion date is announced; an artist that is merely
                        // unpublished announces nothing.
                        announceModificationDate(artist.deleted_at)
                    }
                    artistRepository.deleteById(artist.id)
                    performanceRepository.deleteByArtistId("${artist.id}")
                    tagLinkRepo.deleteTagLinks("artist", artist.id)
                    return isDateBeforeModifiedDate(
                        if (TextUtils.isEmpty(artist.deleted_at)) artist.modified_at else artist.deleted_at,
                        latestLocalChangeDate
                    )
                }

                announceModificationDate(artist.modified_at)

                // The favorite status is read once per artist, before the performance loop, and
                // reused for every performance.
                val isFavoritedArtist = favoritesDataProvider.isFavoritedArtist(artist.id)

                // Sync performances.
                artist.performances?.forEach {
                    // is_placeholder is compared with true, so null counts as a real performance;
                    // published, by contrast, must be true to keep it.
                    if (it.deleted_at != null || !it.published || it.is_placeholder == true) {
                        performanceRepository.deleteById(it.id)
                    } else {
                        // The artist id is stored as a string, the same form deleteByArtistId
                        // matches on when the artist is later removed.
                        it.artist_id = "${artist.id}"
                        performanceRepository.addOrUpdate(it)

                        // Bookmark performances of a favorited artist that were not stored before.
                        if (artist.allowFavoriting && isFavoritedArtist && !storedPerformanceIds.contains("${it.id}")) {
                            favoritesDataProvider.setBookmarkedPerformance(it.id, true)
                        }
                    }

                    // If any of the performances is not shown in the intake, neither is the artist.
                    if (it.show_in_intake != true) {
                        // The flag can only be lowered here, never raised, and deleted or
                        // placeholder performances still count. For example, performances with
                        // show_in_intake true and null leave the artist at false.
                        artist.show_in_intake = false
                    }
                }

                // filter artist tracks that don't contain all id types we require
                val tracks = Vector<MusicTrack>()
                // When tracks is null the vector stays empty, and tracks_json is written as an
                // empty JSON array.
                artist.tracks?.forEach {
                    if (it.isComplete()) {
                        tracks.add(it)
                    }
                }

                // sanitize website url
                artist.links?.let { links ->
                    links.website?.replace("\n", "")?.trim { it <= ' ' }?.let {
                        artist.links?.website = it
                    }

                    // copy the artist's streaming ids onto each track
                    tracks.forEach {
                        // The ids are copied even when null, overwriting whatever the track
                        // carried.
                        it.artist_spotify_id = links.spotifyArtistId
                        it.artist_deezer_id = links.deezerArtistId
                    }
                }

                // Sync Tags
                tagLinkRepo.deleteTagLinks("artist", artist.id)
                // Every existing link was deleted just above, so tags dropped upstream disappear
                // locally. A null apiTags leaves the artist with no links.
                artist.apiTags?.forEach {
                    val tag = it.asDbTag()
                    // Tags are shared rows, so each artist carrying a tag replaces that tag's
                    // stored copy.
                    tagRepo.addOrReplace(tag)

                    val link = EntityTagLink().apply {
                        artist_id = "${artist.id}"
                        itemType = "artist"
                        tag_id = tag.id
                    }
                    // The composite key makes links unique per tag and artist. Tag id "7" on
                    // artist 12 gives "7-artist-12", so repeating a tag replaces the link instead
                    // of adding another.
                    link.linkId = "${link.tag_id}-${link.itemType}-${link.artist_id}"
                    tagLinkRepo.addOrReplace(link)
                }

                // Finally, sync the artist.
                artist.tracks_json = Api.getGson().toJson(tracks)
                artistRepository.addOrUpdate(artist)

                return isDateBeforeModifiedDate(
                    if (TextUtils.isEmpty(artist.deleted_at)) artist.modified_at else artist.deleted_at,
                    latestLocalChangeDate
                )
            }

            override fun onCompleted() {
                super.onCompleted()
                // The broadcast carries no extras; receivers must re-query the provider for the
                // new data.
                val intent = Intent(ACTION)
                LocalBroadcastManager.getInstance(this@ArtistDataProvider.context).sendBroadcast(intent)

                // Let the performance reminder updates to run now that data has been updated
                DataProviders.from(this@ArtistDataProvider.context).get(ReminderDataProvider::class.java).syncRemindersWithData()
            }
        }

        // The "artists" key and the Artist class are passed to PagedCall, whose use of them is
        // defined there.
        call.start(context, Artist::class.java, "artists")
    }

    fun getAll(): List<Artist> {
        return artistRepository.findAll()
    }

    fun getAllPerformances(): List<Performance> {
        return performanceRepository.findAll()
    }

    fun getTotalPerformances(): Long {
        // countBy is called with a null filter rather than a condition.
        return performanceRepository.countBy(null)
    }

    fun find(id: String): Artist? {
        // Unlike getAll and getArtist, this lookup runs deserialise with the shared Gson before
        // returning.
        val artist = artistRepository.findById(id) ?: return null
        artist.deserialise(Api.getGson())
        return artist
    }

    fun has(id: String): Boolean {
        return artistRepository.exists(id)
    }

    fun findPerformance(id: String): Performance? {
        return performanceRepository.findById(id)
    }

    fun subscribe(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, INTENT_FILTER)
    }

    fun unsubscribe(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    fun findByExternalId(externalId: String): Artist? {
        val artist = artistRepository.findByExternalId(externalId)
        artist?.deserialise(Api.getGson())
        return artist
    }

    fun findPerformanceByExternalId(externalId: String): Performance? {
        return performanceRepository.findByExternalId(externalId)
    }

    /**
     * Opens a Cursor containing a list of all Performance database objects for artists with artistIds
     * @param artistIds
     * @return A collection backed by an opened cursor, or null when no artist ids are given
     */
    fun getByArtists(vararg artistIds: String): CursorCollection<Performance>? {

        // An empty id list returns null instead of an empty collection, so callers must null-check
        // before iterating.
        if (artistIds.size == 0) {
            return null
        }

        return CursorCollection(
            performanceRepository,
            performanceRepository.cursorFindPerformancesByArtistId(arrayOf(*artistIds))
        )
    }

    fun getByDay(dayId: Int, tagsFilter: String?, filterMode: String?): List<Performance> {
        val cursor = performanceRepository.cursorFindByDay(dayId, tagsFilter, filterMode)
        return performanceRepository.getObjectListFromCursor(cursor)
    }

    fun hasLineup(dayId: Int, tagsFilter: String?, filterMode: String?): Boolean {
        // This bare expression evaluates the getter, calling getRepository and discarding the
        // result.
        artistRepository
        return performanceRepository.hasLineup(dayId, tagsFilter, filterMode)
    }

    fun getLineup(dayId: Int, tagsFilter: String?, filterMode: String?): List<Performance> {
        val cursor = performanceRepository.cursorFindLineup(dayId, tagsFilter, filterMode)
        return performanceRepository.getObjectListFromCursor(cursor)
    }

    /**
     * This overload passes stageId through to narrow the day's lineup to one stage.
     */
    fun getLineup(
        dayId: Int,
        stageId: Int,
        tagsFilter: String?,
        filterMode: String?
    ): List<Performance> {
        val cursor = performanceRepository.cursorFindLineup(dayId, stageId, tagsFilter, filterMode)
        return performanceRepository.getObjectListFromCursor(cursor)
    }

    fun getArtists(): CursorCollection<Artist> {
        return CursorCollection(
            artistRepository,
            artistRepository.cursorFindBy(
                HashMap<String?, String?>(),
                OrderBy.create("name", Order.ASC)
            )
        )
    }

    fun getLineupArtists(tagsFilter: String?, filterMode: String?, favoritesOnly: Boolean): List<Artist> {

        // The flag is matched as the string "1", so only rows stored with exactly that value pass.
        val filter = EqualsFilter("show_in_artists", "1")
        val orderBy1 = OrderBy.create("priority", Order.ASC)
        val orderBy2 = OrderBy.create("name", Order.ASC)

        val tagFilter = DatabaseUtils.getTagsFilter(tagsFilter, filterMode)
        // getTagsFilter may return null when there is nothing to filter on; then only the
        // show_in_artists condition applies.
        var composedFilter: IFilter = if (tagFilter != null) AndFilter(
                filter,
                tagFilter
            ) else filter
        if (favoritesOnly) {
            val faves = DataProviders.from(context).get(FavoritesDataProvider::class.java)
            // Favorites are read from a freshly fetched provider and ANDed on as an _id membership
            // test.
            composedFilter = AndFilter(composedFilter, InFilter("_id", faves.favoriteArtistIds.toList()))
        }
        // Rows are ordered by priority ascending, and by name within equal priority.
        return artistRepository.select()
            .where(composedFilter)
            .orderBy(orderBy1, orderBy2).all()
    }

    fun getCalendar(
        dayId: Int,
        tagsFilter: String?,
        filterMode: String?,
        sortByTime: Boolean
    ): List<Performance> {
        val cursor = performanceRepository.cursorFindCalendar(
            dayId,
            tagsFilter,
            filterMode,
            sortByTime
        )
        return performanceRepository.getObjectListFromCursor(cursor)
    }

    fun getCalendarStartTimes(dayId: Int, tagsFilter: String?, filterMode: String?): List<String>? {
        return performanceRepository.findCalendarStartTimes(dayId, tagsFilter, filterMode)
    }

    /**
     * This runs the same cursorFindByDay query as getByDay, so both return the same list for the
     * same arguments.
     */
    fun getSchedule(dayId: Int, tagsFilter: String?, filterMode: String?): List<Performance> {
        val cursor = performanceRepository.cursorFindByDay(dayId, tagsFilter, filterMode)
        return performanceRepository.getObjectListFromCursor(cursor)
    }

    fun search(query: String): List<Artist> {
        // A null cursor from the search yields an empty list rather than null.
        val cursor = artistRepository.cursorSearch(query) ?: return emptyList()
        return artistRepository.getObjectListFromCursor(cursor)
    }

    fun getDayTimewindow(dayId: Int, tagsFilter: String?, filterMode: String?): Pair<Long, Long>? {
        return performanceRepository.findDayWindow(dayId, tagsFilter, filterMode)
    }

    /**
     * Only links of type "artist" are removed; Tag rows themselves stay in the database.
     */
    fun deleteAll() {
        artistRepository.deleteAll()
        performanceRepository.deleteAll()
        tagLinkRepo.deleteAllTagLinks("artist")
    }

    fun getPerformancesByStage(
        stageId: String,
        prioritizeUpcoming: Boolean = false
    ): List<Performance> {
        // A null cursor for the stage yields an empty list.
        return performanceRepository
            .getPerformancesByStage(stageId, prioritizeUpcoming)?.let {
                performanceRepository.getObjectListFromCursor(it)
            } ?: emptyList()
    }

    /**
     * The artist is returned without the deserialise step that find and findByExternalId apply.
     */
    fun getArtist(artistId: String): Artist? {
        return artistRepository.select(artistId)
    }
}
