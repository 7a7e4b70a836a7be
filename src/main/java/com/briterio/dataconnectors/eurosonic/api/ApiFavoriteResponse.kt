package com.briterio.dataconnectors.eurosonic.api

/**
 * Server favourites, split into artists and panels by their external ids.
 */
data class ApiFavoriteResponse(
	val artists: List<ApiFavorite>,
	val panels: List<ApiFavorite>
)
