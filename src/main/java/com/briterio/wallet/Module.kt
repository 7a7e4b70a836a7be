/*
 * Connects the wallet feature to app navigation and refreshes wallets when the login state
 * changes. onCreate must run first, because it sets the lateinit provider that both the receiver
 * and addCashless use. open tests wallets URIs in a fixed order: add with query parameters, scan,
 * scan_nfc, any other path as a wallet detail, then the wallet list. addCashless passes the query
 * map to the provider, and its listener records analytics and then opens the new wallet or shows
 * an error dialog.
 */
package com.briterio.wallet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.BriterioAnalytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.loadUriQueryParams
import com.briterio.base.view.CoreFragment
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.wallet.repository.CashlessDataProvider
import com.briterio.wallet.view.CashlessFragment
import com.briterio.wallet.view.ScanWalletFragment
import com.briterio.wallet.view.detail.CashlessDetailFragment

class Module : IModule {

    /**
     * Reading this before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var cashlessDataProvider: CashlessDataProvider
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            cashlessDataProvider.fetchUserWallets()
        }
    }

    override fun onCreate(context: Context) {
        super.onCreate(context)

        cashlessDataProvider = DataProviders.from(context).get<CashlessDataProvider>()

        // The receiver refetches the user's wallets on each broadcast this registration delivers.
        IdentityProviderManager.registerLoginStateChanged(context, receiver)
    }

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        // Uri.scheme carries no "://", so the configured scheme is compared with that suffix
        // removed.
        if (uri.scheme == CoreApp.from(context).urlScheme.removeSuffix("://")
            && uri.host == "wallets"
            && uri.path == "/add"
        ) {
            // With "?a=1&b=2" this builds {a=1, b=2}. With no query parameters the chain yields
            // null and control falls through, so "/add" then reaches the detail branch with
            // walletId "add".
            uri.queryParameterNames
                .map { it to uri.getQueryParameter(it) }
                .takeIf { it.isNotEmpty() }
                ?.let { hashMapOf(*it.toTypedArray()) }
                ?.let { queryMap ->
                    addCashless(context, queryMap = queryMap)
                    // The list fragment is returned right after addPaymentWallet is called, and
                    // the listener handles the outcome.
                    return CashlessFragment()
                }
        }

        if (uri.host == "wallets" && uri.path == "/scan") {
            return ScanWalletFragment().apply { arguments = options }
        }

        // This check must come before the detail branch, or "/scan_nfc" would open a detail for
        // walletId "scan_nfc".
        if (uri.host == "wallets" && uri.path == "/scan_nfc") {
            return null
        }

        if (uri.host == "wallets"
            && (uri.path?.isNotEmpty() == true)) {
            return CashlessDetailFragment().apply {
                arguments = options
                // For path "/42", lastPathSegment gives walletId "42".
                walletId = uri.lastPathSegment
            }
        }

        // This is reached only when the path is null or empty.
        if (uri.host == "wallets") {
            return CashlessFragment().apply {
                arguments = (options ?: Bundle()).apply { this.loadUriQueryParams(uri) }
            }
        }

        // Hosts other than wallets go to the IModule default.
        return super.open(context, uri, options)
    }

    private fun addCashless(
        context: Context,
        code: String? = null,
        queryMap: HashMap<String, String?>?,
        openDetails: Boolean = true,
        silentFail: Boolean = false
    ) {
        // A context that is not an AppCompatActivity is passed as null.
        cashlessDataProvider.addPaymentWallet(
            context = context as? AppCompatActivity,
            code = code,
            queryMap = queryMap,
            listener = { success, walletOperationResponse, message ->
                if (success && walletOperationResponse != null) {
                    // A missing code or identifier is sent as an empty string.
                    Analytics.getAnalytics().trackWalletAddSuccess(
                        walletOperationResponse.code ?: "",
                        "",
                        walletOperationResponse.identifier ?: ""
                    )

                    if (openDetails) {
                        (context as? AppCompatActivity)?.let { CoreApp.from(it).open(it, CoreApp.from(it).uriBuilder.setPath("wallets/${walletOperationResponse.id}").build()) }
                    }
                } else if (message != null) {
                    // A failure is tracked only when a message is present. A failure without a
                    // message does nothing, and every tracked failure is reported as
                    // UNKNOWN_ERROR.
                    Analytics.getAnalytics().trackWalletAddFailed(
                        walletOperationResponse?.code ?: "",
                        BriterioAnalytics.WalletAddFailedError.UNKNOWN_ERROR
                    )
                    // This returns from the listener lambda only, after the failure has been
                    // tracked.
                    if (silentFail) return@addPaymentWallet

                    // The dialog is skipped only for a finishing activity. A non-activity context
                    // makes the cast null, so the dialog is still shown.
                    if ((context as? AppCompatActivity)?.isFinishing != true) {
                        AlertDialog
                            .Builder(ContextThemeWrapper(context, android.R.style.Theme_Material_Dialog_NoActionBar))
                            .setTitle(com.briterio.base.R.string.wallet_scan_alert_error_title)
                            .setMessage(message)
                            .setPositiveButton(com.briterio.base.R.string.general_alert_btn_ok, null)
                            .show()
                    }
                }
            }
        )
    }
}
