package com.briterio.dataconnectors.eurosonic.api

import com.google.gson.annotations.SerializedName

/**
 * Request body naming one artist by its external id, as artist_id.
 */
data class ApiFavoriteArtist(
    @SerializedName("artist_id")
    val artistId: String
)
