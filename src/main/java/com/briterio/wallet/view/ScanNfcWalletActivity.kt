/*
 * Adds a payment wallet from the id of a scanned NFC tag. onCreate checks that NFC is present and
 * on, shows the scanning state and handles a tag carried by the launch intent. While the activity
 * is resumed, foreground dispatch sends later tags back to this same instance through onNewIntent.
 * Both paths pass through handleNfcIntent to processNfcTag, which turns the tag id into hex and
 * passes it to the cashless data provider. On success the activity finishes; on failure an error
 * dialog returns the screen to scanning.
 */
package com.briterio.wallet.view

import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.briterio.base.R
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.BriterioAnalytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.wallet.databinding.CashlessActivityScanNfcBinding
import com.briterio.wallet.repository.CashlessDataProvider

class ScanNfcWalletActivity : AppCompatActivity() {

    private lateinit var binding: CashlessActivityScanNfcBinding

    /**
     * Null on devices without NFC hardware; set in onCreate, which runs before onResume and
     * onPause read it.
     */
    private var nfcAdapter: NfcAdapter? = null
    // Made on first use, so it is there when NFC is only switched on after the activity started.
    private val pendingIntent: PendingIntent by lazy {
        val intent =
            android.content.Intent(this, javaClass).addFlags(android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // The mutable flag on Android 12 and later lets the system add the tag extras to this
        // intent; SINGLE_TOP sends it to the running instance rather than starting a new one.
        PendingIntent.getActivity(
            this,
            0,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        )
    }
    private val vibrator: Vibrator by lazy {
        getSystemService(VIBRATOR_SERVICE) as Vibrator
    }
    
    private val cashlessDataProvider: CashlessDataProvider by lazy {
        DataProviders.from(this).get(CashlessDataProvider::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CashlessActivityScanNfcBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.cancelButton.setOnClickListener { finish() }

        nfcAdapter = NfcAdapter.getDefaultAdapter(this)

        // 1. Check if NFC is supported and enabled
        if (nfcAdapter == null || nfcAdapter?.isEnabled != true) {
            // OK opens the system NFC settings without finishing, so the user can come back to
            // this screen; Cancel closes it.
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(R.string.cashless_nfc_disabled_title)
                .setMessage(R.string.cashless_nfc_disabled_body)
                .setPositiveButton(R.string.general_alert_btn_ok) { _, _ ->
                    startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
                }
                .setNegativeButton(R.string.general_alert_btn_cancel) { _, _ -> finish() }
                .show()
            // onResume enables foreground dispatch once the user comes back with NFC switched on.
            return
        }

        // 2. Show the scanning state
        startNfcScanning()

        // 3. Handle the launching Intent immediately if it carries a tag
        val launchIntent = this.intent
        // The activity can also be started by a tag discovery, in which case the tag is already in
        // the launching intent.
        if (launchIntent.action == NfcAdapter.ACTION_TECH_DISCOVERED ||
            launchIntent.action == NfcAdapter.ACTION_TAG_DISCOVERED ||
            launchIntent.action == NfcAdapter.ACTION_NDEF_DISCOVERED) {
            handleNfcIntent(launchIntent)
        }

        updateUiForScanning()
    }

    override fun onNewIntent(intent: android.content.Intent) {
        super.onNewIntent(intent)
        // Tags caught by foreground dispatch arrive here, because the pending intent targets this
        // activity with SINGLE_TOP.
        handleNfcIntent(intent)
    }

    private fun handleNfcIntent(intent: android.content.Intent) {
        if (intent.action == NfcAdapter.ACTION_TECH_DISCOVERED ||
            intent.action == NfcAdapter.ACTION_TAG_DISCOVERED ||
            intent.action == NfcAdapter.ACTION_NDEF_DISCOVERED) {
            val tag: android.nfc.Tag? = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
            // Intents with a matching action but no EXTRA_TAG are ignored.
            if (tag != null) {
                processNfcTag(tag)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Enable foreground dispatch when Activity is resumed
        nfcAdapter?.let {
            if (it.isEnabled) {
                try {
                    // Null intent filters and tech lists make every discovered tag come to this
                    // activity while it is in front.
                    it.enableForegroundDispatch(this, pendingIntent, null, null)
                } catch (e: Exception) {
                    // Ignored
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Disable foreground dispatch when Activity is paused
        nfcAdapter?.let {
            if (it.isEnabled) {
                try {
                    // Dispatch enabled in onResume is turned off here, before the activity leaves
                    // the foreground.
                    it.disableForegroundDispatch(this)
                } catch (e: Exception) {
                    // Ignored
                }
            }
        }
    }

    /**
     * Also called from the error dialog's OK button to put the screen back into the ready state.
     */
    private fun startNfcScanning() {

        updateUiForScanning()
    }

    private fun updateUiForScanning() {
        binding.nfcInstructions.setText(R.string.cashless_nfc_ready_to_scan_title)
        binding.nfcSubInstructions.setText(R.string.cashless_nfc_ready_to_scan_body)
        binding.scanProgressBar.visibility = View.VISIBLE
    }

    private fun processNfcTag(tag: Tag) {
        val tagId = tag.id
        // For an id of bytes 04 A1 3C this gives "3CA104".
        val tagIdString = tagId.bytesToHex()

        // A 100 ms pulse at the default strength confirms the read before the provider is called.
        vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        updateUiForProcessing()

        // The callback hides the progress bar in both outcomes, then branches on the success flag.
        cashlessDataProvider.addPaymentWallet(this, tagIdString) { success, wallet, errorMessage ->
            binding.scanProgressBar.visibility = View.GONE

            if (success) {
                // A null wallet or null fields are sent as empty strings, and the second argument
                // is always empty.
                Analytics.getAnalytics().trackWalletAddSuccess(wallet?.code ?: "", "", wallet?.identifier ?: "")
                finish()
            } else {
                // Every failure is tracked as UNKNOWN_ERROR, whatever errorMessage says.
                Analytics.getAnalytics().trackWalletAddFailed(wallet?.code ?: "", BriterioAnalytics.WalletAddFailedError.UNKNOWN_ERROR)
                
                // Dispatch stays enabled while the dialog is open, so the next tag can be read
                // once OK restores the scanning text.
                androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle(R.string.wallet_scan_alert_error_title)
                    .setMessage(errorMessage)
                    .setPositiveButton(R.string.general_alert_btn_ok) { _, _ ->
                        startNfcScanning() // Ready to scan again
                    }
                    .show()
            }
        }
    }

    private fun updateUiForProcessing() {
        binding.nfcInstructions.setText(R.string.cashless_nfc_processing_title)
        binding.nfcSubInstructions.setText(R.string.cashless_nfc_processing_body)
        binding.scanProgressBar.visibility = View.VISIBLE
    }

    // Tag id as uppercase hex, byte order reversed
    private fun ByteArray.bytesToHex(): String {
        // Each byte becomes two uppercase hex digits with zero padding, so 0x0A gives "0A"; an
        // empty id gives an empty string.
        return this.reversedArray().joinToString("") { "%02X".format(it) }
    }
}
