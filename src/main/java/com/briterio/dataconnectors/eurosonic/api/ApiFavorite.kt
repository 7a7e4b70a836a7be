package com.briterio.dataconnectors.eurosonic.api

/**
 * One favourite of the user at the festival's users API: the festival's own id (an artist's external_id).
 */
data class ApiFavorite(
	val id: String
)
