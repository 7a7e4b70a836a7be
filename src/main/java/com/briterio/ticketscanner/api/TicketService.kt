/*
 * Retrofit calls for the tickets of one edition. addTicket posts a code with extra query
 * parameters and a request body and returns the ticket. getTicket fetches one ticket by id, and
 * getUserTickets lists the tickets of the account named in the headers. The single-ticket calls
 * return a bare Ticket, while the list comes wrapped in ApiResult. A null code or null header
 * value is left out of the request.
 */
package com.briterio.ticketscanner.api

import com.briterio.base.model.api.ApiResult
import com.briterio.ticket.Ticket
import com.briterio.ticketscanner.api.model.TicketRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The ticketing service, on the function API.
 */
interface TicketService {

    /**
     * Validates a code (or the query of an earlier validation request) and answers the ticket;
     * a refusal answers a TicketErrorResponse.
     */
    @POST("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/tickets")
    fun addTicket(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("code") code: String?,
        @QueryMap query: Map<String, String>,
        @Body body: TicketRequest
    ): Call<Ticket>

    /**
     * Fetches a single ticket, with its id as a path segment and no account headers.
     */
    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/tickets/{id}")
    fun getTicket(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Path("id") id: String
    ): Call<Ticket>

    /**
     * The tickets of the signed-in account.
     */
    @GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/tickets")
    fun getUserTickets(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Header("x-account-id") accountId: String?,
        @Header("x-account-id-token") idToken: String?
    ): Call<ApiResult<Ticket>>
}
