/*
 * Contract for an analytics backend. Events go through five trackEvent overloads that add a label,
 * a long value and a non-interaction flag in fixed combinations. Screens are tracked by name,
 * optionally with an object, and dimensions are addressed by an int index.
 */
package co.selrania.android.serviceprovider.core.analytics;

import android.content.Context;

/**
 * Event and screen tracking with global custom dimensions and a user id.
 */
public interface AnalyticsService {

    void init(Context context);

    void trackEvent(String category, String action);

    void trackEvent(String category, String action, String label);

    void trackEvent(String category, String action, String label, long value);

    void trackEvent(String category, String action, String label, boolean isNonInteraction);

    void trackEvent(String category, String action, String label, long value, boolean isNonInteraction);

    void trackScreen(Object trackedObject, String screenName);

    void trackScreen(String screenName);

    void setDimension(int index, String value);

    void setUserId(String userId);
}
