/*
 * Serves recommended artists by joining the stored recommendations to the stored artists by id,
 * and refreshes the stored recommendations from the remote API. recommendedArtistsFlow first emits
 * the local list. It then runs loadRecommendations, which pages through the service, replaces
 * every stored row once paging completes and broadcasts ACTION. After that load it emits the list
 * again, whether the refresh worked or failed. Both repositories are looked up from
 * DatabaseStorage on each access, using the provider's context.
 */
package com.briterio.recommendations.provider

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.model.api.Api
import com.briterio.base.model.api.ApiResult
import com.briterio.base.model.api.PagedCall
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProvider
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.database.repository.ArtistRepository
import com.briterio.recommendations.api.RecommendationsService
import com.briterio.recommendations.entity.Recommendation
import com.briterio.recommendations.repository.RecommendationsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import retrofit2.Call
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RecommendationsDataProvider : DataProvider() {
    companion object {
        /**
         * This is the action of the local broadcast sent after the stored recommendations are
         * replaced, and it equals the class's full name.
         */
        val ACTION = RecommendationsDataProvider::class.java.name
    }

    /**
     * This is looked up on every access rather than cached, and the cast requires the storage to
     * register an ArtistRepository for Artist.
     */
    private val artistRepository: ArtistRepository
        get() = DatabaseStorage[context].getRepository(Artist::class.java) as ArtistRepository
    internal val recommendationsRepository: RecommendationsRepository
        get() = DatabaseStorage[context].getRepository(Recommendation::class.java) as RecommendationsRepository
    /**
     * loadRecommendations assigns this before paging starts, and reading it before the first load
     * throws.
     */
    lateinit var recommendationsService: RecommendationsService

    override fun onCreate(context: Context) {
        super.onCreate(context)
    }

    fun recommendedArtistsFlow(): Flow<List<RecommendedArtist>> {
        return callbackFlow {
            // The stored list goes out first, so collectors have data before the network answers.
            this.send(getArtistsFromRecommendations())
            val loadRecommendationsJob = launch {
                try {
                    loadRecommendations()
                } catch (e: Exception) {
                    // a failed refresh keeps the locally stored recommendations
                }
                // The second list ends the loading, after a refresh or a failed one.
                this@callbackFlow.send(getArtistsFromRecommendations())
            }
            // When the collector stops, any refresh still running is cancelled.
            awaitClose { loadRecommendationsJob.cancel() }
        }
    }

    /**
     * This only deletes the rows and sends no broadcast.
     */
    fun removeRecommendations() {
        recommendationsRepository.deleteAll()
    }

    /**
     * A recommendation is dropped if its id is null or matches no stored artist. The rest are
     * ordered by matchScore, so scores 80, 95 and 60 come out as 95, 80, 60.
     */
    fun getArtistsFromRecommendations(): List<RecommendedArtist> {
        return this
            .getAll()
            .sortedByDescending { it.matchScore }
            .mapNotNull { recommendation -> recommendation.id?.let { findArtist(it) }?.let { artist -> RecommendedArtist( artist, recommendation) } }
    }

    /**
     * This suspends until paging completes or fails, with setup running on the IO dispatcher, and
     * a failure is rethrown to the caller.
     */
    suspend fun loadRecommendations() = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine<Unit> { cont ->
            val festival = Api.festival(context)
            val edition = Api.edition(context)
            val childEdition = Api.childEdition(context)
            // Objects from every page are collected here, and nothing reaches the repository until
            // onCompleted.
            val recommendations: MutableList<Recommendation> = ArrayList()
            val retrofit = Api.createRestAdapterBuilder(context)
                .baseUrl(CoreApp.from(context).functionApiUrl!!)
                .build()
            recommendationsService = retrofit.create(RecommendationsService::class.java)
            val paging: PagedCall<Recommendation> = object : PagedCall<Recommendation>(context) {

                override fun getFirstPageCall(): Call<ApiResult<Recommendation>> {
                    // If the spotify module or its stored token is missing, the request sends an
                    // empty string.
                    val spotifyToken =
                        CoreApp.from(context).getModuleFeature("com.briterio.spotify", IModule::class.java)
                            ?.getData<String>(context, "musicaccesstoken") ?: ""
                    return recommendationsService.getRecommendations(
                        festival,
                        edition,
                        childEdition,
                        spotifyToken
                    )
                }

                override fun onReceivedObject(
                    recommendation: Recommendation,
                    latestLocalChangeDate: Calendar?
                ): Boolean {
                    recommendations.add(recommendation)
                    return false
                }

                override fun onFailure(page: Int, error: Exception) {
                    super.onFailure(page, error)
                    ServiceProvider[CrashLoggingService::class.java].logException(error)
                    // The isActive check stops a second resume of the continuation, which would
                    // throw.
                    if (cont.isActive) {
                        cont.resumeWithException(error)
                    }
                }

                override fun onCompleted() {
                    super.onCompleted()

                    // Deleting and then re-adding leaves the store holding exactly the latest
                    // server set, so any recommendation the server no longer returns disappears.
                    recommendationsRepository.deleteAll()
                    for (it in recommendations) {
                        recommendationsRepository.addOrUpdate(it)
                    }
                    // A broadcast tells listeners the stored recommendations have changed.
                    LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(Intent(ACTION))

                    if (cont.isActive) {
                        cont.resume(Unit)
                    }

                }
            }
            // Paging starts here, and the coroutine stays suspended until onCompleted or onFailure
            // resumes it.
            paging.start(context, Recommendation::class.java, "recommendation")
        }
    }

    private fun findArtist(id: String): Artist? {
        // The found artist is deserialised with the shared Gson before it is returned, and an
        // unknown id yields null.
        return artistRepository.findById(id)?.also { it.deserialise(Api.getGson()) }
    }

    /**
     * Rows come back in repository order, and getArtistsFromRecommendations sorts them again.
     */
    fun getAll(): List<Recommendation> {
        return recommendationsRepository.findAll()
    }
}
