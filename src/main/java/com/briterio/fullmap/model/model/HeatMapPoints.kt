/*
 * Holds heat map points and two color strings parsed from JSON, and converts the points into
 * weighted map coordinates.
 */
package com.briterio.fullmap.model.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.google.maps.android.heatmaps.WeightedLatLng

data class HeatMapPoints(
    val points: List<List<Double>>? = emptyList(),
    @SerializedName("start_color")
    val startColor: String? = null,
    @SerializedName("end_color")
    val endColor: String? = null
) {
    fun toWeightLatLong(): List<WeightedLatLng> {
        if (points == null) return emptyList()
        // Rows shorter than three numbers are dropped, and values after the third are ignored.
        return points.filter { it.size > 2 }.map {
            val (lat, long, weight) = it
            WeightedLatLng(LatLng(lat, long), weight)
        }
    }
}
