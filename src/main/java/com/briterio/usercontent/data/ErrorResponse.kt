package com.briterio.usercontent.data

/**
 * Generic error response.
 */
internal data class ErrorResponse(
    val error_type: String? = null,
    val error_message: String? = null
)
