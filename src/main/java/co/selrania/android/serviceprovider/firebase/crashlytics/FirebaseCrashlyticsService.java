/*
 * Adapts CrashLoggingService to Firebase Crashlytics; each call maps to one Crashlytics method on
 * the instance fetched in start().
 */
package co.selrania.android.serviceprovider.firebase.crashlytics;

import android.content.Context;

import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Crash logging through Firebase Crashlytics; whether reports are sent is up to the collection
 * setting of Crashlytics.
 */
public class FirebaseCrashlyticsService implements CrashLoggingService {

    private final Context mContext;
    /**
     * Null until start() runs, so any other call made earlier throws NullPointerException.
     */
    private FirebaseCrashlytics mCrashlytics;

    public FirebaseCrashlyticsService(Context context) {
        mContext = context;
    }

    /**
     * Makes sure the default Firebase app exists; must be called before the other methods.
     */
    @Override
    public void start() {
        // The default Firebase app has to exist before FirebaseCrashlytics.getInstance() is
        // called, or that call throws.
        FirebaseApp.initializeApp(mContext);
        mCrashlytics = FirebaseCrashlytics.getInstance();
    }

    @Override
    public void logException(Throwable throwable) {
        // Recorded as a non-fatal event; the app keeps running.
        mCrashlytics.recordException(throwable);
    }

    @Override
    public void log(String message) {
        mCrashlytics.log(message);
    }

    @Override
    public void set(String key, String value) {
        // A later value for the same key replaces the earlier one.
        mCrashlytics.setCustomKey(key, value);
    }
}
