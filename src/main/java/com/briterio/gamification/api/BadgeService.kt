package com.briterio.gamification.api

import retrofit2.Call
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Badge unlocks that the server validates, on the function API.
 */
interface BadgeService {

    /**
     * Answers the unlocked badge; 400, 403 and 404 answer an ApiBadgeErrorResponse.
     */
    @POST("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/games/{gameId}/badges/unlock")
    fun unlockBadge(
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
        @Path("gameId") gameId: Int?,
        @QueryMap queryParameters: HashMap<String, String>
    ): Call<ApiBadge>
}
