/*
 * Drives the explore screen of location 1 through its app link and checks its tabs, rows,
 * favourites filter and toolbar actions. Before each test the maps renderer stub is installed, the
 * stub content server is started, and map options and POIs are synced so that the screen has data
 * to show. Small helpers read tab titles and row names from the views that are laid out.
 */
package com.briterio.explore

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briterio.Screens
import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.base.model.provider.DataProviders
import com.briterio.explore.databinding.ExploreActivityListBinding
import com.briterio.explore.view.ExploreFragment
import com.briterio.explore.viewmodel.ExploreViewModel
import com.briterio.fullmap.model.provider.MapOptionsProvider
import com.briterio.fullmap.view.MapSelectorFragment
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.pois.model.provider.PoiDataProvider
import com.briterio.search.view.SearchFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.content.ContentServer
import stubs.maps.MapsRenderer

@RunWith(RobolectricTestRunner::class)
class ExploreScreenTest {
    private lateinit var server: ContentServer
    /**
     * Read afresh on each use, so it always gives the current test's Application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        MapsRenderer.install()
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
        DataProviders.from(app).get(MapOptionsProvider::class.java).sync()
        DataProviders.from(app).get(PoiDataProvider::class.java).sync()
    }

    @After
    fun stop() = server.stop()

    /**
     * Tab titles in the order the tab layout holds them.
     */
    private fun ExploreActivityListBinding.tabs() = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }

    /**
     * Takes the pager's child at the current page index as that page's list.
     */
    private fun ExploreActivityListBinding.list() = pager.getChildAt(pager.currentItem) as RecyclerView

    /**
     * Only rows the RecyclerView has laid out are counted, so rows scrolled off screen are left
     * out.
     */
    private fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(com.briterio.base.R.id.txt_name).text.toString() }

    @Test
    fun theListsShowThePoisByCategoryWithTheirDistanceAndARowOpensItOnTheMap() {
        // The user stands at the main entrance
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The simulated fix is the main entrance's position, which is why its row below shows a
        // distance of 0 m.
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.3741; longitude = 4.8871 })

        val main = Screens.open("briterio://locations/1")
        val explore = ExploreActivityListBinding.bind((Screens.shown(main) as ExploreFragment).requireView())
        assertEquals(listOf("Facilities", "Food and drinks"), explore.tabs())
        val list = explore.list()
        assertEquals(listOf("Main entrance", "First aid"), list.names())
        // The capacity line joins the POI's crowd level with its distance from the user.
        assertEquals("Busy - 0 m", list.getChildAt(0).findViewById<TextView>(com.briterio.base.R.id.txt_capacity).text.toString())

        // Tapping the second row, First aid, opens the map selector with that POI's id, 2, as its
        // argument.
        list.getChildAt(1).performClick()
        Screens.waitFor { Screens.shown(main) is MapSelectorFragment }
        assertEquals(2, Screens.shown(main).requireArguments().getInt("Arguments.PoiID"))
    }

    @Test
    fun aFavouritePoiIsKeptAndTheFavouritesFilterShowsIt() {
        val main = Screens.open("briterio://locations/1")
        val explore = ExploreActivityListBinding.bind(Screens.shown(main).requireView())

        // Marks the POI of the second row, First aid, as a favourite.
        explore.list().getChildAt(1).findViewById<View>(com.briterio.base.R.id.btn_favorite).performClick()
        Screens.waitFor { true }
        // Kept in the preferences: a provider created afresh reads it back
        assertEquals(setOf("2"), FavoritesDataProvider().apply { onCreate(app) }.getBookmarkedPoiIds())

        // Turning on favourites only and then storing the filter state applies the filter to the
        // lists.
        ViewModelSingleton.get(main, ExploreViewModel::class.java).apply {
            setShowFavoritesOnly(true)
            Screens.waitFor { showFavoritesOnly.value == true }
            storeFilterState()
        }
        // With only First aid left, only the tab of its category remains.
        Screens.waitFor { explore.tabs() == listOf("Facilities") && explore.list().names() == listOf("First aid") }
        // Clears the filter state this test set.
        ViewModelSingleton.get(main, ExploreViewModel::class.java).reset()
    }

    @Test
    fun theToolbarSearchesPoisAndOpensTheFullMap() {
        val main = Screens.open("briterio://locations/1")
        val explore = ExploreActivityListBinding.bind(Screens.shown(main).requireView())

        // The search action opens the search screen scoped to POIs.
        explore.toolbar.menu.performIdentifierAction(com.briterio.base.R.id.action_search, 0)
        Screens.waitFor { Screens.shown(main) is SearchFragment }
        assertEquals("poi", Screens.shown(main).requireArguments().getString("context"))

        main.onBackPressedDispatcher.onBackPressed()
        Screens.waitFor { Screens.shown(main) is ExploreFragment }
        // The explore view is bound again, because going back recreates the fragment's view and
        // the earlier binding holds the old one.
        ExploreActivityListBinding.bind(Screens.shown(main).requireView()).toolbar.menu.performIdentifierAction(R.id.btn_fullmap, 0)
        Screens.waitFor { Screens.shown(main) is MapSelectorFragment }
        // The full map button opens the map selector with map id "1" as its argument.
        assertEquals("1", Screens.shown(main).requireArguments().getString("Arguments.MapID"))
    }
}
