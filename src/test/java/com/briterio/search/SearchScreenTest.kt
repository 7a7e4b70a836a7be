/*
 * Starts a content server and syncs every provider whose content the search covers, then drives
 * the search screen entirely through links opened on one main activity. It checks three things:
 * tapping an offered tag lists matching content, a term finds each kind of content, and an
 * unmatched term shows the empty view. Finally it rewrites the server's places without their
 * category, re-syncs only the place provider and searches again. After every open, the test binds
 * the view of the fragment shown at that moment, not an earlier binding.
 */
package com.briterio.search

import android.view.View
import android.widget.TextView
import com.briterio.Screens
import com.briterio.festivalServer
import com.briterio.albums.model.provider.AlbumDataProvider
import com.briterio.base.databinding.SearchFragmentSearchBinding
import com.briterio.base.model.provider.DataProviders
import com.briterio.performers.model.provider.ArtistDataProvider
import com.briterio.performers.model.provider.StageDataProvider
import com.briterio.playlist.model.provider.PlaylistDataProvider
import com.briterio.pois.model.provider.PoiDataProvider
import com.briterio.practical.model.provider.PracticalDataProvider
import com.briterio.vendor.model.provider.VendorDataProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    /**
     * Assigned in start, so every test gets a freshly started server.
     */
    private lateinit var server: ContentServer
    /**
     * A getter, so every use reads the Application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // The server has to be up before the syncs below run.
        server = festivalServer()
        // Every provider is synced before the screen opens, so results of each kind can appear.
        DataProviders.from(app).apply {
            get(ArtistDataProvider::class.java).sync()
            get(StageDataProvider::class.java).sync()
            get(PoiDataProvider::class.java).sync()
            get(PracticalDataProvider::class.java).sync()
            get(PlaylistDataProvider::class.java).sync()
            get(AlbumDataProvider::class.java).sync()
            get(VendorDataProvider::class.java).sync()
        }
    }

    @After
    fun stop() = server.stop()

    @Test
    fun searchFindsEveryKindOfContentByNameOrTagAndSaysSoWhenNothingMatches() {
        // Opened with no term, the screen offers the tags.
        val main = Screens.open("briterio://search")
        // The content's tags are offered; a tap searches for the tag
        val tags = SearchFragmentSearchBinding.bind(Screens.shown(main).requireView())
        (0 until tags.searchTags.childCount).map { tags.searchTags.getChildAt(it).findViewById<TextView>(com.briterio.base.R.id.txtTag) }
            .first { it.text.toString() == "Food" }.performClick()
        // The vendors come last: scrolled to, as the user does
        Screens.waitFor {
            // The adapter is absent until the first results arrive, hence the null check. The
            // scroll is repeated on every poll because the list can still be growing.
            tags.listResults.adapter?.let { tags.listResults.scrollToPosition(it.itemCount - 1) }
            "Pizza Corner" in Screens.texts(tags.listResults)
        }

        // One term per kind of content; each has to turn up among the results of its own search.
        listOf("Sample Rate", "Garden", "First aid", "Juice Bar", "Getting there", "Last year", "Warm-up").forEach { name ->
            Screens.open(main, "briterio://search?term=$name")
            // Rebound after each open, since the shown fragment is looked up afresh each time.
            val search = SearchFragmentSearchBinding.bind(Screens.shown(main).requireView())
            Screens.waitFor { name in Screens.texts(search.listResults) }
        }

        // The term's spaces go into the link as they are.
        Screens.open(main, "briterio://search?term=nothing like this")
        val search = SearchFragmentSearchBinding.bind(Screens.shown(main).requireView())
        // Results arrive asynchronously, so the test waits for the empty container rather than
        // checking it at once.
        Screens.waitFor { search.emptyContainer.visibility == View.VISIBLE }
        // The title is compared as text, while the body is read from the app's own resources.
        assertEquals(listOf("No results", app.getString(com.briterio.base.R.string.search_results_empty_body)),
            listOf(search.txtEmptyTitle.text.toString(), search.txtEmptyDescription.text.toString()))

        // A place without a category is found too
        server.data(server.data().also { data ->
            data["resources"].asJsonObject["pois"].asJsonArray.map { it.asJsonObject }.forEach {
                // Runs for every place in the server's data, not just the one searched for.
                it.remove("category_id")
                // Every place also gets the same later modification time, so the next sync sees
                // them as changed.
                it.addProperty("modified_at", "2026-12-01T00:00:00+01:00")
            }
        })
        // Only the place provider is re-synced, because only places were edited.
        DataProviders.from(app).get(PoiDataProvider::class.java).sync()
        Screens.open(main, "briterio://search?term=First aid")
        val withoutCategory = SearchFragmentSearchBinding.bind(Screens.shown(main).requireView())
        // This passes only if a place without a category still reaches the results.
        Screens.waitFor { "First aid" in Screens.texts(withoutCategory.listResults) }
    }
}
