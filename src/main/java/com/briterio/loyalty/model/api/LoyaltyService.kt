package com.briterio.loyalty.model.api

import com.briterio.loyalty.model.entity.Loyalty
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LoyaltyService {

    /**
     * Suspending call; a null body yields a null Loyalty, which the provider treats as the code no
     * longer existing on the server.
     */
    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/loyalty/refresh")
    suspend fun getLoyalty(@Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
                               @Path("editionRouteIdentifier") editionRouteIdentifier: String,
                               @Query("identifier") identifier: String?): Loyalty?
}
