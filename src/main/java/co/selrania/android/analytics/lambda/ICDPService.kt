/*
 * Declares the Retrofit endpoint that posts a batch of LambdaEvent records as the request body,
 * with event, edition and user ids in the path and an optional child edition query.
 */
package co.selrania.android.analytics.lambda

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ICDPService {

    @POST("function/events/{event}/editions/{edition}/users/{user_id}/events")
    fun postEvents(
        @Path("event") eventIdentifier: String,
        @Path("edition") editionIdentifier: String,
        @Path("user_id") userId: String,
        @Query("child_edition") childEditionIdentifier: String?,
        @Body events: List<LambdaEvent>
    ): Call<Unit>
}
