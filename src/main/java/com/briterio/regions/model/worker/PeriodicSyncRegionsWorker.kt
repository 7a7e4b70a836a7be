/*
 * WorkManager job that runs the region data provider's sync.
 */
package com.briterio.regions.model.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.briterio.base.model.provider.DataProviders
import com.briterio.regions.model.provider.RegionDataProvider

/**
 * Syncs the regions in the background, so the geofences follow changes while the app is closed.
 */
class PeriodicSyncRegionsWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * A false result from sync asks WorkManager to retry the work later instead of marking it
     * failed.
     */
    override suspend fun doWork(): Result =
        if (DataProviders.from(applicationContext).get(RegionDataProvider::class.java).sync()) Result.success() else Result.retry()
}
