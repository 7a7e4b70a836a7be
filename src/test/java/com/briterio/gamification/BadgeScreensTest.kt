/*
 * Checks the badge screens of game 1 against the stub content server: the overview list and a
 * badge's detail, unlocking a badge with a code link, and unlocking one by opening the line-up,
 * which shows a snackbar. Games are synced before each test and the main looper is idled, so the
 * badge data is in place before any screen opens.
 */
package com.briterio.gamification

import android.os.Looper
import com.briterio.Screens
import com.briterio.base.model.provider.DataProviders
import com.briterio.gamification.databinding.GamificationBadgeDetailBinding
import com.briterio.gamification.databinding.GamificationBadgeFragmentOverviewBinding
import com.briterio.gamification.provider.GamesDataProvider
import com.briterio.gamification.view.BadgeDetailFragment
import com.briterio.gamification.view.BadgeOverviewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class BadgeScreensTest {
    private lateinit var server: ContentServer
    /**
     * Set in start and used to check a badge's unlock state after the screens have acted.
     */
    private lateinit var provider: GamesDataProvider

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
        provider = DataProviders.from(RuntimeEnvironment.getApplication()).get(GamesDataProvider::class.java)
        provider.sync()
        // The sync tells the badge tracker to reload once the main looper runs, as it has before a user opens a screen
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theGameListsItsBadgesAndABadgeOpensItsDetail() {
        val main = Screens.open("briterio://games/1")
        val list = GamificationBadgeFragmentOverviewBinding.bind((Screens.shown(main) as BadgeOverviewFragment).requireView()).listview
        // Only the first two texts are compared, so rows further down can change without touching
        // this check.
        assertEquals(listOf("Explorer", "Collect every badge."), Screens.texts(list).take(2))

        // The item at position 2 is the At the gate badge, as its detail title shows.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        Screens.waitFor { Screens.shown(main) is BadgeDetailFragment }
        assertEquals("At the gate", GamificationBadgeDetailBinding.bind(Screens.shown(main).requireView()).txtTitle.text.toString())
    }

    @Test
    fun aCodeLinkUnlocksItsBadgeThroughTheService() {
        // The link carries the unlock code; the detail screen opens at once and shows its title
        // after the unlock is handled.
        val main = Screens.open("briterio://games/1/badges/unlock?code=GATE-2027")
        val detail = GamificationBadgeDetailBinding.bind((Screens.shown(main) as BadgeDetailFragment).requireView())

        Screens.waitFor { detail.txtTitle.text.toString() == "At the gate" }
        // The code unlocks badge 3, and the provider now holds it as unlocked.
        assertTrue(provider.getBadgeById("3")!!.isUnlocked)
    }

    @Test
    fun openingTheLineupUnlocksItsBadgeAndShowsTheSnackbar() {
        val main = Screens.open("briterio://lineup")

        // Opening the line-up is enough to unlock badge 2, with no tap needed.
        Screens.waitFor { provider.getBadgeById("2")!!.isUnlocked }
        // The snackbar's two texts are the last two in the window's view tree.
        Screens.waitFor { Screens.texts(main.window.decorView).takeLast(2) == listOf("Badge unlocked!", "Line-up fan") }
    }
}
