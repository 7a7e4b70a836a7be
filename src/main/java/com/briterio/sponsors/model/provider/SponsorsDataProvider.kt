/*
 * Fetches sponsors for the current festival, edition and child edition from the API, page by page.
 * Each record is mirrored into the local sponsor, tag and tag-link tables, and local listeners are
 * notified when the sync completes. onCreate must run first: it creates the service and opens the
 * repository, and sync dereferences both context and service with !!. Screens read through the
 * finder methods and listen through subscribe with the class-name action. deleteAll clears
 * sponsors together with their sponsor-type tag links.
 */
package com.briterio.sponsors.model.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.selrania.android.orm.base.BaseRepository
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import com.briterio.base.model.api.Api
import com.briterio.base.model.api.ApiResult
import com.briterio.base.model.api.PagedCall
import com.briterio.base.model.provider.DBDataProvider
import com.briterio.edition.model.database.entity.asDbTag
import com.briterio.sponsors.model.api.SponsorsService
import com.briterio.sponsors.model.entity.Sponsors
import com.briterio.sponsors.model.repository.SponsorsRepository
import com.briterio.tags.entity.EntityTagLink
import com.briterio.tags.entity.Tag
import com.briterio.tags.repository.EntityTagLinkRepository
import retrofit2.Call
import java.util.Calendar

class SponsorsDataProvider : DBDataProvider() {
    companion object {
        // The broadcast action
        val ACTION = SponsorsDataProvider::class.java.name
        val INTENT_FILTER = IntentFilter(ACTION)
    }

    private var mDataService: SponsorsService? = null

    override fun onCreate(context: Context) {
        super.onCreate(context)

        mDataService = Api.get(this.context).create(SponsorsService::class.java)

        // Init the database
        getSponsorsRepository()
    }


    //SERVICE CALLS

    fun sync() {
        // Throws if onCreate has not supplied a context yet.
        val context = context!!

        val festivalId = Api.festival(context)
        val editionId = Api.edition(context)
        // The childEdition value is passed to the service as the child_edition query.
        val childEditionId = Api.childEdition(context)

        val repoSponsor = getSponsorsRepository()
        val repoTag = getTagRepo()
        val repoTagLink = getTagLinkRepo()

        // For each received record, onReceivedObject returns the result of comparing the record's
        // latest change date with lastLocalChangeDate.
        object : PagedCall<Sponsors>(context) {
            override fun getFirstPageCall(): Call<ApiResult<Sponsors>> {
                return mDataService!!
                    .getSponsorsData(
                        festivalId,
                        editionId,
                        childEditionId,
                        100
                    )
            }

            override fun onReceivedObject(
                serverBannerSponsor: Sponsors,
                lastLocalChangeDate: Calendar?
            ): Boolean {
                // A record counts as removed if it has a deletion date or is unpublished. For
                // example, published=false with no deleted_at deletes the row without announcing a
                // date.
                val deleted = serverBannerSponsor.deleted_at != null || !serverBannerSponsor.published

                if (deleted) {
                    if (serverBannerSponsor.deleted_at != null) {
                        announceModificationDate(serverBannerSponsor.deleted_at)
                    }

                    repoSponsor.deleteById(serverBannerSponsor.getId())
                    // Links are always keyed by TYPE_SPONSOR, even for banners, matching the
                    // itemType written when the links are added.
                    repoTagLink.deleteTagLinks(Sponsors.TYPE_SPONSOR, serverBannerSponsor.getId())
                } else {
                    announceModificationDate(serverBannerSponsor.modified_at)
                    repoSponsor.addOrUpdate(serverBannerSponsor)

                    val tags = serverBannerSponsor.apiTags
                    if (tags != null) {
                        for (t in tags) {
                            // addOrReplace lets the same tag, shared by several sponsors,
                            // overwrite one row instead of failing as a duplicate.
                            val tag = t.asDbTag()
                            repoTag.addOrReplace(tag)

                            val link = EntityTagLink()
                            link.sponsor_id = serverBannerSponsor.getId()
                            link.itemType = Sponsors.TYPE_SPONSOR
                            link.tag_id = tag.getId()
                            // A deterministic key: tag "12" on sponsor 5 gives "12-sponsor-5", so
                            // re-syncing the same pair replaces that link rather than adding
                            // another.
                            link.linkId = link.tag_id + "-" + link.itemType + "-" + link.sponsor_id

                            repoTagLink.addOrReplace(link)
                        }
                    }
                }

                // Date of the latest change to this sponsor
                val lastUpdatedDate =
                        if (TextUtils.isEmpty(serverBannerSponsor.deleted_at)) {
                            serverBannerSponsor.modified_at
                        } else {
                            serverBannerSponsor.deleted_at
                        }

                return isDateBeforeModifiedDate(lastUpdatedDate, lastLocalChangeDate)
            }

            override fun onFailure(page: Int, error: Exception) {
                super.onFailure(page, error)
                // Each failed page is also reported to crash logging, after the superclass has
                // handled it.
                ServiceProvider.get(CrashLoggingService::class.java).logException(error)
            }

            override fun onCompleted() {
                super.onCompleted()

                val intent = Intent(ACTION)
                // The broadcast carries no extras, so receivers must query the repository again to
                // see the new data.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }
            .start(context, Sponsors::class.java, "sponsors")
    }

    //DATASET FINDERS

    fun getSponsors(tagsFilter: String?, filterMode: String?): List<Sponsors> {
        // Both filter arguments are passed to the repository unchanged, so null means whatever the
        // repository query does with null.
        return getSponsorsRepository().getOrderedSponsors(tagsFilter, filterMode)
    }


    fun getSponsorBanner(bannerId: String, editionDateId: Int? = null): Sponsors? {
        return getSponsorsRepository().getSponsorBanner(bannerId, editionDateId)
    }

    fun find(id: String): Sponsors? {
        return getSponsorsRepository().findById(id)
    }

    // BROADCAST
    fun subscribe(receiver: BroadcastReceiver) {

        // Receivers must later be removed with the same instance through unsubscribe, which also
        // requires a non-null context.
        LocalBroadcastManager.getInstance(context!!).registerReceiver(receiver,
                INTENT_FILTER
        )
    }

    fun unsubscribe(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(receiver)
    }

    /**
     * Tag rows themselves are kept; only the sponsor-type links to them are dropped.
     */
    fun deleteAll() {
        getSponsorsRepository().deleteAll()
        getTagLinkRepo().deleteAllTagLinks(Sponsors.TYPE_SPONSOR)
    }


    //REPOS

    private fun getSponsorsRepository(): SponsorsRepository {
        // The cast holds because Sponsors names SponsorsRepository in its @Entity annotation.
        return super.getRepository(Sponsors::class.java) as SponsorsRepository
    }

    private fun getTagRepo(): BaseRepository<Tag> {
        return super.getRepository(Tag::class.java)
    }

    private fun getTagLinkRepo(): EntityTagLinkRepository {
        return super.getRepository(EntityTagLink::class.java) as EntityTagLinkRepository
    }
}
