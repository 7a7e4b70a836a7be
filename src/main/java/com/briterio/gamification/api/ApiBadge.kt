/*
 * Turns a badge from the API into the stored Badge entity. toBadge builds a new entity keyed by
 * the parsed id, and mergeApiData copies the content fields onto a new or existing entity, with
 * defaults where values are absent.
 */
package com.briterio.gamification.api

import co.selrania.android.orm.type.ImageSet
import com.briterio.gamification.model.Badge
import com.google.gson.annotations.SerializedName

/**
 * Gson fills this by field name, and SerializedName maps the snake_case keys; a nullable field
 * stays null when its key is missing from the JSON.
 */
class ApiBadge(
    val id: String,
    val name: String?,
    val summary: String?,
    val description: String?,
    @SerializedName("requires_validation") val requiresValidation: Boolean?,
    val trigger: String?,
    @SerializedName("event_identifier") val eventIdentifier: String?,
    val priority: Int?,
    @SerializedName("show_scan") val showScan: Boolean?,
    @SerializedName("icon_image") val iconImage: ImageSet?,
    @SerializedName("detail_image") val detailImage: ImageSet?,
    @SerializedName("unlocked_icon_image") val unlockedIconImage: ImageSet?,
    val published: Boolean?,
    val deleted_at: String?
)

fun ApiBadge.toBadge(gameId: String) = Badge().also {
    /**
     * The string id must be numeric, since toInt throws NumberFormatException otherwise; "12"
     * gives the key 12.
     */
    it.id_2 = id.toInt()
    it.mergeApiData(this, gameId)
}

/**
 * Takes the badge's content from the API; whether it is unlocked stays as it is.
 */
fun Badge.mergeApiData(apiBadge: ApiBadge, gameId: String) {
    this.gameId = gameId
    name = apiBadge.name
    summary = apiBadge.summary
    description = apiBadge.description
    // A missing flag (null) counts as false, so only an explicit true makes a badge require
    // validation.
    requiresValidation = apiBadge.requiresValidation == true
    trigger = apiBadge.trigger
    eventIdentifier = apiBadge.eventIdentifier
    // A badge with no priority gets 0.
    priority = apiBadge.priority ?: 0
    showScan = apiBadge.showScan
    iconImage = apiBadge.iconImage
    detailImage = apiBadge.detailImage
    unlockedIconImage = apiBadge.unlockedIconImage
}
