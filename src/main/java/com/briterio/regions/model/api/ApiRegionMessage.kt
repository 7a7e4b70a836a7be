package com.briterio.regions.model.api

import com.briterio.edition.model.database.entity.ItemLink

/**
 * The notification shown on entering or leaving a region; frequency is "once" or "always".
 */
data class ApiRegionMessage(
    val frequency: String?,
    val title: String?,
    val body: String?,
    val link: ItemLink?
)
