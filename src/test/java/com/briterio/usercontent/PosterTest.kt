/*
 * Drives the user-content poster screen end to end, from its deep link to a shared image. Setup
 * starts the content server and makes the active network report Wi-Fi before any screen opens. One
 * test marks an artist as favourite, picks a background, shares, and checks that the written file
 * is a JPEG. The other opens the screen with no favourites and expects the service's refusal in a
 * dialog.
 */
package com.briterio.usercontent

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.briterio.Screens
import com.briterio.base.model.provider.DataProviders
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.usercontent.databinding.UsercontentFragmentBinding
import com.briterio.usercontent.view.PosterFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.content.ContentServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PosterTest {
    private lateinit var server: ContentServer
    /**
     * A getter, so every read gives the Application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
        // Gives the active network a Wi-Fi transport, so code that checks the connection type sees
        // Wi-Fi rather than a network with no transport.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun thePosterOfTheFavouriteArtistsIsMadeAndSharedAsAJpeg() {
        // Artist 3 is made a favourite before the screen opens, so the poster has an artist to
        // work from.
        DataProviders.from(app).get(FavoritesDataProvider::class.java).setFavoritedArtist(3, true)
        val main = Screens.open("briterio://user-content?template=poster")
        val binding = UsercontentFragmentBinding.bind((Screens.shown(main) as PosterFragment).requireView())
        // The content layout becomes visible only once loading is done. Waiting on it keeps the
        // clicks below from landing on an empty selector.
        Screens.waitFor { binding.layoutContent.visibility == View.VISIBLE }

        // Three backgrounds are offered, and clicking the second one must leave it selected.
        assertEquals(3, binding.backgroundSelectorContainer.childCount)
        binding.backgroundSelectorContainer.getChildAt(1).performClick()
        assertEquals(true, binding.backgroundSelectorContainer.getChildAt(1).isSelected)

        binding.btnShare.performClick()
        // Sharing starts a chooser. Its EXTRA_INTENT holds the real share intent, whose
        // EXTRA_STREAM is the image Uri.
        val chooser = shadowOf(app).nextStartedActivity
        val stream = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("poster_share.jpg", stream.lastPathSegment)
        // The image is written to external_files/images under the external cache dir. A JPEG file
        // starts with the bytes FF D8. Masking with 0xFF turns the signed bytes into 0..255 before
        // they are compared.
        val bytes = File(app.externalCacheDir, "external_files/images/poster_share.jpg").readBytes()
        assertEquals(listOf(0xFF, 0xD8), bytes.take(2).map { it.toInt() and 0xFF })
    }

    @Test
    fun withoutFavouritesTheServicesRefusalIsShown() {
        Screens.open("briterio://user-content?template=poster")

        // With no favourites, the screen shows a dialog carrying the service's message instead of
        // the poster.
        Screens.waitFor { ShadowDialog.getLatestDialog() != null }
        assertEquals("Add favourite artists to make your poster.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }
}
