/*
 * Checks that a practical page of type card shows its own cards, not the main feed's. The app
 * starts on the feed through the intake, then the card page with id 4 is opened as the practical
 * module opens it, and its toolbar title and list are read. The stub festival server is stopped in
 * finally, so it stops even when an assertion fails.
 */
package com.briterio.feed

import com.briterio.festivalServer
import android.net.Uri
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.briterio.AppLauncher
import com.briterio.feed.adapter.FeedListAdapter
import com.briterio.feed.viewholder.InfoCardViewHolder
import com.briterio.practical.presentation.NewsfeedPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardPageTest {

    @Test
    fun aPracticalPageOfCardsShowsItsOwnCards() {
        val server = festivalServer()
        try {
            val (main, feed) = startOnFeed()
            // The feed itself must not hold the page's Lockers card.
            assertTrue("Lockers" !in (feed.list().adapter as FeedListAdapter).currentList.map { it.title })

            // As the practical module opens a page of type card (practical/4).
            main.open(NewsfeedPageFragment().apply { arguments = bundleOf("id" to 4) }, Uri.parse("briterio://practical/4"))
            idle(500)

            val page = AppLauncher.resumedFragment(main).requireView()
            assertEquals("Good to know", page.findViewById<TextView>(com.briterio.practical.R.id.txt_toolbar_title).text)
            val list = page.findViewById<RecyclerView>(com.briterio.practical.R.id.recyclerview)
            // The page's list starts with an untitled entry, then Lockers, which is drawn as an
            // info card.
            assertEquals(listOf(null, "Lockers"), (list.adapter as FeedListAdapter).currentList.map { it.title })
            assertTrue(list.holderAt(1) is InfoCardViewHolder)
        } finally {
            server.stop()
        }
    }
}
