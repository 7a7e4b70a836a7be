/*
 * Checks the games provider against a local content server: a sync stores the game and its badges
 * in the database named "global", codes sent to the unlock API either unlock a badge or are
 * refused, and a completion badge follows the state of the other badges. Each test syncs first,
 * because the badge lookups and unlocks that follow read only what that sync stored.
 */
package com.briterio.gamification

import android.os.Looper
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProviders
import com.briterio.gamification.model.Badge
import com.briterio.gamification.provider.GamesDataProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class GamesSyncTest {
    /**
     * Started before each test and stopped after it, so a test that stops it early leaves the next
     * test a fresh server.
     */
    private lateinit var server: ContentServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    /**
     * Turns the callback-based unlock into a plain return value. The callback reaches the test
     * through the main looper, so the loop sleeps 20 ms and idles the looper each round, for up to
     * 200 rounds (about four seconds). If no answer has arrived by then, the final `!!` throws.
     */
    private fun unlock(provider: GamesDataProvider, code: String): Triple<Boolean, String?, String?> {
        var result: Triple<Boolean, String?, String?>? = null
        provider.unlockBadgeViaAPI("1", hashMapOf("code" to code)) { unlocked, id, error -> result = Triple(unlocked, id, error) }
        for (i in 0 until 200) {
            if (result != null) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!
    }

    @Test
    fun syncStoresTheGamesAndBadgesInTheGlobalDatabase() {
        val provider = DataProviders.from(app).get(GamesDataProvider::class.java)
        provider.sync()

        assertEquals("Festival explorer", provider.loadGame("1")!!.name)
        assertEquals(listOf("Explorer", "Line-up fan", "At the gate"), provider.loadBadges("1").map { it.name })
        // Only one of the three synced badges is expected to be triggered by an event.
        assertEquals(listOf("Line-up fan"), provider.loadBadgesForEventTrigger().map { it.name })
        assertEquals(3, DatabaseStorage.getDatabase(app, "global", null).getRepository(Badge::class.java).findAll().size)
    }

    @Test
    fun aValidCodeUnlocksItsBadgeAndAnUnknownOneIsRefused() {
        val provider = DataProviders.from(app).get(GamesDataProvider::class.java)
        provider.sync()

        // A refused code answers false, with a short reason in the second slot and a user-facing
        // message in the third, and it leaves badge 3 locked.
        assertEquals(Triple(false, "Badge not found", "This code does not unlock a badge."), unlock(provider, "NOPE"))
        assertFalse(provider.getBadgeById("3")!!.isUnlocked)
        assertEquals(Triple(true, "3", null), unlock(provider, "GATE-2027"))
        assertTrue(provider.getBadgeById("3")!!.isUnlocked)

        // A server that cannot be reached reports a failure without a message
        server.stop()
        // With the server gone, the callback still arrives, but with both texts null.
        assertEquals(Triple(false, null, null), unlock(provider, "GATE-2027"))
    }

    @Test
    fun theCompletionBadgeUnlocksWhenEveryOtherBadgeIs() {
        val provider = DataProviders.from(app).get(GamesDataProvider::class.java)
        provider.sync()

        // Unlocking badge 2 alone leaves badge 3 locked, so the completion check must keep badge 1
        // locked. Once badge 3 is also set, the second check unlocks badge 1.
        provider.unlockBadge(provider.getBadgeById("2")!!)
        provider.unlockCompletionBadge("1")
        assertFalse(provider.getBadgeById("1")!!.isUnlocked)

        provider.updateBadgeState("3", true)
        provider.unlockCompletionBadge("1")
        assertTrue(provider.getBadgeById("1")!!.isUnlocked)
    }
}
