/*
 * Returns a loyalty record by identifier in two steps. A cached copy from the local repository is
 * sent to the callback at once, then the record is refreshed from the server on an IO coroutine. A
 * successful body is saved and passed on. A successful empty body deletes the local row and sends
 * an error text. Any failure sends the cached record, or null, with the exception message. The
 * callback can therefore fire twice, and the second call runs on an IO thread.
 */
package com.briterio.loyalty.model.provider

import android.content.Context
import com.briterio.base.CoreApp
import com.briterio.base.model.api.Api
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProvider
import com.briterio.loyalty.model.api.LoyaltyService
import com.briterio.loyalty.model.entity.Loyalty
import com.briterio.loyalty.model.repository.LoyaltyRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

class LoyaltyDataProvider : DataProvider() {
    private lateinit var loyaltyService: LoyaltyService
    override fun onCreate(context: Context) {
        super.onCreate(context)
    }

    /**
     * Looked up again from DatabaseStorage on every access instead of being held.
     */
    private val loyaltyRepository: LoyaltyRepository
        get() = DatabaseStorage.get(context).getRepository(Loyalty::class.java) as LoyaltyRepository

    fun getLoyalty(loyaltyId: String, callback: ((loyalty: Loyalty?, errorMessage: String?) -> Unit)?) {
        // Blank ids stop here, before any database or network work.
        if (loyaltyId.isBlank()) {
            callback?.invoke(null, "Invalid loyalty identifier")
            return
        }

        val retrofit = Api.createRestAdapterBuilder(context)
                .baseUrl(CoreApp.from(context).functionApiUrl)
                .build()

        // The service is rebuilt on each call from the configured function API base URL.
        loyaltyService = retrofit.create(LoyaltyService::class.java)
        val festival = Api.festival(context)
        val edition = Api.edition(context)

        val repo = loyaltyRepository
        // The coroutine captures this value, so the catch branch can fall back to the cached
        // record.
        var result: Loyalty? = repo.getLoyaltyByIdentifier(loyaltyId)
        // If we have a loyalty object already we'll show this in the callback and perform another fetch in the background
        if (result != null) {
            callback?.invoke(result, null)
        }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // fetch updated data from the server
                val loyalty = loyaltyService.getLoyalty(festival, edition, loyaltyId).let { if (it.isSuccessful) it.body() else throw HttpException(it) }
                if (loyalty != null) {
                    // success callback
                    repo.addOrUpdate(loyalty)
                    callback?.invoke(loyalty, null)
                } else {
                    // if loyalty empty, delete existing
                    repo.deleteLoyaltyByIdentifier(loyaltyId)
                    callback?.invoke(null, "Deleted: loyalty no longer exists on server.")
                }
            } catch (e: Exception) {
                // error getting loyalty
                callback?.invoke(result, e.message)
            }
        }
    }

    fun deleteAll(){
        loyaltyRepository.deleteAll()
    }
}
