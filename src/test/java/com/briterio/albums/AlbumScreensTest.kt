/*
 * Drives the albums screens from a deep link to sharing a photo. Setup starts the stub server and
 * syncs albums and sponsors into storage before the screens open. The test then opens the overview
 * through Screens, taps the first album, taps its second photo, and checks the share intent the
 * carousel starts.
 */
package com.briterio.albums

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.briterio.Screens
import com.briterio.albums.databinding.AlbumsFragmentBinding
import com.briterio.albums.databinding.AlbumsFragmentDetailBinding
import com.briterio.albums.databinding.AlbumsPhotoCarouselFragmentBinding
import com.briterio.albums.model.provider.AlbumDataProvider
import com.briterio.albums.presentation.AlbumDetailFragment
import com.briterio.albums.presentation.AlbumPhotoCarouselFragment
import com.briterio.albums.view.AlbumItemListItem
import com.briterio.base.model.provider.DataProviders
import com.briterio.sponsors.model.provider.SponsorsDataProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class AlbumScreensTest {
    private lateinit var server: ContentServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
        // Both syncs run before the screen opens, so the overview and its sponsor banner have
        // stored data to show.
        DataProviders.from(app).get(AlbumDataProvider::class.java).sync()
        DataProviders.from(app).get(SponsorsDataProvider::class.java).sync()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theAlbumsShowTheirBannerAndOpenTheTappedPhotoInTheCarouselToShare() {
        val main = Screens.open("briterio://albums?banner_id=3")
        val overview = AlbumsFragmentBinding.bind(Screens.shown(main).requireView())
        // Only the visible texts in the list count here: the album name and its item count.
        assertEquals(listOf("Last year", "2 items"), Screens.texts(overview.listview))
        assertEquals(View.VISIBLE, overview.sponsorBannerView.visibility)

        overview.listview.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tap only posts work; waiting until the detail fragment is resumed lets the
        // transaction finish.
        Screens.waitFor { Screens.shown(main) is AlbumDetailFragment }
        val detail = AlbumsFragmentDetailBinding.bind(Screens.shown(main).requireView())
        assertEquals("Last year", detail.txtToolbarTitle.text.toString())
        assertEquals(2, detail.listview.adapter!!.itemCount)

        detail.listview.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Screens.waitFor { Screens.shown(main) is AlbumPhotoCarouselFragment }
        val carousel = AlbumsPhotoCarouselFragmentBinding.bind(Screens.shown(main).requireView())
        // Tapping position 1 opens the carousel on that same photo.
        assertEquals(1, carousel.viewPager.currentItem)
        // The pager keeps its pages in a RecyclerView, its first child, so the page at position 1
        // is found through that view's holder.
        val page = ((carousel.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView as AlbumItemListItem)
        assertEquals("The crowd", page.binding.itemTitle.text.toString())

        // The album allows sharing: once the photo is in, the button shares it from the cache through the app's provider
        assertEquals(View.VISIBLE, carousel.downloadPhotoBtn.visibility)
        Screens.waitFor { page.binding.itemThumbnail.drawable is BitmapDrawable }
        carousel.downloadPhotoBtn.performClick()
        // The started intent is a chooser that wraps the send intent in EXTRA_INTENT.
        val chooser = shadowOf(main).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("com.briterio.provider", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
    }
}
