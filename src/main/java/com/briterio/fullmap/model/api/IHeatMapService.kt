/*
 * Retrofit declaration of the heat-map request. The two path segments select event and edition,
 * and a null childEdition drops the child_edition query parameter. Being suspending with a
 * Response result, HTTP error codes come back as an unsuccessful Response.
 */
package com.briterio.fullmap.model.api

import com.briterio.fullmap.model.model.HeatMapPoints
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface IHeatMapService {

    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/heatmap")
    suspend fun getHeatMap(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("child_edition") childEdition: String?
    ): Response<HeatMapPoints>
}
