/*
 * Implemented by DefaultLoggingService for logcat and by ListLoggingService, which forwards each
 * call to several services so that one service can stand for many.
 */
package co.selrania.android.serviceprovider.core.logging;

/**
 * Debug logging. A source object is logged under its class name.
 */
public interface LoggingService {

    void log(String message);

    void log(String tag, String message);

    void log(Object source, String message);

    void log(Object source, Throwable throwable);

    /**
     * @param priority one of the android.util.Log priorities
     */
    void log(int priority, String tag, CharSequence message);
}
