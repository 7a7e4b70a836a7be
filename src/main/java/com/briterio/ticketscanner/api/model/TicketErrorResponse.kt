package com.briterio.ticketscanner.api.model

import com.google.gson.annotations.SerializedName

/**
 * A refused code. With inputs, the code needs more from the user: those fields are asked and sent
 * back with the query.
 */
class TicketErrorResponse(
    @SerializedName("error_message") val errorMessage: String?,
    val inputs: ArrayList<TicketApiInput>?,
    val query: ArrayList<TicketApiQueryKeyValue>?
)
