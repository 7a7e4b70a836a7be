/*
 * Checks two profile screens against a local content server. My Event lists bookmarked
 * performances grouped under their festival day, and Settings gathers rows from several modules
 * into sections. Each test opens its screen by deep link through Screens and reads the visible
 * texts in order, after first putting the needed data in place: bookmarks set through
 * FavoritesDataProvider, or interests synced through InterestsDataProvider.
 */
package com.briterio.profile

import com.briterio.Screens
import com.briterio.base.model.provider.DataProviders
import com.briterio.interests.provider.InterestsDataProvider
import com.briterio.lineup.startApp
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.profile.databinding.ProfileFragmentMyeventBinding
import com.briterio.profile.databinding.ProfileViewSettingsBinding
import com.briterio.profile.settings.SettingsFragment
import com.briterio.profile.view.MyEventFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    private lateinit var server: ContentServer

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun myEventListsTheBookmarkedShowsByDay() {
        // startApp from the line-up tests runs before any bookmark is set.
        startApp()
        DataProviders.from(RuntimeEnvironment.getApplication()).get(FavoritesDataProvider::class.java).apply {
            // Performance 202 is bookmarked before 101, yet the list below puts Thursday first, so
            // the screen orders by day and not by when a bookmark was made.
            setBookmarkedPerformance(202, true)
            setBookmarkedPerformance(101, true)
        }

        val main = Screens.open("briterio://favourites")
        val binding = ProfileFragmentMyeventBinding.bind((Screens.shown(main) as MyEventFragment).requireView())
        // One header per festival day, the days in order
        assertEquals(listOf("Thursday", "The Examples", "Friday", "Sample Rate"),
            Screens.texts(binding.favorites).filter { it in setOf("Thursday", "Friday", "The Examples", "Sample Rate") })
    }

    @Test
    fun settingsListsTheRowsOfTheModulesBySection() {
        // The interests row shows once the interests are synced (the app syncs them beside the line-up)
        DataProviders.from(RuntimeEnvironment.getApplication()).get(InterestsDataProvider::class.java).sync()
        val main = Screens.open("briterio://settings")
        val binding = ProfileViewSettingsBinding.bind((Screens.shown(main) as SettingsFragment).requireView())
        // The core module's language row, the permissions module's rows and the interests row, by priority
        assertEquals(listOf("App settings", "Language", "Choose the language of the app", "EN", "Notifications", "News and schedule changes", "Off",
            "Interests", "Choose what you want to hear about", "Location"), Screens.texts(binding.settingsContainer).take(10))
    }
}
