/*
 * Checks how CardDataProvider turns served cards into the feed. Server type names map to card
 * types whatever their case, a card's condition decides whether it shows, and feed order follows
 * the served array. Cards dropped from the array or marked deleted leave the feed, while a page's
 * cards stay. Each test serves its own card list by rewriting resources.cards in a temp copy of
 * the festival data, then calls cards.sync(true) and reads titles back with getAllCards().
 */
package com.briterio.cards

import com.briterio.base.model.provider.DataProviders
import com.briterio.cards.model.api.ApiCard
import com.briterio.cards.model.database.entity.Card
import com.briterio.cards.model.database.entity.cardType
import com.briterio.cards.model.provider.CardDataProvider
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.practical.model.provider.PracticalDataProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.content.ContentServer
import java.io.File

/**
 * The rules by which the server's cards become the feed's: type, condition and order.
 */
@RunWith(RobolectricTestRunner::class)
class CardRulesTest {
    private lateinit var server: ContentServer
    private val providers get() = DataProviders.from(RuntimeEnvironment.getApplication())
    private val cards get() = providers.get(CardDataProvider::class.java)

    @Before
    fun start() {
        val data = File.createTempFile("festival", ".json").apply { deleteOnExit() }
        ContentServer.DATA.copyTo(data, overwrite = true)
        server = ContentServer(data, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theServersCardTypeNamesATypeWhateverItsCase() {
        val types = mapOf(
            "info" to Card.TYPE_INFO, "NewsPost" to Card.TYPE_NEWS, "PROMO" to Card.TYPE_PROMO, "countdown" to Card.TYPE_COUNTDOWN,
            "favreminder" to Card.TYPE_FAVREMINDER, "connect" to Card.TYPE_SOCIALLOGIN, "instagrampost" to Card.TYPE_INSTAGRAM,
            "music" to Card.TYPE_PLAYLIST, "carousel" to Card.TYPE_CAROUSEL, "favcarousel" to Card.TYPE_FAVOURITES_CAROUSEL,
            "social" to Card.TYPE_SOCIALLINK, "practical" to Card.TYPE_WIDGET, null to Card.TYPE_WIDGET)
        // cardType is derived from card_type, so NewsPost and PROMO map despite their case, and a
        // null name falls back to TYPE_WIDGET like "practical". The message "$name" labels a
        // failure with the name, or null.
        types.forEach { (name, type) -> assertEquals("$name", type, ApiCard().apply { card_type = name }.cardType) }
    }

    @Test
    fun aCardShowsOnlyWhileItsConditionHolds() {
        val favorites = providers.get(FavoritesDataProvider::class.java)
        serve(card(1, "Pick your interests", condition = "no_interests"), card(2, "Picked for you", condition = "has_interests"))
        // An empty interest list makes the no_interests condition hold.
        favorites.storeFavoritedInterest(emptyList())
        cards.sync(true)
        assertEquals(listOf("Pick your interests"), titles())

        // Adding an interest hides the no_interests card at once, without a sync. The
        // has_interests card only appears after the next sync.
        favorites.addFavoriteInterest(3)
        assertEquals(emptyList<String>(), titles())

        cards.sync(true)
        assertEquals(listOf("Picked for you"), titles())
    }

    @Test
    fun cardsKeepTheServersOrderAndTheirOwnPage() {
        // C has the latest start date and A the earliest, yet the feed keeps the served order C,
        // A, B, so order does not come from start_date.
        serve(card(3, "C", start = "2026-03-01"), card(1, "A", start = "2026-01-01"), card(2, "B", start = "2026-02-01"))
        cards.sync(true)
        // getAllCards with a page id reads that page's cards, filled here by the practical sync
        // rather than the card sync.
        providers.get(PracticalDataProvider::class.java).sync()
        assertEquals(listOf("C", "A", "B"), titles())
        assertEquals(listOf("Lockers"), cards.getAllCards("4").map { it.title })

        // A card gone from the server goes from the feed; the cards of a page stay.
        serve(card(2, "B", start = "2026-02-01"), card(3, "C", start = "2026-03-01"))
        cards.sync(true)
        // The feed now follows the new served order, B then C, and A is gone.
        assertEquals(listOf("B", "C"), titles())
        assertEquals(listOf("Lockers"), cards.getAllCards("4").map { it.title })
    }

    @Test
    fun aCardDeletedOnTheServerGoesFromTheFeed() {
        serve(card(1, "A"), card(2, "B"))
        cards.sync(true)
        // A deleted_at on a card still in the array removes it, just as dropping it from the array
        // does.
        serve(card(1, "A").apply { addProperty("deleted_at", "2026-06-01T00:00:00+0000") }, card(2, "B"))
        cards.sync(true)
        assertEquals(listOf("B"), titles())
    }

    private fun titles() = cards.getAllCards().map { it.title }

    /**
     * Every test card is an info card with the same end date and a start at midnight UTC on the
     * given day. condition is written even when null, as a JSON null.
     */
    private fun card(id: Int, title: String, condition: String? = null, start: String = "2026-01-01") = JsonObject().apply {
        addProperty("id", id)
        addProperty("card_type", "info")
        addProperty("title", title)
        addProperty("condition", condition)
        addProperty("start_date", "${start}T00:00:00+0000")
        addProperty("end_date", "2027-12-31T00:00:00+0000")
    }

    private fun serve(vararg cards: JsonObject) {
        val data = server.data()
        // Replaces the whole cards array, so any earlier card not passed here disappears from the
        // server.
        data.getAsJsonObject("resources").add("cards", JsonArray().apply { cards.forEach { add(it) } })
        server.data(data)
    }
}
