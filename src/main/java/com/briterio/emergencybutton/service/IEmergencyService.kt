/*
 * Declares the single POST that creates an emergency report for a festival and edition; the
 * response body is parsed as EmergencyResponse.
 */
package com.briterio.emergencybutton.service

import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Emergency reports, on the function API.
 */
interface IEmergencyService {

    /**
     * Account and device identity travel as headers and the report data as query parameters;
     * Retrofit leaves out null headers and queries, while both path parts and the non-null queries
     * must be given.
     */
    @POST("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/emergency")
    fun postCreateEmergency(
        @Header("x-account-id-token") xIdToken: String?,
        @Header("x-account-access-token") xAccessToken: String?,
        @Header("x-account-token") idToken: String?,
        @Header("x-app-user-id") clientDeviceId: String?,
        @Header("x-account-id") externalId: String?,
        @Header("x-account-email") email: String?,
        @Header("x-account-first-name") firstName: String?,
        @Header("x-account-last-name") lastName: String?,
        @Path("festivalRouteIdentifier") festival: String,
        @Path("editionRouteIdentifier") edition: String,
        @Query("validation_code") validationCode: String,
        @Query("crowdconnected_tracker_id") crowdconnectedTrackerId: String,
        @Query("device_id") deviceId: String?,
        @Query("latitude") latitude: String?,
        @Query("longitude") longitude: String?,
        @Query("action_trigger_type") actionTriggerType: String
    ): Call<EmergencyResponse>
}
