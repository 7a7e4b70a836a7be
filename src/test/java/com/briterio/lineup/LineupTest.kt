package com.briterio.lineup

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.briterio.advancedfilter.AdvancedFilterFragment
import com.briterio.advancedfilter.reordering.SimpleItemTouchHelperCallback
import com.briterio.base.model.preferences.UserPreferences
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.tabs.MainActivity
import com.briterio.lineup.performance.fragment.LineupDayFragment
import com.briterio.performers.model.provider.FavoritesDataProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class LineupTest {
    private lateinit var server: ContentServer
    private lateinit var main: MainActivity

    @Before
    fun start() {
        server = festivalServer()
        forgetViewModels()
        main = startApp()
    }

    @After
    fun stop() = server.stop()

    private fun Fragment.pager(): ViewPager =
        (childFragmentManager.fragments.single() as LineupDayFragment).requireView().findViewById(R.id.pager)

    private fun ViewPager.tabs() = (0 until adapter!!.count).map { adapter!!.getPageTitle(it).toString() }

    /** The titles of the performances on the page shown. */
    private fun ViewPager.titles(): List<String> {
        idle(300)
        val vm = com.briterio.advancedfilter.ViewModelSingleton.get(main, com.briterio.lineup.performance.viewmodel.LineupViewModel::class.java)
        println("DEBUG active=${vm.isFilterActive()} lineup=${vm.lineupData.value?.size} count=${adapter?.count} children=$childCount vis=$visibility attached=${windowToken != null} w=$width")
        val page = (0 until childCount).map { getChildAt(it) }.single { it.left == scrollX } as RecyclerView
        return (0 until page.childCount).map { page.getChildAt(it).findViewById<TextView>(R.id.txt_title).text.toString() }
    }

    /** Opens the filter from the line-up's toolbar; returns its list. */
    private fun openFilter(lineup: Fragment): Pair<AdvancedFilterFragment, RecyclerView> {
        lineup.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(com.briterio.base.R.id.btn_reorder, 0)
        idle(1500)
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<AdvancedFilterFragment>().single()
        return sheet to sheet.requireDialog().findViewById(com.briterio.base.R.id.filterListView)
    }

    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        idle(300)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun AdvancedFilterFragment.save() {
        requireDialog().findViewById<View>(com.briterio.base.R.id.buttonSave).performClick()
        idle(500)
    }

    @Test
    fun aDayOpensOnAllItsStagesWithATabPerStage() {
        val pager = main.open("briterio://lineup/1").pager()

        assertEquals(listOf("All stages", "Main Stage", "The Tent"), pager.tabs())
        assertEquals(listOf("The Examples", "Sample Rate"), pager.titles())
        pager.setCurrentItem(2, false)
        assertEquals(listOf("Sample Rate"), pager.titles())
    }

    @Test
    fun theFilterKeepsThePerformancesOfTheChosenGenre() {
        val lineup = main.open("briterio://lineup/1")
        val (sheet, list) = openFilter(lineup)

        // Favourites, the stages (open), then the genres (closed).
        list.row(4).performClick()
        assertEquals("Electronic", list.row(6).findViewById<TextView>(R.id.txt_title).text)
        list.row(6).findViewById<CheckBox>(com.briterio.base.R.id.checkbox_include_tag).performClick()
        sheet.save()

        assertEquals(listOf("Sample Rate"), lineup.pager().titles())
        assertEquals(listOf("All stages", "The Tent"), lineup.pager().tabs())
    }

    @Test
    fun favouritesOnlyKeepsTheBookmarkedPerformances() {
        DataProviders.from(app).get(FavoritesDataProvider::class.java).setBookmarkedPerformance(201, true)
        val lineup = main.open("briterio://lineup/1")
        val (sheet, list) = openFilter(lineup)

        list.row(0).findViewById<SwitchCompat>(com.briterio.base.R.id.btnfavoritesToggle).performClick()
        idle(200)
        sheet.save()

        assertEquals(listOf("Sample Rate"), lineup.pager().titles())
    }

    @Test
    fun stagesDraggedInTheFilterKeepTheirOrderInTheTabs() {
        val lineup = main.open("briterio://lineup/1")
        val (sheet, list) = openFilter(lineup)

        // The Tent is dragged above the Main Stage.
        val callback = SimpleItemTouchHelperCallback(list.adapter as com.briterio.advancedfilter.AdvancedFilterListAdapter)
        callback.onMove(list, list.row(3).let(list::getChildViewHolder), list.row(2).let(list::getChildViewHolder))
        sheet.save()

        assertEquals(listOf("All stages", "The Tent", "Main Stage"), lineup.pager().tabs())
        assertEquals(listOf("2", "1"), UserPreferences.getOrderedScheduleStages(app).toList())
    }
}
