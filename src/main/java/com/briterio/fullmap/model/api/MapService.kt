/*
 * Retrofit declaration of the map-options request. It returns a Call that the caller must execute
 * or enqueue itself. A null childEdition omits child_edition, and pagesize is sent as
 * max_per_page.
 */
package com.briterio.fullmap.model.api

import com.briterio.base.model.api.ApiResult
import com.briterio.fullmap.model.pojo.ApiMap
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MapService {

    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/dynamicmaps")
    fun getMapOptions(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("child_edition") childEdition: String?,
        @Query("max_per_page") pagesize: Int
    ): Call<ApiResult<ApiMap>>
}
