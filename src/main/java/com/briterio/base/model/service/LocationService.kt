/*
 * Measures from the newest last known fix among the enabled location providers; no location update
 * is ever requested, so the result relies on fixes already cached by the system.
 */
package com.briterio.base.model.service

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.briterio.base.R
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

/**
 * Distances from the user's last known location.
 */
object LocationService {

    /**
     * Distance to the nearest of the destinations, as "350 m" or "1.2 km"; null without location
     * permission, without a known location or without destinations.
     */
    @JvmStatic
    fun getFormattedDistanceTo(context: Context, destinations: List<LatLng>?): String? {
        val location = lastKnownLocation(context) ?: return null
        val result = FloatArray(1)
        // An empty list gives null from minOfOrNull, like a null list; the one-element array is
        // reused as the output of distanceBetween for each point.
        val meters = destinations?.minOfOrNull {
            Location.distanceBetween(location.latitude, location.longitude, it.latitude, it.longitude, result)
            result[0]
        } ?: return null
        // Below 1000 m the metres are truncated (999.9 gives "999 m"); from there one decimal of
        // km in the default locale, so 1234 m gives "1.2 km" or "1,2 km".
        return if (meters < 1000) "${meters.toInt()} ${context.getString(R.string.general_units_distance_m)}"
        else "${String.format(Locale.getDefault(), "%.1f", meters / 1000)} ${context.getString(R.string.general_units_distance_km)}"
    }

    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(context: Context): Location? {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Of the enabled providers' last fixes, the one with the newest time wins; null when none
        // has a fix.
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }
}
