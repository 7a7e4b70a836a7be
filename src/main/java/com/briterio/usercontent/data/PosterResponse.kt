package com.briterio.usercontent.data

import com.google.gson.annotations.SerializedName

/**
 * Root personal poster response.
 */
internal data class PosterResponse(
    @SerializedName("image_url")
    val image_url: String,
    @SerializedName("background_options")
    val background_options: List<BackgroundOptionDto>,
    @SerializedName("share_options")
    val share_options: List<ShareOptionDto>? = null
)
