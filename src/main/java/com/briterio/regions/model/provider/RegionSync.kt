/*
 * Runs as a paged fetch in which each received region is only collected into apiRegions, and all
 * storage work waits until onCompleted. At that point the unpublished regions are dropped and the
 * device flags of any stored copy are carried over. The table is then emptied and refilled, and
 * the provider compares the previously activated regions with the new list.
 */
package com.briterio.regions.model.provider

import android.content.Context
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import com.briterio.base.model.api.ApiResult
import com.briterio.base.model.api.PagedCall
import com.briterio.regions.model.api.ApiRegion
import com.briterio.regions.model.entity.GeoRegion
import retrofit2.Call
import java.util.Calendar

/**
 * Collects every region, then replaces the stored ones (keeping what the device recorded about
 * each) and updates the registered geofences.
 */
internal class RegionSync(
    private val provider: RegionDataProvider,
    private val festival: String,
    private val edition: String,
    private val apiRegions: MutableList<ApiRegion>,
    private val activatedRegions: List<GeoRegion>,
    context: Context
) : PagedCall<ApiRegion>(context) {

    override fun getFirstPageCall(): Call<ApiResult<ApiRegion>> = provider.regionService.getRegions(festival, edition, 50)

    override fun onReceivedObject(region: ApiRegion, latestLocalChangeDate: Calendar?): Boolean {
        apiRegions.add(region)
        return false
    }

    /**
     * After the base class handles a failed page, the error is also reported to crash logging.
     */
    override fun onFailure(page: Int, error: Exception) {
        super.onFailure(page, error)
        ServiceProvider.get(CrashLoggingService::class.java).logException(error)
    }

    override fun onCompleted() {
        super.onCompleted()
        val repository = provider.regionRepo
        val regions = apiRegions.map { GeoRegion.from(it) }.filter { it.published }
        regions.forEach { region ->
            repository.findById(region.id)?.let {
                region.hasSentEnterNotification = it.hasSentEnterNotification
                region.hasSentExitNotification = it.hasSentExitNotification
                region.activated = it.activated
            }
        }
        // Regions absent from the new list disappear here, along with their flags.
        repository.deleteAll()
        regions.forEach { repository.add(it) }
        provider.updateActivatedRegions(activatedRegions, regions)
    }
}
