package com.briterio.wallet

import android.os.Looper
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.ticketscanner.SignedIn
import com.briterio.wallet.repository.CashlessDataProvider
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

@RunWith(RobolectricTestRunner::class)
class CashlessDataProviderTest {
    private lateinit var server: ContentServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val provider get() = DataProviders.from(app).get(CashlessDataProvider::class.java)

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() = server.stop()

    private fun await(call: ((Boolean, Wallet?, String?) -> Unit) -> Unit): Triple<Boolean, Wallet?, String?> {
        var result: Triple<Boolean, Wallet?, String?>? = null
        call { success, wallet, message -> result = Triple(success, wallet, message) }
        for (i in 0 until 200) {
            if (result != null) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!
    }

    @Test
    fun aWalletAddedByCodeKeepsItsTransactionsNewestFirst() {
        val (success, wallet, _) = await { provider.addPaymentWallet(null, "CASH-0001", listener = it) }

        assertEquals(true, success)
        assertEquals("12.50", wallet!!.balance)
        val saved = DatabaseStorage.getDatabase(app, "global", null).getRepository(Wallet::class.java).findById("W-1")!!
        assertEquals(listOf("W-1-3", "W-1-2", "W-1-1"), saved.transactionList!!.map { it.id })
        assertEquals("Top up", saved.paymentActions!!.single().text)
    }

    @Test
    fun anInvalidCodeIsRefused() {
        assertEquals(Triple(false, null, "This code is not valid."), await { provider.addPaymentWallet(null, "CASH-9999", queryMap = null, listener = it) })
        assertNull(provider.getCashless("W-1"))
    }

    @Test
    fun theWalletsOfTheSignedInAccountAreFetched() {
        DataProviders.from(app).get(EditionDataProvider::class.java).sync()
        val signedIn = SignedIn()
        val identities = IdentityProviderManager.initialize(app).identityProviders
        identities.add(signedIn)
        try {
            provider.fetchUserWallets()
            for (i in 0 until 200) {
                if (provider.getCashless("W-1") != null) break
                Thread.sleep(20)
            }
        } finally {
            identities.remove(signedIn)
        }

        assertEquals("Festival wallet", provider.getCashless("W-1")!!.title)
        assertNull(provider.getCashless("W-2"))
    }

    @Test
    fun anUpdateRefreshesAndDeleteRemovesTheWallet() {
        await { provider.addPaymentWallet(null, "CASH-0001", listener = it) }

        assertEquals("Festival wallet", await { provider.updateWallet("W-1", it) }.second!!.title)
        provider.deleteById("W-1")
        assertNull(provider.getCashless("W-1"))
        assertEquals(0, DatabaseStorage.getDatabase(app, "global", null).getRepository(WalletTransaction::class.java).findAll().size)
    }
}
