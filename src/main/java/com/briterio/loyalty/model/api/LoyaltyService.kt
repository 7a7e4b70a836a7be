package com.briterio.loyalty.model.api

import com.briterio.loyalty.model.entity.Loyalty
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LoyaltyService {

    /**
     * Suspending call; a successful response without a body (204) means the code no longer exists
     * on the server.
     */
    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/loyalty/refresh")
    suspend fun getLoyalty(@Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
                               @Path("editionRouteIdentifier") editionRouteIdentifier: String,
                               @Query("identifier") identifier: String?): Response<Loyalty>
}
