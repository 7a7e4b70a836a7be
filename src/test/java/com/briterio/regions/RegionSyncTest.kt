/*
 * Checks that region data reaches the database, both through a direct RegionDataProvider sync and
 * through PeriodicSyncRegionsWorker run by WorkManager. A local content server serves the festival
 * data for each test, and WorkManager is initialized once per JVM because getInstance throws until
 * then.
 */
package com.briterio.regions

import androidx.work.Configuration
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.briterio.Screens
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProviders
import com.briterio.regions.model.entity.GeoRegion
import com.briterio.regions.model.provider.RegionDataProvider
import com.briterio.regions.model.worker.PeriodicSyncRegionsWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class RegionSyncTest {
    private lateinit var server: ContentServer

    @Before
    fun start() {
        // The server runs before any sync, since both tests fetch from it.
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
        // Library manifests are not merged, so WorkManager is started by hand.
        val app = RuntimeEnvironment.getApplication()
        try {
            WorkManager.getInstance(app)
        } catch (e: IllegalStateException) {
            WorkManager.initialize(app, Configuration.Builder().build())
        }
    }

    @After
    fun stop() = server.stop()

    @Test
    fun syncStoresTheRegions() {
        val app = RuntimeEnvironment.getApplication()
        // sync() returns true here, and the assertion requires it.
        assertTrue(DataProviders.from(app).get(RegionDataProvider::class.java).sync())

        // single() also checks that exactly one region was stored.
        val region = DatabaseStorage[app].getRepository(GeoRegion::class.java).findAll().single()
        assertEquals("Festival site", region.name)
        // A delta of 0.0 demands the exact radius.
        assertEquals(400.0, region.geofenceRadius!!, 0.0)
        assertEquals("Welcome", region.onEnterMsgTitle)
        assertEquals("always", region.onExitMsgFrequency)
    }

    @Test
    fun theBackgroundWorkerSyncsTheRegions() {
        val app = RuntimeEnvironment.getApplication()
        // A one-time request for the periodic worker's class runs its sync once, without waiting
        // for a period to pass.
        val work = OneTimeWorkRequestBuilder<PeriodicSyncRegionsWorker>().build()
        WorkManager.getInstance(app).enqueue(work)

        // getWorkInfoById returns a future, and get() blocks until it holds the current info,
        // which is polled until the work succeeds.
        Screens.waitFor { WorkManager.getInstance(app).getWorkInfoById(work.id).get()?.state == WorkInfo.State.SUCCEEDED }
        assertEquals("Festival site", DatabaseStorage[app].getRepository(GeoRegion::class.java).findAll().single().name)
    }
}
