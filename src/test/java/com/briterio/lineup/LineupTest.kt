/*
 * Drives the festival app end to end under Robolectric against a local content server, checking
 * the line-up pager and its filter sheet, the artists list and grid, artist detail, bookmarks with
 * their reminder alarms and notifications, recommendations, the interests intake and the feed
 * widget. Each test gets a fresh server and app from start() and loses the server in stop(). Tests
 * reach screens through main.open and read them through the small view helpers here. Some tests
 * stop the server and start another from altered data before opening any screen.
 */
package com.briterio.lineup

import com.briterio.festivalServer
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.briterio.advancedfilter.AdvancedFilterFragment
import com.briterio.advancedfilter.reordering.SimpleItemTouchHelperCallback
import com.briterio.base.model.preferences.UserPreferences
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.tabs.MainActivity
import com.briterio.lineup.performance.fragment.LineupDayFragment
import com.briterio.lineup.performance.view.PerformanceGridItemView
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.provider.FavoritesDataProvider
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.briterio.AppLauncher
import com.briterio.Screens
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.interests.databinding.InterestsIntakeFragmentBinding
import com.briterio.interests.provider.InterestsDataProvider
import com.briterio.interests.view.InterestsIntakeFragment
import com.briterio.lineup.artist.fragment.ArtistsFragment
import com.briterio.performers.databinding.PerformersArtistPerformanceListFragmentBinding
import com.briterio.performers.databinding.PerformersFragmentArtistDetailBinding
import com.briterio.performers.databinding.PerformersViewFeedwidgetArtistBinding
import com.briterio.performers.databinding.PerformersViewLiRelatedartistBinding
import com.briterio.performers.model.service.ReminderService
import com.briterio.performers.presentation.ArtistDetailFragment
import com.briterio.performers.presentation.ArtistPerformersListFragment
import com.briterio.performers.view.DetailPerformanceListItemView
import com.briterio.recommendations.databinding.RecommendationsFragmentBinding
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.OffsetDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class LineupTest {
    /**
     * Replaced mid-test by tests that need altered server data, so stop() always stops the current
     * one.
     */
    private lateinit var server: ContentServer
    private lateinit var main: MainActivity

    /**
     * The server is up before the app starts, and stored view models are dropped first, so no test
     * sees another's loaded state.
     */
    @Before
    fun start() {
        server = festivalServer()
        Screens.forgetViewModels()
        main = startApp()
    }

    @After
    fun stop() = server.stop()

    /**
     * The line-up screen holds exactly one LineupDayFragment as a child; single() fails the test
     * if there are none or several.
     */
    private fun Fragment.pager(): ViewPager =
        (childFragmentManager.fragments.single() as LineupDayFragment).requireView().findViewById(R.id.pager)

    /**
     * One title per adapter page; the first is the all-stages page, the rest one per stage, as the
     * assertions show.
     */
    private fun ViewPager.tabs() = (0 until adapter!!.count).map { adapter!!.getPageTitle(it).toString() }

    /** The list of the page shown. */
    private fun ViewPager.page(): RecyclerView {
        idle(300)
        // A ViewPager keeps neighbouring pages as children laid side by side; the shown one is the
        // child whose left edge equals the current scroll offset.
        return (0 until childCount).map { getChildAt(it) }.single { it.left == scrollX } as RecyclerView
    }

    /** The titles of the performances on the page shown. */
    private fun ViewPager.titles(): List<String> {
        val page = page()
        // Only the rows the RecyclerView has laid out are read, not every adapter item.
        return (0 until page.childCount).map { page.getChildAt(it).findViewById<TextView>(R.id.txt_title).text.toString() }
    }

    /** Opens the filter from the screen's toolbar; returns its list. */
    private fun openFilter(screen: Fragment): Pair<AdvancedFilterFragment, RecyclerView> {
        // Triggers the toolbar menu item as if it were tapped.
        screen.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(com.briterio.base.R.id.btn_reorder, 0)
        idle(1500)
        // The sheet is added to the activity's fragment manager, not the screen's, and exactly one
        // is expected.
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<AdvancedFilterFragment>().single()
        return sheet to sheet.requireDialog().findViewById(com.briterio.base.R.id.filterListView)
    }

    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        // Until pending updates are applied and animations end, the holder for the position can be
        // missing or stale, so the wait covers all three.
        waitFor { !hasPendingAdapterUpdates() && itemAnimator?.isRunning != true && findViewHolderForAdapterPosition(position) != null }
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
        // Without smooth scrolling the scroll offset jumps straight to the third page, the second
        // stage, which page() then picks.
        pager.setCurrentItem(2, false)
        assertEquals(listOf("Sample Rate"), pager.titles())

        // A cell reused for a performance without an artist shows that performance
        val cell = pager.page().getChildAt(0) as PerformanceGridItemView
        // Only the name is set, so the cell must fall back to it when there is no artist.
        cell.bind(Performance().apply { name = "Open Jam" })
        assertEquals("Open Jam", cell.findViewById<TextView>(R.id.txt_title).text.toString())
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
        // Filtering by genre also removes the Main Stage tab, which has no performance left.
        assertEquals(listOf("All stages", "The Tent"), lineup.pager().tabs())
    }

    @Test
    fun favouritesOnlyKeepsTheFavouriteArtists() {
        // Artist 2 is favourited before the screen opens; row 0 of the sheet holds the favourites
        // switch.
        favourites.setFavoritedArtist(2, true)
        val artists = main.open("briterio://artists#grid")
        val (sheet, list) = openFilter(artists)

        list.row(0).findViewById<SwitchCompat>(com.briterio.base.R.id.btnfavoritesToggle).performClick()
        idle(200)
        sheet.save()

        assertEquals(listOf("Sample Rate"), artists.requireView().findViewById<RecyclerView>(R.id.explore_lineup).texts())
    }

    @Test
    fun stagesDraggedInTheFilterKeepTheirOrderInTheTabs() {
        val lineup = main.open("briterio://lineup/1")
        val (sheet, list) = openFilter(lineup)

        // The Tent is dragged above the Main Stage.
        val callback = SimpleItemTouchHelperCallback(list.adapter as com.briterio.advancedfilter.AdvancedFilterListAdapter)
        // onMove is called on the callback directly instead of simulating a touch drag: row 3 (The
        // Tent) moves to row 2 (Main Stage).
        callback.onMove(list, list.row(3).let(list::getChildViewHolder), list.row(2).let(list::getChildViewHolder))
        sheet.save()

        assertEquals(listOf("All stages", "The Tent", "Main Stage"), lineup.pager().tabs())
        // The saved order is kept as stage ids, so this reads the reordered stages back from
        // preferences.
        assertEquals(listOf("2", "1"), UserPreferences.getOrderedScheduleStages(app).toList())
    }

    /**
     * Looked up on each access.
     */
    private val favourites get() = DataProviders.from(app).get(FavoritesDataProvider::class.java)

    /** The rows of a list on screen whose title is [title]. */
    private fun RecyclerView.row(title: String): View =
        (0 until childCount).map { getChildAt(it) }.single { it.findViewById<TextView>(R.id.txt_title)?.text?.toString() == title }

    /** Runs the service as the system does when the intent reaches it. */
    private fun startService(intent: Intent) {
        // Runs onCreate then onStartCommand with no flags and start id 1.
        Robolectric.buildService(ReminderService::class.java, intent).create().startCommand(0, 1)
        idle(100)
    }

    /**
     * Keeps only the alarms whose pending intent targets ReminderService.
     */
    private fun reminderAlarms() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .filter { shadowOf(it.operation).savedIntent.component?.className == ReminderService::class.java.name }

    /** The device is on Wi-Fi. */
    private fun online() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Capabilities carrying only the Wi-Fi transport.
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        // Attached to the current active network, so connectivity checks read it as Wi-Fi.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    @Test
    fun artistsListIsLetteredAndATapInTheGridOpensTheArtist() {
        val list = main.open("briterio://artists#list").requireView().findViewById<RecyclerView>(R.id.explore_lineup)
        idle(300)
        // Each initial letter heads its artists, so letters and names alternate in the first six
        // texts.
        assertEquals(listOf("H", "Hello World", "L", "Lorem Ipsum", "N", "Null Pointers"), list.texts().take(6))

        val grid = main.open("briterio://artists#grid").requireView().findViewById<RecyclerView>(R.id.explore_lineup)
        idle(300)
        // row(title) searches only the laid-out children, so the artist must be on screen.
        grid.row("Sample Rate").performClick()
        idle(500)
        val detail = AppLauncher.resumedFragment(main) as ArtistDetailFragment
        assertEquals("Sample Rate", PerformersFragmentArtistDetailBinding.bind(detail.requireView()).txtToolbarTitle.text)
    }

    @Test
    fun artistDetailShowsTheLinkedPerformanceRelatedArtistsAndAllPerformances() {
        // Opens the link and returns the first performance row of the artist detail.
        fun performance(link: String) = PerformersFragmentArtistDetailBinding.bind(main.open(link).requireView())
            .performanceItemsContainer.getChildAt(0) as DetailPerformanceListItemView

        // The first performance, or the one the link names; the artist by its own or its external id.
        assertTrue(performance("briterio://artists/ext-2?use_external_id=true").texts().contains("The Tent"))
        // performanceId picks which performance comes first, here the one on Main Stage.
        assertTrue(performance("briterio://artists/2?performanceId=202&showBackButton=true").texts().contains("Main Stage"))

        PerformersFragmentArtistDetailBinding.bind(main.open("briterio://artists/1").requireView()).btnShowAllPerformances.performClick()
        idle(500)
        val all = AppLauncher.resumedFragment(main) as ArtistPerformersListFragment
        val texts = PerformersArtistPerformanceListFragmentBinding.bind(all.requireView()).lineupView.texts()
        // Texts ending in the month are the day headers: two days, each with one performance of
        // artist 1.
        assertEquals(listOf("Thursday 24 June", "Saturday 26 June"), texts.filter { it.endsWith(" June") })
        assertEquals(2, texts.count { it == "The Examples" })

        val related = PerformersFragmentArtistDetailBinding.bind(main.open("briterio://artists/1").requireView()).relatedArtistsRecyclerView
        assertEquals(listOf("Null Pointers"), (0 until related.childCount).map { PerformersViewLiRelatedartistBinding.bind(related.getChildAt(it)).txtArtist.text.toString() })
        related.getChildAt(0).performClick()
        idle(500)
        assertEquals("Null Pointers", PerformersFragmentArtistDetailBinding.bind(AppLauncher.resumedFragment(main).requireView()).txtToolbarTitle.text)
    }

    @Test
    fun aBookmarkedPerformanceShowsOnTheLineupAndItsArtistInTheArtistsGrid() {
        val detail = PerformersFragmentArtistDetailBinding.bind(main.open("briterio://artists/2").requireView())
        detail.performanceItemsContainer.findViewById<View>(com.briterio.performers.R.id.favoriteButton).performClick()
        // Favourites are reloaded on each poll, so the check reads what was stored rather than an
        // earlier load.
        waitFor { favourites.apply { loadFavorites() }.isBookmarkedPerformance(201) }

        val day = main.open("briterio://lineup/1").pager()
        idle(300)
        // Same selection as page(): the child at the pager's scroll offset.
        val page = (0 until day.childCount).map { day.getChildAt(it) }.single { it.left == day.scrollX } as RecyclerView
        waitFor { page.row("Sample Rate").findViewById<View>(R.id.btn_favorite).isSelected }
        assertFalse(page.row("The Examples").findViewById<View>(R.id.btn_favorite).isSelected)

        val artists = main.open("briterio://artists#grid").requireView().findViewById<RecyclerView>(R.id.explore_lineup)
        idle(300)
        assertTrue(artists.row("Sample Rate").findViewById<View>(R.id.btn_favorite).isSelected)
    }

    @Test
    fun aBookmarkSetsAReminderWhoseNotificationSnoozesAndDismisses() {
        val detail = PerformersFragmentArtistDetailBinding.bind(main.open("briterio://artists/2?performanceId=201").requireView())
        detail.performanceItemsContainer.findViewById<View>(com.briterio.performers.R.id.favoriteButton).performClick()
        // The offset string is turned into epoch milliseconds; the alarm is expected 15 minutes
        // earlier, start minus 900,000 ms.
        val start = OffsetDateTime.parse("2027-06-24T20:30:00+02:00").toInstant().toEpochMilli()
        assertEquals(listOf(start - 15 * 60_000), reminderAlarms().map { it.triggerAtTime })

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Delivers the alarm's intent to the service as the alarm going off would.
        startService(shadowOf(reminderAlarms().single().operation).savedIntent)
        waitFor { notifications.getNotification(201) != null }
        val reminder = notifications.getNotification(201)
        assertTrue(reminder.extras.getString("android.text")!!.contains("Sample Rate"))
        assertEquals(listOf("Snooze", "Dismiss"), reminder.actions.map { it.title.toString() })
        // The notification's tap opens artist 2's detail with performance 201 selected.
        val opens = shadowOf(reminder.contentIntent).savedIntent.data!!
        assertEquals(listOf("artists", "/2", "201"), listOf(opens.host, opens.path, opens.getQueryParameter("performanceId")))

        // Snooze: the notification is removed and one alarm is set again.
        startService(shadowOf(reminder.actions[0].actionIntent).savedIntent)
        assertNull(notifications.getNotification(201))
        val snoozed = reminderAlarms().single().triggerAtTime - System.currentTimeMillis()
        // Measured from now after the snooze ran, so a window of 4 to 5 minutes absorbs the time
        // the test took.
        assertTrue(snoozed in 4 * 60_000..5 * 60_000)

        // The snoozed alarm fires and the notification comes back; the earlier notification's
        // Dismiss intent then removes it.
        startService(shadowOf(reminderAlarms().single().operation).savedIntent)
        waitFor { notifications.getNotification(201) != null }
        startService(shadowOf(reminder.actions[1].actionIntent).savedIntent)
        assertNull(notifications.getNotification(201))
    }

    @Test
    fun recommendationsListTheBestMatchesFirst() {
        // Set before opening, so the screen sees a Wi-Fi network when it loads.
        online()
        val screen = RecommendationsFragmentBinding.bind(main.open("briterio://artist-recommendations").requireView())
        waitFor { screen.recommendations.texts().isNotEmpty() }
        assertFalse(screen.loadingLayout.isShown)
        // Headings and artists share one list: each heading comes before its group.
        assertEquals(listOf("Best matches", "The Examples", "You might also like", "Sample Rate"), screen.recommendations.texts())
    }

    @Test
    fun recommendationsEndLoadingWhenTheServiceFails() {
        // The running server is stopped and another is built from data with the recommendations
        // resource removed, so requests for it fail.
        server.stop()
        server = festivalServer { it.getAsJsonObject("resources").remove("artists/recommendations") }
        online()
        val screen = RecommendationsFragmentBinding.bind(main.open("briterio://artist-recommendations").requireView())
        // After the failure the empty view shows and the loading view is gone.
        waitFor { screen.emptyContainer.isShown }
        assertFalse(screen.loadingLayout.isShown)
    }

    @Test
    fun interestsChosenFromTheSettingsRowAreKeptAndTheIntakeStepIsDone() {
        // The app syncs the interests beside the line-up
        waitFor { DataProviders.from(main).get(InterestsDataProvider::class.java).interests.isNotEmpty() }
        // Until an interest is chosen, the module still lists the intake step.
        val interests = com.briterio.interests.Module()
        assertEquals(listOf(InterestsIntakeFragment::class.java), interests.getIntakeSteps(main).map { it.page })

        interests.getSettingItems(main).single().view.performClick()
        idle(500)
        val intake = InterestsIntakeFragmentBinding.bind((AppLauncher.resumedFragment(main) as InterestsIntakeFragment).requireView())
        // The second row of the intake list is the Rock interest.
        val rock = intake.listview.getChildAt(1)
        assertEquals("Rock", rock.findViewById<TextView>(com.briterio.interests.R.id.interestTitle).text)
        rock.findViewById<View>(com.briterio.interests.R.id.favoriteBtn).performClick()
        intake.btnSave.performClick()
        idle(300)

        // Rock is interest 1; after saving it is favourited and the intake step is no longer
        // listed.
        assertTrue(favourites.isFavoritedInterest(1))
        assertEquals(emptyList<Any>(), interests.getIntakeSteps(main))
    }

    @Test
    fun duringTheFestivalTheFeedShowsTheNextTwoBookmarkedPerformances() {
        server.stop()
        // The edition start date is changed in the served data and the edition provider synced, so
        // the app uses it before any bookmark is set.
        server = festivalServer { it.getAsJsonObject("edition").addProperty("start_date", "2026-01-01T12:00:00+01:00") }
        DataProviders.from(app).get(EditionDataProvider::class.java).sync()
        // Three bookmarks, while the widget has two performance slots.
        listOf(402, 102, 201).forEach { favourites.setBookmarkedPerformance(it, true) }

        val feed = main.open("briterio://feed").requireView().findViewById<RecyclerView>(com.briterio.feed.R.id.feedlist)
        idle(300)
        val widget = feed.findViewHolderForAdapterPosition(0)!!.itemView
        val shown = listOf(com.briterio.performers.R.id.view_performance_1, com.briterio.performers.R.id.view_performance_2)
            .map { PerformersViewFeedwidgetArtistBinding.bind(widget.findViewById(it)) }.filter { it.root.isVisible }
        // Of the three bookmarks, these two are shown, in this order.
        assertEquals(listOf("Sample Rate", "The Examples"), shown.map { it.txtTitle.text.toString() })
    }

    @Test
    fun bookmarksAndArtistFavouritesFollowEachOther() {
        // A bookmark favourites the artist; the last bookmark removed unfavourites it.
        favourites.setBookmarkedPerformance(101, true)
        // Bookmarking 101 favourites artist 1 but does not bookmark its other performance 102.
        assertTrue(favourites.isFavoritedArtist(1))
        assertFalse(favourites.isBookmarkedPerformance(102))
        favourites.setBookmarkedPerformance(101, false)
        assertFalse(favourites.isFavoritedArtist(1))

        // A favourite artist has all its performances bookmarked, each with its reminder.
        favourites.setFavoritedArtist(5, true)
        assertTrue(favourites.isBookmarkedPerformance(501) && favourites.isBookmarkedPerformance(502))
        // One reminder alarm per bookmarked performance; unfavouriting the artist removes both.
        assertEquals(2, reminderAlarms().size)
        favourites.setFavoritedArtist(5, false)
        assertEquals(0, reminderAlarms().size)
    }
}
