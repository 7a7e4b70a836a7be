/*
 * Logging service backed by logcat. Every overload funnels into the priority method, which is the
 * only place the debug flag is checked.
 */
package co.selrania.android.serviceprovider.core.logging;

import android.util.Log;

/**
 * Writes to logcat, only when debug is on.
 */
public class DefaultLoggingService implements LoggingService {

    private static final String TAG = "App";

    private final boolean mDebug;

    public DefaultLoggingService(boolean debug) {
        mDebug = debug;
    }

    @Override
    public void log(String message) {
        log(Log.DEBUG, TAG, message);
    }

    @Override
    public void log(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    @Override
    public void log(Object source, String message) {
        // The tag is the runtime class of source, so a subclass logs under its own name.
        log(Log.DEBUG, source.getClass().getSimpleName(), message);
    }

    @Override
    public void log(Object source, Throwable throwable) {
        // Throwables are logged at ERROR priority, with their full stack trace as the message.
        log(Log.ERROR, source.getClass().getSimpleName(), Log.getStackTraceString(throwable));
    }

    @Override
    public void log(int priority, String tag, CharSequence message) {
        if (mDebug) {
            Log.println(priority, tag, String.valueOf(message));
        }
    }
}
