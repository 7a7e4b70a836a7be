/*
 * Declares the single Retrofit GET request that fetches a festival edition's artist
 * recommendations, with the results wrapped in ApiResult.
 */
package com.briterio.recommendations.api

import com.briterio.base.model.api.ApiResult
import com.briterio.recommendations.entity.Recommendation
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RecommendationsService {

    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/artists/recommendations")
    fun getRecommendations(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("child_edition") childEdition: String?,
        @Query("x-spotify-token") spotifyToken: String): Call<ApiResult<Recommendation>>

}
