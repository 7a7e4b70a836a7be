/*
 * Declares the Retrofit call that lists the games of a festival edition, optionally narrowed to a
 * child edition, with the page size sent as a query parameter and the games wrapped in an
 * ApiResult.
 */
package com.briterio.gamification.api

import com.briterio.base.model.api.ApiResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface GamesService {

    /**
     * When childEdition is null, Retrofit leaves that parameter out of the query string.
     */
    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/games")
    fun getGames(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("child_edition") childEdition: String?,
        @Query("max_per_page") pagesize: Int
    ): Call<ApiResult<ApiGame>>
}
