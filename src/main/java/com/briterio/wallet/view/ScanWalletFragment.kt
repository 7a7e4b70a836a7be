/*
 * Runs a camera scan for one QR code, sends its text to CashlessDataProvider.addPaymentWallet, and
 * then either opens the wallets screen or shows the error and scans again. The scanner is armed
 * once in onViewCreated and re-armed only after an error dialog is dismissed, so each scan handles
 * a single code. The camera runs only between onResume and onPause, and only while the CAMERA
 * permission is granted.
 */
package com.briterio.wallet.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.BriterioAnalytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreFragment
import com.briterio.wallet.R
import com.briterio.wallet.repository.CashlessDataProvider
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * Reads a wallet's QR code with the camera and adds the wallet as a typed code would.
 */
class ScanWalletFragment : CoreFragment(R.layout.cashless_activity_scan) {

    /**
     * Lazy, so the provider is looked up on the first scanned code rather than when the fragment
     * is constructed.
     */
    private val cashlessDataProvider by lazy { DataProviders.from(this).get<CashlessDataProvider>() }

    private lateinit var barcodeScanner: DecoratedBarcodeView
    private lateinit var loader: View

    /**
     * A getter, so the permission is checked anew on every read, for example after the user
     * answers the request.
     */
    private val hasCamera get() = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        barcodeScanner = view.findViewById(R.id.barcodeScanner)
        loader = view.findViewById(R.id.loader)
        barcodeScanner.setStatusText(getString(com.briterio.base.R.string.cashless_scan_title))

        // Once given, the permission dialog closes and onResume starts the camera.
        if (!hasCamera) requestPermissions(arrayOf(Manifest.permission.CAMERA), 0)
        // Arms the decoder now, even without the permission; the camera itself only starts in
        // onResume.
        scan()
    }

    override fun onResume() {
        super.onResume()
        // Without the permission the scanner stays paused instead of opening the camera.
        if (hasCamera) barcodeScanner.resume()
    }

    override fun onPause() {
        super.onPause()
        barcodeScanner.pause()
    }

    /**
     * decodeSingle reports only one result, so another code is read only after scan() is called
     * again.
     */
    private fun scan() = barcodeScanner.decodeSingle { onCodeScanned(it.text) }

    /**
     * An added wallet opens the wallets overview; a refused code is shown, then the next one is read.
     */
    private fun onCodeScanned(code: String) {
        loader.visibility = View.VISIBLE
        val activity = requireActivity()
        // The callback gets a success flag, the added wallet (which may be null) and the message
        // shown in the failure dialog.
        cashlessDataProvider.addPaymentWallet(activity, code) { success, wallet, message ->
            loader.visibility = View.GONE
            if (success) {
                // Wallet fields that are missing are tracked as empty strings.
                Analytics.getAnalytics().trackWalletAddSuccess(wallet?.code ?: "", "", wallet?.identifier ?: "")
                val app = CoreApp.from(activity)
                app.open(activity, app.uriBuilder.setPath("wallets").build())
            } else {
                Analytics.getAnalytics().trackWalletAddFailed(code, BriterioAnalytics.WalletAddFailedError.UNKNOWN_ERROR)
                // Dismissing the dialog, by OK or any other way, calls scan() again so the next
                // code is read.
                AlertDialog.Builder(ContextThemeWrapper(activity, android.R.style.Theme_Material_Dialog_NoActionBar))
                    .setTitle(com.briterio.base.R.string.wallet_scan_alert_error_title)
                    .setMessage(message)
                    .setPositiveButton(com.briterio.base.R.string.general_alert_btn_ok, null)
                    .setOnDismissListener { scan() }
                    .show()
            }
        }
    }
}
