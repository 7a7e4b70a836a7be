// Stands in for the Google Play services maps renderer (the module the maps SDK loads from Play services, absent here): a blank map view whose map keeps its camera, markers, shapes, overlays and listeners.
package stubs.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK (play-services-maps 18.0.x) talks to the renderer through its internal delegate interfaces, whose methods
 * carry obfuscated names: the ones the app's map code reaches are answered here, every other one returns nothing.
 */
public final class MapsRenderer {

    /** The map of the map view created last. */
    public static GoogleMapStandIn last;

    private MapsRenderer() {
    }

    /** Hands the SDK this renderer, as its initializer gets Play services' one on a device. */
    public static void install() throws Exception {
        for (Field field : Class.forName("com.google.android.gms.maps.internal.zzca").getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType().isInterface()) {
                field.setAccessible(true);
                field.set(null, proxy(field.getType(), MapsRenderer::creator));
            }
        }
    }

    private static Object creator(Object self, Method method, Object[] args) {
        switch (method.getName()) {
            case "zzd": // renderer kind: legacy
                return 1;
            case "zze": // camera updates: each one names its change, applied by moveCamera
            case "zzj": // bitmap descriptors: each one keeps what it was made from
                return proxy(method.getReturnType(), (p, m, a) ->
                        m.getDeclaringClass() == Object.class ? object(p, m, a) : ObjectWrapper.wrap(new Object[]{m.getName(), a}));
            case "zzg": // a map view
                return proxy(method.getReturnType(), new MapViewStandIn((Context) ObjectWrapper.unwrap((IObjectWrapper) args[0])));
            default:
                return fallback(self, method, args);
        }
    }

    static Object proxy(Class<?> type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    static Object object(Object self, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return self == args[0];
            case "hashCode":
                return System.identityHashCode(self);
            default:
                return self.getClass().getName();
        }
    }

    /** What a method no one here answers gives: nothing, zero or false. */
    static Object fallback(Object self, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            return object(self, method, args);
        }
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == float.class) {
            return 0f;
        }
        return null;
    }

    /** A map view: a plain grey view (no tiles) and its map, handed to getMapAsync callbacks on the main thread. */
    static final class MapViewStandIn implements InvocationHandler {
        private final Context context;
        private final GoogleMapStandIn map = new GoogleMapStandIn();
        private View view;

        MapViewStandIn(Context context) {
            this.context = context;
        }

        @Override
        public Object invoke(Object self, Method method, Object[] args) throws Exception {
            switch (method.getName()) {
                case "getView":
                    if (view == null) {
                        view = new View(context);
                        view.setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
                    }
                    return ObjectWrapper.wrap(view);
                case "getMap":
                    return map.delegate(method.getReturnType());
                case "getMapAsync":
                    Object delegate = map.delegate(method.getDeclaringClass().getMethod("getMap").getReturnType());
                    Object callback = args[0];
                    Method ready = method.getParameterTypes()[0].getMethod("zzb", delegate.getClass().getInterfaces()[0]);
                    new Handler(Looper.getMainLooper()).post(() -> {
                        try {
                            ready.invoke(callback, delegate);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                    return null;
                default:
                    return fallback(self, method, args);
            }
        }
    }

    /** A map: its camera, settings, the shapes drawn on it and the listeners the app set. */
    public static final class GoogleMapStandIn implements InvocationHandler {
        public CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
        public LatLngBounds targetBounds;
        public float minZoom = 2;
        public float maxZoom = 21;
        public int mapType = 1;
        public boolean myLocationEnabled;
        public final Map<String, Boolean> uiSettings = new HashMap<>();
        public final List<Shape> shapes = new ArrayList<>();
        private final Map<String, Object> listeners = new HashMap<>();
        private Object delegate;

        GoogleMapStandIn() {
            MapsRenderer.last = this;
        }

        Object delegate(Class<?> type) {
            if (delegate == null) {
                delegate = proxy(type, this);
            }
            return delegate;
        }

        /** The shapes of a kind ("marker", "polygon", "overlay", "tiles") still on the map. */
        public List<Shape> shapes(String kind) {
            List<Shape> found = new ArrayList<>();
            for (Shape shape : shapes) {
                if (shape.kind.equals(kind) && !shape.removed) {
                    found.add(shape);
                }
            }
            return found;
        }

        private void call(String listener, String name, Object arg) throws Exception {
            Object target = listeners.get(listener);
            if (target != null) {
                for (Method method : target.getClass().getMethods()) {
                    if (method.getName().equals(name) && method.getParameterCount() == 1) {
                        method.setAccessible(true);
                        method.invoke(target, arg);
                        return;
                    }
                }
            }
        }

        @Override
        public Object invoke(Object self, Method method, Object[] args) throws Exception {
            String name = method.getName();
            if (name.startsWith("setOn") && name.endsWith("Listener")) {
                // Listeners are only stored here. Apart from the camera-move one they never fire,
                // since nothing raises the clicks, drags or camera-idle events the real map
                // delivers.
                listeners.put(name, args[0]);
                return null;
            }
            switch (name) {
                case "getCameraPosition":
                    return camera;
                case "moveCamera":
                case "animateCamera":
                // Animated moves jump straight to the end position here, and the callback passed
                // with them is ignored, so its onFinish never runs, unlike the real map, which
                // animates and then reports finish or cancel. Only the listener set through
                // setOnCameraMoveListener is called, once per update.
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    move((Object[]) ObjectWrapper.unwrap((IObjectWrapper) args[0]));
                    call("setOnCameraMoveListener", "zzb", null);
                    return null;
                case "addMarker":
                    return add("marker", method, args[0]);
                case "addPolygon":
                    return add("polygon", method, args[0]);
                case "addGroundOverlay":
                    return add("overlay", method, args[0]);
                case "addTileOverlay":
                    return add("tiles", method, args[0]);
                case "getUiSettings":
                    return proxy(method.getReturnType(), (p, m, a) -> {
                        String setting = m.getName().replaceFirst("^(set|is)", "");
                        if (m.getName().startsWith("set")) {
                            uiSettings.put(setting, (Boolean) a[0]);
                            return null;
                        }
                        return m.getName().startsWith("is") ? uiSettings.getOrDefault(setting, true) : fallback(p, m, a);
                    });
                case "setMapType":
                    mapType = (Integer) args[0];
                    return null;
                case "getMapType":
                    return mapType;
                case "setMinZoomPreference":
                    minZoom = (Float) args[0];
                    camera = CameraPosition.fromLatLngZoom(camera.target, Math.max(camera.zoom, minZoom));
                    return null;
                case "setMaxZoomPreference":
                    maxZoom = (Float) args[0];
                    camera = CameraPosition.fromLatLngZoom(camera.target, Math.min(camera.zoom, maxZoom));
                    return null;
                case "getMinZoomLevel":
                    return minZoom;
                case "getMaxZoomLevel":
                    return maxZoom;
                case "setLatLngBoundsForCameraTarget":
                    targetBounds = (LatLngBounds) args[0];
                    return null;
                case "setMyLocationEnabled":
                    myLocationEnabled = (Boolean) args[0];
                    return null;
                case "isMyLocationEnabled":
                    return myLocationEnabled;
                case "setMapStyle":
                    // The style JSON is never read, so this reports success even for a style the
                    // real map would reject by returning false.
                    return true;
                default:
                    return fallback(self, method, args);
            }
        }

        private Object add(String kind, Method method, Object options) {
            Shape shape = new Shape(kind, options);
            shape.delegate = proxy(method.getReturnType(), shape);
            shapes.add(shape);
            return shape.delegate;
        }

        /** Applies a camera update: a target, a zoom, or bounds to fit (their centre, at the zoom that shows them). */
        private void move(Object[] update) {
            Object[] args = (Object[]) update[1];
            LatLng target = camera.target;
            float zoom = camera.zoom;
            switch ((String) update[0]) {
                case "newLatLngBounds":
                case "newLatLngBoundsWithSize":
                    LatLngBounds bounds = (LatLngBounds) args[0];
                    target = bounds.getCenter();
                    double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
                            bounds.northeast.longitude - bounds.southwest.longitude);
                    // The fitted zoom comes from the degree span alone and ignores the padding and
                    // any size passed with the update, as well as the view's pixels, unlike the
                    // real renderer, which fits the bounds to the view. For example, a box 90
                    // degrees wide gives log2(360 / 90) = 2 whatever the view's size.
                    zoom = (float) (Math.log(360 / Math.max(span, 1e-6)) / Math.log(2));
                    break;
                case "newLatLng":
                    target = (LatLng) args[0];
                    break;
                case "newLatLngZoom":
                    target = (LatLng) args[0];
                    zoom = (Float) args[1];
                    break;
                case "newCameraPosition":
                    target = ((CameraPosition) args[0]).target;
                    zoom = ((CameraPosition) args[0]).zoom;
                    break;
                case "zoomTo":
                    zoom = (Float) args[0];
                    break;
                case "zoomIn":
                    zoom++;
                    break;
                case "zoomOut":
                    zoom--;
                    break;
                default:
                    break;
            }
            if (targetBounds != null) {
                target = new LatLng(
                        Math.min(Math.max(target.latitude, targetBounds.southwest.latitude), targetBounds.northeast.latitude),
                        Math.min(Math.max(target.longitude, targetBounds.southwest.longitude), targetBounds.northeast.longitude));
            }
            // Rebuilding with fromLatLngZoom drops bearing and tilt, so even a newCameraPosition
            // that carries them leaves both at zero, where the real map keeps them.
            camera = CameraPosition.fromLatLngZoom(target, Math.min(Math.max(zoom, minZoom), maxZoom));
        }
    }

    /** A marker, polygon, ground overlay or tile overlay: the options it was added with and what changed since. */
    public static final class Shape implements InvocationHandler {
        public final String kind;
        public final Object options;
        public boolean removed;
        final Map<String, Object> values = new HashMap<>();
        Object delegate;

        Shape(String kind, Object options) {
            this.kind = kind;
            this.options = options;
            for (String property : new String[]{"position", "snippet", "draggable", "visible", "points", "bounds"}) {
                values.put(property, read(options, property));
            }
        }

        /** A property as the app sees it now ("position", "snippet", "draggable", "visible", "points", "bounds"). */
        public Object get(String property) {
            return values.get(property);
        }

        private static Object read(Object options, String property) {
            for (String getter : new String[]{"get", "is"}) {
                try {
                    return options.getClass().getMethod(getter + Character.toUpperCase(property.charAt(0)) + property.substring(1)).invoke(options);
                } catch (ReflectiveOperationException e) {
                    // the options of this kind have no such property
                }
            }
            return null;
        }

        @Override
        public Object invoke(Object self, Method method, Object[] args) {
            String name = kind + "." + method.getName();
            switch (name) {
                case "marker.zzn":
                case "polygon.zzo":
                case "overlay.zzn":
                case "tiles.zzi":
                    removed = true;
                    return null;
                case "marker.zzi":
                    return values.get("position");
                case "marker.zzu":
                    values.put("position", args[0]);
                    return null;
                case "marker.zzk":
                    return values.get("snippet");
                case "marker.zzw":
                    values.put("snippet", args[0]);
                    return null;
                case "marker.zzD":
                    return values.get("draggable");
                case "marker.zzq":
                    values.put("draggable", args[0]);
                    return null;
                case "marker.zzj":
                case "polygon.zzk":
                case "overlay.zzm":
                case "tiles.zzg":
                    return kind + System.identityHashCode(self);
                case "marker.zzC":
                case "polygon.zzB":
                case "overlay.zzz":
                case "tiles.zzn":
                    return self == args[0];
                case "polygon.zzm":
                    return values.get("points");
                case "overlay.zzl":
                    return values.get("bounds");
                case "tiles.zzl":
                    values.put("visible", args[0]);
                    return null;
                case "tiles.zzp":
                    return values.get("visible");
                default:
                    return fallback(self, method, args);
            }
        }
    }
}
