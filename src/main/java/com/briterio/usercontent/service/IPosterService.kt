/*
 * Declares the Retrofit call that requests a personal poster for one festival edition; the
 * returned Call does nothing until the caller executes or enqueues it, and its body is read as a
 * PosterResponse.
 */
package com.briterio.usercontent.service

import com.briterio.usercontent.data.PosterResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface IPosterService {

    /**
     * Retrofit leaves out any query parameter passed as null, so unset options do not appear in
     * the URL.
     */
    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/personal-poster")
    fun getPersonalPoster(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("child_edition") childEdition: String?,
        @Query("template") template: String?,
        @Query("artist_ids") artistIds: String?,
        @Query("user_text") userText: String? = null,
        @Query("name") name: String? = null
    ): Call<PosterResponse>

}
