/*
 * Keeps a local database of practical entries in step with a paged remote API and answers read
 * queries over it. sync builds a PagedCall whose callback either stores or deletes each received
 * practical, rebuilds its tag links and passes its cards to CardDataProvider. When paging
 * completes, it sends ACTION as a local broadcast, which receivers registered through subscribe
 * get. onCreate must run before sync, because it creates the REST service that the first-page call
 * needs.
 */
package com.briterio.practical.model.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.selrania.android.collections.collections.observable.CursorCollection
import co.selrania.android.orm.query.filter.EqualsFilter
import co.selrania.android.orm.util.Order
import co.selrania.android.orm.util.OrderBy
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService

import com.briterio.base.model.api.Api
import com.briterio.base.model.api.ApiResult
import com.briterio.base.model.api.PagedCall
import com.briterio.base.model.provider.DBDataProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.cards.model.database.entity.Card
import com.briterio.cards.model.database.entity.CardSubItem
import com.briterio.cards.model.database.repository.CardRepository
import com.briterio.cards.model.database.repository.CardSubItemRepository
import com.briterio.cards.model.provider.CardDataProvider
import com.briterio.edition.model.database.entity.asDbTag
import com.briterio.practical.model.entity.Practical
import com.briterio.practical.model.repository.PracticalRepository
import com.briterio.practical.model.rest.PracticalService
import com.briterio.tags.entity.EntityTagLink
import com.briterio.tags.entity.Tag
import com.briterio.tags.repository.EntityTagLinkRepository
import com.briterio.tags.repository.TagRepository

import java.util.Calendar
import java.util.Vector

import retrofit2.Call

class PracticalDataProvider : DBDataProvider() {

    /**
     * Stays null until onCreate runs, and the first-page call dereferences it with !!, so calling
     * sync earlier throws.
     */
    private var mDataService: PracticalService? = null

    companion object {
        /**
         * The class name doubles as the local broadcast action sent after a sync completes, and
         * INTENT_FILTER matches only that action.
         */
        val ACTION = PracticalDataProvider::class.java.name
        val INTENT_FILTER = IntentFilter(ACTION)
    }

    override fun onCreate(context: Context) {
        super.onCreate(context)
        mDataService = Api.get(this.context).create(PracticalService::class.java)
    }

    /**
     * Each repository getter casts the base repository found for the entity class to its concrete
     * type, so a different registered type throws ClassCastException.
     */
    private fun getTagRepository() : TagRepository {
        return getRepository(Tag::class.java) as TagRepository
    }

    private fun getTagLinkRepository() : EntityTagLinkRepository {
        return getRepository(EntityTagLink::class.java) as EntityTagLinkRepository
    }

    private fun getPracticalRepository() : PracticalRepository {
        return getRepository(Practical::class.java) as PracticalRepository
    }

    private fun getCardRepository() : CardRepository {
        return getRepository(Card::class.java) as CardRepository
    }

    private fun getCardSubItemRepository() : CardSubItemRepository {
        return getRepository(CardSubItem::class.java) as CardSubItemRepository
    }

    private fun getCardDataProvider() : CardDataProvider {
        return DataProviders.from(context).get(CardDataProvider::class.java)
    }

    /**
     * Settings and repositories are read once before paging starts, and every callback of this
     * sync uses those same instances.
     */
    fun sync() {
        val festival: String = Api.festival(context)
        val edition: String = Api.edition(context)
        val childEdition = Api.childEdition(context)
        val practicalRepository = getPracticalRepository()
        val tagRepository = getTagRepository()
        val tagLinkRepository = getTagLinkRepository()
        val cardRepository = getCardRepository()
        val cardSubItemRepository = getCardSubItemRepository()
        val pagedCall = object : PagedCall<Practical>(context) {
            override fun getFirstPageCall(): Call<ApiResult<Practical>> =
                    mDataService!!.getPracticalData(festival, edition, childEdition, 50)

            override fun onReceivedObject(practical: Practical, latestLocalChangeDate: Calendar?): Boolean {
                // Only entries that are both undeleted and published are stored. An unpublished
                // entry with a null deleted_at takes the delete branch, where
                // announceModificationDate then receives null.
                if (practical.deleted_at == null && practical.published) {
                    // Received new or updated data
                    announceModificationDate(practical.modified_at)

                    practicalRepository.addOrUpdate(practical)

                    // Regenerate tag and links
                    tagLinkRepository.deleteTagLinks("practical", practical.getId())
                    // Old links were deleted just above, so an entry with null apiTags ends up
                    // with no tag links at all.
                    if (practical.apiTags != null) {
                        for (tag in practical.apiTags!!) {
                            val dbTag = tag.asDbTag()
                            tagRepository.addOrReplace(dbTag)

                            val link = EntityTagLink()
                            link.practical_id = practical.getId()
                            link.itemType = "practical"
                            link.tag_id = dbTag.getId()
                            // With tag id 7 and practical id 12 this gives "7-practical-12", so a
                            // repeated sync replaces the same link row instead of adding a
                            // duplicate.
                            link.linkId = link.tag_id.toString() + "-" + link.itemType + "-" + link.practical_id
                            tagLinkRepository.addOrReplace(link)
                        }
                    }

                    if (practical.cards != null) {
                        // Deleted or unpublished cards are dropped before storing, and the
                        // practical's id, as a string, serves as the cards' page id.
                        val cards = practical.cards!!.filter { it.deleted_at == null && it.published }.toMutableList()
                        getCardDataProvider().storeApiCards(cards, practical.id.toString(), cardRepository, cardSubItemRepository, tagRepository, tagLinkRepository)
                    }
                } else {
                    // Delete data
                    announceModificationDate(practical.deleted_at)
                    practicalRepository.deleteById(practical.getId())

                    tagLinkRepository.deleteTagLinks("practical", practical.getId())

                    // Removes the cards and sub-items stored under this practical's id, so they do
                    // not outlive their parent.
                    getCardDataProvider().deleteByPageId(practical.id.toString() , cardRepository, cardSubItemRepository, tagLinkRepository)
                }
                // TextUtils.isEmpty treats both null and "" as empty, so modified_at is compared
                // unless deleted_at holds a value; the comparison is against
                // latestLocalChangeDate.
                return isDateBeforeModifiedDate(if (TextUtils.isEmpty(practical.deleted_at)) practical.modified_at else practical.deleted_at, latestLocalChangeDate)
            }

            override fun onFailure(page: Int, error: Exception) {
                super.onFailure(page, error)
                // Runs after the base failure handling, so the error is also reported to the crash
                // logging service.
                ServiceProvider.get(CrashLoggingService::class.java).logException(error)
            }

            override fun onCompleted() {
                super.onCompleted()
                val intent = Intent(ACTION)
                // The broadcast carries no extras; receivers must query the provider again to see
                // the new data.
                LocalBroadcastManager.getInstance(this@PracticalDataProvider.context).sendBroadcast(intent)
            }
        }
        pagedCall.start(context, Practical::class.java, "practicals")
    }

    fun getAll() : List<Practical> {
        return getPracticalRepository().findAll()
    }

    fun find(id : String) : Practical? {
        return getPracticalRepository().findById(id)
    }

    /**
     * Filters on parent_id equal to the id as a string, then sorts by priority and, for equal
     * priority, by title.
     */
    fun getChildren(id : Int) : CursorCollection<Practical> {
        val filters = HashMap<String, String>()
        filters["parent_id"] = id.toString()

        val orderBy = Vector<OrderBy>()
        orderBy.add(OrderBy.create("priority", Order.ASC))
        orderBy.add(OrderBy.create("title", Order.ASC))

        val cursor = getPracticalRepository().cursorFindBy(filters, orderBy)
        // The result is backed by the open cursor rather than a list already read into memory.
        return CursorCollection(getPracticalRepository(), cursor)
    }

    fun getDefault() : CursorCollection<Practical> {
        val defaultPractical = getPracticalRepository().select().where(EqualsFilter("is_default_info" , "1")).first()
        // With no row marked is_default_info, the parent id becomes -1, which yields an empty
        // collection unless some row has parent_id -1.
        return getChildren(defaultPractical?.id ?: -1)
    }

    fun subscribe(receiver: BroadcastReceiver) {
        // Each receiver registered here must later be passed to unsubscribe.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, INTENT_FILTER)
    }

    fun unsubscribe(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    fun search(query : String) : List<Practical> {
        // A null cursor from the search yields an empty list instead of an exception.
        val cursor = getPracticalRepository().cursorSearch(query) ?: return emptyList()
        return getPracticalRepository().getObjectListFromCursor(cursor)
    }

    fun deleteAll(){
        getPracticalRepository().deleteAll()
    }

}
