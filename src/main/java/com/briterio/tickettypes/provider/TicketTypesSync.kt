package com.briterio.tickettypes.provider

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import com.briterio.base.model.api.ApiResult
import com.briterio.base.model.api.PagedCall
import com.briterio.tickettypes.entity.TicketType
import retrofit2.Call
import java.util.Calendar

/**
 * Pages through the ticket types: deleted or unpublished ones are removed, the others stored.
 */
class TicketTypesSync(
    private val provider: TicketTypesDataProvider,
    private val festival: String,
    private val edition: String,
    private val childEdition: String?,
    private val context: Context
) : PagedCall<TicketType>(context) {

    private val repository = provider.ticketTypesRepository

    override fun getFirstPageCall(): Call<ApiResult<TicketType>> =
        provider.ticketTypesService.getTicketTypes(festival, edition, childEdition, 50)

    override fun onReceivedObject(ticketType: TicketType, latestLocalChangeDate: Calendar?): Boolean {
        if (ticketType.deleted_at != null || !ticketType.published) {
            announceModificationDate(ticketType.deleted_at)
            repository.deleteById(ticketType.getId())
        } else {
            announceModificationDate(ticketType.modified_at)
            repository.addOrUpdate(ticketType)
        }
        return isDateBeforeModifiedDate(if (TextUtils.isEmpty(ticketType.deleted_at)) ticketType.modified_at else ticketType.deleted_at, latestLocalChangeDate)
    }

    override fun onFailure(page: Int, error: Exception) {
        super.onFailure(page, error)
        ServiceProvider.get(CrashLoggingService::class.java).logException(error)
    }

    override fun onCompleted() {
        super.onCompleted()
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(TicketTypesDataProvider.ACTION))
    }
}
