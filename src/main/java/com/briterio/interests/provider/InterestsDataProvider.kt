/*
 * Keeps the local "global" database's interests in step with the remote service and exposes them
 * in sorted order. onCreate must run first, because it builds the service and repository that sync
 * and interests use. sync snapshots the local ids and then lets a PagedCall feed each remote
 * object to onReceivedObject, which deletes or upserts it. onCompleted then broadcasts when the
 * stored count has changed. Exceptions thrown while building or starting the paged call are logged
 * rather than rethrown.
 */
package com.briterio.interests.provider

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.selrania.android.orm.util.Order
import co.selrania.android.orm.util.OrderBy
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.logging.LoggingService
import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.model.api.Api
import com.briterio.base.model.api.ApiResult
import com.briterio.base.model.api.PagedCall
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DBDataProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.interests.api.ApiInterest
import com.briterio.interests.api.InterestsService
import com.briterio.interests.api.toInterest
import com.briterio.interests.model.Interest
import com.briterio.interests.repository.InterestsRepository
import com.briterio.performers.model.provider.FavoritesDataProvider
import retrofit2.Call
import java.util.ArrayList
import java.util.Calendar

class InterestsDataProvider : DBDataProvider() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var interestsService: InterestsService
    private lateinit var interestsRepository: InterestsRepository

    override fun onCreate(context: Context) {
        super.onCreate(context)

        this.interestsService = Api.createRestAdapterBuilder(context)
                .build()
                .create(InterestsService::class.java)

        // The cast throws ClassCastException if the database returns a different repository type
        // for Interest.
        this.interestsRepository = DatabaseStorage.getDatabase(context, "global", null).getRepository(Interest::class.java) as InterestsRepository
    }

    fun sync() {

        // Read once per sync and captured by the first-page call.
        val festivalId = Api.festival(context)
        val edition = Api.edition(context)
        val favoritesProvider = DataProviders.from(context).get(FavoritesDataProvider::class.java)

        // Get original ids before data change to compare afterwards
        val localInterestsBefore = interests

        // Snapshot taken before any writes, so later checks can tell newly appearing ids from ones
        // already stored.
        val originalIds = ArrayList<Int>(localInterestsBefore.size)
        for (interest in localInterestsBefore)
            originalIds.add(interest.id)

        try {
            val syncTask = object : PagedCall<ApiInterest>(context) {

                override fun getFirstPageCall(): Call<ApiResult<ApiInterest>> {
                    return interestsService.getInterests(festivalId, edition, 50)
                }

                override fun onReceivedObject(newDataObject: ApiInterest, latestLocalChangeDate: Calendar?): Boolean {
                    // A null published counts as published. So published=null with deletedAt=null
                    // upserts, while published=false deletes even without deletedAt.
                    if (newDataObject.deletedAt != null || !(newDataObject.published ?: true)) {

                        announceModificationDate(newDataObject.deletedAt ?: newDataObject.modifiedAt)
                        interestsRepository.deleteById(newDataObject.id)
                        // Uses deletedAt when it is non-empty and otherwise modifiedAt, then
                        // compares that date with latestLocalChangeDate.
                        return isDateBeforeModifiedDate(if (TextUtils.isEmpty(newDataObject.deletedAt)) newDataObject.modifiedAt else newDataObject.deletedAt, latestLocalChangeDate)

                    } else {
                        announceModificationDate(newDataObject.modifiedAt)

                        // Add or replace interest
                        val interest = newDataObject.toInterest()

                        interestsRepository.addOrReplace(interest)

                        // Only ids missing from the snapshot reach this branch, so updates to
                        // existing interests never add favorites or reset onboarding. The module
                        // feature lookup may yield null, and then nothing is reset.
                        if (!originalIds.contains(newDataObject.id)) {
                            if (interest.defaultState)
                                favoritesProvider.addFavoriteInterest(interest.id)

                            if (newDataObject.resetOnboarding == true)
                                CoreApp.from(context).getModuleFeature("com.briterio.interests", IModule::class.java)?.handleData(context, "reset_onboarding", emptyMap())
                        }
                    }

                    return isDateBeforeModifiedDate(newDataObject.modifiedAt, latestLocalChangeDate)
                }


                override fun onCompleted() {
                    super.onCompleted()

                    // Get updated interests after change
                    val updatedInterests = interestsRepository.select().all()
                    val updatedIds = ArrayList<Int>(updatedInterests.size)
                    for (interest in updatedInterests) {
                        updatedIds.add(interest.id)
                    }

                    // Was there any interest added or deleted?
                    if (updatedIds.size != originalIds.size) {
                        // LocalBroadcastManager delivers only to receivers in this process.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(ACTION_INTAKE_STEPS_UPDATED))
                    }
                }
            }

            syncTask.start(context, ApiInterest::class.java, "interests")
        } catch (e: Exception) {
            ServiceProvider.get(LoggingService::class.java).log(this, e)
        }
    }

    /**
     * Queries the repository on every access, with no caching. Results are ordered by priority
     * ascending and then by name.
     */
    val interests: List<Interest>
        get() = interestsRepository.select().orderBy(OrderBy.create("priority", Order.ASC), OrderBy.create("name", Order.ASC)).all()

    companion object {
        const val ACTION_INTAKE_STEPS_UPDATED: String = "InterestsDataProvider.IntakeStepsUpdated"
    }
}
