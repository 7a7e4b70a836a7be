/*
 * Stands in for an analytics backend by turning each tracked event, screen view and user id change
 * into a VERBOSE log line under the tag "Analytics". The LoggingService is fetched from
 * ServiceProvider on every call. Each tracking method builds a line of labelled fields, then
 * applyMetadata appends the custom dimensions and user id kept in instance state. init must run
 * before setDimension because it creates the dimension map, and calling init again drops
 * dimensions already set.
 */
package co.selrania.android.serviceprovider.core.analytics;

import android.content.Context;
import android.util.Log;

import co.selrania.android.serviceprovider.core.ServiceProvider;
import co.selrania.android.serviceprovider.core.logging.LoggingService;

import java.util.HashMap;

/**
 * Dummy {@link AnalyticsService} that outputs the events to the {@link LoggingService}.
 */
public class DummyAnalyticsService implements AnalyticsService {

    private static final String TAG = "Analytics";
    private static final String KEY_EVENT = "Event:";
    private static final String KEY_CATEGORY = "category: ";
    private static final String KEY_ACTION = "action: ";
    private static final String KEY_LABEL = "label: ";
    private static final String KEY_VALUE = "value: ";
    private static final String KEY_NONINTERACTION = "isNonInteraction: ";
    private static final String KEY_PAGEVIEW = "Screen:";
    private static final String KEY_SCREENNAME = "screenname: ";
    private static final String KEY_TRACKEDOBJECT = "trackedObject: ";
    private static final String KEY_DIMENSION = "dimension ";
    private static final String KEY_USERID = "userId: ";

    /**
     * Keyed by dimension index; setting an index again replaces its earlier value.
     */
    private HashMap<Integer, String> mGlobalCustomDimensions;
    private String mUserId;

    @Override
    public void init(Context context) {
        mGlobalCustomDimensions = new HashMap<Integer, String>();
    }

    @Override
    public void trackEvent(String category, String action) {
        // Each key carries its own colon and trailing space, and each value is followed by a
        // space, so trackEvent("ui", "tap") logs "Event:category: ui action: tap " before any
        // metadata.
        StringBuilder builder = new StringBuilder(KEY_EVENT);
        builder.append(KEY_CATEGORY).append(category).append(" ");
        builder.append(KEY_ACTION).append(action).append(" ");
        applyMetadata(builder);
        ServiceProvider.get(LoggingService.class).log(Log.VERBOSE, TAG, builder);
    }

    @Override
    public void trackEvent(String category, String action, String label) {
        StringBuilder builder = new StringBuilder(KEY_EVENT);
        builder.append(KEY_CATEGORY).append(category).append(" ");
        builder.append(KEY_ACTION).append(action).append(" ");
        builder.append(KEY_LABEL).append(label).append(" ");
        applyMetadata(builder);
        ServiceProvider.get(LoggingService.class).log(Log.VERBOSE, TAG, builder);
    }

    @Override
    public void trackEvent(String category, String action, String label, long value) {
        StringBuilder builder = new StringBuilder(KEY_EVENT);
        builder.append(KEY_CATEGORY).append(category).append(" ");
        builder.append(KEY_ACTION).append(action).append(" ");
        builder.append(KEY_LABEL).append(label).append(" ");
        builder.append(KEY_VALUE).append(value).append(" ");
        applyMetadata(builder);
        ServiceProvider.get(LoggingService.class).log(Log.VERBOSE, TAG, builder);
    }

    @Override
    public void trackEvent(String category, String action, String label, boolean isNonInteraction) {
        StringBuilder builder = new StringBuilder(KEY_EVENT);
        builder.append(KEY_CATEGORY).append(category).append(" ");
        builder.append(KEY_ACTION).append(action).append(" ");
        builder.append(KEY_LABEL).append(label).append(" ");
        builder.append(KEY_NONINTERACTION).append(isNonInteraction).append(" ");
        applyMetadata(builder);
        ServiceProvider.get(LoggingService.class).log(Log.VERBOSE, TAG, builder);
    }

    @Override
    public void trackEvent(String category, String action, String label, long value, boolean isNonInteraction) {
        StringBuilder builder = new StringBuilder(KEY_EVENT);
        builder.append(KEY_CATEGORY).append(category).append(" ");
        builder.append(KEY_ACTION).append(action).append(" ");
        builder.append(KEY_LABEL).append(label).append(" ");
        builder.append(KEY_VALUE).append(value).append(" ");
        builder.append(KEY_NONINTERACTION).append(isNonInteraction).append(" ");
        applyMetadata(builder);
        ServiceProvider.get(LoggingService.class).log(Log.VERBOSE, TAG, builder);
    }

    @Override
    public void trackScreen(Object trackedObject, String screenName) {
        // Screen lines start with "Screen:", and the tracked object's toString is added only when
        // the object is not null.
        StringBuilder builder = new StringBuilder(KEY_PAGEVIEW);
        builder.append(KEY_SCREENNAME).append(screenName).append(" ");
        if (trackedObject != null) {
            builder.append(KEY_TRACKEDOBJECT).append(trackedObject.toString()).append(" ");
        }
        applyMetadata(builder);
        ServiceProvider.get(LoggingService.class).log(Log.VERBOSE, TAG, builder);
    }

    @Override
    public void trackScreen(String screenName) {
        // Passes null, so the line carries no trackedObject field.
        trackScreen(null, screenName);
    }

    @Override
    public void setDimension(int index, String value) {
        // Throws NullPointerException if init has not run, because the map is created there.
        mGlobalCustomDimensions.put(index, value);
    }

    @Override
    public void setUserId(String userId) {
        // The id is logged at once, but it only appears in later event lines through
        // applyMetadata.
        ServiceProvider.get(LoggingService.class).log(Log.VERBOSE, TAG, "Setting userId to: "+userId);
        mUserId = userId;
    }

    /**
     * Runs after an entry's own fields. It returns before appending anything when no dimension is
     * set, so the user id appears only in lines that also carry at least one dimension.
     */
    private void applyMetadata(StringBuilder builder) {
        if (mGlobalCustomDimensions == null || mGlobalCustomDimensions.size() == 0) {
            return;
        }

        // HashMap gives no key order, so dimensions may not come out sorted by index; index 1 with
        // value "free" adds "dimension 1: free ".
        for (Integer index : mGlobalCustomDimensions.keySet()) {
            builder.append(KEY_DIMENSION).append(index).append(": ").append(mGlobalCustomDimensions.get(index)).append(" ");
         }
        if (mUserId != null) {
            builder.append(KEY_USERID).append(mUserId).append(" ");
        }
    }
}
