/*
 * Retrofit endpoint listing an edition's artists as an ApiResult of Artist entities.
 */
package com.briterio.performers.model.api

import com.briterio.base.model.api.ApiResult
import com.briterio.performers.model.database.entity.Artist
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ArtistService {

    /**
     * A null childEdition omits that query parameter, and maxPerPage caps the number of artists
     * per response.
     */
    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/artists")
    fun getArtists(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("child_edition") childEdition: String?,
        @Query("max_per_page") maxPerPage: Int
    ): Call<ApiResult<Artist>>
}
