/*
 * Walks the vendor screens through their deep links: the grid, a vendor's detail, the alphabetical
 * list and the list's favourites filter. Setup syncs the vendor provider before any screen opens,
 * so the grid has data at once. The single test keeps one main activity throughout. It favourites
 * a vendor in the detail, then checks that the list's favourites filter shows only that vendor.
 */
package com.briterio.vendors

import com.briterio.Screens
import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.base.model.provider.DataProviders
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.vendor.model.provider.VendorDataProvider
import com.briterio.vendors.databinding.VendorDetailFragmentBinding
import com.briterio.vendors.databinding.VendorsFragmentBinding
import com.briterio.vendors.fragment.VendorDetailFragment
import com.briterio.vendors.fragment.VendorsFragment
import com.briterio.vendors.viewmodel.VendorViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class VendorScreensTest {
    private lateinit var server: ContentServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
        DataProviders.from(app).get(VendorDataProvider::class.java).sync()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theGridOpensAVendorWhoseFavouriteIsKeptAndTheListsFavouritesFilterShowsIt() {
        val main = Screens.open("briterio://vendors")
        val grid = VendorsFragmentBinding.bind((Screens.shown(main) as VendorsFragment).requireView()).exploreVendor
        assertEquals(listOf("Pizza Corner", "Juice Bar"), Screens.texts(grid))

        // Position 1 is Juice Bar. Clicking its view holder navigates inside the same activity,
        // hence the wait until the shown fragment changes.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Screens.waitFor { Screens.shown(main) is VendorDetailFragment }
        val detail = VendorDetailFragmentBinding.bind(Screens.shown(main).requireView())
        assertEquals("Juice Bar", detail.txtTitle.text.toString())

        detail.btnFavoriteVendor.performClick()
        // Waiting for the button's selected state gives the favourite time to be written before a
        // fresh provider reads it back.
        Screens.waitFor { detail.btnFavoriteVendor.isSelected }
        // Kept in the preferences: a provider created afresh reads it back
        assertEquals(setOf("2"), FavoritesDataProvider().apply { onCreate(app) }.getBookmarkedVendorIds())

        // The list groups the vendors by their first letter
        Screens.open(main, "briterio://vendors#list")
        // The list fragment uses the same vendors layout, so the same binding class finds its
        // RecyclerView. Its texts include the letter headers.
        val list = VendorsFragmentBinding.bind(Screens.shown(main).requireView()).exploreVendor
        assertEquals(listOf("J", "Juice Bar", "P", "Pizza Corner"), Screens.texts(list))

        // The filter screen's favourites switch, applied
        ViewModelSingleton.get(main, VendorViewModel::class.java).apply {
            setShowFavoritesOnly(true)
            Screens.waitFor { showFavoritesOnly.value == true }
            storeFilterState()
        }
        // Only the J header and Juice Bar remain. The P group drops out together with its only
        // vendor.
        Screens.waitFor { Screens.texts(list) == listOf("J", "Juice Bar") }
    }
}
