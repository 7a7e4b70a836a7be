/*
 * Routes wallet URIs that need an activity rather than a fragment. getIntent maps host wallets
 * with path "/scan_nfc" to ScanNfcWalletActivity, and handle starts whatever intent getIntent
 * returns.
 */
package com.briterio.wallet

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.briterio.base.INavigationManager
import com.briterio.wallet.view.ScanNfcWalletActivity

class NavigationManager : INavigationManager {
    override fun handle(
        context: Context,
        uri: Uri,
        options: Bundle?,
        vararg transitionViews: View?
    ): Boolean {
        val intent = getIntent(context, uri, options)
        if (intent != null) {
            context.startActivity(intent)
            return true
        }

        // False tells the caller the URI was not handled here, which is the result whenever
        // getIntent returns null.
        return false
    }

    override fun getIntent(context: Context, uri: Uri, options: Bundle?): Intent? {
        if (uri.host == "wallets" && uri.path == "/scan_nfc") {
            return Intent(context, ScanNfcWalletActivity::class.java)
        }

        return null
    }
}
