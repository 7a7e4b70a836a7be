/*
 * Retrofit endpoint that lists an edition's stage hosts, optionally for a child edition, with the
 * page size sent as max_per_page.
 */
package com.briterio.stagehosts.api

import com.briterio.base.model.api.ApiResult
import com.briterio.stagehosts.entity.StageHost
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface StageHostService {

    /**
     * Passing null for childEdition drops that query parameter from the request.
     */
    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/stagehosts")
    fun getStageHostData(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("child_edition") childEdition: String?,
        @Query("max_per_page") maxPerPage: Int
    ): Call<ApiResult<StageHost>>
}
