/*
 * Drives the practical-info screens through deep links against a local content server, checking
 * what each kind of page shows and where its taps lead. Before each test the server starts and
 * PracticalDataProvider syncs, so the screens read stored pages; the server stops after each test.
 * Screens.open returns the main holder and Screens.shown gives the fragment on it at that moment.
 * After each navigation the view is bound again, because the waits show that a fragment with new
 * arguments has taken its place.
 */
package com.briterio.practical

import android.view.View
import com.briterio.Screens
import com.briterio.base.model.provider.DataProviders
import com.briterio.practical.databinding.PageNewsfeedFragmentBinding
import com.briterio.practical.databinding.PracticalFragmentBinding
import com.briterio.practical.model.provider.PracticalDataProvider
import com.briterio.practical.presentation.PracticalFragment
import com.briterio.webview.view.WebviewActivity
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
class PracticalScreensTest {
    private lateinit var server: ContentServer
    /**
     * A getter rather than a stored value, so each use reads the application Robolectric set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
        // Syncing before any screen opens means the first bind already has the pages. Without it
        // the lists would start empty.
        DataProviders.from(app).get(PracticalDataProvider::class.java).sync()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theInfoLinkListsTheDefaultPagesAndATapOpensTheArticle() {
        val main = Screens.open("briterio://practical")
        val info = PracticalFragmentBinding.bind(Screens.shown(main).requireView())
        // take(2) pins only the first two rows. The default collection also holds "Good to know",
        // as the sync test shows.
        assertEquals(listOf("Tickets", "Getting there"), Screens.texts(info.listview).take(2))

        // The click goes to the row's text child, as a tap on the label would, rather than to the
        // row view itself.
        info.listview.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.text).performClick()
        // Opening an article keeps a PracticalFragment on screen, so the wait is on its "id"
        // argument becoming 2, the page behind the first row.
        Screens.waitFor { (Screens.shown(main) as PracticalFragment).requireArguments().getInt("id") == 2 }
        val article = PracticalFragmentBinding.bind(Screens.shown(main).requireView())
        assertEquals("Tickets", article.txtToolbarTitle.text.toString())
        // An article shows its detail view and hides the list, in the same layout as the list
        // page.
        assertEquals(View.VISIBLE, article.detailView.visibility)
        assertEquals(View.GONE, article.listview.visibility)
    }

    @Test
    fun aCollectionOpensItsNewsPageWithHeaderAndMoreInfoAndItsLinkPageOpensTheLink() {
        // Page 7 is a collection, so its rows are the pages it groups.
        val main = Screens.open("briterio://practical/7")
        val collection = PracticalFragmentBinding.bind(Screens.shown(main).requireView())
        assertEquals("Festival news", collection.txtToolbarTitle.text.toString())
        assertEquals(listOf("Food court opens", "Lost and found"), Screens.texts(collection.listview))

        collection.listview.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.text).performClick()
        // The first row, "Food court opens", opens page 5 as a news page.
        Screens.waitFor { Screens.shown(main).requireArguments().getInt("id") == 5 }
        val news = PracticalFragmentBinding.bind(Screens.shown(main).requireView())
        assertEquals("Festival news", news.txtToolbarTitle.text.toString())
        assertEquals("Food court opens", news.txtHeaderTitle.text.toString())
        // Only the ending is pinned; the start of the subtitle is left unchecked.
        assertTrue(news.txtSubtitle.text.endsWith(" - by Festival team"))
        assertEquals(listOf("Food"), Screens.texts(news.tagsFlowLayout))
        news.btnMoreInfo.performClick()
        // "More info" moves the same holder on to page 3.
        Screens.waitFor { Screens.shown(main).requireArguments().getInt("id") == 3 }

        // A link page has no screen: its link opens instead
        Screens.open(main, "briterio://practical/6")
        // The link page starts WebviewActivity instead of a screen, so the started intent is taken
        // from the application's shadow.
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, web.component!!.className)
        // The link points at the local server's port, which is where the synced page data came
        // from.
        assertEquals("http://127.0.0.1:${ContentServer.PORT}/pages/lost-and-found", web.dataString)
        // The page shown before the link, page 3, is still the one on screen.
        assertEquals(3, Screens.shown(main).requireArguments().getInt("id"))
    }

    @Test
    fun aCardPageShowsItsCardsAsTheNewsFeedDoes() {
        // A card page is bound with the news feed's binding because it uses that layout.
        val page = PageNewsfeedFragmentBinding.bind(Screens.shown(Screens.open("briterio://practical/4")).requireView())
        assertEquals("Good to know", page.txtToolbarTitle.text.toString())
        assertTrue(Screens.texts(page.recyclerview).contains("Lockers"))
    }
}
