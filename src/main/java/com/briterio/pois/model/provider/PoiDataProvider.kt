/*
 * Keeps a local database of points of interest, their categories, floors, tags and user-placed
 * pois in step with a paged remote API, and answers queries from that database. sync() runs a
 * PagedCall that handles each received Poi: deleted ones lose their row, cached marker and overlay
 * files and tag links; others get coordinates and AR marker serialized into string fields, images
 * re-downloaded, the row upserted and tag links rebuilt. When paging completes it sends the ACTION
 * broadcast locally, which receivers registered through subscribe() get. Repositories come from
 * getRepository on every property access, and onCreate must run before sync since it assigns
 * mPoiService.
 */
package com.briterio.pois.model.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteException
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.selrania.android.collections.collections.observable.CursorCollection
import co.selrania.android.orm.base.BaseRepository
import co.selrania.android.orm.query.filter.AndFilter
import co.selrania.android.orm.query.filter.EqualsFilter
import co.selrania.android.orm.util.Order
import co.selrania.android.orm.util.OrderBy
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import co.selrania.android.serviceprovider.core.logging.LoggingService
import co.selrania.android.utils.StorageUtils

import com.briterio.base.model.api.Api
import com.briterio.base.model.api.ApiResult
import com.briterio.base.model.api.PagedCall
import com.briterio.base.model.provider.DBDataProvider
import com.briterio.edition.model.database.entity.asDbTag
import com.briterio.pois.model.api.PoiService
import com.briterio.pois.model.database.entity.Category
import com.briterio.pois.model.database.entity.Floor
import com.briterio.pois.model.database.entity.Poi
import com.briterio.pois.model.database.entity.UserPoi
import com.briterio.pois.model.database.repository.CategoryRepository
import com.briterio.pois.model.database.repository.FloorRepository
import com.briterio.pois.model.database.repository.PoiRepository
import com.briterio.pois.model.database.repository.UserPoiRepository
import com.briterio.tags.entity.EntityTagLink
import com.briterio.tags.entity.Tag
import com.briterio.tags.repository.EntityTagLinkRepository
import com.google.android.gms.maps.model.LatLng

import retrofit2.Call

import java.util.Calendar
import java.util.UUID
import java.util.Vector

class PoiDataProvider : DBDataProvider() {
    /**
     * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    internal lateinit var mPoiService: PoiService

    /**
     * Each read calls getRepository again and casts the result, so a repository of another type
     * fails with ClassCastException here.
     */
    private val poiRepository: PoiRepository
        get() = getRepository(Poi::class.java) as PoiRepository
    private val userPoiRepository: UserPoiRepository
        get() = getRepository(UserPoi::class.java) as UserPoiRepository
    private val categoryRepository: CategoryRepository
        get() = getRepository(Category::class.java) as CategoryRepository

    private val tagRepo: BaseRepository<Tag>
        get() = getRepository(Tag::class.java)

    private val tagLinkRepo: EntityTagLinkRepository
        get() = getRepository(EntityTagLink::class.java) as EntityTagLinkRepository

    private val floorRepository: FloorRepository
        get() = getRepository(Floor::class.java) as FloorRepository

    override fun onCreate(context: Context) {
        super.onCreate(context)

        mPoiService = Api.get(context).create(PoiService::class.java)

        // init repos
        poiRepository

        // These reads are kept only for the getter's call to getRepository; the returned values
        // are discarded.
        tagRepo
        tagLinkRepo
    }

    fun sync() {

        // The festival, edition and child edition are read once, so the first-page call always
        // uses these values even if they change while paging.
        val festival = Api.festival(context)
        val edition = Api.edition(context)
        val childEdition = Api.childEdition(context)
        // Local copies let the anonymous PagedCall reuse one repository instance each instead of
        // calling getRepository per poi.
        val poiRepository = this.poiRepository

        val tagRepo = this.tagRepo
        val tagLinkRepo = this.tagLinkRepo

        val pagedCall = object : PagedCall<Poi>(context) {
            override fun getFirstPageCall(): Call<ApiResult<Poi>> {
                return mPoiService.getPois(festival, edition, childEdition, 50)
            }

            override fun onReceivedObject(poi: Poi, latestLocalChangeDate: Calendar?): Boolean {
                parsePoi(poi)
                // The returned flag compares deleted_at when it is non-empty, otherwise
                // modified_at, against the latest local change date.
                return isDateBeforeModifiedDate(if (TextUtils.isEmpty(poi.deleted_at)) poi.modified_at else poi.deleted_at, latestLocalChangeDate)
            }

            private fun parsePoi(poi: Poi) {
                // Both cache files are resolved before branching because both branches delete
                // them; getCacheFile may return null, so each delete is guarded.
                val marker = poi.getCacheFile(this@PoiDataProvider.context, "marker")
                val overlay = poi.getCacheFile(this@PoiDataProvider.context, "overlay")
                // A non-null deleted_at marks a server-side deletion: the row, its cached images
                // and its tag links are all removed.
                if (poi.deleted_at != null) {
                    announceModificationDate(poi.deleted_at)
                    poiRepository.deleteById(poi.id)
                    if (marker != null && marker.exists())
                        marker.delete()
                    if (overlay != null && overlay.exists())
                        overlay.delete()

                    tagLinkRepo.deleteTagLinks("poi", poi.id)

                } else

                {
                    // The announced date is modified_at here, where the deletion branch passes
                    // deleted_at.
                    announceModificationDate(poi.modified_at)

                    // workaround to add the list of LatLng to a single string that represents a field.
                    val coordinatesList: MutableList<LatLng> = ArrayList()
                    if (poi.coordinatesList != null) {
                        coordinatesList.addAll(poi.coordinatesList!!)
                    }

                    poi.serializedCoordinates = Api.getGson().toJson(coordinatesList)

                    // workaround to add the ArMarker to a single string that represents a field.
                    if (poi.arMarker != null) {
                        // With no arMarker the serialized field is left untouched rather than
                        // cleared.
                        poi.serializedArMarker = Api.getGson().toJson(poi.arMarker)
                    }

                    // The old file is deleted first, and the download runs asynchronously, so the
                    // image may still be missing when the row is saved below; marker!! throws if
                    // getCacheFile returned null.
                    if (poi.map_marker_image != null && poi.map_marker_image!!.size != 0) {
                        if (marker != null && marker.exists())
                            marker.delete()

                        StorageUtils.downloadAsync(poi.map_marker_image!!.getUrl(-1)!!, marker!!)
                    }

                    if (poi.map_overlay_image != null && poi.map_overlay_image!!.size != 0) {
                        if (overlay != null && overlay.exists())
                            overlay.delete()

                        StorageUtils.downloadAsync(poi.map_overlay_image!!.getUrl(-1)!!, overlay!!)
                    }

                    // The poi row is written before its tag links are rebuilt.
                    poiRepository.addOrUpdate(poi)

                    // All existing links are cleared and recreated from apiTags, so tags dropped
                    // on the server disappear locally; a null apiTags leaves the poi with no
                    // links.
                    tagLinkRepo.deleteTagLinks("poi", poi.id)

                    val apiTags = poi.apiTags
                    if (apiTags != null) {
                        for (apiTag in apiTags) {
                            val tag = apiTag.asDbTag()
                            tagRepo.addOrReplace(tag)

                            val tagLink = EntityTagLink()
                            tagLink.poi_id = poi.id
                            tagLink.itemType = "poi"
                            tagLink.tag_id = tag.id
                            // The same tag and poi always give the same id, e.g. tag 7 on poi 42
                            // yields "7-poi-42", and addOrReplace receives that id on every sync.
                            tagLink.linkId = tagLink.tag_id + "-" + tagLink.itemType + "-" + tagLink.poi_id

                            tagLinkRepo.addOrReplace(tagLink)
                        }
                    }
                }
            }

            override fun onFailure(page: Int, error: Exception) {
                super.onFailure(page, error)
                // The error is logged in addition to the base class handling.
                ServiceProvider.get(LoggingService::class.java).log(this@PoiDataProvider, error)
            }

            override fun onCompleted() {
                super.onCompleted()

                // The intent carries no extras, so receivers must re-query the provider after it
                // arrives.
                val intent = Intent(ACTION)
                LocalBroadcastManager.getInstance(this@PoiDataProvider.context).sendBroadcast(intent)
            }
        }
        pagedCall.start(context, Poi::class.java, "pois")
    }

    fun find(id: String): Poi? {
        // The database holds coordinates only as a string, so they are deserialized before the poi
        // is returned; an unknown id returns null.
        val result = poiRepository.findById(id) ?: return null
        result.deserializeCoordinates(Api.getGson())
        return result
    }

    fun getNonEmptyCategories(mapId: String?): List<Category> {
        // init repo
        poiRepository

        // The cursor is closed only after its rows are copied into the list.
        val cursor = categoryRepository.cursorFindNonEmpty(mapId)
        val list: List<Category> = categoryRepository.getObjectListFromCursor(cursor)
        cursor.close()
        return list
    }

    fun getFilterableCategories(mapId: String?): List<Category> {
        // init repo
        poiRepository

        val cursor = categoryRepository.cursorFindFilterable(mapId)
        val list: List<Category> = categoryRepository.getObjectListFromCursor(cursor)
        cursor.close()
        return list
    }

    fun getAllCategories(mapId: String?): List<Category> {
        // A null mapId returns categories of every map; ties in priority are ordered by name.
        var qb = categoryRepository.select()
        if (mapId != null)
            qb = qb.where(EqualsFilter("mapId", mapId))

        qb.orderBy(OrderBy.create("priority", Order.ASC), OrderBy.create("name", Order.ASC))

        return qb.all()
    }

    fun getAllFloors(mapId: String?): List<Floor> {
        val qb = floorRepository.select()
        // The descending floor-number order is applied only when mapId is given; with null every
        // floor is returned without orderBy.
        return (if (mapId != null)
            qb.where(EqualsFilter("mapId", mapId)).orderBy(OrderBy.create("number", Order.DESC))
        else qb).all()
    }

    fun findFloorById(id: String): Floor? {
        return floorRepository.findById(id)
    }


    fun findCategoryById(id: String): Category? {
        return categoryRepository.findById(id)
    }

    fun findFriendCategory(mapId: String?): Category? {
        // A null mapId skips the query; otherwise the first category of type "friend" on that map
        // is returned.
        return if (mapId == null) {
            null
        } else categoryRepository.select().where(AndFilter(EqualsFilter("type", "friend"), EqualsFilter("mapId", mapId))).first()
    }

    fun getByCategory(category_id: Int): CursorCollection<Poi> {
        // The returned collection keeps the cursor open; getPoisForMap shows it being released
        // through close().
        return CursorCollection(poiRepository,
                poiRepository.cursorFindByCategory(category_id))
    }

    fun subscribe(receiver: BroadcastReceiver) {
        // Registered receivers get the ACTION broadcast sent when sync completes.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, INTENT_FILTER)
    }

    fun unsubscribe(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    fun hasData(): Boolean {
        // init repo
        categoryRepository

        // use closes the cursor even though the lambda returns early; the result is true as soon
        // as the list query has one row.
        poiRepository.cursorFindForList().use { cursor -> return cursor.count != 0 }
    }

    fun getPoisForMap(mapId: String?): List<Poi> {
        val collection = CursorCollection(poiRepository, poiRepository.cursorFindForMap(mapId))
        val count = collection.size

        // count only sets the initial capacity; the result can be smaller after filtering.
        val result = Vector<Poi>(count)

        for (i in 0 until collection.size) {
            val poi = collection.getItem(i)
            // A poi is kept only if it has at least one coordinate and a non-empty category id, so
            // one stored with "[]" coordinates is skipped.
            if (poi != null) {
                poi.deserializeCoordinates(Api.getGson())

                // TODO: mergge this check within the cursor?
                if (poi.coordinatesList != null && poi.coordinatesList!!.size > 0 && !TextUtils.isEmpty(poi.category_id)) {
                    result.add(poi)
                }

            }
        }

        collection.close()
        return result
    }

    /**
     * Searches the Pois for items matching the provided query
     *
     * @param query The search query used to match items
     * @return The items that matched the query
     */
    fun search(query: String): List<Poi> {
        return try {
            // A null cursor gives an empty list; an SQLiteException from the query is reported to
            // crash logging and also gives an empty list.
            poiRepository.cursorSearch(query)?.let { cursor -> poiRepository.getObjectListFromCursor(cursor)!! } ?: emptyList<Poi>()
        } catch (e: SQLiteException) {
            ServiceProvider.get(CrashLoggingService::class.java).logException(e)

            emptyList<Poi>()
        }

    }

    fun deleteAll() {
        // Floors, user pois and tag rows themselves are not deleted, only poi tag links.
        poiRepository.deleteAll()
        categoryRepository.deleteAll()

        tagLinkRepo.deleteAllTagLinks("poi")
    }

    companion object {

        /**
         * The action is the class's fully qualified name, and INTENT_FILTER matches only that
         * action.
         */
        val ACTION = PoiDataProvider::class.java.name
        val INTENT_FILTER = IntentFilter(ACTION)
    }


    fun storeUserPoi(category: Category, location: LatLng, name: String? = null, uniqueId: String? = null): UserPoi {

        val poi = UserPoi()
        // A random UUID becomes the id, and uniqueId falls back to it when none is given, as name
        // falls back to the category name.
        poi._id = UUID.randomUUID().toString()
        poi.categoryId = category.id.toString()
        poi.mapId = category.mapId
        poi.locationLatitude = location.latitude
        poi.locationLongitude = location.longitude
        poi.name = name ?: category.name
        poi.uniqueId = uniqueId ?: poi._id
        // Images are taken from the category at creation; updateUserPoi changes only location and
        // name.
        poi.markerImage = category.mapMarkerImage
        poi.backgroundImage = category.listBackgroundImage
        poi.listImage = category.listIconImage
        poi.overlayImage = category.mapOverlayImage

        userPoiRepository.add(poi)

        return poi
    }

    fun findUserPoiByUniqueId(uniqueId: String): UserPoi? {
        return userPoiRepository.select().where(EqualsFilter("uniqueId", uniqueId)).first()
    }

    fun updateUserPoi(poiId: String, newLocation: LatLng? = null, newTitle: String? = null): UserPoi? {
        // An unknown id returns null without writing anything.
        val poi = userPoiRepository.findById(poiId) ?: return null
        // Only non-null arguments overwrite fields; with both null the unchanged poi is still
        // passed to update.
        newLocation?.run {
            poi.locationLatitude = newLocation.latitude
            poi.locationLongitude = newLocation.longitude

        }
        newTitle?.run {
            poi.name = newTitle
        }
        userPoiRepository.update(poi)

        return poi
    }

    fun deleteUserPoi(poiId: String) {
        userPoiRepository.deleteById(poiId)
    }

    fun listUserPoisForMap(mapId: String?): List<UserPoi> {
        return if (mapId != null) {
            // Without a mapId every user poi is returned; !! throws if the repository returns
            // null.
            userPoiRepository.select().where(EqualsFilter("mapId", mapId)).all()!!
        } else {
            userPoiRepository.findAll()!!
        }
    }

    fun findUserPoi(id: String): UserPoi? {
        return userPoiRepository.select(id)
    }
}
