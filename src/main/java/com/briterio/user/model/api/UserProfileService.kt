/*
 * Retrofit interface for a user's endpoints within a festival edition: uploading the profile the
 * app builds and reading the user's segment. Both calls are keyed by festival, edition and user
 * id.
 */
package com.briterio.user.model.api

import com.briterio.user.model.provider.UserProfile
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface UserProfileService {

    /**
     * Posts the whole profile as the JSON body; the response body is returned raw and not parsed.
     */
    @POST("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/users/{userId}")
    fun postUserProfile(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Path("userId") userId: String,
        @Body profile: UserProfile
    ): Call<ResponseBody>

    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/users/{userId}/segment")
    fun getUserSegment(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Path("userId") userId: String
    ): Call<UserSegment>

    /**
     * Only the token is read from the segment answer. Gson leaves it null when the field is
     * absent.
     */
    class UserSegment(val token: String?)
}
