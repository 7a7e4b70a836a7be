/*
 * Listens to its own activities to find the first activity of the process, the moves into and out
 * of the foreground, and version changes between launches with a UI. A count of started activities
 * shows whether anything is visible. A flag carried from one activity's stop to the next one's
 * start keeps a rotation from counting as leaving and returning. The last version code is kept in
 * private shared preferences and compared on the first activity creation.
 */
package co.selrania.android.application.core

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import androidx.core.content.pm.PackageInfoCompat
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.logging.DefaultLoggingService
import co.selrania.android.serviceprovider.core.logging.LoggingService

/**
 * Base application that tells its subclass about the first launch with a UI, about the app
 * entering and leaving the foreground, and about a change of the installed version code.
 */
abstract class Application : android.app.Application(), android.app.Application.ActivityLifecycleCallbacks {

    /**
     * Per-process flag, so later activities do not repeat the launch work.
     */
    private var hasUi = false
    private var startedActivities = 0
    /**
     * Set when an activity stops for a configuration change, and cleared by the next start.
     */
    private var changingConfigurations = false

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // A logger is in place before any subclass code runs; subclasses may register their own.
        ServiceProvider.register(LoggingService::class.java,
                DefaultLoggingService(base.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0))
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
    }

    /**
     * Called once per process, when its first activity is created.
     */
    open fun onCreateWithUi() {}

    open fun onAppEnterForeground() {}

    open fun onAppLeaveForeground() {}

    /**
     * Called before onCreateWithUi when the version code differs from the one of the last launch
     * with a UI; a first install is not an upgrade.
     */
    open fun onUpgrade(oldVersion: Int, newVersion: Int) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (hasUi) return
        hasUi = true

        // The long version code is cut to an Int before it is stored and compared.
        val newVersion = PackageInfoCompat.getLongVersionCode(packageManager.getPackageInfo(packageName, 0)).toInt()
        val preferences = getSharedPreferences(PREFS, MODE_PRIVATE)
        // -1 means no launch with a UI has stored a version yet, which is treated as a first
        // install.
        val oldVersion = preferences.getInt(KEY_VERSION_CODE, -1)
        // A stored 41 with a current 42 calls onUpgrade(41, 42); a stored 42 calls nothing.
        if (oldVersion != -1 && oldVersion != newVersion) {
            onUpgrade(oldVersion, newVersion)
        }
        // The current version is saved on every first UI launch, so each upgrade is reported once.
        preferences.edit().putInt(KEY_VERSION_CODE, newVersion).apply()

        onCreateWithUi()
    }

    override fun onActivityStarted(activity: Activity) {
        // An activity recreated for a configuration change does not count as a return.
        if (startedActivities++ == 0 && !changingConfigurations) {
            onAppEnterForeground()
        }
        changingConfigurations = false
    }

    override fun onActivityStopped(activity: Activity) {
        // Read before the count check, so the stop that belongs to a rotation does not report
        // leaving.
        changingConfigurations = activity.isChangingConfigurations
        if (--startedActivities == 0 && !changingConfigurations) {
            onAppLeaveForeground()
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private const val PREFS = "co.selrania.android.application"
        private const val KEY_VERSION_CODE = "versionCode"
    }
}
