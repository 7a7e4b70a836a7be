/*
 * Shows the interactive map and acts as the IMapView a MapPresenter drives. onViewCreated reads
 * the ids, creates and attaches the presenter, builds the floor buttons, then asks the MapView for
 * its GoogleMap. onMapReady keeps the map, forwards taps, marker drags and camera moves to the
 * presenter, and reports readiness. The presenter calls back to add markers, polygons and
 * overlays, move or limit the camera, and show or hide a pin's card. googleMap is null until
 * onMapReady and after onDestroyView, and the MapView receives every lifecycle callback the
 * fragment gets.
 */
package com.briterio.fullmap.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import co.selrania.android.application.util.ScreenUtils;

import com.briterio.base.CoreApp;
import com.briterio.base.analytics.Analytics;
import com.briterio.base.tabs.MainActivity;
import com.briterio.fullmap.R;
import com.briterio.fullmap.databinding.FullmapFragmentBinding;
import com.briterio.fullmap.presenter.IMapView;
import com.briterio.fullmap.presenter.MapPresenter;
import com.briterio.pois.model.database.entity.Floor;
import com.briterio.pois.model.database.entity.Poi;
import com.briterio.pois.model.database.entity.UserPoi;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.List;

import kotlin.Unit;

/**
 * The interactive map: draws what the MapPresenter computes, shows the card of the selected POI or
 * user pin, the floor buttons, and the buttons to add a pin and to go to the user's location.
 * Its map id, POI id and user POI id come from the arguments of the MapSelectorFragment holding it.
 */
public class MapFragment extends Fragment implements IMapView, OnMapReadyCallback {

    /**
     * Set in onViewCreated and cleared in onDestroyView; callbacks that can arrive outside that
     * span check it.
     */
    private FullmapFragmentBinding binding;
    private MapPresenter presenter;
    private GoogleMap googleMap;
    /**
     * The single heat-map tile overlay on the map; adding a new one removes the previous.
     */
    private TileOverlay heatMapOverlay;
    /**
     * Kept apart from the overlay so one added later starts with the current visibility.
     */
    private boolean displayHeatMap;
    /**
     * Remembered for locateMe, which turns the location layer on after permission is granted.
     */
    private boolean showUserLocation;
    private String mapId;

    public MapFragment() {
        super(R.layout.fullmap_fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FullmapFragmentBinding.bind(view);

        // A nested fragment reads its parent's arguments. An empty bundle stands in when there are
        // none, so the ids fall back to null and -1.
        Bundle arguments = getParentFragment() != null ? getParentFragment().getArguments() : getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        mapId = arguments.getString("Arguments.MapID");

        presenter = new MapPresenter(requireContext(), mapId, true, requireActivity());
        presenter.onViewAttached(this);
        presenter.setPoiId(arguments.getInt("Arguments.PoiID", -1));
        presenter.setUserPoiId(arguments.getString("Arguments.UserPoiID"));

        // The pin card starts hidden until the presenter selects something.
        deselectPoi();
        buildFloors();

        binding.btnAddPin.setOnClickListener(v -> showAddPin());
        binding.btnLocateMe.setOnClickListener(v -> locateMe());
        // The button toggles: expand when the detail web view is not visible, collapse otherwise.
        binding.poiBtnMore.setOnClickListener(v -> setExpanded(binding.webviewDetail.getVisibility() != View.VISIBLE));
        // Swipe gestures expand or collapse only when the scroll view is a ToggleScrollView. The
        // Kotlin callbacks require Unit.INSTANCE as their return value.
        if (binding.bodyScrollView instanceof ToggleScrollView) {
            ((ToggleScrollView) binding.bodyScrollView).setOnSwipeUp(() -> { setExpanded(true); return Unit.INSTANCE; });
            ((ToggleScrollView) binding.bodyScrollView).setOnSwipeDown(() -> { setExpanded(false); return Unit.INSTANCE; });
        }

        // A MapView must get onCreate before getMapAsync. The lifecycle methods below forward the
        // remaining callbacks.
        binding.mapFragment.onCreate(savedInstanceState);
        binding.mapFragment.getMapAsync(this);

        Analytics.INSTANCE.getAnalytics().trackDynamicMapMapView(mapId);
    }

    @Override
    public void onMapReady(@NonNull GoogleMap map) {
        // The map may arrive after onDestroyView; then it is ignored and googleMap stays null.
        if (binding == null) {
            return;
        }
        googleMap = map;
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.googlemaps_style));
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setOnMapClickListener(latLng -> presenter.onMapClick(latLng));
        // The presenter receives the marker's snippet, or an empty string when there is none.
        // Returning true consumes the tap, so the map shows no info window and does not recenter.
        map.setOnMarkerClickListener(marker -> {
            presenter.onMarkerClick(marker.getSnippet() != null ? marker.getSnippet() : "");
            return true;
        });
        // Only the end of a drag reaches the presenter; start and intermediate moves are ignored.
        map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(@NonNull Marker marker) {
            }

            @Override
            public void onMarkerDrag(@NonNull Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(@NonNull Marker marker) {
                presenter.onMarkerDragEnd(marker);
            }
        });
        map.setOnCameraMoveListener(() -> presenter.onCameraMove(map.getCameraPosition()));
        presenter.onMapReady(true);
    }

    // region IMapView

    @Override
    public void selectPoi(@NonNull MapPresenter.MapPoi poi, boolean animated) {
        // The user-pin card and the POI card are each shown only when their pin is present.
        UserPoi userPoi = poi.getUserPoi();
        Poi mapPoi = poi.getPoi();
        binding.includeUserPoiView.getRoot().setVisibility(userPoi != null ? View.VISIBLE : View.GONE);
        binding.includePoiview.getRoot().setVisibility(mapPoi != null ? View.VISIBLE : View.GONE);

        if (userPoi != null) {
            UserPoiView userPoiView = binding.includeUserPoiView.getRoot();
            userPoiView.bind(userPoi);
            // The callbacks are replaced on each selection, so delete, rename and share act on the
            // pin captured here.
            userPoiView.setOnDelete(() -> {
                presenter.deleteUserPoi(userPoi);
                Analytics.INSTANCE.getAnalytics().trackUserPoiDeleted(String.valueOf(userPoi.name), userPoi.categoryId);
                return Unit.INSTANCE;
            });
            userPoiView.setOnRename(name -> {
                presenter.renamedUserPoi(userPoi, name);
                return Unit.INSTANCE;
            });
            userPoiView.setOnShare(() -> {
                share(userPoi);
                return Unit.INSTANCE;
            });
            // User pins have no tags, so the tag list is cleared.
            binding.tagsFlowLayout.bind(null, false);
            Analytics.INSTANCE.getAnalytics().trackUserPoiSelected(String.valueOf(userPoi.name), userPoi.categoryId);
        } else if (mapPoi != null) {
            binding.includePoiview.poiView.setCategory(poi.getCategory());
            binding.includePoiview.poiView.setMap(poi.getMap());
            binding.includePoiview.poiView.bind(mapPoi);
            binding.tagsFlowLayout.bind(poi.getLinkedTags(), false);
            binding.webviewDetail.bind(mapPoi.body != null ? mapPoi.body : "");
            Analytics.INSTANCE.getAnalytics().trackPoiSelected(String.valueOf(mapPoi.name), mapPoi.id);
        }
        // The more button appears only for a POI with a body; user pins never get it.
        binding.poiBtnMore.setVisibility(mapPoi != null && mapPoi.body != null ? View.VISIBLE : View.GONE);
        // Each new selection starts collapsed.
        setExpanded(false);
        binding.poiContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void deselectPoi() {
        binding.poiContainer.setVisibility(View.GONE);
    }

    @Override
    public void focusOn(@NonNull LatLngBounds bounds, boolean addPadding, boolean animated) {
        // Before the map is ready the request is dropped, not queued.
        if (googleMap == null) {
            return;
        }
        // With padding, the bounds keep a 48 dp margin from the view edges, converted to pixels
        // for the current screen.
        int padding = addPadding ? (int) ScreenUtils.dp2px(requireContext(), 48f) : 0;
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        if (animated) {
            googleMap.animateCamera(update);
        } else {
            googleMap.moveCamera(update);
        }
    }

    /**
     * These methods use googleMap directly, so they must only be called after onMapReady has set
     * it.
     */
    @NonNull
    @Override
    public Marker addMarker(@NonNull MarkerOptions marker) {
        return googleMap.addMarker(marker);
    }

    @NonNull
    @Override
    public Polygon addPolygon(@NonNull MapPresenter.MapPoi poi) {
        // The category's zIndex orders overlapping polygons; a POI without a category draws at 0.
        PolygonOptions options = new PolygonOptions()
                .addAll(poi.getCoordinates())
                .fillColor(poi.getColor())
                .strokeColor(poi.getStrokeColor())
                .zIndex(poi.getCategory() != null ? poi.getCategory().zIndex : 0f);
        return googleMap.addPolygon(options);
    }

    @Nullable
    @Override
    public Float getCurrentZoomLevel() {
        // Null before the map is ready and after the view is destroyed.
        return googleMap != null ? googleMap.getCameraPosition().zoom : null;
    }

    @NonNull
    @Override
    public GroundOverlay addGroundOverlay(@NonNull GroundOverlayOptions overlay) {
        return googleMap.addGroundOverlay(overlay);
    }

    @Override
    public void limitMap(@Nullable LatLngBounds bounds, @Nullable Integer minZoomLevel, @Nullable Integer maxZoomLevel) {
        // Bounds apply only if the limitMapToBounds string resource parses as true,
        // case-insensitively; any other text disables them. Each zoom limit is applied only when
        // given.
        if (bounds != null && Boolean.parseBoolean(getString(R.string.limitMapToBounds))) {
            googleMap.setLatLngBoundsForCameraTarget(bounds);
        }
        if (minZoomLevel != null) {
            googleMap.setMinZoomPreference(minZoomLevel);
        }
        if (maxZoomLevel != null) {
            googleMap.setMaxZoomPreference(maxZoomLevel);
        }
    }

    @Override
    public void setMapType(@Nullable String mapType) {
        // Matching is exact and case-sensitive. null, unknown values or "Satellite" all fall back
        // to the normal map type.
        int type = GoogleMap.MAP_TYPE_NORMAL;
        if ("none".equals(mapType)) {
            type = GoogleMap.MAP_TYPE_NONE;
        } else if ("satellite".equals(mapType)) {
            type = GoogleMap.MAP_TYPE_SATELLITE;
        } else if ("hybrid".equals(mapType)) {
            type = GoogleMap.MAP_TYPE_HYBRID;
        } else if ("terrain".equals(mapType)) {
            type = GoogleMap.MAP_TYPE_TERRAIN;
        }
        googleMap.setMapType(type);
    }

    @Override
    public void setTiltEnabled(boolean tiltEnabled) {
        googleMap.getUiSettings().setTiltGesturesEnabled(tiltEnabled);
    }

    @Override
    public void setRotateEnabled(boolean rotateEnabled) {
        googleMap.getUiSettings().setRotateGesturesEnabled(rotateEnabled);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void setShowUserLocation(boolean showUserLocation) {
        this.showUserLocation = showUserLocation;
        binding.btnLocateMe.setVisibility(showUserLocation ? View.VISIBLE : View.GONE);
        // The button follows the option alone, but the location layer also needs a granted
        // permission. Without permission, the button's tap leads to the request in locateMe.
        googleMap.setMyLocationEnabled(showUserLocation && hasLocationPermission());
    }

    @Override
    public void addHeatMapTileOverlayOptions(@NonNull TileOverlayOptions tileOverlayOptions) {
        // Removing the old overlay first keeps exactly one heat map on the map.
        if (heatMapOverlay != null) {
            heatMapOverlay.remove();
        }
        heatMapOverlay = googleMap.addTileOverlay(tileOverlayOptions.visible(displayHeatMap));
    }

    @Override
    public boolean getDisplayHeatMap() {
        return displayHeatMap;
    }

    @Override
    public void setDisplayHeatMap(boolean displayHeatMap) {
        // The flag is stored even before any overlay exists, for the next
        // addHeatMapTileOverlayOptions.
        this.displayHeatMap = displayHeatMap;
        if (heatMapOverlay != null) {
            heatMapOverlay.setVisible(displayHeatMap);
        }
    }

    // endregion

    private void buildFloors() {
        // The floors come from the presenter once per view creation.
        List<Floor> floors = presenter.getFloors();
        binding.mapFloorContainer.removeAllViews();
        // The bar shows only with two or more floors. With one floor its button is still built but
        // hidden; with null nothing is built.
        binding.mapFloorContainer.setVisibility(floors != null && floors.size() > 1 ? View.VISIBLE : View.GONE);
        if (floors == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        for (Floor floor : floors) {
            MapFloorSegmentView segment = (MapFloorSegmentView) inflater.inflate(R.layout.mapfloor_filter, binding.mapFloorContainer, false);
            segment.bind(floor);
            // Floors flagged as default start selected; all others start unselected.
            if (floor.is_default()) {
                segment.selected();
            } else {
                segment.notSelected();
            }
            // A tap clears every button in the container, selects this one and asks the presenter
            // for that floor's POIs. The cast relies on the container holding only floor buttons.
            segment.setOnClickListener(v -> {
                for (int i = 0; i < binding.mapFloorContainer.getChildCount(); i++) {
                    ((MapFloorSegmentView) binding.mapFloorContainer.getChildAt(i)).notSelected();
                }
                segment.selected();
                presenter.refreshFloorPois(floor.id);
            });
            binding.mapFloorContainer.addView(segment);
        }
    }

    private void showAddPin() {
        // Nothing happens outside a MainActivity or before the map is ready, since the panel needs
        // the activity's overlay container and the camera target.
        MainActivity activity = getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
        if (activity == null || googleMap == null) {
            return;
        }
        AddPoiView addPoiView = AddPoiView.Companion.inflate(activity.getOverlayContainer(), mapId);
        addPoiView.setOnCategorySelectedCallback(category -> {
            activity.removeOverlay();
            // The new pin is placed at the camera target, the center of the map view at the moment
            // of choice.
            presenter.createUserPoi(category, googleMap.getCameraPosition().target);
            Analytics.INSTANCE.getAnalytics().trackUserPoiAdded(String.valueOf(category.name), category.getId());
            return Unit.INSTANCE;
        });
        activity.addOverlay(addPoiView);
    }

    @SuppressLint("MissingPermission")
    private void locateMe() {
        // Without permission, it asks through the parent MapSelectorFragment and returns; a later
        // tap locates the user.
        if (!hasLocationPermission()) {
            if (getParentFragment() instanceof MapSelectorFragment) {
                ((MapSelectorFragment) getParentFragment()).requestLocation(requireContext());
            }
            return;
        }
        // Enabled here again because setShowUserLocation may have run before permission was
        // granted.
        googleMap.setMyLocationEnabled(showUserLocation);
        // The last known location can be null, and the map can be gone by the time it arrives;
        // either way the camera stays put.
        LocationServices.getFusedLocationProviderClient(requireContext()).getLastLocation().addOnSuccessListener(location -> {
            if (location != null && googleMap != null) {
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
        });
    }

    /**
     * Either fine or coarse permission is enough.
     */
    private boolean hasLocationPermission() {
        Context context = requireContext();
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void setExpanded(boolean expanded) {
        // Detail and tags open only while the POI card is visible, so a user pin's card never
        // expands.
        boolean show = expanded && binding.includePoiview.getRoot().getVisibility() == View.VISIBLE;
        binding.webviewDetail.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.tagsFlowLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void share(UserPoi userPoi) {
        // Builds a link whose path carries the map id and whose query holds the pin's category,
        // coordinates, name and unique id. For example, mapId 7 gives the path
        // dynamicmap/7/poi/add.
        String link = CoreApp.from(requireContext()).getUriBuilder()
                .setPath("dynamicmap/" + userPoi.mapId + "/poi/add")
                .setParam("category", userPoi.categoryId)
                .setParam("lat", String.valueOf(userPoi.locationLatitude))
                .setParam("lon", String.valueOf(userPoi.locationLongitude))
                .setParam("name", userPoi.name)
                .setParam("uuid", userPoi.uniqueId)
                .build()
                .toString();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        // The pin's name is used as the chooser title.
        startActivity(Intent.createChooser(intent, userPoi.name));
        Analytics.INSTANCE.getAnalytics().trackUserPoiShared(String.valueOf(userPoi.name), userPoi.categoryId);
    }

    // region MapView lifecycle

    @Override
    public void onStart() {
        super.onStart();
        binding.mapFragment.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.mapFragment.onResume();
    }

    @Override
    public void onPause() {
        // Pause and stop reach the MapView before super, while start and resume reach it after,
        // mirroring the fragment's own order.
        binding.mapFragment.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        binding.mapFragment.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // State can be saved when there is no view, so the MapView is only reached while the
        // binding exists.
        if (binding != null) {
            binding.mapFragment.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        binding.mapFragment.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached while binding and map still exist, then the MapView is
        // destroyed. Clearing the references afterward lets a late onMapReady or location result
        // find null and do nothing.
        presenter.onViewDetached();
        binding.mapFragment.onDestroy();
        googleMap = null;
        heatMapOverlay = null;
        binding = null;
        super.onDestroyView();
    }

    // endregion
}
