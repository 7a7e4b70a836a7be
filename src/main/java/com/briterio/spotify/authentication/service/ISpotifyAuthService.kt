/*
 * Both calls post form fields to the same token path, and the grant type defaults decide between
 * code exchange and refresh.
 */
package com.briterio.spotify.authentication.service

import com.google.gson.annotations.SerializedName
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The token endpoint of the Spotify accounts service (authorization code with PKCE).
 */
interface ISpotifyAuthService {

    /**
     * Under PKCE, the code verifier must be the one whose challenge started this login, and
     * redirectUri must match the one used there.
     */
    @FormUrlEncoded
    @POST("api/token")
    suspend fun requestAccessToken(
        @Field("code") code: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("client_id") clientId: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("grant_type") grantType: String = "authorization_code"
    ): Response<OAuthResponse>

    @FormUrlEncoded
    @POST("api/token")
    suspend fun refreshAccessToken(
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String,
        @Field("grant_type") grantType: String = "refresh_token"
    ): Response<OAuthResponse>

    /**
     * Every field is nullable, and a refresh answer may leave refreshToken null. expiresIn is a
     * count of seconds, as OAuth defines it.
     */
    data class OAuthResponse(
        @SerializedName("access_token") val accessToken: String?,
        @SerializedName("refresh_token") val refreshToken: String?,
        @SerializedName("expires_in") val expiresIn: Long?
    )
}
