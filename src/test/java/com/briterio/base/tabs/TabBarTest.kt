/*
 * Checks how the edition's menu items become MainActivity's bottom tab bar. mainWithMenu builds a
 * menu into the served festival JSON, starts a ContentServer on it and syncs the edition before
 * building the shell. The bar is therefore drawn from the synced menu, and tabs reads its labels
 * back as text. The cases are overflow into a More tab, placement of a centre item, and the bar
 * with no menu at all.
 */
package com.briterio.base.tabs

import android.os.Looper
import android.view.ViewGroup
import com.briterio.AppLauncher
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.tabs.more.MoreFragment
import com.briterio.base.tabs.view.CenteredTabBarItemView
import com.briterio.edition.model.provider.EditionDataProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class TabBarTest {

    @Before
    fun battery() = AppLauncher.battery()

    /**
     * Only set when a menu is served, so stopServer must accept null.
     */
    private var server: ContentServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    /** Serves the festival with the given menu (titles; a leading "*" marks the centre item) and opens the shell. */
    private fun mainWithMenu(vararg titles: String?): MainActivity {
        // Each call starts from ContentServer.DATA and replaces only menu_items, leaving the rest
        // of the festival as it is.
        val json = JsonParser.parseString(ContentServer.DATA.readText()).asJsonObject
        // With no titles, nothing is served or synced, and the shell opens without an edition
        // menu.
        if (titles.isNotEmpty()) {
            json["edition"].asJsonObject.add("menu_items", JsonArray().apply {
                titles.forEachIndexed { i, title ->
                    add(JsonObject().apply {
                        // Ids and priorities both count from 1 in argument order, so the order
                        // given is the priority order. Each item links to its own internal page.
                        addProperty("id", i + 1)
                        // A leading * is stripped from the name and sets is_center_item, so
                        // "*Home" is served as Home, marked as the centre item.
                        addProperty("name", title!!.removePrefix("*"))
                        addProperty("priority", i + 1)
                        addProperty("is_center_item", title.startsWith("*"))
                        add("link", JsonObject().apply {
                            addProperty("link_type", "internal_link")
                            addProperty("internal_url", "briterio://page$i")
                        })
                    })
                }
            })
            val data = File.createTempFile("festival", ".json").apply { deleteOnExit(); writeText(json.toString()) }
            server = ContentServer(data, ContentServer.PORT).start()
            // The edition sync runs before the shell is built, so the stored menu is already there
            // when MainActivity sets up.
            DataProviders.from(RuntimeEnvironment.getApplication()).get(EditionDataProvider::class.java).sync()
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    private fun tabs(main: MainActivity) = AppLauncher.texts(main.getBottomTabView())

    @Test
    fun moreThanFiveItemsShowFourAndMoreWhichListsTheRestByTitle() {
        val main = mainWithMenu("News", "Line-up", "Schedule", "Map", "Info", "Food", "Camping")
        // Seven items are more than five, so the first four show and the fifth tab is More.
        assertEquals(listOf("News", "Line-up", "Schedule", "Map", "More"), tabs(main))

        main.getBottomTabView().getChildAt(4).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val more = AppLauncher.resumedFragment(main) as MoreFragment
        // The More screen lists the three left-over items sorted by title, not by priority. The
        // last text read is More.
        assertEquals(listOf("Camping", "Food", "Info", "More"), AppLauncher.texts(more.requireView()))
    }

    @Test
    fun theCentreItemTakesTheMiddleOfUpToFiveTabs() {
        val main = mainWithMenu("*Home", "News", "Line-up", "Schedule", "Map")
        // With five items, the centre item moves from first place to index 2 and uses
        // CenteredTabBarItemView. The other four keep their relative order.
        assertEquals(listOf("News", "Line-up", "Home", "Schedule", "Map"), tabs(main))
        assertTrue(main.getBottomTabView().getChildAt(2) is CenteredTabBarItemView)
    }

    @Test
    fun aCentreItemInAMenuTooShortToCentreItKeepsItsPlace() {
        // With only two items, the centre item stays first.
        assertEquals(listOf("Home", "News"), tabs(mainWithMenu("*Home", "News")))
    }

    @Test
    fun withoutAnEditionMenuTheOnlyTabIsTheFeedAndTheBarHides() {
        val main = mainWithMenu()
        // The bar is hidden but still holds one child, the feed tab.
        assertFalse((main.getBottomTabView() as ViewGroup).isShown)
        assertEquals(1, main.getBottomTabView().childCount)
    }
}
