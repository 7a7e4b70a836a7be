/*
 * Records once, at init, whether Google Play services is installed, and later answers from that
 * stored value.
 */
package co.selrania.android.mobileservices.core

import android.content.Context
import android.content.pm.PackageManager
import co.selrania.android.mobileservices.core.enums.MSHostMode

object MSCore {

    private const val GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms"

    /**
     * Stays NONE until init is called.
     */
    private var servicesHostMode = MSHostMode.NONE

    /**
     * Looks up which mobile services the device has: Google's when Google Play services is
     * installed.
     */
    @JvmStatic
    fun init(context: Context) {
        servicesHostMode = try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and its
            // result only serves as a presence check.
            context.packageManager.getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0)
            MSHostMode.GOOGLE_SERVICES
        } catch (e: PackageManager.NameNotFoundException) {
            MSHostMode.NONE
        }
    }

    @JvmStatic
    fun getServicesHostMode(): MSHostMode = servicesHostMode
}
