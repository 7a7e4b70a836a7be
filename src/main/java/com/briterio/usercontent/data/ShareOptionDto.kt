package com.briterio.usercontent.data

import com.google.gson.annotations.SerializedName

/**
 * Share option returned with poster response.
 */
internal data class ShareOptionDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("url")
    val url: String? = null
)
