package com.briterio.ticketscanner.api.model

/**
 * What the app sends with a code: the barcode type and ticket type when known, and the values the
 * user typed for a validation request.
 */
class TicketRequest(
    val type: String?,
    val identifier: String?,
    val values: List<String>?
)
