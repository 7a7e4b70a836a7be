/*
 * Retrofit endpoint listing an edition's stages as an ApiResult of Stage entities.
 */
package com.briterio.performers.model.api

import com.briterio.base.model.api.ApiResult
import com.briterio.performers.model.database.entity.Stage
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface StageService {

    /**
     * A null childEdition omits that query parameter, and maxPerPage caps the number of stages per
     * response.
     */
    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/stages")
    fun getStages(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("child_edition") childEdition: String?,
        @Query("max_per_page") maxPerPage: Int
    ): Call<ApiResult<Stage>>
}
