/*
 * Gets the Firebase instance when loaded, and until then quietly drops user properties, the user
 * id and events. Events still reach the debug logger before loading, because logging comes ahead
 * of the null-safe Firebase calls.
 */
package co.selrania.android.analytics.firebase

import android.content.Context
import android.os.Bundle
import co.selrania.android.analytics.CoreTracker
import co.selrania.android.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends events to Firebase Analytics. A "screen" event becomes a screen_view; any other event is
 * sent under the name in its "event_name" property (the event name when there is none), with the
 * other properties as parameters, both repaired to fit Firebase's limits. Variables become user
 * properties.
 */
class AnalyticsFirebase(private val mContext: Context, private val mDebuggable: Boolean) : CoreTracker() {

    companion object {
        const val TARGET = "firebase"
        const val TYPE_SCREEN = "screen"
        const val EVENT_NAME = "event_name"
    }

    private var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * The tracker counts as loaded once the Firebase instance has been fetched.
     */
    override fun isLoaded(): Boolean = firebaseAnalytics != null

    override fun load() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(mContext)
    }

    /**
     * Automatic screen reporting is a manifest setting of Firebase, so no key is used at run time.
     */
    override fun setConfigProperty(key: String, value: Any?) {
    }

    override fun setVariable(key: String, value: Any?) {
        // Values are stored as text; a null value is passed on as null.
        firebaseAnalytics?.setUserProperty(key, value?.toString())
    }

    override fun setHashedUserId(hashedUserId: String?): Tracker {
        firebaseAnalytics?.setUserId(hashedUserId)
        return this
    }

    override fun track(eventName: String, type: String, properties: Map<String, String>?) {
        // A screen event is always named screen_view, even when it has an event_name property. Any
        // other event is dropped when correctEventName returns null.
        val name = if (type == TYPE_SCREEN) FirebaseAnalytics.Event.SCREEN_VIEW
            else FirebaseAnalyticsLimitationsUtil.correctEventName(properties?.get(EVENT_NAME) ?: eventName) ?: return
        // The event_name property is taken out before the parameters are corrected, so it is never
        // sent as a parameter.
        val parameters = FirebaseAnalyticsLimitationsUtil.correctParameters(properties?.minus(EVENT_NAME)) ?: emptyMap()

        if (isLoggingEnabled()) {
            log(target = TARGET, event = name, parameters = parameters)
        }
        // Every parameter is put in the Bundle as a String.
        firebaseAnalytics?.logEvent(name, Bundle().apply { parameters.forEach { putString(it.key, it.value) } })
    }

    override fun trackNonFatal(throwable: Throwable) {
    }
}
