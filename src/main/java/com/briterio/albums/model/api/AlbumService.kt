/*
 * Retrofit interface for one page of an edition's albums. A null child edition drops that query
 * parameter, and the page carries the link to the next one.
 */
package com.briterio.albums.model.api

import com.briterio.albums.model.entity.Album
import com.briterio.base.model.api.ApiResult
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AlbumService {

    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/albums")
    fun getAlbums(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("child_edition") childEdition: String?,
        @Query("max_per_page") pagesize: Int
    ): Call<ApiResult<Album>>
}
