/*
 * Opens schedule, calendar and stage screens by deep link in MainActivity and checks their rows,
 * navigation, bookmarks and filters. Each test calls open(), which starts a festival server,
 * optionally after editing its JSON, and brings the shell up through openApp. Teardown stops that
 * server and forgets the view models, so no state carries into the next test. The extension
 * helpers read titles from lists, the next performances of a stage and bookmark buttons. filter()
 * works the filter sheet.
 */
package com.briterio.schedule

import com.briterio.festivalServer
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.briterio.AppLauncher
import com.briterio.Screens
import com.briterio.advancedfilter.AdvancedFilterFragment
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.tabs.MainActivity
import com.briterio.calendar.view.CalendarFilterItemView
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.schedule.presentation.ScheduleFragment
import com.briterio.schedule.schedulelist.ScheduleListFragment
import com.briterio.schedule.view.PerformanceView
import com.briterio.schedule.view.ScheduleView
import com.briterio.stages.performances.view.StagePerformersListFragment
import com.briterio.stages.view.StagesDetailFragment
import com.briterio.stages.view.StagesListItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class ScheduleScreensTest {
    /**
     * The server is nullable because each test starts its own inside open(), so it is missing
     * until then.
     */
    private var server: ContentServer? = null

    @After
    fun end() {
        // If a test fails before open(), there is no server to stop.
        server?.stop()
        // View models are forgotten between tests so that no screen state carries into the next
        // one.
        Screens.forgetViewModels()
    }

    /**
     * change edits the festival JSON before it is served. The default leaves it untouched.
     */
    private fun open(uri: String, change: (com.google.gson.JsonObject) -> Unit = {}): MainActivity {
        server = festivalServer(change)
        return openApp(uri)
    }

    private fun MainActivity.tapMenu(id: Int) {
        // performIdentifierAction runs the toolbar item's action as a tap does, and idle(1000)
        // lets the new screen settle.
        screen().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)
        idle(1000)
    }

    /**
     * A getter, so it reads the provider of the running test's application.
     */
    private val favorites get() = DataProviders.from(RuntimeEnvironment.getApplication()).get(FavoritesDataProvider::class.java)

    private fun texts(view: View) = AppLauncher.texts(view)

    @Test
    fun theListGroupsTheDayByHourAndLeadsBackToTheTimetableItCameFrom() {
        val main = open("briterio://schedule/2#horizontal")
        main.tapMenu(R.id.btn_show_as_list)
        assertTrue(AppLauncher.resumedFragment(main) is ScheduleListFragment)
        // Headers and performances alternate, for example "07:00 PM" above "Null Pointers".
        assertEquals(listOf("07:00 PM", "Null Pointers", "11:00 PM", "Sample Rate"), main.screen().rows(R.id.lineup_view))

        main.tapMenu(R.id.btn_show_as_schedule)
        val timetable = AppLauncher.resumedFragment(main) as ScheduleFragment
        // Switching back restores the horizontal timetable that the "#horizontal" link opened.
        assertEquals(true, timetable.requireArguments().getBoolean("args.is_horizontal"))
        // The link's day 2 is position 1 in the day selector, so the timetable keeps the day the
        // list showed.
        assertEquals(1, main.screen().findViewById<AdapterView<*>>(R.id.dayselector).selectedItemPosition)
    }

    @Test
    fun aDayWithoutATimeZoneStillListsItsPerformances() {
        val main = open("briterio://schedule/2#list") { data ->
            data["edition"].asJsonObject["dates"].asJsonArray.forEach { it.asJsonObject.remove("timezone") }
        }
        val rows = main.screen().rows(R.id.lineup_view)
        // Performances sit at the odd positions with hour headers between them: of ["07:00 PM",
        // "Null Pointers", "11:00 PM", "Sample Rate"], indices 1 and 3 remain.
        assertEquals(listOf("Null Pointers", "Sample Rate"), rows.filterIndexed { i, _ -> i % 2 == 1 })
    }

    @Test
    fun theCalendarListsTheDayWithAStripOfItsHoursAndSwitchesDays() {
        val main = open("briterio://calendar/2")
        // The calendar's list ids live in the calendar module's R class, not this one.
        assertEquals(listOf("Null Pointers", "Sample Rate"), main.screen().rows(com.briterio.calendar.R.id.lineup_view))
        val strip = main.screen().findViewById<RecyclerView>(com.briterio.calendar.R.id.filterView)
        // Each child of the strip has a header; here both read "Fri".
        assertEquals(listOf("Fri", "Fri"), strip.childrenOf<CalendarFilterItemView>().map { it.findViewById<TextView>(com.briterio.calendar.R.id.txtHeader).text })

        // Thursday has no hour filter; its rows carry its own day
        main.screen().findViewById<AdapterView<*>>(R.id.dayselector).setSelection(0)
        idle(1000)
        assertEquals(View.GONE, main.screen().findViewById<View>(com.briterio.calendar.R.id.filterView).visibility)
        // These are the rows on screen after switching to Thursday.
        val rows = main.screen().findViewById<RecyclerView>(com.briterio.calendar.R.id.lineup_view).childrenOf<View>()
        assertEquals(listOf("Thursday · 8:00 PM - 9:30 PM (CEST)", "Thursday · 8:30 PM - 10:00 PM (CEST)"),
            rows.map { it.findViewById<TextView>(com.briterio.calendar.R.id.txt_info).text.toString() })
    }

    @Test
    fun aStageFromTheListShowsItsNextPerformancesAndItsWholeLineup() {
        val main = open("briterio://stages")
        val rows = main.screen().findViewById<RecyclerView>(com.briterio.stages.R.id.listview).childrenOf<StagesListItemView>()
        // Stages appear in this order, so rows[1] is "The Tent".
        assertEquals(listOf("Main Stage", "The Tent", "Garden"), rows.map { it.findViewById<TextView>(com.briterio.stages.R.id.txtTitle).text })
        rows[1].performClick()
        idle(1000)

        assertTrue(AppLauncher.resumedFragment(main) is StagesDetailFragment)
        // The tent's next performances are listed in time order.
        assertEquals(listOf("Sample Rate", "The Examples"), main.screen().nextPerformances())
        main.screen().findViewById<View>(com.briterio.stages.R.id.btnShowAllPerformances).performClick()
        idle(1000)
        assertTrue(AppLauncher.resumedFragment(main) is StagePerformersListFragment)
        // Day headers surround the performances, and a day with none still has its header, as
        // "Sunday 27 June" shows.
        assertEquals(listOf("Thursday 24 June", "Sample Rate", "Saturday 26 June", "The Examples", "Sunday 27 June"),
            main.screen().rows(com.briterio.stages.R.id.lineup_view).take(5))
    }

    @Test
    fun aStageNamedByItsExternalIdOpensWithItsLineupAndItsRowsOpenTheirPerformance() {
        // Only the second stage in the data gets "tent-x", so the link can reach it only through
        // use_external_id.
        val main = open("briterio://stages/tent-x?use_external_id=true&nav_title=Tent") {
            it.getAsJsonObject("resources").getAsJsonArray("stages")[1].asJsonObject.addProperty("external_id", "tent-x")
        }
        assertEquals(listOf("Sample Rate", "The Examples"), main.screen().nextPerformances())

        val lineup = main.follow("briterio://stages/tent-x/lineup?use_external_id=true&nav_title=Tent")
        // The toolbar shows the stage's own name, "The Tent", rather than the nav_title value
        // "Tent".
        assertEquals("The Tent", lineup.findViewById<TextView>(com.briterio.stages.R.id.txt_toolbar_title).text)
        // Index 1 because the first row is a day header.
        assertEquals("Sample Rate", lineup.rows(com.briterio.stages.R.id.lineup_view)[1])

        // A next performance opens its artist on that performance
        main.follow("briterio://stages/2").findViewById<ViewGroup>(com.briterio.stages.R.id.performanceItemsContainer).getChildAt(1).performClick()
        idle(1000)
        // The second next performance opens the artist screen with performanceId "102" in its
        // arguments.
        assertEquals("102", AppLauncher.resumedFragment(main).requireArguments().getString("performanceId"))
    }

    @Test
    fun aPerformanceBookmarkedOnATileOrAStageShowsOnTheLineupAndTheList() {
        val main = open("briterio://schedule/1")
        main.screen().findViewById<ScheduleView>(R.id.schedule).childrenOf<PerformanceView>()
            .single { it.txtTitle!!.text == "The Examples" }.performLongClick()
        main.follow("briterio://lineup/1")
        assertTrue(main.screen().favorite("The Examples").isSelected)

        val detail = main.follow("briterio://stages/2")
        // The favourite button of the stage's first next performance bookmarks it without leaving
        // the stage screen.
        detail.findViewById<ViewGroup>(com.briterio.stages.R.id.performanceItemsContainer).getChildAt(0)
            .findViewById<View>(com.briterio.stages.R.id.favoriteButton).performClick()
        main.follow("briterio://schedule/1#list")
        assertTrue(main.screen().favorite("Sample Rate").isSelected)
        // Both bookmarks land in the same provider: 101 from the tile and 201 from the stage.
        assertEquals(setOf("101", "201"), favorites.bookmarkedPerformanceIds.toSet())
    }

    @Test
    fun theFilterFromTheToolbarsNarrowsTheTimetableAndTheStages() {
        val main = open("briterio://stages")
        // The bookmark is set through the provider before the timetable opens, so the favourites
        // filter has one performance to keep.
        favorites.setBookmarkedPerformance(201, true)
        main.follow("briterio://schedule/1")
        // The first row of the sheet holds the favourites toggle, and afterwards only the
        // bookmarked performance's tile is left.
        main.filter { list -> list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(com.briterio.base.R.id.btnfavoritesToggle).performClick() }
        assertEquals(listOf("Sample Rate"), main.screen().findViewById<ScheduleView>(R.id.schedule).childrenOf<PerformanceView>().map { it.txtTitle!!.text })

        main.follow("briterio://stages")
        main.filter { list ->
            list.childrenOf<View>().single { "Indoor" in texts(it) }.findViewById<View>(com.briterio.base.R.id.checkbox_include_tag).performClick()
        }
        assertEquals(listOf("The Tent"), main.screen().rows(com.briterio.stages.R.id.listview))
    }

    /** The titles of a list's rows (and of its section headers), in order. */
    private fun View.rows(list: Int) = findViewById<RecyclerView>(list).childrenOf<View>()
        .map { it.findViewById<TextView>(R.id.txt_title) ?: it.findViewById<TextView>(com.briterio.stages.R.id.txtTitle) }.map { it.text.toString() }

    private fun View.nextPerformances() = findViewById<ViewGroup>(com.briterio.stages.R.id.performanceItemsContainer).childrenOf<View>()
        .map { it.findViewById<TextView>(com.briterio.stages.R.id.txtName).text.toString() }

    /** The bookmark button of the performance row or tile with the given title. */
    private fun View.favorite(title: String): View {
        // The walk starts at the first view showing the title and climbs its parents until one of
        // them contains a bookmark button.
        val row = generateSequence(viewWithText(title)) { it.parent as? View }.first { it.findViewById<View>(R.id.btn_favorite) != null }
        return row.findViewById(R.id.btn_favorite)
    }

    /** Opens the filter from the screen's toolbar, lets [choose] act on its list, then saves it. */
    private fun MainActivity.filter(choose: (RecyclerView) -> Unit) {
        tapMenu(com.briterio.base.R.id.btn_reorder)
        // If several filter sheets have been opened, the last one in the list is used.
        val sheet = supportFragmentManager.fragments.filterIsInstance<AdvancedFilterFragment>().last()
        choose(sheet.requireDialog().findViewById(com.briterio.base.R.id.filterListView))
        // A short idle lets the choice take effect before the sheet is saved.
        idle(300)
        sheet.requireDialog().findViewById<View>(com.briterio.base.R.id.buttonSave).performClick()
        // Saving closes the sheet and reloads the screen, which needs a longer wait.
        idle(1000)
    }

    private fun View.viewWithText(text: String): View =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first()
}
