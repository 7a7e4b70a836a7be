/*
 * Receives a game as the API sends it and builds the stored Game from its id, name and scan flag;
 * the game's badges are stored by a separate step.
 */
package com.briterio.gamification.api

import com.briterio.gamification.model.Game
import com.google.gson.annotations.SerializedName

class ApiGame(
    val id: Int,
    val name: String?,
    @SerializedName("show_scan") val showScan: Boolean?,
    val badges: List<ApiBadge>?,
    val published: Boolean?,
    @SerializedName("modified_at") val modifiedAt: String?,
    @SerializedName("deleted_at") val deletedAt: String?
)

/**
 * showScan stays null when the API leaves it out.
 */
fun ApiGame.toGame() = Game().also {
    it.id = id
    it.name = name
    it.showScan = showScan
}
