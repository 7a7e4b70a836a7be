/*
 * Checks the two taps on a news card: its read more button starts the web view activity on the
 * card's link, served from the stub festival server's port, and a tap on the card itself opens its
 * detail screen with the title and a subtitle of date and author.
 */
package com.briterio.feed

import com.briterio.festivalServer
import android.widget.TextView
import com.briterio.AppLauncher
import com.briterio.feed.presentation.CardDetailFragment
import com.briterio.feed.viewholder.NewsCardViewHolder
import com.briterio.webview.view.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CardTapTest {

    @Test
    fun tappingANewsCardOpensItsDetailAndReadMoreItsLink() {
        val server = festivalServer()
        try {
            val (main, feed) = startOnFeed()
            // Position 1 is the first card after the leading slot, here a news card.
            val news = feed.list().holderAt(1) as NewsCardViewHolder

            news.btnReadMore.performClick()
            // The started intent is only recorded by the activity shadow, so it can be read here
            // without the web view activity running.
            val link = shadowOf(main).nextStartedActivity
            assertEquals(WebviewActivity::class.java.name, link.component!!.className)
            assertEquals("http://127.0.0.1:${server.port}/news/line-up", link.dataString)

            news.container.performClick()
            idle(500)
            val detail = (AppLauncher.resumedFragment(main) as CardDetailFragment).requireView()
            assertEquals("The line-up is complete", detail.findViewById<TextView>(R.id.txtTitle).text)
            assertEquals("1 January - by Festival team", detail.findViewById<TextView>(R.id.txtSubtitle).text)
        } finally {
            server.stop()
        }
    }
}
