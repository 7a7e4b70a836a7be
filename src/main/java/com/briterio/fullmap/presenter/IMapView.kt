/*
 * Declares the operations a presenter uses to drive a map display. These cover selecting points,
 * moving the camera, adding markers, polygons, ground overlays and heat-map tile overlays, and
 * limiting bounds, zoom, gestures and map type. The add methods return the created map object so
 * the caller can keep it and change it later.
 */
package com.briterio.fullmap.presenter

import android.content.Context
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.TileOverlayOptions

interface IMapView {

    fun selectPoi(poi: MapPresenter.MapPoi, animated: Boolean)

    fun deselectPoi()

    /**
     * Both flags default to false, so a bare call moves the camera with no padding and no
     * animation.
     */
    fun focusOn(bounds: LatLngBounds, addPadding: Boolean = false, animated: Boolean = false)

    fun addMarker(marker: MarkerOptions): Marker

    fun addPolygon(poi: MapPresenter.MapPoi): Polygon

    /**
     * Nullable, so callers must handle the case where no zoom level is reported.
     */
    val currentZoomLevel: Float?

    val context: Context

    fun addGroundOverlay(
        overlay: GroundOverlayOptions
    ): GroundOverlay

    /**
     * Null bounds leave the camera target free; a null zoom level leaves that side of the zoom
     * range unset.
     */
    fun limitMap(bounds: LatLngBounds?, minZoomLevel: Int?, maxZoomLevel: Int?)

    fun setMapType(mapType: String?)

    fun setTiltEnabled(tiltEnabled: Boolean)

    fun setRotateEnabled(rotateEnabled: Boolean)

    fun setShowUserLocation(showUserLocation: Boolean)

    fun addHeatMapTileOverlayOptions(tileOverlayOptions: TileOverlayOptions)

    var displayHeatMap: Boolean

}
