/*
 * Tests the ticket provider against the content server, with no screens involved. The add helper
 * turns the provider's callback-based addTicket into a plain return value by polling while idling
 * the main looper. Stored tickets are read straight from the "global" database. Four paths are
 * covered: a code that is valid, a code that is refused, and a code that needs an extra answer
 * before it is stored. Two further tests cover a fetch for a signed-in account and a description
 * written on the device surviving a refresh. SignedIn stands in as a logged-in identity and is
 * removed again afterwards.
 */
package com.briterio.ticketscanner

import android.app.Activity
import android.os.Looper
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.identityprovider.IdentityProvider
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.identityprovider.UserIdentity
import com.briterio.ticket.Ticket
import com.briterio.ticket.TicketType
import com.briterio.ticketscanner.repository.TicketDataProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.content.ContentServer

/**
 * The account "user-1" of the data file, signed in.
 */
class SignedIn : IdentityProvider() {
    /**
     * The account id must match the data file's account for its tickets to be served.
     */
    override val identity = UserIdentity("test", "user-1", "alex", "access", "refresh", "id-token")
    /**
     * Reports itself as signed in without any login, since authenticate and unauthenticate do
     * nothing.
     */
    override val authenticated = true
    override val title = "Test"
    override val description = ""
    override val priority = 0
    override val showInSettings = false
    /**
     * Never calls the callback.
     */
    override fun authenticate(activity: Activity, callback: (success: Boolean, errorMessage: String?) -> Unit) {}
    override fun unauthenticate() {}
}

@RunWith(RobolectricTestRunner::class)
class TicketDataProviderTest {
    private lateinit var server: ContentServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up on every use, against the current Application.
     */
    private val provider get() = DataProviders.from(app).get(TicketDataProvider::class.java)
    /**
     * Queries the repository on every access, so each assertion sees the rows as they are at that
     * moment.
     */
    private val stored get() = DatabaseStorage.getDatabase(app, "global", null).getRepository(Ticket::class.java).findAll()

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    /**
     * Polls up to 200 times at 20 ms, about 4 seconds, idling the main looper each round so a
     * callback posted to it can run. If no callback arrives in time, result!! throws.
     */
    private fun add(code: String?, values: List<String>? = null, query: Map<String, String?>? = null): Triple<Boolean, Ticket?, String?> {
        var result: Triple<Boolean, Ticket?, String?>? = null
        // The three nulls are arguments these tests leave unset; code, values and query are passed
        // through.
        provider.addTicket(null, null, code, null, values, query) { success, ticket, message -> result = Triple(success, ticket, message) }
        for (i in 0 until 200) {
            if (result != null) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!
    }

    @Test
    fun aValidCodeIsStoredInTheGlobalDatabase() {
        // The message is ignored on success.
        val (success, ticket, _) = add("WKND-1001")

        assertEquals(true, success)
        assertEquals("T-1001", ticket!!.id)
        // single() also proves the add stored exactly one row.
        val saved = stored.single()
        assertEquals("weekend", saved.identifier)
        assertEquals(TicketType.QR_CODE, saved.type)
        assertEquals(listOf("Alex Guest", "Weekend"), saved.customDataList!!.items!!.map { it.value })
        assertEquals("T-1001", provider.getTicket("T-1001")!!.id)
    }

    @Test
    fun anInvalidCodeIsRefused() {
        // A refusal carries no ticket and the provider's message, and stores nothing.
        assertEquals(Triple(false, null, "This code is not valid."), add("FAKE-0000"))
        assertEquals(0, stored.size)
    }

    @Test
    fun aCodeThatNeedsMoreIsStoredOnceItIsGiven() {
        // The first attempt is refused, with a message asking for more.
        assertEquals(Triple(false, null, "Enter the email address the ticket was sent to."), add("DAY-2002"))

        // The second attempt passes no code; it gives the answer in values and the code in the
        // query map, and only then is the ticket stored.
        val (success, ticket, _) = add(null, listOf("sam@example.com"), hashMapOf("code" to "DAY-2002"))
        assertEquals(true, success)
        assertEquals(TicketType.CODE_128, ticket!!.type)
        assertEquals(listOf("T-2002"), stored.map { it.id })
    }

    @Test
    fun theTicketsOfTheSignedInAccountAreFetched() {
        // Edition data is synced before the fetch runs.
        DataProviders.from(app).get(EditionDataProvider::class.java).sync()
        val signedIn = SignedIn()
        val identities = IdentityProviderManager.initialize(app).identityProviders
        // Added to the manager's shared list and removed in finally, so no other test inherits a
        // signed-in account.
        identities.add(signedIn)
        try {
            provider.fetchUserTickets()
            // The looper is not idled here; the loop only waits, up to about 4 seconds, for rows
            // to appear.
            for (i in 0 until 200) {
                if (stored.isNotEmpty()) break
                Thread.sleep(20)
            }
        } finally {
            identities.remove(signedIn)
        }

        assertEquals(listOf("T-1001"), stored.map { it.id })
    }

    @Test
    fun theDescriptionWrittenOnTheDeviceOutlivesARefresh() {
        add("WKND-1001")
        // The description is changed on the device copy and written back before the refresh.
        provider.store(provider.getTicket("T-1001")!!.apply { customDescription = "With Kim" })
        provider.requestUpdate()
        // With nothing to wait on, the refresh is simply given about one second of idling.
        for (i in 0 until 50) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The refresh must keep the description set on the device.
        assertEquals("With Kim", provider.getTicket("T-1001")!!.customDescription)
        // Deleting removes the ticket, so it can no longer be found by id.
        provider.delete(provider.getTicket("T-1001")!!)
        assertNull(provider.getTicket("T-1001"))
    }
}
