/*
 * Walks the cashless wallet screens under Robolectric against a local content server: adding a
 * wallet by typed code, by NFC wristband and by scanned QR code, then the list and detail. start()
 * brings up a fresh server per test and stop() ends it and clears Firebase instances. Each test
 * starts the app at a wallet deep link and drives dialogs, activities and fragments through the
 * main looper. Results are read from on-screen texts or from the wallet data provider.
 */
package com.briterio.wallet

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.briterio.AppLauncher
import com.briterio.base.model.provider.DataProviders
import com.briterio.ticketscanner.dialog
import com.briterio.ticketscanner.scanned
import com.briterio.ticketscanner.startAndOpen
import com.briterio.ticketscanner.waitFor
import com.briterio.wallet.repository.CashlessDataProvider
import com.briterio.wallet.view.CashlessFragment
import com.briterio.wallet.view.InputCodeDialogFragment
import com.briterio.wallet.view.ScanNfcWalletActivity
import com.briterio.wallet.view.ScanWalletFragment
import com.briterio.wallet.view.WalletAddDialogFragment
import com.briterio.wallet.view.detail.CashlessDetailFragment
import com.google.firebase.FirebaseApp
import com.google.zxing.BarcodeFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNfcAdapter
import stubs.content.ContentServer

/**
 * Native graphics and a 360 by 2000 dp screen, which lets lists lay out more rows at once than a
 * phone-sized screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
class CashlessWalletTest {
    private lateinit var server: ContentServer
    /**
     * Read on each access, so it follows the Application Robolectric sets up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The wallet data provider, looked up on each access.
     */
    private val wallets get() = DataProviders.from(app).get(CashlessDataProvider::class.java)

    @Before
    fun start() {
        // Each test gets its own started server.
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() {
        server.stop()
        // The app's Firebase apps would outlive this test's Application inside the JVM.
        FirebaseApp.clearInstancesForTest()
    }

    @Test
    fun aTypedCodeAddsTheWalletWhoseDetailShowsItsBalanceActionsAndDaysNewestFirst() {
        val main = startAndOpen("briterio://wallets")
        AppLauncher.resumedFragment(main).requireView().findViewById<View>(R.id.btnScan).performClick()
        // Runs queued main-thread work so the add dialog is shown before it is searched for.
        shadowOf(Looper.getMainLooper()).idle()
        main.supportFragmentManager.fragments.filterIsInstance<WalletAddDialogFragment>().single().requireView()
            .findViewById<View>(R.id.btnInputCode).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The code dialog is an AlertDialog, so its positive button can be clicked directly.
        val input = main.dialog<InputCodeDialogFragment>() as AlertDialog
        input.findViewById<EditText>(R.id.editInput)!!.setText("CASH-0001")
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The balance appearing anywhere on screen means the wallet was added and the list loaded.
        waitFor { AppLauncher.texts(main.window.decorView).contains("12.50") }
        val list = AppLauncher.resumedFragment(main)
        assertTrue(list is CashlessFragment)
        // The first row is the new wallet; clicking it opens its detail.
        list.requireView().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()

        waitFor { AppLauncher.texts(main.window.decorView).contains("Juice Bar") }
        val detail = AppLauncher.resumedFragment(main).requireView()
        assertTrue(AppLauncher.resumedFragment(main) is CashlessDetailFragment)
        val texts = AppLauncher.texts(detail)
        assertTrue(texts.containsAll(listOf("Festival wallet", "12.50", "EUR")))
        // Top up is the first action of the detail's action row.
        assertEquals("Top up", detail.findViewById<LinearLayout>(R.id.actionContainer).getChildAt(0).findViewById<TextView>(R.id.btnTitle).text)
        // Texts matching two digits, a word and four digits are day headers, expected newest
        // first.
        assertEquals(listOf("25 June 2027", "24 June 2027", "30 May 2027"), texts.filter { it.matches(Regex("\\d\\d \\w+ \\d{4}")) })
    }

    @Test
    fun aWristbandReadByNfcTakesThePathOfATypedCode() {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        val adapter = shadowOf(NfcAdapter.getDefaultAdapter(app))
        // NFC starts off so the screen must send the user to the NFC settings.
        adapter.setEnabled(false)
        startAndOpen("briterio://wallets/scan_nfc")
        // The wallet link starts the NFC activity instead of a fragment; its intent is caught and
        // the activity built from it.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ScanNfcWalletActivity::class.java.name, started.component!!.className)
        val nfc = Robolectric.buildActivity(ScanNfcWalletActivity::class.java, started).setup()

        // NFC is off: the user switches it on in the settings and comes back, and the screen now takes tags
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's positive button leads to the system NFC settings.
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(nfc.get()).nextStartedActivity.action)
        nfc.pause().stop()
        adapter.setEnabled(true)
        // Coming back runs the resume path with NFC now on.
        nfc.restart().resume()
        // The resumed activity is the one receiving NFC tags.
        assertEquals(nfc.get(), adapter.enabledActivity)

        // The tag id is read in reverse byte order.
        val id = byteArrayOf(0xF6.toByte(), 0xE5.toByte(), 0xD4.toByte(), 0xC3.toByte(), 0xB2.toByte(), 0xA1.toByte(), 0x04)
        // A discovered-tag intent with a mock tag carrying only the id, delivered to the running
        // activity.
        nfc.newIntent(Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, Tag.createMockTag(id, intArrayOf(), arrayOf(), 0)))
        // The activity finishes once the tag's wallet is added.
        waitFor { nfc.get().isFinishing }
        // The tag's id led to wallet W-2, now stored.
        assertEquals("Wristband", wallets.getCashless("W-2")!!.title)
    }

    @Test
    fun aScannedQrCodeAddsTheWalletAndShowsTheOverview() {
        val main = startAndOpen("briterio://wallets/scan")
        val scan = AppLauncher.resumedFragment(main)
        assertTrue(scan is ScanWalletFragment)

        // Reports a QR read of the same code the typed test uses to the scanner view.
        scanned(scan.requireView().findViewById(R.id.barcodeScanner), "CASH-0001", BarcodeFormat.QR_CODE)
        // The wallet list must be resumed and show the added wallet.
        waitFor { AppLauncher.resumedFragment(main) is CashlessFragment && AppLauncher.texts(main.window.decorView).contains("Festival wallet") }
    }
}
