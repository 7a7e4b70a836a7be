/*
 * Holds one edition carousel item as Gson maps it from JSON: images, a link, a video URL and
 * Android version bounds.
 */
package com.briterio.edition.model.database.entity

import co.selrania.android.orm.type.ImageSet

import com.google.gson.annotations.SerializedName

/**
 * With no default for id there is no no-arg constructor, so Gson may skip the Kotlin defaults and
 * leave absent keys null or zero.
 */
data class EditionCarouselItem (

    @SerializedName("id")
    var id: Int,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("priority")
    var priority: Int = 0,

    @SerializedName("image")
    var image: ImageSet? = null,

    @SerializedName("cover_image")
    var coverImage: ImageSet? = null,

    @SerializedName("link")
    var link: ItemLink? = null,

    @SerializedName("video_url")
    var videoUrl: String? = null,

    @SerializedName("android_enabled")
    var androidEnabled: Boolean? = true,

    @SerializedName("android_min_version")
    var minAppVersion: String? = null,

    @SerializedName("android_max_version")
    var maxAppVersion: String? = null,

    @SerializedName("condition")
    var condition: String? = null,

    @SerializedName("interests")
    var interests: IntArray? = null
)
