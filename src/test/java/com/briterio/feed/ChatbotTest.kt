/*
 * Checks that the feed's chatbot button opens a chatbot dialog as the feed's only child fragment,
 * loading the stub server's chatbot page in a web view with JavaScript on, and that its close
 * button removes the dialog again.
 */
package com.briterio.feed

import com.briterio.festivalServer
import android.view.View
import android.webkit.WebView
import com.briterio.feed.presentation.ChatbotDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatbotTest {

    @Test
    fun chatbotButtonOpensTheEditionsChatbotFullScreen() {
        val server = festivalServer()
        try {
            val feed = startOnFeed().second

            feed.requireView().findViewById<View>(R.id.btnChatbot).performClick()
            idle(200)
            // single() fails if the dialog is missing or if any other child fragment is attached.
            val dialog = feed.childFragmentManager.fragments.single() as ChatbotDialogFragment
            val web = dialog.requireView().findViewById<WebView>(R.id.webView)
            assertEquals("http://127.0.0.1:${server.port}/chatbot", shadowOf(web).lastLoadedUrl)
            assertTrue(web.settings.javaScriptEnabled)

            dialog.requireView().findViewById<View>(R.id.btnClose).performClick()
            idle(200)
            assertTrue(feed.childFragmentManager.fragments.isEmpty())
        } finally {
            server.stop()
        }
    }
}
