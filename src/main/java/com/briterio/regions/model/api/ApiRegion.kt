/*
 * Gson-mapped region from the API, carrying its id, geofence, enter and exit messages, publish
 * flag, priority and date range, with snake_case keys mapped through SerializedName.
 */
package com.briterio.regions.model.api

import com.google.gson.annotations.SerializedName

data class ApiRegion(
    val id: Int?,
    val name: String?,
    val type: String?,
    val geofence: ApiGeofence?,
    @SerializedName("on_enter_message") val onEnterMessage: ApiRegionMessage?,
    @SerializedName("on_exit_message") val onExitMessage: ApiRegionMessage?,
    val published: Boolean?,
    val priority: Int?,
    @SerializedName("sns_topic_arn")
    val snsTopic:String? = null,
    @SerializedName("start_date")
    val startDate: String,
    @SerializedName("end_date")
    val endDate: String
)
