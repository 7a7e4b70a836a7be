/*
 * Downloads the current edition's albums page by page, then replaces the stored albums, items and
 * album tag links with the published ones. After those writes it broadcasts ACTION, so receivers
 * registered through subscribe can reload. onCreate must run before sync, because it creates the
 * lateinit albumService. getAll, getAlbum and searchAlbums read back what sync stored, through the
 * repositories.
 */
package com.briterio.albums.model.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.selrania.android.orm.base.BaseRepository
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService

import com.briterio.albums.model.api.AlbumService
import com.briterio.albums.model.entity.Album
import com.briterio.albums.model.entity.AlbumItem
import com.briterio.albums.model.repository.AlbumItemRepository
import com.briterio.albums.model.repository.AlbumRepository
import com.briterio.base.model.api.Api
import com.briterio.base.model.api.ApiResult
import com.briterio.base.model.api.PagedCall
import com.briterio.base.model.provider.DBDataProvider
import com.briterio.edition.model.database.entity.asDbTag
import com.briterio.tags.entity.EntityTagLink
import com.briterio.tags.entity.Tag
import com.briterio.tags.repository.EntityTagLinkRepository

import java.util.Calendar

import retrofit2.Call

class AlbumDataProvider : DBDataProvider() {
    private lateinit var albumService: AlbumService

    /**
     * Each access asks the base provider for the repository again, so sync copies them into locals
     * once.
     */
    private val albumRepository: AlbumRepository
        get() = getRepository(Album::class.java) as AlbumRepository
    private val albumItemRepository: AlbumItemRepository
        get() = getRepository(AlbumItem::class.java) as AlbumItemRepository

    private val tagRepo: BaseRepository<Tag>
        get() = getRepository(Tag::class.java)

    private val tagLinkRepo: EntityTagLinkRepository
        get() = getRepository(EntityTagLink::class.java) as EntityTagLinkRepository

    override fun onCreate(context: Context) {
        super.onCreate(context)

        albumService = Api.get(context).create(AlbumService::class.java)
    }

    fun subscribe(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, INTENT_FILTER)
    }

    fun unsubscribe(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    fun sync() {
        val festival: String = Api.festival(context)
        val edition: String = Api.edition(context)
        val childEdition = Api.childEdition(context)

        val albumRepository = albumRepository
        val albumItemRepository = albumItemRepository
        val tagsRepository = tagRepo
        val tagLinkRepository = tagLinkRepo

        try {
            val albums = arrayListOf<Album>()
            // Albums from every page collect in this list, and the list is written to the database
            // only in onCompleted.
            val call = object : PagedCall<Album>(context!!) {
                override fun onReceivedObject(album: Album, latestLocalChangeDate: Calendar?): Boolean {
                    // Gives true for an album already in the list, leaving the list unchanged, and
                    // false after adding a new one.
                    return if (albums.contains(album)) true else {
                        albums.add(album)
                        false
                    }
                }

                override fun getFirstPageCall(): Call<ApiResult<Album>> {
                    return albumService.getAlbums(festival, edition, childEdition, 50)
                }

                override fun onFailure(pageNo: Int, error: Exception) {
                    super.onFailure(pageNo, error)

                    ServiceProvider.get(CrashLoggingService::class.java).logException(error)

                    // Discards the albums gathered before the failure.
                    albums.clear()
                }

                override fun onCompleted() {
                    super.onCompleted()

                    // Existing albums, items and album tag links are removed first, so the stored
                    // data matches this download; tags themselves are only added or replaced here,
                    // never deleted.
                    albumRepository.deleteAll()
                    albumItemRepository.deleteAll()
                    tagLinkRepository.deleteAllTagLinks("album")

                    // Only published albums with no deleted_at are stored, and itemCount counts
                    // only their published, undeleted items. For example, an album with 5 items,
                    // one unpublished and one deleted, stores itemCount 3 and just those 3 items.
                    albums.filter { it.published == true && it.deleted_at.isNullOrEmpty() }.forEach { album ->
                        val validatedItems = album.items?.filter {
                            it.published == true && it.deleted_at.isNullOrEmpty()
                        }
                        album.itemCount = validatedItems?.size ?: 0
                        albumRepository.addOrReplace(album)
                        album.apiTags?.run {
                            forEach {
                                val tag = it.asDbTag()

                                tagsRepository.addOrReplace(tag)

                                val tagLink = EntityTagLink().apply {
                                    album_id = album.getId()
                                    itemType = "album"
                                    tag_id = tag.getId()
                                    // The link id joins tag id, type and album id, e.g. tag "7"
                                    // and album "12" give "7-album-12", so the same tag and album
                                    // pair always yields the same id.
                                    linkId = tag_id + "-" + itemType + "-" + album_id
                                }

                                tagLinkRepository.addOrReplace(tagLink)
                            }
                        }
                        validatedItems?.forEach {
                            // Items arrive nested inside the album JSON, so each one is stamped
                            // with its album's id before it is stored.
                            it.albumId = album.getId()
                            albumItemRepository.addOrReplace(it)
                        }
                    }
                    // Sent only after all the writes above, so receivers see the new data when
                    // they are notified.
                    LocalBroadcastManager.getInstance(this@AlbumDataProvider.context).sendBroadcast(Intent(ACTION))
                }
            }
            call.start(this.context, Album::class.java, "albums")
        } catch (e: Exception) {
            ServiceProvider.get(CrashLoggingService::class.java).logException(e)
        }
    }

    fun getAll(tagsFilter: String?, filterMode: String?): List<Album> {
        return albumRepository.getAllOrdered(tagsFilter, filterMode)
    }

    fun getAlbum(albumId: Int?): Album? {
        // A null albumId becomes the string "null". Items have no column on Album, so they are
        // loaded separately and attached, replacing any list the object held.
        val album = albumRepository.select(albumId.toString())
        album?.items = albumItemRepository.findByAlbum(albumId.toString())

        return album
    }

    /**
     * Searches the albums matching the given query
     */
    fun searchAlbums(query: String): List<Album> {
        // A null cursor yields an empty list.
        val cursor = albumRepository.cursorSearch(query) ?: return emptyList()
        return albumRepository.getObjectListFromCursor(cursor)
    }

    fun deleteAll() {
        albumRepository.deleteAll()
        // Removes stored albums and their album tag links.
        tagLinkRepo.deleteAllTagLinks("album")
    }

    companion object {
        /**
         * The class's fully qualified name serves as the broadcast action, and INTENT_FILTER
         * matches only that action.
         */
        val ACTION: String = AlbumDataProvider::class.java.name
        val INTENT_FILTER = IntentFilter(ACTION)
    }
}
