/*
 * Checks the feed the app lands on after a fresh start: each item is drawn by the holder of its
 * card type, in the server's order, and carousels still draw when told to show no items per
 * screen. Each test starts its own stub festival server and stops it in finally, and Firebase
 * instances are cleared after every test.
 */
package com.briterio.feed

import com.briterio.festivalServer
import com.briterio.base.model.provider.DataProviders
import com.briterio.feed.viewholder.CarouselCardViewHolder
import com.briterio.feed.viewholder.CountdownCardViewHolder
import com.briterio.feed.viewholder.FavReminderCardViewHolder
import com.briterio.feed.viewholder.FavouritesCarouselCardViewHolder
import com.briterio.feed.viewholder.InfoCardViewHolder
import com.briterio.feed.viewholder.InstagramCardViewHolder
import com.briterio.feed.viewholder.LoginCardViewHolder
import com.briterio.feed.viewholder.NewsCardViewHolder
import com.briterio.feed.viewholder.PlaylistCardViewHolder
import com.briterio.feed.viewholder.PromoCardViewHolder
import com.briterio.feed.viewholder.WidgetViewHolder
import com.briterio.performers.model.provider.ArtistDataProvider
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeedStartTest {

    // The app's Firebase apps would outlive each test's Application inside the JVM.
    @After
    fun forgetFirebase() = FirebaseApp.clearInstancesForTest()

    @Test
    fun startLandsOnTheFeedWithEachCardDrawnByItsHolder() {
        val server = festivalServer()
        try {
            // A favourite artist brings in the favourites carousel.
            DataProviders.from(RuntimeEnvironment.getApplication()).get(FavoritesDataProvider::class.java).setFavoritedArtist(1, true)
            // The line-up is stored before the start, as after an earlier visit: the start syncs the line-up and the
            // cards side by side, and the favourites reminder only shows while there are performances left to bookmark.
            DataProviders.from(RuntimeEnvironment.getApplication()).get(ArtistDataProvider::class.java).sync()
            val list = startOnFeed().second.list()

            // The widget slot comes first, then the cards in the server's order; social cards and the unpublished one stay out.
            assertEquals(
                listOf(WidgetViewHolder::class.java, NewsCardViewHolder::class.java, PromoCardViewHolder::class.java,
                    CountdownCardViewHolder::class.java, InfoCardViewHolder::class.java, CarouselCardViewHolder::class.java,
                    FavReminderCardViewHolder::class.java, InstagramCardViewHolder::class.java, LoginCardViewHolder::class.java,
                    PlaylistCardViewHolder::class.java, FavouritesCarouselCardViewHolder::class.java),
                (0 until list.adapter!!.itemCount).map { list.holderAt(it).javaClass })
        } finally {
            server.stop()
        }
    }

    @Test
    fun carouselsThatShowNoItemsPerScreenStillDraw() {
        // The lambda edits the server's data before it is served, giving every carousel and
        // favourites carousel card an items_visible of 0.
        val server = festivalServer { data ->
            data.getAsJsonObject("resources").getAsJsonArray("cards").map { it.asJsonObject }
                .filter { it["card_type"].asString in listOf("carousel", "favcarousel") }.forEach { it.addProperty("items_visible", 0) }
        }
        try {
            // The favourite is needed here too, for the favourites carousel to be in the list at
            // all.
            DataProviders.from(RuntimeEnvironment.getApplication()).get(FavoritesDataProvider::class.java).setFavoritedArtist(1, true)
            val list = startOnFeed().second.list()
            val holders = (0 until list.adapter!!.itemCount).map { list.holderAt(it).javaClass }
            // Only the two carousel holders are compared, in their order, so changes to the other
            // cards do not touch this check.
            assertEquals(listOf(CarouselCardViewHolder::class.java, FavouritesCarouselCardViewHolder::class.java),
                holders.filter { it == CarouselCardViewHolder::class.java || it == FavouritesCarouselCardViewHolder::class.java })
        } finally {
            server.stop()
        }
    }
}
