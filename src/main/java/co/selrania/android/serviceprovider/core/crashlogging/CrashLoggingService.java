/*
 * Implemented here by FirebaseCrashlyticsService; callers code against this interface rather than
 * against the reporter itself.
 */
package co.selrania.android.serviceprovider.core.crashlogging;

/**
 * Reports non-fatal exceptions, breadcrumbs and custom keys to a crash reporter.
 */
public interface CrashLoggingService {

    void start();

    void logException(Throwable throwable);

    void log(String message);

    void set(String key, String value);
}
