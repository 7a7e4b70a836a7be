/*
 * Keeps music playlists and their tracks in local database repositories and refreshes them from
 * the playlist API. Reads come straight from the repositories, except for the favorites playlist,
 * which is built in memory from favorite artists' tracks. onCreate must run before sync, because
 * it assigns the lateinit playlistService that the paged call uses. sync gathers every received
 * playlist into a list, and onCompleted then deletes stored tracks, playlists and playlist tag
 * links before writing the published entries and tags. It then broadcasts ACTION, which reaches
 * receivers registered through subscribe.
 */
package com.briterio.playlist.model.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.orm.base.BaseRepository
import co.selrania.android.orm.query.filter.EqualsFilter
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService

import com.briterio.base.R
import com.briterio.base.model.api.Api
import com.briterio.base.model.api.ApiResult
import com.briterio.base.model.api.PagedCall
import com.briterio.base.model.model.MusicPlaylist
import com.briterio.base.model.model.MusicTrack
import com.briterio.base.model.provider.DBDataProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.database.entity.asDbTag
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.playlist.model.api.ApiPlaylist
import com.briterio.playlist.model.api.PlaylistService
import com.briterio.playlist.model.repository.MusicPlaylistRepository
import com.briterio.playlist.model.repository.MusicTrackRepository
import com.briterio.tags.entity.EntityTagLink
import com.briterio.tags.entity.Tag
import com.briterio.tags.repository.EntityTagLinkRepository

import java.util.ArrayList
import java.util.Calendar

import retrofit2.Call

class PlaylistDataProvider : DBDataProvider() {

    companion object {
        /**
         * The class name serves as the broadcast action, and INTENT_FILTER matches only that
         * action, so subscribers receive only the broadcast sent by sync.
         */
        val ACTION = PlaylistDataProvider::class.java.name!!
        val INTENT_FILTER = IntentFilter(ACTION)!!
    }

    private lateinit var playlistService: PlaylistService

    /**
     * Returns the first stored row whose featured column equals "1", or null when none is marked.
     */
    fun getFeaturedPlaylist(): MusicPlaylist? {
        return playlistsRepository.select()
            .where(EqualsFilter("featured", "1"))
            .first()
    }

    /**
     * False when there is no featured playlist, since a null streamingService never equals
     * "stream".
     */
    fun isFeaturedPlaylistStream(): Boolean
        = getFeaturedPlaylist()
            ?.streamingService == "stream"

    /**
     * Each of these getters looks the repository up on every access; none is cached in a field.
     */
    private val playlistsRepository: MusicPlaylistRepository
        get() = getRepository(MusicPlaylist::class.java) as MusicPlaylistRepository

    private val tracksRepository: MusicTrackRepository
        get() = getRepository(MusicTrack::class.java) as MusicTrackRepository

    private val tagRepo: BaseRepository<Tag>
        get() = getRepository(Tag::class.java)

    private val tagLinkRepo: EntityTagLinkRepository
        get() = getRepository(EntityTagLink::class.java) as EntityTagLinkRepository

    private val favoritesDataProvider: FavoritesDataProvider
        get() = DataProviders.from(context)
            .get(FavoritesDataProvider::class.java)

    /**
     * Runs before sync, because sync reads playlistService and reading an unassigned lateinit
     * throws UninitializedPropertyAccessException.
     */
    override fun onCreate(context: Context) {
        super.onCreate(context)

        val apiService = Api.get(context)
        playlistService = apiService.create(PlaylistService::class.java)

        // touch the repositories so they are created up front
        playlistsRepository
        tracksRepository
        tagRepo
        tagLinkRepo
    }

    /**
     * Falls back to an empty list when the repository gives a null cursor or a null list, so
     * callers never see null.
     */
    fun getDisplayablePlaylists(tagsFilter: String?, filterMode: String?): List<MusicPlaylist> {
        val playlistsCursor = playlistsRepository.cursorPublishedAndDisplayable(tagsFilter, filterMode)
        if (playlistsCursor != null) {
            val displaysablePlaylists = playlistsRepository.getObjectListFromCursor(playlistsCursor)
            if (displaysablePlaylists != null) {
                return displaysablePlaylists
            }
        }
        return emptyList<MusicPlaylist>();
    }

    /**
     * The favorites playlist is offered only when favorite artists have at least one track.
     */
    fun shouldShowMyFavoritesPlaylist(): Boolean = favoritesDataProvider.getFavoriteArtistsTracks().isNotEmpty()

    /**
     * A null cursor returns early with an empty list.
     */
    fun searchPlaylist(query: String): List<MusicPlaylist> {
        val playlistsCursor = playlistsRepository.cursorSearch(query)
            ?: return emptyList()
        return playlistsRepository.getObjectListFromCursor(playlistsCursor)
    }

    fun searchPlaylistById(playlistId: String): MusicPlaylist? {
        // "personal_playlist" is never stored; it is rebuilt on each call from favorite artists'
        // tracks. Its streaming service comes from the first track, or is null when there are
        // none, and every track's playlistName is set to the built title.
        return if (playlistId == "personal_playlist") {
            val tracks = favoritesDataProvider.getFavoriteArtistsTracks()
            MusicPlaylist().apply {
                internalPlaylistId = playlistId
                streamingService = tracks.firstOrNull()?.streaming_service
                title = context.getString(R.string.playlists_my_playlist_title)
                description = context.getString(R.string.playlists_my_playlist_body)
                this.tracks = tracks
            }.also { playlist ->
                tracks.forEach { it.playlistName = playlist.title }
            }
        } else {
            // Any other id returns the first stored playlist with that internalPlaylistId, or
            // null.
            playlistsRepository.select()
                .where(EqualsFilter("internalPlaylistId", playlistId))
                .first()
        }
    }

    /**
     * Registers on the local broadcast manager; the same receiver instance must later be passed to
     * unsubscribe.
     */
    fun subscribe(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, INTENT_FILTER)
    }

    fun unsubscribe(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    fun sync() {
        val festival = Api.festival(context)
        val edition = Api.edition(context)
        val childEdition = Api.childEdition(context)

        // capture the repositories for use in the paged call
        val playlistsRepository = this.playlistsRepository
        val tracksRepository = this.tracksRepository
        val tagRepo: BaseRepository<Tag> = this.tagRepo
        val tagLinkRepo = this.tagLinkRepo

        try {
            val playlists = ArrayList<ApiPlaylist>()
            val pagedCall = object : PagedCall<ApiPlaylist>(context) {
                override fun getFirstPageCall(): Call<ApiResult<ApiPlaylist>> {
                    return playlistService.getPlaylists(festival, edition, childEdition, 50)
                }

                // Only collects each received playlist; nothing is written to the database until
                // onCompleted.
                override fun onReceivedObject(playlist: ApiPlaylist, latestLocalChangeDate: Calendar?) = false.also {
                    playlists.add(playlist)
                }

                // Logs the error and drops whatever pages were collected so far.
                override fun onFailure(page: Int, error: Exception) {
                    super.onFailure(page, error)
                    ServiceProvider.get(CrashLoggingService::class.java)
                        .logException(error)
                    playlists.clear()
                }

                override fun onCompleted() {
                    super.onCompleted()

                    // we will start from a fresh playlists db
                    tracksRepository.deleteAll()
                    playlistsRepository.deleteAll()
                    tagLinkRepo.deleteAllTagLinks("musicplaylist")

                    val (musicPlaylists, musicTracks) = splitToPlaylistAndTracks(playlists)
                    // The API objects are no longer needed once they are converted.
                    playlists.clear()

                    // add the whole list of displayable element in the db
                    for (track in musicTracks
                        .filter { it.isComplete() }
                        .filter { it.published }) {
                        tracksRepository.addOrReplace(track)
                    }

                    // add tags to the tag repository and create a tag link for each
                    // playlist, tag combination
                    for (playlist in musicPlaylists
                        .filter { it.published }) {
                        playlistsRepository.addOrReplace(playlist)

                        // Clears this playlist's existing links before its tags are linked again.
                        tagLinkRepo.deleteTagLinks("musicplaylist", playlist.id)
                        playlist.apiTags?.let { apiTags ->
                            for (apiTag in apiTags) {

                                val tag = apiTag.asDbTag()
                                tagRepo.addOrReplace(tag)

                                // create a tag link in the link repository
                                val tagLink = EntityTagLink().apply {
                                    musicplaylist_id = playlist.id
                                    itemType = "musicplaylist"
                                    tag_id = tag.id
                                    // The id is built from the tag, type and playlist, e.g. tag 7
                                    // and playlist 12 give "7-musicplaylist-12", so a repeated tag
                                    // on one playlist yields the same id.
                                    linkId = "${tag_id}-${itemType}-${musicplaylist_id}"
                                }
                                tagLinkRepo.addOrReplace(tagLink)
                            }
                        }
                    }

                    // send a broadcast that the playlists have changed
                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION))
                }
            }
            pagedCall.start(context, ApiPlaylist::class.java, "playlists")
        } catch (error: Exception) {
            ServiceProvider.get(CrashLoggingService::class.java)
                .logException(error)
        }
    }

    /**
     * Converts each API playlist to a MusicPlaylist and stamps its tracks with fields copied from
     * their playlist.
     */
    private fun splitToPlaylistAndTracks(
        playlists: List<ApiPlaylist>
    ): Pair<List<MusicPlaylist>, List<MusicTrack>> {

        val musicPlaylists = ArrayList<MusicPlaylist>()
        val musicTracks = ArrayList<MusicTrack>()

        playlists.forEach { playlist ->
            val musicPlaylist = MusicPlaylist.fromPlaylist(playlist)
            musicPlaylists.add(musicPlaylist)

            playlist.tracks?.forEach { track: MusicTrack ->
                track.playlistId = playlist.id?.toString() ?: playlist.title
                track.externalPlaylistId = playlist.externalPlaylistId
                track._id = "${track.playlistId}/${track.track_uri}"
                // The image URL is picked for the current screen width in pixels, and is null when
                // the playlist has no such image.
                track.backgroundImage = playlist.playerBackgroundImage?.getUrl(ScreenUtils.getWidthPx(context))
                track.playerIcoImage = playlist.playerIconImage?.getUrl(ScreenUtils.getWidthPx(context))

                musicTracks.add(track)
            }
        }

        return musicPlaylists to musicTracks
    }

    /**
     * Performs the same three deletions that start onCompleted, but sends no broadcast.
     */
    fun deleteAll() {
        tracksRepository.deleteAll()
        playlistsRepository.deleteAll()
        tagLinkRepo.deleteAllTagLinks("musicplaylist")
    }
}
