/*
 * Drives the full map screen through app links in a main activity, against the stub content server
 * and the maps renderer stub, which records each drawn shape with its properties. Before each
 * test, map options and POIs are synced. Each test opens a link, waits until markers are drawn,
 * and then checks markers, cards, floors, filters, the heat map or user pins. Waiting polls the
 * main looper in 50 ms steps until a condition holds or about 5 s have passed.
 */
package com.briterio.fullmap

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.briterio.AppLauncher
import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.advancedfilter.entity.FilterItem
import com.briterio.base.CoreApp
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.tabs.MainActivity
import com.briterio.fullmap.model.provider.MapOptionsProvider
import com.briterio.fullmap.presenter.MapPresenter
import com.briterio.fullmap.presenter.MapViewModel
import com.briterio.fullmap.view.MapFragment
import com.briterio.fullmap.view.MapSelectorFragment
import com.briterio.fullmap.view.NameDialogFragment
import com.briterio.pois.model.provider.PoiDataProvider
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.content.ContentServer
import stubs.maps.MapsRenderer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MapScreenTest {
    /**
     * Read afresh on each use, so it always gives the current test's Application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up again on each use, from the current Application.
     */
    private val pois get() = DataProviders.from(app).get(PoiDataProvider::class.java)
    private lateinit var server: ContentServer

    @Before
    fun start() {
        AppLauncher.battery()
        MapsRenderer.install()
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
        DataProviders.from(app).get(MapOptionsProvider::class.java).sync()
        pois.sync()
    }

    @After
    fun stop() = server.stop()

    /**
     * Built and taken through its lifecycle on first use; JUnit makes a new test instance for each
     * test, so each test gets its own activity.
     */
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /** Opens the link in the app's shell, as its links and menus do. */
    private fun open(link: String): View {
        // Fails at once if the app does not accept the link; the looper is then idled so that the
        // screen change runs.
        assertTrue(CoreApp.from(app).open(main, Uri.parse(link)))
        shadowOf(Looper.getMainLooper()).idle()
        val selector = AppLauncher.resumedFragment(main) as MapSelectorFragment
        // Markers in the last renderer show that the map has drawn its data; the map fragment is a
        // child of the selector.
        waitFor("the map") { MapsRenderer.last?.shapes("marker")?.isNotEmpty() == true }
        return selector.childFragmentManager.fragments.single { it is MapFragment }.requireView()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // 100 rounds of 50 ms on the looper and 50 ms of real sleep, about 5 s each; the condition
        // is checked after every looper step.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(50)
        }
        fail("no $what")
    }

    /** Marker images the map's presenter is still loading. */
    private fun pendingMarkerImages(): Int {
        val selector = AppLauncher.resumedFragment(main) as MapSelectorFragment
        // Reads the map fragment's private presenter and that presenter's picassoTargetList by
        // reflection, so renaming either field breaks this helper.
        val presenter = MapFragment::class.java.getDeclaredField("presenter").apply { isAccessible = true }
            .get(selector.childFragmentManager.fragments.single { it is MapFragment })
        return (MapPresenter::class.java.getDeclaredField("picassoTargetList").apply { isAccessible = true }.get(presenter) as List<*>).size
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Each marker's snippet holds the id of its POI or pin, so the set can be compared with ids.
     */
    private fun markers() = MapsRenderer.last!!.shapes("marker").map { it.get("snippet") }.toSet()

    @Test
    fun aPoiLinkOpensTheMapFocusedOnThePoiWithItsCard() {
        val map = open("briterio://dynamicmap/1/poi/2")
        waitFor("the card") { map.findViewById<View>(R.id.poi_container).isShown }

        val card = map.findViewById<View>(R.id.include_poiview)
        assertEquals("First aid", card.text(R.id.txt_name))
        assertEquals("Behind the Main Stage", card.text(R.id.txt_body))
        // The camera centres on the POI, within 1e-4 degrees.
        assertEquals(52.37225, MapsRenderer.last!!.camera.target.latitude, 1e-4)
        // The default floor shows its POIs and those of every floor, not the balcony's
        waitFor("the POIs of the default floor and of every floor") { markers() == setOf("1", "2") }
        // Exactly one polygon with four points is drawn.
        assertEquals(1, MapsRenderer.last!!.shapes("polygon").count { (it.get("points") as List<*>).size == 4 })
    }

    @Test
    fun aFloorButtonShowsThePoisOfThatFloor() {
        val map = open("briterio://interactivemap/1")
        val floors = map.findViewById<android.view.ViewGroup>(R.id.mapFloorContainer)
        // The floor buttons show their labels in this order.
        assertEquals(listOf("1", "0"), (0 until floors.childCount).map { floors.getChildAt(it).text(R.id.filterText) })

        // The first button, labelled 1, leaves the markers of POIs 1 and 3.
        floors.getChildAt(0).performClick()

        assertEquals(setOf("1", "3"), markers())
    }

    @Test
    fun theFilterShowsThePoisOfTheChosenTagOrCategory() {
        open("briterio://interactivemap/1")
        val filter = ViewModelSingleton.get(main, MapViewModel::class.java)

        // POI 1 has exactly one tag, or single() fails.
        val tag = FilterItem.TagItem(pois.find("1")!!.linkedTags.single())
        filter.selectFilterItem(tag)
        filter.storeFilterState()
        // The tag filter leaves only POI 1's marker.
        waitFor("the tag's POIs") { markers() == setOf("1") }

        filter.deselectFilterItem(tag)
        // The tag is removed first, so category 2 alone decides, and no POI on the map is left
        // under it.
        filter.selectFilterItem(FilterItem.CategoryItem(pois.findCategoryById("2")!!))
        filter.storeFilterState()
        waitFor("the category's POIs") { markers().isEmpty() }
        // Clears the filter state this test set.
        filter.reset()
    }

    @Test
    fun theHeatMapSwitchShowsTheHeatMapOverTheMap() {
        val map = open("briterio://interactivemap/1")
        waitFor("the heat map") { MapsRenderer.last!!.shapes("tiles").isNotEmpty() }
        // The tiles shape is the heat map overlay, and it starts hidden.
        val heatMap = MapsRenderer.last!!.shapes("tiles").single()
        assertEquals(false, heatMap.get("visible"))
        val selector = AppLauncher.resumedFragment(main).requireView()

        selector.findViewById<View>(R.id.radioHeatMap).performClick()
        // The same shape is read after each click, so the switch toggles the overlay that is
        // already drawn rather than adding another.
        assertEquals(true, heatMap.get("visible"))
        selector.findViewById<View>(R.id.radioMap).performClick()
        assertEquals(false, heatMap.get("visible"))
    }

    @Test
    fun aUserPinIsAddedRenamedSharedAndDeleted() {
        val map = open("briterio://interactivemap/1")
        map.findViewById<View>(R.id.btnAddPin).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Adding a pin first lists the pin categories in the activity's overlay container, and
        // only My spots is offered.
        val categories = main.getOverlayContainer().findViewById<RecyclerView>(R.id.recyclerview)
        assertEquals(listOf("My spots"), AppLauncher.texts(categories))

        categories.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Picking the category stores exactly one user pin for map 1 and empties the overlay
        // container.
        val pin = pois.listUserPoisForMap("1").single()
        val card = map.findViewById<View>(R.id.includeUserPoiView)
        assertEquals("My spots", card.text(R.id.txtName))
        waitFor("the pin's marker") { pin.id in markers() }
        assertEquals(0, main.getOverlayContainer().childCount)

        card.findViewById<View>(R.id.btnRenameContainer).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rename = main.supportFragmentManager.fragments.single { it is NameDialogFragment } as NameDialogFragment
        // Types the new name into the dialog's input and confirms it.
        rename.dialog!!.findViewById<TextView>(R.id.editInput).text = "Our tent"
        (rename.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Our tent", pois.findUserPoi(pin.id)!!.name)
        assertEquals("Our tent", card.text(R.id.txtName))
        waitFor("the renamed pin's marker") { pin.id in markers() }
        // The pin's marker and its selection marker are drawn once their images have loaded
        waitFor("the marker images") { pendingMarkerImages() == 0 }

        card.findViewById<View>(R.id.btnShare).performClick()
        // Sharing starts an intent that wraps the shared one in EXTRA_INTENT, whose text is a pin
        // link.
        val shared = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val link = Uri.parse(shared.getStringExtra(Intent.EXTRA_TEXT))
        // The link's path, name and uuid match the pin links that the pin link test opens, so a
        // shared pin can be added again from the link.
        assertEquals("/1/poi/add", link.path)
        assertEquals("Our tent", link.getQueryParameter("name"))
        assertEquals(pin.uniqueId, link.getQueryParameter("uuid"))

        card.findViewById<View>(R.id.btnDeleteContainer).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(pois.findUserPoi(pin.id))
        assertFalse(pin.id in markers())
        // After the delete, the card container is hidden.
        assertFalse(map.findViewById<View>(R.id.poi_container).isShown)
    }

    @Test
    fun aPinLinkStoresThePinOnceAndShowsIt() {
        val link = "briterio://dynamicmap/1/poi/add?category=3&lat=52.373&lon=4.892&name=Tent&uuid=u1"
        open(link)
        // The same link with uuid u1 is opened twice, yet only one pin is stored.
        val map = open(link)
        waitFor("the pin card") { map.findViewById<View>(R.id.includeUserPoiView).isShown }

        assertEquals("Tent", pois.listUserPoisForMap("1").single().name)
        assertEquals("Tent", map.text(R.id.txtName))

        // A pin of a category the map does not have is not stored
        CoreApp.from(app).open(main, Uri.parse("briterio://dynamicmap/1/poi/add?category=99&lat=52.373&lon=4.892&uuid=u2"))
        // Still only the pin from u1.
        assertEquals(1, pois.listUserPoisForMap("1").size)
    }
}
