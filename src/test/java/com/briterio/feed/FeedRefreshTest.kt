/*
 * Checks that pulling to refresh fetches the cards again. The stub server's data is changed after
 * the feed has shown, the refresh is triggered by hand, and the list is compared once the spinner
 * stops.
 */
package com.briterio.feed

import com.briterio.festivalServer
import com.briterio.feed.adapter.FeedListAdapter
import androidx.core.widget.FeedSwipeRefreshLayout
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedRefreshTest {

    @Test
    fun pullToRefreshSyncsTheCards() {
        val server = festivalServer()
        try {
            val feed = startOnFeed().second
            val data = server.data()
            val cards = data.getAsJsonObject("resources").getAsJsonArray("cards")
            // Keeps only card 4 and adds card 20, so the refreshed list must hold the leading
            // untitled entry, then card 4, then card 20.
            cards.removeAll { it.asJsonObject["id"].asInt != 4 }
            cards.add(JsonParser.parseString("""{"id": 20, "card_type": "info", "title": "Doors open early", "start_date": "2026-01-01T00:00:00+0000", "end_date": "2027-12-31T00:00:00+0000", "published": true}"""))
            server.data(data)

            // What the swipe layout does on a pull.
            val swipe = feed.requireView().findViewById<FeedSwipeRefreshLayout>(R.id.swiperefresh)
            swipe.isRefreshing = true
            feed.onRefresh()
            // Up to 100 rounds of idle(100), about 10 s of real time; once refreshing has ended,
            // the remaining rounds do nothing.
            for (waited in 0 until 100) if (swipe.isRefreshing) idle(100)

            assertFalse(swipe.isRefreshing)
            assertEquals(listOf(null, "Getting there", "Doors open early"), (feed.list().adapter as FeedListAdapter).currentList.map { it.title })
        } finally {
            server.stop()
        }
    }
}
