package com.briterio.usercontent.data

import com.google.gson.annotations.SerializedName

/**
 * Background option returned with poster response.
 */
internal data class BackgroundOptionDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("color_top")
    val color_top: String? = null,
    @SerializedName("color_bottom")
    val color_bottom: String? = null,
    @SerializedName("image_url")
    val image_url: String? = null
)
