/*
 * Declares the Retrofit call for one page of an edition's POIs, decoded straight into Poi
 * entities. A null childEdition drops the child_edition query parameter.
 */
package com.briterio.pois.model.api

import com.briterio.base.model.api.ApiResult
import com.briterio.pois.model.database.entity.Poi
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PoiService {

    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/pois")
    fun getPois(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("child_edition") childEdition: String?,
        @Query("max_per_page") pagesize: Int
    ): Call<ApiResult<Poi>>
}
