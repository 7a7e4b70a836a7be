/*
 * Retrofit interface for the wallet endpoints, each scoped by the festival and edition route
 * identifiers that callers take from Api.festival and Api.edition. Adding answers the wallet or an
 * error body, reading answers one wallet, and listing answers the account's wallets wrapped in
 * ApiResult.
 */
package com.briterio.wallet.api

import com.briterio.base.model.api.ApiResult
import com.briterio.wallet.Wallet
import com.briterio.wallet.api.model.WalletRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The cashless service, on the function API.
 */
interface CashlessService {

    /**
     * Validates a wallet code (or the query of an earlier validation request) and answers the
     * wallet; a refusal answers a WalletErrorResponse.
     */
    @POST("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/wallets")
    fun addWallet(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("code") code: String?,
        @QueryMap query: Map<String, String>,
        @Body body: WalletRequest
    ): Call<Wallet>

    /**
     * Fetches one wallet by id; the provider stores the answer the same way as a newly added
     * wallet, replacing its transaction rows.
     */
    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/wallets/{id}")
    fun getWallet(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Path("id") id: String
    ): Call<Wallet>

    /**
     * The wallets of the signed-in account.
     */
    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/wallets")
    fun getUserWallets(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Header("x-account-id") accountId: String?,
        @Header("x-account-id-token") idToken: String?
    ): Call<ApiResult<Wallet>>
}
