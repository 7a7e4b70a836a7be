/*
 * Gson target for one map from the API, with snake_case JSON keys mapped onto the Kotlin
 * properties by @SerializedName. asDynamicMap copies the display options into a DynamicMap for the
 * local database. That copy flattens the two LatLng corners into four nullable doubles. The
 * categories, floors and timestamps are not copied.
 */
package com.briterio.fullmap.model.pojo

import com.briterio.fullmap.model.repository.DynamicMap
import com.briterio.pois.model.database.entity.Category
import com.briterio.pois.model.database.entity.Floor
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/**
 * A map as the API sends it: its options, categories and floors.
 */
class ApiMap {
    /**
     * Fields absent from the JSON keep these initial values because the class has a no-argument
     * constructor for Gson to use. For example, showUserLocation stays true and published stays
     * false.
     */
    var id: Int? = null
    var published: Boolean = false
    @SerializedName("limit_to_bounds") var limitToBounds: Boolean? = null
    @SerializedName("min_zoom_level") var minZoomLevel: Int? = null
    @SerializedName("max_zoom_level") var maxZoomLevel: Int? = null
    @SerializedName("show_user_location") var showUserLocation: Boolean = true
    @SerializedName("tilt_enabled") var tiltEnabled: Boolean? = null
    @SerializedName("rotation_enabled") var rotationEnabled: Boolean? = null
    @SerializedName("background_color") var backgroundColor: String? = null
    @SerializedName("map_type") var mapType: String? = null
    @SerializedName("bounding_box_top_left") var boundingBoxTopLeft: LatLng? = null
    @SerializedName("bounding_box_bottom_right") var boundingBoxBottomRight: LatLng? = null
    var categories: MutableList<Category>? = null
    var floors: MutableList<Floor>? = null
    @SerializedName("modified_at") var modifiedAt: String? = null
    @SerializedName("deleted_at") var deletedAt: String? = null

    /**
     * Builds a fresh DynamicMap on every call rather than reusing one.
     */
    fun asDynamicMap() = DynamicMap().also {
        // DynamicMap.id is a primitive primary key, so a missing id becomes 0.
        it.id = id ?: 0
        it.published = published
        it.limitToBounds = limitToBounds
        it.minZoomLevel = minZoomLevel
        it.maxZoomLevel = maxZoomLevel
        it.showUserLocation = showUserLocation
        it.isTiltEnabled = tiltEnabled
        it.isRotationEnabled = rotationEnabled
        it.backgroundColor = backgroundColor
        it.mapType = mapType
        // A missing corner leaves both of its coordinates null. DynamicMap.getLatLongBounds then
        // returns null, meaning no bounds at all.
        it.boundingBoxTopLeftLatitude = boundingBoxTopLeft?.latitude
        it.boundingBoxTopLeftLongitude = boundingBoxTopLeft?.longitude
        it.boundingBoxBottomRightLatitude = boundingBoxBottomRight?.latitude
        it.boundingBoxBottomRightLongitude = boundingBoxBottomRight?.longitude
    }
}
