/*
 * Retrofit description of the regions endpoint: a single GET for one edition's regions that
 * returns a call whose result wraps ApiRegion items, with the page size sent as max_per_page.
 */
package com.briterio.regions.model.api

import com.briterio.base.model.api.ApiResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RegionService {

    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/regions")
    fun getRegions(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("max_per_page") pagesize: Int
    ): Call<ApiResult<ApiRegion>>
}
