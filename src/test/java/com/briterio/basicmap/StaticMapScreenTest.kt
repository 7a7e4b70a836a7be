/*
 * Opens the static map screen by deeplink after an edition sync against the local ContentServer.
 * It checks that the nav_title query parameter becomes the toolbar title, that the empty message
 * is gone, and that the WebView page points at a cached PNG. That PNG's bytes must equal the image
 * the server serves. The server is started before and stopped after the test, so its port is free
 * for the next class.
 */
package com.briterio.basicmap

import android.view.View
import com.briterio.Screens
import com.briterio.base.model.provider.DataProviders
import com.briterio.basicmap.databinding.BasicmapFragmentBinding
import com.briterio.basicmap.view.StaticMapFragment
import com.briterio.edition.model.provider.EditionDataProvider
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.content.ContentServer
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StaticMapScreenTest {
    private lateinit var server: ContentServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theStaticMapShowsTheEditionsDownloadedImage() {
        // The edition is synced first, so the screen has edition data when it opens.
        DataProviders.from(app).get(EditionDataProvider::class.java).sync()

        // %20 in nav_title decodes to a space, giving the title Site map.
        val main = Screens.open("briterio://staticmap?nav_title=Site%20map")
        val map = BasicmapFragmentBinding.bind((Screens.shown(main) as StaticMapFragment).requireView())
        assertEquals("Site map", map.toolbar.txtToolbarTitle.text.toString())
        assertEquals(View.GONE, map.txtEmpty.visibility)

        val image = File(app.externalCacheDir, "basic_map_2027.png")
        val page = shadowOf(map.webviewBasicmap).lastLoadDataWithBaseURL.data
        assertTrue(page, page.contains("file://${image.path}"))
        // Compares the cached file, byte for byte, with the image fetched straight from the
        // server.
        assertArrayEquals(URL("http://127.0.0.1:${ContentServer.PORT}/images/static-map.png").readBytes(), image.readBytes())
    }
}
