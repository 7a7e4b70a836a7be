package com.briterio.base.model

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.briterio.BriterioApp
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.unpackLazyList
import com.briterio.cards.model.database.entity.Card
import com.briterio.cards.model.provider.CardDataProvider
import com.briterio.edition.model.database.entity.getSplashBgFile
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.interests.model.Interest
import com.briterio.interests.provider.InterestsDataProvider
import com.briterio.notification.provider.PushNotificationDataProvider
import com.briterio.performers.model.database.entity.Reminder
import com.briterio.performers.model.provider.ArtistDataProvider
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.performers.model.provider.ReminderDataProvider
import com.briterio.performers.model.provider.StageDataProvider
import com.briterio.recommendations.provider.RecommendationsDataProvider
import com.briterio.stagehosts.provider.StageHostDataProvider
import com.briterio.user.model.provider.UserProfileProvider
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.content.ContentServer
import java.io.File

/**
 * The app's refresh against the local content server: a fresh install gets the festival, a later
 * refresh follows what changed on the server.
 */
@RunWith(RobolectricTestRunner::class)
class ContentSyncTest {
    private lateinit var server: ContentServer
    private val app get() = RuntimeEnvironment.getApplication() as BriterioApp
    private val providers get() = DataProviders.from(app)

    @Before
    fun start() {
        val data = File.createTempFile("festival", ".json").apply { deleteOnExit() }
        ContentServer.DATA.copyTo(data, overwrite = true)
        server = ContentServer(data, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun refreshFromAFreshInstallFillsTheDatabase() {
        refresh(StageHostDataProvider.ACTION, PushNotificationDataProvider.SYNC_ACTION, InterestsDataProvider.ACTION_INTAKE_STEPS_UPDATED)

        val editions = providers.get(EditionDataProvider::class.java)
        val edition = editions.edition!!
        assertEquals("Demo Festival 2027", edition.name)
        assertEquals("Friday", editions.findEditionDate("2")!!.name)
        assertTrue(edition.getSplashBgFile(app, edition.splash_image!!.getUrl(1080))!!.exists())

        // Deleted (6) and unpublished (7) artists, placeholder and unpublished performances stay out.
        val artists = providers.get(ArtistDataProvider::class.java)
        assertEquals(listOf("1", "2", "3", "4", "5"), artists.getAll().map { it.getId() }.sorted())
        assertEquals(listOf(101, 102, 201, 202, 301, 401, 501, 502), artists.getAllPerformances().map { it.id }.sorted())
        val examples = artists.find("1")!!
        assertEquals(listOf("rock", "local"), examples.linkedTags.map { it.slug })
        assertEquals(listOf("WEBSITE", "INSTAGRAM", "SPOTIFY_ARTIST"), examples.links!!.asList().map { it.type.name })
        assertEquals(listOf("Track 1"), examples.tracks!!.map { it.title })
        assertEquals(listOf("3"), examples.relatedArtistIds)
        assertEquals(listOf(101, 201), artists.getLineup(1, null, null).map { it.id })
        assertEquals("Main Stage", artists.getLineup(1, null, null).first().stage!!.get()!!.name)
        assertEquals(listOf("The Examples", "Null Pointers"), artists.getLineupArtists("rock", null, false).map { it.name })
        assertEquals(listOf(2, 4, 5), artists.getLineupArtists("electronic,acoustic", "or", false).map { it.id })

        val stages = providers.get(StageDataProvider::class.java).getAllStages(null, null)
        assertEquals(listOf("#E63946", "#457B9D", "#2A9D8F"), stages.map { it.color })
        assertEquals(listOf("indoor"), stages[1].linkedTags.map { it.slug })
        val hosts = providers.get(StageHostDataProvider::class.java).getStageHosts("2027-06-24T12:00:00+02:00", "2027-06-25T04:00:00+02:00")
        assertEquals(listOf("DJ Host"), hosts.map { it.name })
        assertEquals("briterio://artists/2", hosts.single().link!!.internal_url)

        // Every card type the factory knows is stored; "social" has no card and the unpublished one is left out.
        val cards = providers.get(CardDataProvider::class.java)
        assertEquals(
            listOf(Card.TYPE_NEWS, Card.TYPE_PROMO, Card.TYPE_COUNTDOWN, Card.TYPE_INFO, Card.TYPE_CAROUSEL, Card.TYPE_FAVREMINDER,
                Card.TYPE_INSTAGRAM, Card.TYPE_SOCIALLOGIN, Card.TYPE_PLAYLIST, Card.TYPE_FAVOURITES_CAROUSEL),
            (1..12).mapNotNull { cards.findCardByServerId("$it")?.card_type })
        assertEquals(listOf("5-1", "5-2"), cards.findCardByServerId("5")!!.items!!.unpackLazyList().map { it.getId() })

        assertEquals(listOf("2", "1"), providers.get(PushNotificationDataProvider::class.java).findAll().map { it.getId() })

        val recommendations = providers.get(RecommendationsDataProvider::class.java)
        runBlocking { recommendations.loadRecommendations() }
        assertEquals(listOf("The Examples", "Sample Rate"), recommendations.getArtistsFromRecommendations().map { it.artist.name })

        val interests = DatabaseStorage.getDatabase(app, "global", null).getRepository(Interest::class.java).findAll()
        assertEquals(listOf("Rock", "Electronic", "Food"), interests.map { it.name })
        assertEquals(setOf("3"), providers.get(FavoritesDataProvider::class.java).favoriteInterestIds)
    }

    @Test
    fun secondRefreshUpdatesDeletesAndKeepsRowsAsTheProvidersSay() {
        refresh(StageHostDataProvider.ACTION, PushNotificationDataProvider.SYNC_ACTION)
        val favorites = providers.get(FavoritesDataProvider::class.java)
        favorites.setBookmarkedPerformance(202, true)
        favorites.setBookmarkedPerformance(401, true)
        val info = providers.get(CardDataProvider::class.java).findCardByServerId("4")!!.numericId

        val data = server.data()
        val resources = data.getAsJsonObject("resources")
        val artists = resources.getAsJsonArray("artists").map { it as JsonObject }
        artists[0].addProperty("name", "The Examples (live)")
        artists[0].addProperty("modified_at", "2026-12-10T12:00:00+01:00")
        artists[1].addProperty("deleted_at", "2026-12-10T12:01:00+01:00")
        artists[2].addProperty("published", false)
        artists[2].addProperty("modified_at", "2026-12-10T12:02:00+01:00")
        resources.getAsJsonArray("cards").removeAll { it.asJsonObject["id"].asInt == 1 }
        data.getAsJsonObject("edition").addProperty("has_profiles", true)
        server.data(data)

        refresh(StageHostDataProvider.ACTION, PushNotificationDataProvider.SYNC_ACTION)

        val provider = providers.get(ArtistDataProvider::class.java)
        assertEquals("The Examples (live)", provider.find("1")!!.name)
        assertEquals(listOf("1", "4", "5"), provider.getAll().map { it.getId() }.sorted())
        assertEquals(listOf(101, 102, 401, 501, 502), provider.getAllPerformances().map { it.id }.sorted())
        assertEquals(listOf("The Examples (live)"), provider.getLineupArtists("rock", null, false).map { it.name })

        // The reminder of the deleted artist's performance goes with it; the other one stays.
        val reminders = DatabaseStorage.getDatabase(app, "global", null).getRepository(Reminder::class.java)
        assertEquals(listOf("401"), reminders.findAll().map { it.getId() })
        assertNull(providers.get(ReminderDataProvider::class.java).find(202))

        // Cards: the one gone from the server is removed, the others keep their rows.
        val cards = providers.get(CardDataProvider::class.java)
        assertNull(cards.findCardByServerId("1"))
        assertEquals(info, cards.findCardByServerId("4")!!.numericId)

        // With profiles on, the user's profile (here its bookmarks) is sent to the function API.
        providers.get(UserProfileProvider::class.java).syncUserProfile()
        val sent = "users/" + app.getGeneratedUUID()
        val end = System.currentTimeMillis() + 10_000
        while (server.posted(sent).isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals("[202,401]", server.posted(sent).single().asJsonObject["favourites"].asJsonObject["performances"].toString())
    }

    /**
     * Runs the app's refresh and the main looper until each of the broadcasts has come.
     */
    private fun refresh(vararg actions: String) {
        val pending = actions.toMutableSet()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                pending.remove(intent.action)
            }
        }
        val broadcasts = LocalBroadcastManager.getInstance(app)
        actions.forEach { broadcasts.registerReceiver(receiver, IntentFilter(it)) }
        app.refresh(true)
        val end = System.currentTimeMillis() + 30_000
        while (pending.isNotEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        broadcasts.unregisterReceiver(receiver)
        assertEquals(emptySet<String>(), pending)
    }
}
