/*
 * Declares one Retrofit GET that fetches an edition's interests, with both route identifiers
 * filled into the path and max_per_page as a query. The returned Call runs only when executed or
 * enqueued.
 */
package com.briterio.interests.api

import com.briterio.base.model.api.ApiResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface InterestsService {
    
    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/interests")
    fun getInterests(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("max_per_page") maxPerPage: Int
    ): Call<ApiResult<ApiInterest>>

}
