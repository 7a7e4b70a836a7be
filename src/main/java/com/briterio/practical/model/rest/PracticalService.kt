/*
 * Declares the Retrofit call for one page of an edition's practical pages, decoded into Practical
 * entities. Both route identifiers fill the path, a null childEdition leaves child_edition out,
 * and pagesize becomes max_per_page.
 */
package com.briterio.practical.model.rest

import com.briterio.base.model.api.ApiResult
import com.briterio.practical.model.entity.Practical
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PracticalService {

    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/practicals")
    fun getPracticalData(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("child_edition") childEdition: String?,
        @Query("max_per_page") pagesize: Int
    ): Call<ApiResult<Practical>>
}
