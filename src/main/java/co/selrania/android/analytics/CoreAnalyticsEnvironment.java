/*
 * Keeps the trackers in a map by name and gives a caller the one registered under a name, loading
 * it on first request, or a shared do-nothing tracker when no tracker has that name. It also
 * reports the active connection as a short label and the device's maker and model. Both reports
 * read system state on every call, so the values are never cached.
 */
package co.selrania.android.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the trackers by name and tells about the device and its network.
 */
public class CoreAnalyticsEnvironment {

    /**
     * Stands in for a name with no tracker, so callers can always track.
     */
    private static final Tracker NO_TRACKER = new CoreTracker() {
        @Override public void setConfigProperty(String key, Object value) { }
        @Override public void setVariable(String key, Object value) { }
        // Returns itself, so chained calls such as setHashedUserId(...).track(...) keep going to
        // the no-op.
        @Override public Tracker setHashedUserId(String hashedUserId) { return this; }
        // Reporting loaded keeps getTracker from ever calling load on this shared instance.
        @Override public boolean isLoaded() { return true; }
        @Override public void load() { }
        @Override public void track(String eventName, String type, Map<String, String> properties) { }
        @Override public void trackNonFatal(Throwable throwable) { }
    };

    /**
     * Starts empty, and nothing here adds to it; getTracker only reads it, so every name gives
     * NO_TRACKER until entries are put in.
     */
    protected Map<String, Tracker> mTrackers = new HashMap<>();

    private final Context mContext;

    /**
     * @param key the analytics key of the app; the trackers here take their own keys
     */
    public CoreAnalyticsEnvironment(Context context, String key) {
        mContext = context;
    }

    /**
     * The tracker registered under the name, loaded on first use.
     */
    public Tracker getTracker(String name) {
        // A missing name gives the no-op instead of null, so callers never need a null check.
        Tracker tracker = mTrackers.get(name);
        if (tracker == null) {
            return NO_TRACKER;
        }
        // Loading waits until the first request for a tracker, and later requests skip it because
        // isLoaded then reports true.
        if (!tracker.isLoaded()) {
            tracker.load();
        }
        return tracker;
    }

    /**
     * @return "NONE", "WIFI", "GPRS", "EDGE", "3G", "4G", "5G" or "UNKNOWN"
     */
    public String getNetworkConnectivityName() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is still connecting, both count as "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Wi-Fi is checked by connection type before any subtype, so a Wi-Fi connection never
        // reaches the cellular switch.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any other connection type is classified by its subtype, not only mobile ones; a subtype
        // not listed below gives "UNKNOWN".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Manufacturer and model, e.g. "Google Pixel 7".
     */
    public String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
