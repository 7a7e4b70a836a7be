package com.briterio.ticketscanner.view

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import co.selrania.android.navigation.kotlin.startActivity
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.BriterioAnalytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreActivity
import com.briterio.ticketscanner.R
import com.briterio.ticketscanner.repository.TicketDataProvider
import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * Reads a ticket's code with the camera and adds the ticket as a typed code would.
 */
class TicketScanActivity : CoreActivity() {

    private val ticketDataProvider by lazy { DataProviders.from(this).get<TicketDataProvider>() }

    private lateinit var barcodeScanner: DecoratedBarcodeView
    private lateinit var loader: View

    private val hasCamera get() = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ticketscanner_activity_scan)
        barcodeScanner = findViewById(R.id.barcodeScanner)
        loader = findViewById(R.id.loader)
        barcodeScanner.setStatusText(getString(com.briterio.base.R.string.wallet_scan_title))

        // Once given, the permission dialog closes and onResume starts the camera.
        if (!hasCamera) ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 0)
        scan()
    }

    override fun onResume() {
        super.onResume()
        if (hasCamera) barcodeScanner.resume()
    }

    override fun onPause() {
        super.onPause()
        barcodeScanner.pause()
    }

    private fun scan() = barcodeScanner.decodeSingle { onCodeScanned(it.text, it.barcodeFormat.name) }

    /**
     * The code goes with the kind of barcode it was read from. A refused code is shown, then the
     * next one is read.
     */
    private fun onCodeScanned(code: String, format: String) {
        loader.visibility = View.VISIBLE
        ticketDataProvider.addTicket(this, format, code) { success, ticket, error ->
            loader.visibility = View.GONE
            if (success && ticket != null) {
                Analytics.getAnalytics().trackTicketAddSuccess(ticket.code.orEmpty(), ticket.email.orEmpty(), ticket.identifier.orEmpty())
                startActivity<TicketDetailActivity> { ticketId = ticket.id }
                finish()
            } else {
                Analytics.getAnalytics().trackTicketAddFailed(code, BriterioAnalytics.TicketAddFailedError.UNKNOWN_ERROR)
                AlertDialog.Builder(ContextThemeWrapper(this, android.R.style.Theme_Material_Dialog_NoActionBar))
                    .setTitle(com.briterio.base.R.string.wallet_scan_alert_error_title)
                    .setMessage(error)
                    .setPositiveButton(com.briterio.base.R.string.general_alert_btn_ok, null)
                    .setOnDismissListener { scan() }
                    .show()
            }
        }
    }
}
