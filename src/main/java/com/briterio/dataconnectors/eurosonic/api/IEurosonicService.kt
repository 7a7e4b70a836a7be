package com.briterio.dataconnectors.eurosonic.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST

interface IEurosonicService {

	/**
	 * Each call sends the token in the Cognito-Token header.
	 */
	@GET("users-api/favorites")
	fun getFavorites(
		@Header("Cognito-Token") refreshToken: String
	): Call<ApiFavoriteResponse>


	/**
	 * Artists and panels share one endpoint; only the body key, artist_id or panel_id, tells them
	 * apart.
	 */
	@POST("users-api/favorites/")
	fun addFavoriteArtist(
		@Header("Cognito-Token") refreshToken: String,
		@Body body: ApiFavoriteArtist
	): Call<Any>

	@POST("users-api/favorites/")
	fun addFavoritePanel(
		@Header("Cognito-Token") refreshToken: String,
		@Body body: ApiFavoritePanel
	): Call<Any>


	@HTTP(method = "DELETE", path = "users-api/favorites/", hasBody = true)
	fun removeFavoriteArtist(
		@Header("Cognito-Token") refreshToken: String,
		@Body body: ApiFavoriteArtist
	): Call<Any>

	@HTTP(method = "DELETE", path = "users-api/favorites/", hasBody = true)
	fun removeFavoritePanel(
		@Header("Cognito-Token") refreshToken: String,
		@Body body: ApiFavoritePanel
	): Call<Any>
}
