/*
 * Holds the title and message of a failed badge unlock; either may be null.
 */
package com.briterio.gamification.api

class ApiBadgeErrorResponse(
    val error_title: String?,
    val error_message: String?
)
