/*
 * Sits between the wallet screens, the cashless service and the global database. Adding and
 * refreshing are enqueued with a WalletCallback, whose answers arrive on the main thread. A good
 * answer goes through store, which rewrites the wallet row and all its transaction rows, and the
 * listener then gets the wallet re-read from the database. Account wallets are fetched with a
 * blocking call on an IO coroutine and stored the same way, while reads and deletes touch only the
 * database.
 */
package com.briterio.wallet.repository

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import co.selrania.android.orm.query.filter.EqualsFilter
import co.selrania.android.orm.type.ISO8601Date
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import com.briterio.base.CoreApp
import com.briterio.base.model.api.Api
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.wallet.Wallet
import com.briterio.wallet.WalletRepository
import com.briterio.wallet.WalletTransaction
import com.briterio.wallet.WalletTransactionRepository
import com.briterio.wallet.api.CashlessService
import com.briterio.wallet.api.model.WalletErrorResponse
import com.briterio.wallet.api.model.WalletRequest
import com.briterio.wallet.view.ValidationInputDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The user's cashless wallets: added by code through the cashless service and kept, with their
 * transactions, in the "global" database.
 */
class CashlessDataProvider : DataProvider() {

    /**
     * Built on first use, so context must be set by then; request paths resolve against CoreApp's
     * functionApiUrl.
     */
    private val cashlessService by lazy {
        Api.createRestAdapterBuilder(context)
            .baseUrl(CoreApp.from(context).functionApiUrl)
            // Results reach the screens on the main thread, on any host.
            .callbackExecutor(ContextCompat.getMainExecutor(context))
            .build()
            .create(CashlessService::class.java)
    }

    /**
     * A getter, not a stored value: each access looks up the global database and the repository
     * again.
     */
    private val walletRepository: WalletRepository
        get() = DatabaseStorage.getDatabase(context, "global", null).getRepository(Wallet::class.java) as WalletRepository

    private val transactionRepository: WalletTransactionRepository
        get() = DatabaseStorage.getDatabase(context, "global", null).getRepository(WalletTransaction::class.java) as WalletTransactionRepository

    val wallets: List<Wallet>
        get() = walletRepository.findAll()

    fun getCashless(id: String): Wallet? = walletRepository.findById(id)

    /**
     * Transaction rows are removed by their walletId so none outlive the wallet.
     */
    fun deleteById(id: String) {
        walletRepository.deleteById(id)
        transactionRepository.delete().where(EqualsFilter("walletId", id)).run()
    }

    /**
     * Refreshes one wallet and its transactions from the service.
     */
    fun updateWallet(id: String, listener: (Boolean, Wallet?, String?) -> Unit) {
        // No activity is passed, so a request for more input never opens a dialog here; the
        // listener gets the refusal message instead.
        cashlessService.getWallet(Api.festival(context), Api.edition(context), id).enqueue(WalletCallback(null, listener))
    }

    /**
     * Stores the wallets of the signed-in account, when the edition links wallets to accounts.
     */
    fun fetchUserWallets() {
        // Returns silently when nobody is signed in, and when the edition's flag is false or
        // unknown, because only true passes the check.
        val identity = IdentityProviderManager.initialize(context).currentIdentity ?: return
        if (DataProviders.from(context).get(EditionDataProvider::class.java).edition?.syncWalletsForLinkedAccount != true) return

        // execute blocks, so the call runs on the IO dispatcher and store writes from that thread.
        // A non-success answer has no body and stores nothing.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                cashlessService.getUserWallets(Api.festival(context), Api.edition(context), identity.id, identity.idToken)
                    .execute().body()?.data?.forEach { store(it) }
            } catch (e: Exception) {
                // Any failure, from the network or from storage, is logged and dropped; no caller
                // is told.
                ServiceProvider.get(CrashLoggingService::class.java).logException(e)
            }
        }
    }

    /**
     * Sends a wallet code (a typed or scanned code, or an NFC tag id), or the values and query of
     * a validation request, to the cashless service. A valid wallet is stored and handed to the
     * listener. When the service asks for more input and an activity is given, a
     * ValidationInputDialogFragment asks it and takes the flow over; otherwise the listener gets
     * the refusal message.
     */
    fun addPaymentWallet(
        context: FragmentActivity?,
        code: String?,
        inputValues: List<String>? = null,
        query: Map<String, String?>? = null,
        listener: (Boolean, Wallet?, String?) -> Unit
    ) {
        // Retrofit's QueryMap rejects null values, so entries with a null value are dropped: {"a"
        // to "1", "b" to null} sends only a=1.
        val params = query.orEmpty().filterValues { it != null }.mapValues { it.value!! }
        cashlessService.addWallet(Api.festival(this.context), Api.edition(this.context), code, params, WalletRequest(inputValues))
            .enqueue(WalletCallback(context, listener))
    }

    /**
     * Shorthand for resending a validation query without typed values; inputValues goes as null.
     */
    fun addPaymentWallet(
        context: FragmentActivity?,
        code: String?,
        queryMap: Map<String, String?>?,
        listener: (Boolean, Wallet?, String?) -> Unit
    ) = addPaymentWallet(context, code, null, queryMap, listener)

    private inner class WalletCallback(
        val activity: FragmentActivity?,
        val listener: (Boolean, Wallet?, String?) -> Unit
    ) : Callback<Wallet> {
        override fun onResponse(call: Call<Wallet>, response: Response<Wallet>) {
            val wallet = response.body()
            if (response.isSuccessful && wallet != null) {
                store(wallet)
                // Reads the stored wallet back, so the listener gets the database copy and not the
                // parsed response.
                listener(true, getCashless(wallet.getId()), null)
                return
            }
            // The error body is read once and parsed as WalletErrorResponse. A body that cannot be
            // read or is not valid JSON gives null, and so does a missing body.
            val error = try {
                Api.getGson().fromJson(response.errorBody()?.string(), WalletErrorResponse::class.java)
            } catch (e: Exception) {
                null
            }
            // In the dialog branch the listener is never called; the dialog carries the message,
            // the fields and the query onward.
            if (activity != null && !error?.inputs.isNullOrEmpty()) {
                ValidationInputDialogFragment().apply {
                    errorMessage = error?.errorMessage
                    validationFields = error?.inputs
                    queryMap = error?.query
                }.show(activity.supportFragmentManager, null)
            } else {
                // Falls back to the HTTP status message when the body has no error_message.
                listener(false, null, error?.errorMessage ?: response.message())
            }
        }

        override fun onFailure(call: Call<Wallet>, t: Throwable) {
            listener(false, null, t.message)
        }
    }

    /**
     * Replaces the wallet's transactions with the ones sent, newest first.
     */
    private fun store(wallet: Wallet) {
        // Every existing transaction row of the wallet is deleted before the new ones are written,
        // so transactions missing from the answer disappear; a null list leaves the wallet with
        // none.
        walletRepository.addOrReplace(wallet)
        transactionRepository.delete().where(EqualsFilter("walletId", wallet.getId())).run()
        // A time that is null or not ISO 8601 gives a null sort key, and descending order puts
        // those after every dated transaction: 10:00, unparsable, 12:00 becomes 12:00, 10:00,
        // unparsable.
        wallet.transactions
            ?.sortedByDescending { transaction -> runCatching { ISO8601Date.ISO8601.toCalendar(transaction.time!!).timeInMillis }.getOrNull() }
            ?.forEach {
                it.walletId = wallet.getId()
                transactionRepository.addOrReplace(it)
            }
    }
}
