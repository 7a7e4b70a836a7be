/*
 * Tests what the app does on launch after an upgrade and how it picks its language. Each test runs
 * against the stub content server, which is started and stopped around it, with the battery
 * broadcast sent first. launchAfterUpgradeFrom seeds synced artists, a sync date and stored
 * version values, then creates SplashActivity, and the tests check the effects of that creation.
 */
package com.briterio

import android.app.LocaleManager
import android.content.Context
import android.os.LocaleList
import com.briterio.base.CoreApp
import com.briterio.base.model.provider.ApiMetadataDataProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.provider.ArtistDataProvider
import com.briterio.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class BriterioAppTest {

    @Before
    fun battery() = AppLauncher.battery()

    private val app = RuntimeEnvironment.getApplication() as BriterioApp
    private val server = ContentServer(ContentServer.DATA, ContentServer.PORT)

    @Before
    fun startServer() {
        server.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Syncs the line-up, then launches the app as if it last ran with version code 52 of the given major version. */
    private fun launchAfterUpgradeFrom(major: Int) {
        // Syncing first gives the upgrade data to keep or wipe, and the stored modification date
        // lets the test see whether the sync bookkeeping was cleared.
        DataProviders.from(app).get(ArtistDataProvider::class.java).sync()
        DataProviders.from(app).get(ApiMetadataDataProvider::class.java).setModificationDate(Artist::class.java.simpleName, "2027-01-01T00:00:00Z")
        app.getSharedPreferences("co.selrania.android.application", Context.MODE_PRIVATE).edit().putInt("versionCode", 52).apply()
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("oldMajorVersion.v7", major).apply()
        // Only create() is called, so the effects asserted below come from the splash's creation
        // step.
        Robolectric.buildActivity(SplashActivity::class.java).create()
    }

    @Test
    fun anUpgradeForgetsWhenTheDataWasSynced() {
        launchAfterUpgradeFrom(20)
        assertNull(DataProviders.from(app).get(ApiMetadataDataProvider::class.java).getModificationDate(Artist::class.java.simpleName))
        assertTrue(DataProviders.from(app).get(ArtistDataProvider::class.java).getAll().isNotEmpty())
    }

    @Test
    fun anUpgradeToANewMajorVersionWipesTheData() {
        // From major 19 the data is wiped and the stored major becomes 20; from 20, as in the test
        // above, the artists stay and only the sync date is cleared.
        launchAfterUpgradeFrom(19)
        assertTrue(DataProviders.from(app).get(ArtistDataProvider::class.java).getAll().isEmpty())
        assertEquals(20, app.getSharedPreferences("app", Context.MODE_PRIVATE).getInt("oldMajorVersion.v7", -1))
    }

    @Test
    fun theAppLanguageIsTheChosenOneWhenSupportedElseTheFirstSupported() {
        val localeManager = app.getSystemService(LocaleManager::class.java)
        // "nl-BE" resolves to "nl", so the region is ignored, while the unsupported "fr" falls
        // back to "en", the first supported language. Each result is read after
        // onAppEnterForeground runs.
        localeManager.applicationLocales = LocaleList.forLanguageTags("nl-BE")
        app.onAppEnterForeground()
        assertEquals("nl", CoreApp.from(app).currentLocale)

        localeManager.applicationLocales = LocaleList.forLanguageTags("fr")
        app.onAppEnterForeground()
        assertEquals("en", CoreApp.from(app).currentLocale)
    }
}
