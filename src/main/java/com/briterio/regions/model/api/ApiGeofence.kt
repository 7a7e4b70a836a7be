package com.briterio.regions.model.api

/**
 * A circle: centre and radius in metres.
 */
data class ApiGeofence(
    val lat: Double?,
    val lng: Double?,
    val radius: Double?
)
