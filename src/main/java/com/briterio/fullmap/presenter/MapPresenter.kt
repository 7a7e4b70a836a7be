/*
 * Connects a map view to the map's points of interest and keeps the drawn markers, ground
 * overlays, polygons and heat map in step with the POI list held by a shared view model. On
 * construction, MapPresenter reads the floors, the map options and the view model, then observes
 * the map's POI LiveData; each update goes through showPois, which filters by floor and calls
 * addPoi. Drawing waits until onMapReady sets isMapReady, and POIs that arrived earlier are drawn
 * there. Drawn shapes are tracked in three maps keyed by POI id, so redrawing replaces old shapes
 * and camera or floor changes can remove them. MapPoi turns stored POIs and user POIs into the
 * flat form every drawing method reads.
 */
package com.briterio.fullmap.presenter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.SparseArray

import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import co.selrania.android.orm.type.ImageSet
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.logging.LoggingService

import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.base.CoreApp
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.presenter.Presenter
import com.briterio.fullmap.model.manager.HeatMapManager
import com.briterio.fullmap.model.provider.MapOptionsProvider
import com.briterio.fullmap.model.repository.DynamicMap
import com.briterio.pois.model.database.entity.Category
import com.briterio.pois.model.database.entity.Floor
import com.briterio.pois.model.database.entity.Poi
import com.briterio.pois.model.database.entity.UserPoi
import com.briterio.pois.model.provider.PoiDataProvider
import com.briterio.tags.entity.Tag
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.maps.android.PolyUtil
import com.google.maps.android.heatmaps.Gradient
import com.google.maps.android.heatmaps.HeatmapTileProvider
import com.google.maps.android.heatmaps.WeightedLatLng
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Needs the map view attached before most calls do anything, because every drawing step goes
 * through the nullable view and silently skips when it is absent.
 */
class MapPresenter(private val context: Context, val mapId: String?, val showMarkers: Boolean, activity: FragmentActivity) : Presenter<IMapView>() {

    /**
     * Source of floors, POIs, user POIs and the friend category; user POI edits are written
     * through it before the map is redrawn.
     */
    private val poiDataProvider: PoiDataProvider
    private var viewModel: MapViewModel
    var isMapReady = false
        private set

    /**
     * Looked up on every read, so the value follows the provider's current data; null when the map
     * has no friend category or mapId is null.
     */
    val friendCategoryId: String?
        get() = poiDataProvider.findFriendCategory(mapId)?.id?.toString()

    /**
     * Set by setPoiId or setUserPoiId and consumed by tryToFocus, which clears it after one use.
     */
    private var focusPoi: MapPoi? = null
    /**
     * Temporary marker shown for a selected POI that has no marker or overlay of its own; it is
     * removed on the next selection or deselection.
     */
    private var selectedPoiMarker: Marker? = null

    /**
     * Holds strong references to pending Picasso targets, because Picasso keeps targets only
     * weakly and an unreferenced target could be collected before its bitmap arrives.
     */
    private val picassoTargetList = ArrayList<Target>()

    /**
     * Updates that arrive before the map is ready are dropped here; onMapReady draws the view
     * model's current list instead.
     */
    private val poisObserver = Observer<List<MapPoi>> { if (isMapReady) showPois(it) }
    private var poisData: LiveData<List<MapPoi>>? = null

    data class AvatarLoader(val target: Target? = null, val bitmap: Bitmap? = null)

    /**
     * Keyed by POI id; markers take the key from their snippet, which buildMarkerOptions sets to
     * the POI id.
     */
    private val markers = mutableMapOf<String, Marker>()
    private val groundOverlays = mutableMapOf<String, GroundOverlay>()
    private val polygons = mutableMapOf<String, Polygon>()

    var floors: List<Floor>? = null
    /**
     * Null means no floor filter, so every POI passes the floor checks in showPois and
     * onCameraMove.
     */
    private var selectedFloor: Floor? = null

    /**
     * Read by onMapReady and passed into MapPoi.from, but tryToFocus sets it to null the first
     * time it runs without a focus POI, so its settings are only available until then.
     */
    private var mapOptions: DynamicMap? = null

    init {
        poiDataProvider = DataProviders.from(context).get(PoiDataProvider::class.java)
        floors = poiDataProvider.getAllFloors(mapId)
        // Each default floor overwrites the previous one, so when several floors are marked
        // default the last one in the list becomes selected.
        floors?.let{
            for (floor in it){
                if(floor.is_default()){
                    selectedFloor = floor
                }
            }
        }

        mapOptions = DataProviders.from(this.context).get(MapOptionsProvider::class.java).getMap(this.mapId)

        viewModel = ViewModelSingleton.get(activity, MapViewModel::class.java)

        markers.clear()
        groundOverlays.clear()
        polygons.clear()

        // Without a map id nothing is observed, and POIs then come only from the view model's
        // poiList in onMapReady.
        mapId?.let {
            poisData = viewModel.loadPoisForMap(mapId).apply { observeForever(poisObserver) }
        }
    }

    /**
     * Adds POIs that pass the floor filter and removes markers whose POI ids have left the list;
     * addPoi replaces shapes by key, so existing POIs are redrawn rather than duplicated.
     */
    private fun showPois(pois: List<MapPoi>) {
        //Add them again
        pois.forEach {
            var shouldShow = false
            // A floorId of 0 marks a POI shown on every floor; for example, with floor "3"
            // selected, POIs on floors 3 and 0 pass and a POI on floor 2 does not.
            if (selectedFloor == null || it.floorId.toString() == selectedFloor!!.id || (it.floorId != null && it.floorId == 0)) {
                shouldShow = true
            }

            if (showMarkers && shouldShow) {
                addPoi(it)
            }
        }

        // Only keys in markers are checked, so a POI drawn only as a ground overlay stays on the
        // map after it leaves the list.
        val visiblePoisIds = pois.map { poi -> poi.poiId }.toSet()

        // It also removes existing markers that are not present in the new list of POIs
        markers.keys.filter { !visiblePoisIds.contains(it) }.toList().forEach {
            removePoiFromMap(it)
        }
    }

    /**
     * Registers the observer again after a detach removed it, and retries any focus that was
     * requested while no view was attached.
     */
    override fun onViewAttached(view: IMapView) {
        super.onViewAttached(view)
        poisData?.observeForever(poisObserver)
        tryToFocus()
    }

    /**
     * Stops list updates from drawing onto a view that is going away; onViewAttached registers the
     * observer again.
     */
    override fun onViewDetached() {
        poisData?.removeObserver(poisObserver)
        super.onViewDetached()
    }

    /**
     * -1 means no POI to focus; if the POI or its category cannot be found, MapPoi.from returns
     * null and no focus happens.
     */
    fun setPoiId(id: Int) {
        if (id == -1)
            return

        focusPoi = MapPoi.from(context, poiDataProvider.find(id.toString()), viewModel.categories, mapOptions)
        tryToFocus()
    }

    /**
     * Ignored when the id is null or no user POI with that id is stored.
     */
    fun setUserPoiId(id: String?) {
        if (id == null)
            return

        val userPoi = poiDataProvider.findUserPoi(id)
        if (userPoi != null) {
            focusPoi = MapPoi.from(context, userPoi)
            tryToFocus()
        }
    }

    /**
     * Applies the map option settings to the view, draws the optional background, shows POIs that
     * loaded early and starts the heat map; the showMarkers parameter is not read here, and the
     * field of the same name is used instead.
     */
    fun onMapReady(showMarkers: Boolean = true) {
        isMapReady = true

        // The focus runs 100 ms later, so the option reads below take place before tryToFocus can
        // set mapOptions to null.
        Handler(Looper.getMainLooper()).postDelayed({ tryToFocus() }, 100)

        // The bounds are passed only when limitToBounds is true; otherwise null is passed while
        // the zoom limits still apply.
        val latLongBoundaries = if (mapOptions?.limitToBounds == true) mapOptions?.latLongBounds else null
        view?.limitMap(latLongBoundaries, mapOptions?.minZoomLevel, mapOptions?.maxZoomLevel)
        view?.setShowUserLocation(mapOptions?.showUserLocation ?: true)
        view?.setTiltEnabled(mapOptions?.isTiltEnabled ?: true)
        view?.setRotateEnabled(mapOptions?.isRotationEnabled ?: true)
        // A background color disables base map tiles by asking for type "none", so the colored
        // overlay below is the only backdrop.
        view?.setMapType(if (mapOptions?.backgroundColor != null) "none" else mapOptions?.mapType)

        mapOptions?.let { mapOptions ->
            mapOptions.backgroundColor?.let {
                try {
                    val color = Color.parseColor(it)
                    // A 1x1 bitmap filled with the color is stretched by the ground overlay over
                    // the padded bounding box, which is cheaper than a full-size image.
                    val bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    canvas.drawColor(color)
                    val options = GroundOverlayOptions()
                    options.image(BitmapDescriptorFactory.fromBitmap(bitmap))
                    options.zIndex(0f)

                    // Using extra 5 degree to have some space
                    val latLngBounds = LatLngBounds.Builder()
                            .include(LatLng((mapOptions.boundingBoxTopLeftLatitude?.plus(5) ?: 0.0), (mapOptions.boundingBoxTopLeftLongitude?.plus(5) ?: 0.0))) // top left
                            .include(LatLng((mapOptions.boundingBoxTopLeftLatitude?.minus(5) ?: 0.0), (mapOptions.boundingBoxTopLeftLongitude?.minus(5) ?: 0.0)))
                            .include(LatLng((mapOptions.boundingBoxBottomRightLatitude?.plus(5) ?: 0.0), (mapOptions.boundingBoxBottomRightLongitude?.plus(5) ?: 0.0))) // bottom right
                            .include(LatLng((mapOptions.boundingBoxBottomRightLatitude?.minus(5) ?: 0.0), (mapOptions.boundingBoxBottomRightLongitude?.minus(5) ?: 0.0)))
                            .build()

                    // With a top-left corner of (10, 20), the corners added are (15, 25) and (5,
                    // 15), so the overlay reaches 5 degrees past each corner; a missing coordinate
                    // becomes 0.0.
                    options.positionFromBounds(latLngBounds)
                    view?.addGroundOverlay(options)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        // Show the pois that were loaded before the map was ready
        if (viewModel.poiList.value != null) {
            // The poiList value is drawn here because the observer skipped every update that came
            // in while isMapReady was false.
            showPois(viewModel.poiList.value!!)
        }

        // The heat map is fetched in a coroutine on the main dispatcher so the overlay can be
        // added to the view directly; any failure is logged and leaves the map without a heat map.
        if (CoreApp.from(context).hasHeatmap()){
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    DataProviders.from(context).get(HeatMapManager::class.java).getHeatMap()?.let { heatMap ->
                        addHeatMap(heatMap.toWeightLatLong(), heatMap.startColor, heatMap.endColor)
                    }
                } catch (e: Exception) {
                    ServiceProvider.get(LoggingService::class.java).log(this, e)
                }
            }
        }
    }

    /**
     * A POI with an overlay image is drawn only as a ground overlay, with no marker and no
     * polygon; otherwise markerLaunch draws a marker and/or polygon according to its category.
     */
    private fun addPoi(mapPoi: MapPoi, drawMarker: Boolean = true) {
        var overlayImage = mapPoi.overlayImage
        // An empty image set counts the same as no overlay image, so such a POI falls through to
        // the marker and polygon path.
        if (overlayImage?.size ?: 0 <= 0)
            overlayImage = null

        // Wrapped in a lambda so that it runs only on the branch without an overlay; the marker
        // part may finish later when its image loads asynchronously.
        val markerLaunch: () -> Unit = {
            if (drawMarker && mapPoi.category?.showMarker == true && mapPoi.polygonCenterPoint != null) {
                buildMarkerOptions(mapPoi) { options ->
                    view?.let {
                        // NOTE: Skip drawing the marker if the current zoom level
                        // isn't between the min and max zoom level of the category.

                        val currentZoomLevel = it.currentZoomLevel
                        val categoryMinZoomLevel = mapPoi.category?.minZoomLevel
                        val categoryMaxZoomLevel = mapPoi.category?.maxZoomLevel

                        // The zoom check applies only when the current zoom and both category
                        // limits are known; for example, limits 15 to 18 at zoom 14 skip the
                        // marker.
                        if (currentZoomLevel != null && categoryMinZoomLevel != null && categoryMaxZoomLevel != null) {
                            if (categoryMinZoomLevel > currentZoomLevel || categoryMaxZoomLevel < currentZoomLevel) {
                                return@let
                            }
                        }

                        // Any marker already stored under the same POI id is removed from the map
                        // before the new one takes its place, so redraws do not stack markers.
                        it.addMarker(options ?: return@let)?.let {
                            // We remove the marker on that position if we already have it in the array
                            markers[it.snippet ?: ""]?.remove()
                            markers[it.snippet ?: ""] = it
                        }
                    }
                }
            }

            if (mapPoi.category?.showPolygon == true) {
                view?.let {
                    // We check if we add a polygon
                    val polygon = it.addPolygon(mapPoi)
                    if (polygon != null) {
                        // We remove the polygon on that position if we already have it in the array
                        polygons[mapPoi.poiId]?.remove()
                        polygons[mapPoi.poiId] = polygon
                    }
                }
            }
        }

        // The overlay is placed on the bounding box of the POI's coordinates, and it replaces any
        // earlier overlay stored for the same id once the bitmap is ready.
        if (overlayImage != null) {
            loadImage(mapPoi.overlayCacheFile, "overlay", overlayImage) {
                val options = GroundOverlayOptions()
                options.image(BitmapDescriptorFactory.fromBitmap(it))
                // Safe to force the category here because MapPoi.from returns null for stored POIs
                // without a category.
                options.zIndex(mapPoi.category!!.zIndex)

                val bounds = LatLngBounds.builder()
                mapPoi.coordinates?.forEach {
                    bounds.include(it)
                }
                options.positionFromBounds(bounds.build())

                view?.let {
                    it.addGroundOverlay(options)?.let { groundOverlay ->
                        groundOverlays[mapPoi.poiId]?.remove()
                        groundOverlays[mapPoi.poiId] = groundOverlay
                    }
                }
            }
        } else {
           markerLaunch()
        }
    }

    /**
     * Missing colors fall back to the fixed default pair; the data's weights are read against a
     * maximum intensity of 1.0.
     */
    private fun addHeatMap(data: List<WeightedLatLng>, startColor: String?, endColor: String?) {
        val startColorInt = Color.parseColor(startColor ?: "#ADADFB")
        val endColorInt = Color.parseColor(endColor ?: "#FD5049")
        // The middle color lies 30% of the way from the start color to the end color, so the low
        // end of the gradient keeps more of the start color.
        val middleColorInt = ColorUtils.blendARGB(startColorInt, endColorInt, 0.3f)

        // Build Heatmaps gradiant
        val colors = intArrayOf(startColorInt, middleColorInt, endColorInt)
        // The gradient reaches the start color at 25% intensity, the blended color at 60% and the
        // end color at full intensity.
        val startPoints = floatArrayOf(0.25f, 0.6f, 1f)
        val gradient = Gradient(colors, startPoints)


        // Build provider
        val provider = HeatmapTileProvider.Builder()
                .gradient(gradient)
                .radius(50)
                .maxIntensity(1.0)
                .weightedData(data)
                .build()

        // Build tile overlay options
        view?.let {
            // A z-index of 100 keeps the heat map above POI overlays, which use their category's
            // z-index, and above the background at 0.
            val options = TileOverlayOptions()
                    .tileProvider(provider)
                    .zIndex(100f)
            it.addHeatMapTileOverlayOptions(options)
        }
    }

    /**
     * Calls back with finished options, at once when no marker image is set and after loading when
     * one is; with no attached view it returns without calling back, so nothing is drawn.
     */
    private fun buildMarkerOptions(mapPoi: MapPoi, callback: (MarkerOptions?) -> Unit) {
        val context = view?.context ?: return
        val options = MarkerOptions()
        options.snippet(mapPoi.poiId)
        // Callers check polygonCenterPoint for null before calling, which this force unwrap relies
        // on.
        options.position(mapPoi.polygonCenterPoint!!)
        options.draggable(mapPoi.draggable)

        val markerImage = mapPoi.markerImage
        if (markerImage != null) {
            loadImage(mapPoi.markerCacheFile, "marker", markerImage) {
                options.icon(BitmapDescriptorFactory.fromBitmap(it))
                options.anchor(0.5f, 0.5f)
                callback(options)
            }
        } else {
            // A drawable named from the category's fixed id overrides the tinted default;
            // getIdentifier returns 0 when no such drawable exists.
            val res = context.resources.getIdentifier("img_marker_" + mapPoi.category?.fixed_id, "drawable", context.packageName)
            if (res != 0) {
                options.icon(BitmapDescriptorFactory.fromResource(res))
            } else {
                // Tint the default marker with the poi color
                val hsv = FloatArray(3)
                // Only the hue is kept; for example, a pure red color gives hue 0 and a default
                // marker in red, and a transparent color also gives hue 0.
                Color.colorToHSV(mapPoi.color, hsv)
                options.icon(BitmapDescriptorFactory.defaultMarker(hsv[0]))
            }
            callback(options)
        }
    }

    /**
     * Tries the cache file first and falls back to downloading with Picasso; callback runs only on
     * success, and a failed download ends quietly with nothing drawn.
     */
    private fun loadImage(cacheFile: File?, fileType: String, imageSet: ImageSet, callback: (Bitmap) -> Unit) {
        val context = view?.context ?: return

        // Each target removes itself from picassoTargetList when it finishes, whether it succeeds
        // or fails, so the list holds only loads still in progress.
        val target = object : Target {
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                picassoTargetList.remove(this)
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

            // The bitmap is handed to the caller before caching starts, so drawing does not wait
            // for the file write.
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                picassoTargetList.remove(this)

                callback(bitmap)

                // The PNG is written to the cache on the IO dispatcher only when no cache file
                // exists yet, and write or close errors are ignored.
                CoroutineScope(Dispatchers.IO).launch {
                    if (cacheFile != null && !cacheFile.exists()) {
                        var fOut: FileOutputStream? = null
                        try {
                            fOut = FileOutputStream(cacheFile)
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
                        } catch (e: Exception) {
                            // Caching the bitmap is best effort
                        } finally {
                            try {
                                fOut?.close()
                            } catch (e: IOException) {

                            }
                        }
                    }
                }
            }
        }

        // The file is decoded off the main thread, and onPostExecute returns to the main thread to
        // draw or to start the download when decoding gave no bitmap.
        if (cacheFile != null && cacheFile.exists()) {
            object: AsyncTask<File, Void, Bitmap?>() {
                override fun doInBackground(vararg params: File?): Bitmap? {
                    return try {
                        BitmapFactory.decodeFile(params[0]?.absolutePath)
                    } catch (e: Exception) {
                        null
                    }
                }

                override fun onPostExecute(result: Bitmap?) {
                    if (result != null) {
                        callback(result)
                    } else {
                        // The same download path as the else branch below, used when the cache
                        // file exists but could not be decoded.
                        val url = imageSet.getUrl(context, -1)
                        picassoTargetList.add(target)
                        Picasso.get().load(url).into(target)
                    }
                }
            }.execute(cacheFile)
        } else {
            val url = imageSet.getUrl(context, -1)
            picassoTargetList.add(target)
            Picasso.get().load(url).into(target)
        }
    }

    /**
     * Selects the first clickable POI whose shape contains the tapped point, testing straight
     * polygon edges rather than geodesic ones; a tap outside every shape clears the selection.
     */
    fun onMapClick(latLng: LatLng) {
        viewModel.poiList.value?.firstOrNull {
            it.category?.clickable == true &&
                    PolyUtil.containsLocation(latLng, it.coordinates, false)
        }?.let {
            onSelectPoi(it, true)
        } ?: run {
            onDeselectPoi()
        }
    }

    /**
     * The marker id is the snippet set in buildMarkerOptions, so it is matched against poiId; a
     * marker whose category hides markers deselects instead.
     */
    fun onMarkerClick(id: String) {
        viewModel.poiList.value?.firstOrNull {
            it.category?.showMarker == true && id == it.poiId
        }?.let {
            onSelectPoi(it, true)
        } ?: run {
            onDeselectPoi()
        }
    }

    /**
     * Runs from attach, from the delayed call in onMapReady and from the focus setters, and does
     * nothing until the map is ready, so an early request waits for a later call.
     */
    private fun tryToFocus() {
        if (!isMapReady)
            return

        focusPoi?.takeIf { !it.coordinates.isNullOrEmpty() }?.let { focusPoi ->
            val bounds = LatLngBounds.Builder()
            // Pad each coordinate to have some space
            focusPoi.coordinates?.forEach {
                // Padding each point by 0.0001 degrees gives a single point (10, 20) a box from
                // (9.9999, 19.9999) to (10.0001, 20.0001), so a point POI still gets a non-empty
                // area to zoom to.
                bounds.include(LatLng(it.latitude - 0.0001, it.longitude - 0.0001)) // bottom left
                bounds.include(LatLng(it.latitude + 0.0001, it.longitude + 0.0001)) // top right
            }

            view?.focusOn(bounds.build(), true)

            // The POI is drawn explicitly because it may fall outside the current floor or list
            // filters, and it is selected without animation because the camera is already moving
            // to it.
            addPoi(focusPoi)
            onSelectPoi(focusPoi, false)
        }

        // Without a focus poi, focus once on the bounds of the map
        if (focusPoi == null) {
            // Focusing on the map bounds happens once; clearing mapOptions stops later calls from
            // jumping back to them.
            mapOptions?.let {
                if (it.latLongBounds != null) {
                    view?.focusOn(it.latLongBounds!!)
                }
            }
            mapOptions = null
        } else {
            // This most be at the bottom
            focusPoi = null
        }
    }

    /**
     * Only one temporary selection marker exists at a time; it is added only when the POI has no
     * marker or overlay of its own, so polygon-only POIs still get one.
     */
    private fun onSelectPoi(mapPoi: MapPoi, animate: Boolean) {
        // Set the map position and zooms to the focus poi
        view?.selectPoi(mapPoi, animate)

        selectedPoiMarker?.remove()

        if (!isPoiShownOnMap(mapPoi.poiId) && mapPoi.polygonCenterPoint != null) {
            buildMarkerOptions(mapPoi) { options ->
                view?.let {
                    it.addMarker(options ?: return@let)?.let {
                        selectedPoiMarker = it
                    }
                }
            }
        }
    }

    /**
     * Clears both the view's selection and the temporary marker, and leaves the POI's own marker
     * alone.
     */
    private fun onDeselectPoi() {
        // Deselect the poi on the map
        view?.deselectPoi()

        selectedPoiMarker?.remove()
        selectedPoiMarker = null
    }

    /**
     * The POI is stored before it is drawn, so the drawn marker already carries the stored id.
     */
    fun createUserPoi(category: Category, position: LatLng) {
        val userPoi = poiDataProvider.storeUserPoi(category, position)
        showNewUserPoi(userPoi, category)
    }

    /**
     * The marker is drawn without the zoom and showMarker checks in addPoi, so a new user POI
     * shows at any zoom; without a marker image the callback runs at once, so onSelectPoi sees the
     * marker and adds no extra one.
     */
    private fun showNewUserPoi(userPoi: UserPoi, category: Category) {
        val mapPoi = MapPoi.from(context, userPoi)
        mapPoi.category = category

        buildMarkerOptions(mapPoi) { options ->
            view?.let {
                it.addMarker(options ?: return@let)?.let {
                    markers[it.snippet ?: ""]?.remove()
                    markers[it.snippet ?: ""] = it
                }
            }
        }

        // Adding the POI to the view model keeps later camera and floor passes, along with click
        // lookups, aware of it.
        viewModel.addPoi(mapPoi)

        onSelectPoi(mapPoi, true)
    }

    /**
     * Removes the POI's map shapes, including its polygon, before deleting the stored record and
     * its entries in the view model list.
     */
    fun deleteUserPoi(userPoi: UserPoi) {
        removePoiFromMap(userPoi.id, true)
        poiDataProvider.deleteUserPoi(userPoi.id)

        viewModel.poiList.value?.forEach {
            if (it.userPoi?.id == userPoi.id) {
                viewModel.removePoi(it)
            }
        }

        onDeselectPoi()
    }

    /**
     * Rebuilds the POI from the stored record after renaming, so the redrawn marker reflects what
     * the provider saved; if the category is missing, nothing is redrawn.
     */
    fun renamedUserPoi(userPoi: UserPoi, newName: String) {
        removePoiFromMap(userPoi.id, true)

        viewModel.poiList.value?.forEach {
            if (it.userPoi?.id == userPoi.id) {
                viewModel.removePoi(it)
            }
        }

        onDeselectPoi()

        // A null position passes only the new name, which the rename relies on.
        poiDataProvider.updateUserPoi(userPoi.id, null, newName)

        val updatedPoi = poiDataProvider.findUserPoi(userPoi.id)

        updatedPoi?.category?.get()?.let {
            showNewUserPoi(updatedPoi, it)
        }
    }

    /**
     * The marker's snippet holds the POI id; the view model entry is replaced with one built from
     * the updated record, and the POI is reselected at its new spot.
     */
    fun onMarkerDragEnd(marker: Marker) {
        val userPoiId = marker.snippet

        // A null result means nothing was updated, so the view model is left unchanged for that
        // marker.
        val existingUserPoi = if (userPoiId != null) poiDataProvider.updateUserPoi(userPoiId, marker.position) else null

        if (existingUserPoi != null) {
            viewModel.poiList.value?.forEach {
                if (it.poiId == userPoiId) {
                    viewModel.removePoi(it)
                }
            }

            val userPoi = MapPoi.from(context, existingUserPoi)

            viewModel.addPoi(userPoi)

            onSelectPoi(userPoi, false)
        }

        // Dragging stays allowed unless a known category forbids moving, which matches the default
        // in MapPoi.from for user POIs.
        marker.isDraggable = if (existingUserPoi != null && existingUserPoi.category?.get() != null) existingUserPoi.category?.get()!!.canMove else true
    }

    /**
     * Only POIs whose category has both zoom limits above 0 are touched; others keep whatever is
     * drawn. For example, with limits 16 to 20, zoom 15.5 removes the marker and overlay while
     * zoom 17 draws them, and polygons stay either way.
     */
    fun onCameraMove(cameraPosition: CameraPosition) {
        val zoom = cameraPosition.zoom

        processPois { mapPoi ->
            // We check the Category in order to add markers or overlays
            mapPoi.category?.let { category ->
                val minZoom = if (category.minZoomLevel > 0) category.minZoomLevel else null
                minZoom?.let { minZoom ->
                    val maxZoom = if (category.maxZoomLevel > 0) category.maxZoomLevel else null
                    maxZoom?.let { maxZoom ->
                        var shouldShow = false
                        if (selectedFloor == null || mapPoi.floorId.toString() == selectedFloor!!.id || (mapPoi.floorId != null && mapPoi.floorId == 0)) {
                            shouldShow = true
                        }

                        // Both limits are inclusive, so a zoom equal to either limit shows the
                        // POI.
                        if (zoom >= minZoom && zoom <= maxZoom && shouldShow) {
                            // We should show annotations
                            if (!isPoiShownOnMap(mapPoi.poiId)) {
                                // POIs already on the map are skipped, so each camera step redraws
                                // only what is missing.
                                addPoi(mapPoi, true)
                            }
                        } else {
                            // We should hide annotations
                            removePoiFromMap(mapPoi.poiId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Polygons are not counted, so a POI shown only as a polygon reads as not shown, and callers
     * may draw or select it again.
     */
    private fun isPoiShownOnMap(poiId: String): Boolean {
        return markers.containsKey(poiId) || groundOverlays.containsKey(poiId)
    }

    /**
     * Polygons survive unless removePolygons is true, which only the floor change and the user POI
     * edits request.
     */
    private fun removePoiFromMap(poiId: String, removePolygons: Boolean = false) {
        markers[poiId]?.remove()
        markers.remove(poiId)

        groundOverlays[poiId]?.remove()
        groundOverlays.remove(poiId)

        if (removePolygons) {
            polygons[poiId]?.remove()
            polygons.remove(poiId)
        }
    }

    /**
     * Uses the new floorId for filtering before selectedFloor is updated at the end, so later
     * camera moves apply the same floor; POIs on floor 0 stay visible.
     */
    fun refreshFloorPois(floorId: String) {
        processPois { mapPoi ->
            if (mapPoi.floorId.toString() == floorId || (mapPoi.floorId != null && mapPoi.floorId == 0)) {
                // Only POIs missing from the map are added, so those already drawn on the new
                // floor are not redrawn.
                if (!isPoiShownOnMap(mapPoi.poiId)) {
                    addPoi(mapPoi, true)
                }
            } else {
                removePoiFromMap(mapPoi.poiId, true)
            }
        }

        // If no floor matches, selectedFloor becomes null and the floor filter stops applying to
        // later passes.
        selectedFloor = poiDataProvider.findFloorById(floorId)

    }

    /**
     * Does nothing when the view model has no list yet.
     */
    private fun processPois(block: (MapPoi) -> Unit) {
        viewModel.poiList.value?.forEach(block)
    }

    /**
     * Holds the fields every drawing method reads for either a stored POI or a user POI; poiId
     * must be set before use, which both from methods do.
     */
    class MapPoi {
        lateinit var poiId: String

        var map: DynamicMap? = null

        var strokeColor = 0
        var color = 0
        var category: Category? = null
        var poi: Poi? = null
        var userPoi: UserPoi? = null
        var linkedTags: List<Tag>? = null
        var overlayImage: ImageSet? = null
        var markerImage: ImageSet? = null
        var overlayCacheFile: File? = null
        var markerCacheFile: File? = null
        var coordinates: List<LatLng>? = null
        var floorId: Int? = null

        var draggable: Boolean = false

        /**
         * Returns the center of the coordinates' bounding box, not the polygon's centroid; a
         * single coordinate, as for user POIs, is its own center.
         */
        val polygonCenterPoint: LatLng?
            get() {
                if (coordinates == null)
                    return null

                val bounds = LatLngBounds.Builder()
                for (it in coordinates!!)
                    bounds.include(it)
                val boundsFinal = bounds.build()

                return boundsFinal.center
            }

        companion object {
            /**
             * Returns null when the POI is null or its category is missing from categories, so
             * such POIs cannot be focused or drawn through this path.
             */
            fun from(context: Context, poi: Poi?, categories: SparseArray<Category>, map: DynamicMap? = null): MapPoi? {
                if (poi == null)
                    return null

                val mapPoi = MapPoi()
                mapPoi.poi = poi
                mapPoi.poiId = poi.id
                // The category id is parsed as a decimal number to index categories.
                mapPoi.category = if (poi.category_id != null) categories.get(poi.category_id.toInt(10)) else null
                if (mapPoi.category == null)
                    return null

                mapPoi.map = map

                // Without a category color the fill is transparent, which also makes the default
                // marker hue 0.
                mapPoi.color = if (!mapPoi.category?.color.isNullOrEmpty()) Color.parseColor(mapPoi.category?.color) else Color.TRANSPARENT
                mapPoi.overlayImage = poi.map_overlay_image
                mapPoi.markerImage = poi.map_marker_image ?: mapPoi.category?.getMapMarkerImage()

                mapPoi.overlayCacheFile = poi.getCacheFile(context, "overlay")
                mapPoi.markerCacheFile = poi.getCacheFile(context, "marker")

                mapPoi.floorId = poi.floor_id
                mapPoi.linkedTags = poi.linkedTags

                // The stroke color falls back to the fill color when the category gives none.
                mapPoi.strokeColor = if (mapPoi.category?.strokeColor != null && !mapPoi.category?.strokeColor.isNullOrEmpty())
                    Color.parseColor(mapPoi.category!!.strokeColor)
                else
                    mapPoi.color

                mapPoi.coordinates = poi.coordinatesList?.map { LatLng(it.latitude, it.longitude) }

                return mapPoi
            }

            /**
             * A user POI becomes a single point, so its polygon center is its own location and its
             * focus box is the 0.0001 degree padding around it.
             */
            fun from(context: Context, userPoi: UserPoi): MapPoi {
                val mapPoi = MapPoi()
                mapPoi.userPoi = userPoi
                mapPoi.poiId = userPoi.id
                mapPoi.category = userPoi.category?.get()
                mapPoi.coordinates = listOf(userPoi.location)
                mapPoi.color = if (!mapPoi.category?.color.isNullOrEmpty()) Color.parseColor(mapPoi.category?.color) else Color.TRANSPARENT
                mapPoi.strokeColor = if (!mapPoi.category?.strokeColor.isNullOrEmpty()) Color.parseColor(mapPoi.category?.strokeColor) else mapPoi.color
                // Without a category the POI is draggable, matching the fallback in
                // onMarkerDragEnd.
                mapPoi.draggable = mapPoi.category?.canMove ?: true
                mapPoi.overlayImage = userPoi.overlayImage
                mapPoi.markerImage = userPoi.markerImage ?: mapPoi.category?.getMapMarkerImage()
                mapPoi.overlayCacheFile = userPoi.getCacheFile(context, "overlay")
                mapPoi.markerCacheFile = userPoi.getCacheFile(context, "marker")

                return mapPoi
            }
        }
    }
}
