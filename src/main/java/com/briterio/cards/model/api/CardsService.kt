/*
 * Retrofit definition of one GET request for an edition's cards; the two path values are
 * URL-encoded into the route, and the call yields an ApiResult of ApiCard.
 */
package com.briterio.cards.model.api

import com.briterio.base.model.api.ApiResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CardsService {

    /**
     * A null child edition or user segment token leaves that parameter out.
     */
    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/cards")
    fun getCards(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("child_edition") childEdition: String?,
        @Query("user_segment_token") userSegmentToken: String?
    ): Call<ApiResult<ApiCard>>
}
