/*
 * Keeps a local store of stage hosts in step with the remote API and answers queries from that
 * store. onCreate builds the web service that sync needs, so it must run first. sync then pages
 * through the festival's stage hosts, writing published ones into the repository and removing
 * deleted or unpublished ones. When paging finishes, a local broadcast with ACTION goes out, and
 * receivers registered through subscribe can then reload through getStageHosts or find.
 */
package com.briterio.stagehosts.provider

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.selrania.android.orm.query.filter.AndFilter
import co.selrania.android.orm.query.filter.HigherThanFilter
import co.selrania.android.orm.query.filter.LowerThanFilter
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService

import com.briterio.base.model.api.Api
import com.briterio.base.model.api.ApiResult
import com.briterio.base.model.api.PagedCall
import com.briterio.base.model.provider.DBDataProvider
import com.briterio.stagehosts.api.StageHostService
import com.briterio.stagehosts.entity.StageHost
import com.briterio.stagehosts.repository.StageHostRepository

import retrofit2.Call

import java.util.Calendar

class StageHostDataProvider : DBDataProvider()
{
    /**
     * Stays null until onCreate runs; sync dereferences it with !!, so calling sync earlier
     * throws.
     */
    private var mDataService: StageHostService? = null

    override fun onCreate(context: Context) {
        super.onCreate(context)

        mDataService = Api.get(this.context).create(StageHostService::class.java)

        getStageHostRepository()
    }

    private fun getStageHostRepository(): StageHostRepository = getRepository(StageHost::class.java) as StageHostRepository

    fun sync() {
        val context: Context = this.context
        val festival: String = Api.festival(context)
        val edition: String = Api.edition(context)
        val childEdition: String? = Api.childEdition(context)

        val stageHostRepository = getStageHostRepository()
        // The anonymous PagedCall asks for pages of 100 and hands each received object to
        // onReceivedObject; start gets the entity class and the "stagehost" key.
        object : PagedCall<StageHost>(context) {
            override fun getFirstPageCall(): Call<ApiResult<StageHost>> =
                mDataService!!.getStageHostData(festival, edition, childEdition, 100)

            override fun onReceivedObject(stageHost: StageHost, latestLocalChangeDate: Calendar?): Boolean {
                // Persist published stage hosts, remove deleted or unpublished ones
                if (stageHost.deleted_at != null || !stageHost.published) {
                    // A host that is unpublished but was never deleted is still removed, without
                    // announcing any date.
                    if (stageHost.deleted_at != null)
                        announceModificationDate(stageHost.deleted_at)

                    stageHostRepository.deleteById(stageHost.id)
                } else {
                    announceModificationDate(stageHost.modified_at)
                    stageHostRepository.addOrUpdate(stageHost)
                }

                // deleted_at is used when set and modified_at otherwise, compared against the
                // latest local change date; PagedCall receives the resulting flag.
                return isDateBeforeModifiedDate(if (TextUtils.isEmpty(stageHost.deleted_at)) stageHost.modified_at else stageHost.deleted_at, latestLocalChangeDate)
            }

            override fun onFailure(page: Int, error: Exception) {
                // The base class is still notified of the failure before the exception is logged.
                super.onFailure(page, error)
                ServiceProvider.get(CrashLoggingService::class.java).logException(error)
            }

            override fun onCompleted() {
                super.onCompleted()
                // Sent once paging completes, so that subscribers can reload the stored data.
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION))
            }
        }.start(context, StageHost::class.java, "stagehost")
    }

    /**
     * Selects hosts whose time span overlaps the given window: startTime before endDate and
     * endTime after startDate. For a window of 18:00 to 20:00, a host running 17:00 to 18:30
     * matches, while one ending exactly at 18:00 does not.
     */
    fun getStageHosts(startDate: String, endDate: String): List<StageHost> = getStageHostRepository()
            .select()
            .where(
                    AndFilter(
                            LowerThanFilter("startTime", endDate),
                            HigherThanFilter("endTime", startDate)
                    )
            )
            .all()

    fun find(id: String): StageHost? {
        return getStageHostRepository().findById(id)
    }

    fun subscribe(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, INTENT_FILTER)
    }

    fun unsubscribe(receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    fun deleteAll() {
        getStageHostRepository().deleteAll()
    }

    companion object {
        /**
         * The fully qualified class name, shared by the broadcast in sync and the filter used in
         * subscribe.
         */
        val ACTION: String = StageHostDataProvider::class.java.name

        val INTENT_FILTER = IntentFilter(ACTION)
    }
}
