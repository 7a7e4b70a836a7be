/*
 * Checks loyalty card lookups against a local content server that is started before each test and
 * stopped after it. The provider tests collect the callbacks of getLoyalty through a blocking
 * queue. On a first lookup they expect one answer, and on a repeat lookup two answers. A card the
 * server does not have comes back as null with an error message. The last test opens a card link
 * in the shell and waits for the barcode image before it reads the screen's texts.
 */
package com.briterio.loyalty

import com.briterio.Screens
import com.briterio.base.model.provider.DataProviders
import com.briterio.loyalty.databinding.LoyaltyFragmentBinding
import com.briterio.loyalty.model.entity.Loyalty
import com.briterio.loyalty.model.provider.LoyaltyDataProvider
import com.briterio.loyalty.view.LoyaltyFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.content.ContentServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoyaltyTest {
    private lateinit var server: ContentServer

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    /**
     * Waits for exactly count callbacks from getLoyalty and returns them in arrival order. Any
     * thread may call back, since the queue is thread-safe. Each poll waits up to ten seconds, and
     * the !! turns a timeout (poll returns null) into a test failure rather than a shorter list.
     */
    private fun LoyaltyDataProvider.results(identifier: String, count: Int): List<Pair<Loyalty?, String?>> {
        val results = LinkedBlockingQueue<Pair<Loyalty?, String?>>()
        getLoyalty(identifier) { loyalty, error -> results.add(loyalty to error) }
        return List(count) { results.poll(10, TimeUnit.SECONDS)!! }
    }

    @Test
    fun theCardComesFromTheServerThenFromTheDevice() {
        val provider = DataProviders.from(RuntimeEnvironment.getApplication()).get(LoyaltyDataProvider::class.java)

        assertEquals("Friends card", provider.results("DEMO-0001", 1).single().first!!.title)
        // The first lookup left a copy on the device, so the test expects two callbacks here,
        // named cached and fresh in the order they arrive.
        val (cached, fresh) = provider.results("DEMO-0001", 2)
        assertEquals("DEMO0001", cached.first!!.code)
        assertEquals("DEMO0001", fresh.first!!.code)
    }

    @Test
    fun aCardTheServerNoLongerHasIsDropped() {
        val provider = DataProviders.from(RuntimeEnvironment.getApplication()).get(LoyaltyDataProvider::class.java)

        val (loyalty, error) = provider.results("DEMO-9999", 1).single()
        assertNull(loyalty)
        assertEquals("Deleted: loyalty no longer exists on server.", error)
    }

    @Test
    fun theCardLinkShowsTheCardAndItsCode() {
        val main = Screens.open("briterio://loyalty/DEMO-0001")
        val binding = LoyaltyFragmentBinding.bind((Screens.shown(main) as LoyaltyFragment).requireView())

        // The barcode image is set some time after the view is bound, so the texts are read only
        // once its drawable exists.
        Screens.waitFor { binding.imgBarcode.drawable != null }
        assertEquals(listOf("Friends card", "Show this code at any bar.", "10% off at the bars"), Screens.texts(binding.contentView))
    }
}
