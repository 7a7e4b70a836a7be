/*
 * True only when an active network exists and reports itself connected; no active network gives
 * false.
 */
package co.selrania.android.utils.network

import android.content.Context
import android.net.ConnectivityManager

object ConnectivityUtils {

    @Suppress("DEPRECATION")
    fun hasNetworkConnection(context: Context): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
