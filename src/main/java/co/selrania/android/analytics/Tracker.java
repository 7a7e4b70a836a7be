/*
 * The contract every analytics destination fulfils. The int and float key overloads are expected
 * to act as their String forms, as CoreTracker makes them.
 */
package co.selrania.android.analytics;

import java.util.Map;

/**
 * One analytics destination. Configuration comes first, load() before tracking; variables are
 * values the destination keeps for the user or session.
 */
public interface Tracker {

    void setConfigProperty(String key, Object value);

    void setConfigProperty(int key, Object value);

    void setConfigProperty(float key, Object value);

    void setVariable(String key, Object value);

    void setVariable(int key, Object value);

    void setVariable(float key, Object value);

    /**
     * Returns the tracker so calls can be chained.
     */
    Tracker setHashedUserId(String hashedUserId);

    /**
     * getTracker in CoreAnalyticsEnvironment calls load only while this reports false.
     */
    boolean isLoaded();

    void load();

    void track(String eventName, String type, Map<String, String> properties);

    void setLogger(AnalyticsLogger logger);

    void trackNonFatal(Throwable throwable);
}
