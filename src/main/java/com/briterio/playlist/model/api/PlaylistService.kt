/*
 * Declares the Retrofit call that fetches one page of an edition's playlists: both route
 * identifiers fill the URL path, a null childEdition leaves child_edition out of the query, and
 * pagesize is sent as max_per_page.
 */
package com.briterio.playlist.model.api

import com.briterio.base.model.api.ApiResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PlaylistService {

    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/playlists")
    fun getPlaylists(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("child_edition") childEdition: String?,
        @Query("max_per_page") pagesize: Int
    ): Call<ApiResult<ApiPlaylist>>
}
