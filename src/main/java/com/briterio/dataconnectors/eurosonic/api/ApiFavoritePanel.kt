package com.briterio.dataconnectors.eurosonic.api

import com.google.gson.annotations.SerializedName

/**
 * Request body whose artistId holds a panel's external id, sent as panel_id.
 */
data class ApiFavoritePanel(
	@SerializedName("panel_id")
	val artistId: String
)
