/*
 * Fetches the slider actions for a festival and edition; a null childEdition leaves the
 * child_edition query out, as Retrofit skips null query values.
 */
package com.briterio.emergencybutton.service

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface IEmergencyServiceSliders {

    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/emergency/sliders")
    fun getSliderActions(
        @Path("festivalRouteIdentifier") festival: String,
        @Path("editionRouteIdentifier") edition: String,
        @Query("child_edition") childEdition: String?
    ): Call<SlideActionsResponseData>
}
