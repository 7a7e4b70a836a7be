/*
 * Retrofit definition of the GET request for one edition, with both route identifiers in the path;
 * the response is read straight into the Edition entity.
 */
package com.briterio.edition.model.api

import com.briterio.edition.model.database.entity.Edition
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface EditionService {

    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}")
    fun getEdition(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String
    ): Call<Edition>
}
