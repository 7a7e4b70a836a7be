/*
 * Listens for broadcasts and, only on boot completion, asks the region data provider to register
 * the geofences again.
 */
package com.briterio.regions.model.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.briterio.base.model.provider.DataProviders
import com.briterio.regions.model.provider.RegionDataProvider

/**
 * Registers the geofences of the activated regions again after a reboot, which drops them.
 */
class RegionsBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action delivered to this receiver is ignored.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            DataProviders.from(context).get(RegionDataProvider::class.java).registerGeofencesAfterReboot()
        }
    }
}
