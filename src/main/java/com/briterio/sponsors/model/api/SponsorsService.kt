/*
 * Retrofit endpoint that lists an edition's sponsors, paged by max_per_page.
 */
package com.briterio.sponsors.model.api

import com.briterio.base.model.api.ApiResult
import com.briterio.sponsors.model.entity.Sponsors
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SponsorsService {

    /**
     * A null childEdition leaves child_edition out of the request, because Retrofit skips null
     * query values.
     */
    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/sponsors")
    fun getSponsorsData(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("child_edition") childEdition: String?,
        @Query("max_per_page") pagesize: Int
    ): Call<ApiResult<Sponsors>>
}
