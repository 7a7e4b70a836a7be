/*
 * Opens the sponsors link twice, once before and once after syncing the sponsor provider. The
 * first time, the screen must show its no-sponsors view and hide the list. The second time, the
 * toolbar must carry the nav_title from the link, and the rows must list the synced sponsors in
 * order.
 */
package com.briterio.sponsors

import android.view.View
import com.briterio.Screens
import com.briterio.base.model.provider.DataProviders
import com.briterio.sponsors.databinding.SponsorsFragmentBinding
import com.briterio.sponsors.model.provider.SponsorsDataProvider
import com.briterio.sponsors.view.SponsorsListItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class SponsorScreensTest {
    private lateinit var server: ContentServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theSponsorsLinkListsTheSponsorsOrSaysThereAreNone() {
        // No sync has run yet, so the screen has no sponsors to show.
        val empty = SponsorsFragmentBinding.bind(Screens.shown(Screens.open("briterio://sponsors")).requireView())
        assertEquals(View.VISIBLE, empty.noSponsorsView.visibility)
        assertEquals(View.GONE, empty.listview.visibility)

        // The sync runs before the second open, so the new screen reads the stored sponsors.
        DataProviders.from(app).get(SponsorsDataProvider::class.java).sync()
        // The nav_title query parameter sets the toolbar title.
        val main = Screens.open("briterio://sponsors?nav_title=Partners")
        val list = SponsorsFragmentBinding.bind(Screens.shown(main).requireView())
        assertEquals("Partners", list.txtToolbarTitle.text.toString())
        // Reads each row's bound model, not its text; every row must be a SponsorsListItem with a
        // model, or the cast or the !! fails.
        val shown = (0 until list.listview.childCount).map { (list.listview.getChildAt(it) as SponsorsListItem).mModel!!.title }
        assertEquals(listOf("Local Brewery", "City Radio"), shown)
    }
}
