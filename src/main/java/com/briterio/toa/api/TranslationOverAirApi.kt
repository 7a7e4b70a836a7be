/*
 * Retrofit interface for an edition's translations in one locale. The three arguments fill the URL
 * template, and no request is sent until the returned Call is executed or enqueued.
 */
package com.briterio.toa.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface TranslationOverAirApi {

    /**
     * The app's strings in one locale, by resource name.
     */
    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/translations/{locale}")
    fun fetchTranslations(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String?,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String?,
        @Path("locale") locale: String
    ): Call<Map<String, String?>>
}
