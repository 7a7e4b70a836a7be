/*
 * Describes one app review request as Gson maps it from JSON, with its snake_case keys renamed;
 * the Android version bounds may be null and the dates stay unparsed strings.
 */
package com.briterio.edition.model.database.entity

import com.google.gson.annotations.SerializedName

data class AppReviewRequest (
    val id: Long,
    val published: Boolean,
    val name: String,

    @SerializedName("event_identifier")
    val eventIdentifier: String,

    @SerializedName("android_enabled")
    val androidEnabled: Boolean,

    @SerializedName("android_min_version")
    val minVersion: String?,

    @SerializedName("android_max_version")
    val maxVersion: String?,

    @SerializedName("start_date")
    val startDate: String,

    @SerializedName("end_date")
    val endDate: String
)
