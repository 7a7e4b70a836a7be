/*
 * Keeps the local vendor table in step with the API and answers queries on it. onCreate must run
 * first, since it creates the Retrofit service that sync uses. sync pages through the vendor
 * endpoint, deleting removed or unpublished vendors, rewriting each remaining vendor's tag links
 * and saving it, and broadcasts a local intent when paging completes; subscribe and unsubscribe
 * attach receivers to that broadcast. The read methods query the vendor repository directly, and
 * deleteAll clears vendors together with their "vendor" tag links.
 */
package com.briterio.vendor.model.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.selrania.android.collections.collections.observable.CursorCollection
import co.selrania.android.orm.query.filter.AndFilter
import co.selrania.android.orm.query.filter.IFilter
import co.selrania.android.orm.query.filter.InFilter
import co.selrania.android.orm.util.Order
import co.selrania.android.orm.util.OrderBy
import co.selrania.android.orm.util.OrderBy.create
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import com.briterio.base.model.api.Api
import com.briterio.base.model.api.ApiResult
import com.briterio.base.model.api.PagedCall
import com.briterio.base.model.database.DatabaseUtils
import com.briterio.base.model.provider.DBDataProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.database.entity.asDbTag
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.tags.entity.EntityTagLink
import com.briterio.tags.entity.Tag
import com.briterio.tags.repository.EntityTagLinkRepository
import com.briterio.vendor.model.api.VendorService
import com.briterio.vendor.model.entity.Vendor
import com.briterio.vendor.model.repository.VendorRepository
import retrofit2.Call
import java.util.Calendar
import java.util.HashMap

class VendorDataProvider : DBDataProvider() {

    private lateinit var mVendorService: VendorService

    companion object {

        /**
         * The class name serves as the broadcast action sent after a sync and matched by
         * INTENT_FILTER in subscribe.
         */
        val ACTION = VendorDataProvider::class.java.name
        val INTENT_FILTER = IntentFilter(ACTION)

    }

    private val vendorRepository: VendorRepository
        get() = getRepository(Vendor::class.java) as VendorRepository

    private val tagRepo get() = getRepository(Tag::class.java)

    private val tagLinkRepo get() = getRepository(EntityTagLink::class.java) as EntityTagLinkRepository

    private var favoritesDataProvider: FavoritesDataProvider? = null

    override fun onCreate(context: Context) {
        super.onCreate(context)
        mVendorService = Api.get(this.context).create(VendorService::class.java)
        favoritesDataProvider = DataProviders.from(context).get(FavoritesDataProvider::class.java)
        // Reading each repository getter here calls getRepository once and discards the result, so
        // the repositories are looked up during onCreate.
        vendorRepository
        tagRepo
        tagLinkRepo
    }

    fun sync() {
        val festival = Api.festival(context)
        val edition = Api.edition(context)
        val childEdition = Api.childEdition(context)
        // Festival, edition and repositories are read once here and captured by the anonymous
        // PagedCall, so every page of this sync uses the same values.
        val vendorRepository = vendorRepository
        val tagRepo = tagRepo
        val tagLinkRepo = tagLinkRepo

        object : PagedCall<Vendor>(context) {
            override fun getFirstPageCall(): Call<ApiResult<Vendor>> =
                mVendorService.getVendors(festival, edition, childEdition, 50)

            override fun onReceivedObject(vendor: Vendor, latestLocalChangeDate: Calendar?): Boolean {
                // A vendor counts as removed when deleted_at is set or published is explicitly
                // false; a null published keeps the vendor. Only a real deletion announces its
                // date.
                if (vendor.deleted_at != null || vendor.published == false) {
                    if (vendor.deleted_at != null) {
                        announceModificationDate(vendor.deleted_at)
                    }

                    vendorRepository.deleteById(vendor.getId())
                    tagLinkRepo.deleteTagLinks("vendor", vendor.getId())
                } else {
                    announceModificationDate(vendor.modified_at)

                    vendor.links?.let { links ->
                        links.website?.let {
                            // Strips every newline, then trims characters up to the space code
                            // point from both ends, so " abc\n " becomes "abc".
                            links.website = it.replace("\n", "").trim { it <= ' ' }
                        }
                    }

                    // Deleting old links and creates the new ones
                    tagLinkRepo.deleteTagLinks("vendor", vendor.getId())
                    vendor.apiTags?.let {
                        for (tag in it) {
                            val dbTag = tag.asDbTag()
                            tagRepo.addOrReplace(dbTag)
                            // Each link id joins tag id, item type and vendor id, so tag 12 on
                            // vendor 5 gets "12-vendor-5", and a repeated tag replaces its earlier
                            // link.
                            with(EntityTagLink()) {
                                vendor_id = vendor.getId()
                                itemType = "vendor"
                                tag_id = dbTag.id
                                linkId = "${tag_id}-${itemType}-${vendor_id}"
                                tagLinkRepo.addOrReplace(this)
                            }
                        }
                    }

                    vendorRepository.addOrUpdate(vendor)
                }

                // An empty but non-null deleted_at deletes the vendor above, yet falls back to
                // modified_at here; the !! cannot fail because isEmpty returned false. The Boolean
                // from isDateBeforeModifiedDate is handed back to PagedCall.
                val modified_at = when {
                    TextUtils.isEmpty(vendor.deleted_at) -> vendor.modified_at
                    else -> vendor.deleted_at!!
                }

                return isDateBeforeModifiedDate(modified_at, latestLocalChangeDate)
            }

            /**
             * Runs after paging ends and sends the ACTION intent through LocalBroadcastManager to
             * receivers added by subscribe.
             */
            override fun onCompleted() {
                super.onCompleted()
                val intent = Intent(ACTION)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }

            /**
             * Keeps the base failure handling and also reports the error to the crash logging
             * service.
             */
            override fun onFailure(page: Int, error: java.lang.Exception) {
                super.onFailure(page, error)
                ServiceProvider.get(CrashLoggingService::class.java).logException(error)
            }

        }.start(context, Vendor::class.java, "vendors")
    }

    val all: List<Vendor>
        get() = vendorRepository.findAll()

    fun find(id: String): Vendor? {
        return vendorRepository.findById(id)
    }

    fun findByExternalId(externalId: String): Vendor? = vendorRepository.findByExternalId(externalId)

    fun has(id: String): Boolean {
        return vendorRepository.exists(id)
    }

    fun subscribe(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, INTENT_FILTER)
    }

    fun unsubscribe(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    /**
     * A cursor-backed collection of all vendors, since the criteria map is empty, sorted by name
     * ascending; a new cursor is opened on each read of this property.
     */
    val vendors: CursorCollection<Vendor>
        get() = CursorCollection(
            vendorRepository,
            vendorRepository.cursorFindBy(HashMap<String, String>(), create("name", Order.ASC))
        )

    /**
     * Sorts by priority, then by name for equal priorities. When favoritesOnly is true, the tag
     * filter is combined with the bookmarked ids, using a FavoritesDataProvider fetched at call
     * time rather than the field set in onCreate.
     */
    fun getLineupVendor(tagsFilter: String?, filterMode: String?, favoritesOnly: Boolean): List<Vendor> {
        var filter: IFilter? = DatabaseUtils.getTagsFilter(tagsFilter, filterMode)

        val priorityOrderBy: OrderBy = create("priority", Order.ASC)
        val orderByName: OrderBy = create("name", Order.ASC)
        val orderBy = arrayOf(priorityOrderBy, orderByName)

        if(favoritesOnly) {
            val favoritesDataProvider = DataProviders.from(context).get(FavoritesDataProvider::class.java)
            // Favorites are restricted by matching vendor _id against the bookmarked vendor ids.
            filter = AndFilter(filter, InFilter("_id", favoritesDataProvider.bookmarkedVendorIds.toList()))
        }

        return vendorRepository.select().where(filter).orderBy(*orderBy).all()
    }

    fun search(query: String): List<Vendor> {
        // A null cursor from cursorSearch yields an empty list.
        val cursor: Cursor = vendorRepository.cursorSearch(query) ?: return emptyList()
        return vendorRepository.getObjectListFromCursor(cursor)
    }

    /**
     * Also removes the tag links with item type "vendor", the same type that sync writes.
     */
    fun deleteAll() {
        vendorRepository.deleteAll()
        tagLinkRepo.deleteAllTagLinks("vendor")
    }

    fun getVendor(vendorId: String): Vendor? {
        return vendorRepository.select(vendorId)
    }
}
