/*
 * Drives the ticket wallet's screens from a fresh start against the content server. The top-level
 * helpers do the common work. One runs the main looper until a condition holds. One starts the app
 * past the intake and opens a link. One hands a decoded code to a scanner screen, and one finds
 * the single dialog of a given fragment type. The tests add a ticket by typing a code, by a link
 * with a refused code, by a code that needs an extra answer, and by a scan. Each added ticket ends
 * on a detail screen showing its barcode. A final test has a signed-in account fetch its tickets
 * and wallets.
 */
package com.briterio.ticketscanner

import android.content.DialogInterface
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.briterio.AppLauncher
import com.briterio.base.CoreApp
import com.briterio.base.model.provider.DataProviders
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.ticketscanner.repository.TicketDataProvider
import com.briterio.ticketscanner.view.InputCodeDialogFragment
import com.briterio.ticketscanner.view.TicketAddDialogFragment
import com.briterio.ticketscanner.view.TicketDetailActivity
import com.briterio.ticketscanner.view.TicketFragment
import com.briterio.ticketscanner.view.TicketListItem
import com.briterio.ticketscanner.view.TicketScanActivity
import com.briterio.ticketscanner.view.ValidationInputDialogFragment
import com.briterio.wallet.repository.CashlessDataProvider
import com.google.firebase.FirebaseApp
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.content.ContentServer
import java.time.Duration

/** Runs the main looper in step with the clock until the condition holds (the services' results come through it). */
fun waitFor(condition: () -> Boolean) {
    // Up to 100 rounds. Each one advances the main looper 50 ms of virtual time and also sleeps 50
    // ms of real time, for about 5 seconds in all. The final check reports "timed out" if the
    // condition still fails.
    for (i in 0 until 100) {
        if (condition()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
    assertTrue("timed out", condition())
}

/** The shell after a fresh start, with the intake tapped through, showing the given link. */
fun startAndOpen(link: String): FragmentActivity {
    // Every call starts from scratch and walks the intake first.
    val main = AppLauncher.tapThroughIntake(AppLauncher.start(null)).get() as FragmentActivity
    CoreApp.from(main).open(main, Uri.parse(link))
    // Idled so the linked screen is in place before the caller looks for it.
    shadowOf(Looper.getMainLooper()).idle()
    return main
}

/** Hands a code to a scanner screen as its camera's decoder does. */
fun scanned(scanner: DecoratedBarcodeView, code: String, format: BarcodeFormat) {
    // Reads BarcodeView's private callback field and calls it with a result that has no raw bytes
    // or points. The scan therefore takes the same path as a camera decode, with no camera
    // involved. This depends on the library keeping that field name.
    val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
    (callback.get(scanner.barcodeView) as BarcodeCallback).barcodeResult(BarcodeResult(Result(code, null, null, format), null))
}

/**
 * Fails if there is not exactly one fragment of that type, or if its dialog is not yet created.
 */
inline fun <reified T : DialogFragment> FragmentActivity.dialog() = supportFragmentManager.fragments.filterIsInstance<T>().single().dialog!!

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TicketWalletTest {
    private lateinit var server: ContentServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Resolved on every use, so checks see the provider's current list.
     */
    private val tickets get() = DataProviders.from(app).get(TicketDataProvider::class.java).tickets

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
    }

    @After
    fun stop() {
        server.stop()
        // The app's Firebase apps would outlive this test's Application inside the JVM.
        FirebaseApp.clearInstancesForTest()
    }

    /**
     * The scan button opens the add dialog. button is the id of the option to tap inside that
     * dialog. The looper is idled after each tap, so the dialog is attached before its button is
     * searched for.
     */
    private fun tapAdd(main: FragmentActivity, button: Int) {
        AppLauncher.resumedFragment(main).requireView().findViewById<View>(R.id.btnScan).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.supportFragmentManager.fragments.filterIsInstance<TicketAddDialogFragment>().single().requireView().findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openDetail(): TicketDetailActivity {
        // Takes the started intent from the queue and builds the detail activity with it, so the
        // activity gets the intent's extras. The method then waits until the barcode image has a
        // drawable.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(TicketDetailActivity::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(TicketDetailActivity::class.java, started).setup().get()
        waitFor { detail.findViewById<ImageView>(R.id.imgBarcode)?.drawable != null }
        return detail
    }

    @Test
    fun aTypedCodeAddsTheTicketToTheListStyledByItsTypeAndItsDetailShowsTheBarcode() {
        val main = startAndOpen("briterio://tickets")
        tapAdd(main, R.id.btnInputCode)
        // The input dialog is expected to be an AlertDialog; the cast fails otherwise.
        val input = main.dialog<InputCodeDialogFragment>() as AlertDialog
        input.findViewById<EditText>(R.id.editInput)!!.setText("WKND-1001")
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Searches the whole window, because the new row appears only after the server answers.
        waitFor { AppLauncher.texts(main.window.decorView).contains("Alex Guest") }
        val list = AppLauncher.resumedFragment(main)
        assertTrue(list is TicketFragment)
        // The row is reached as the parent of its background image.
        val row = list.requireView().findViewById<View>(R.id.imgBg).parent as TicketListItem
        // The subtitle color is the one this ticket's type is styled with.
        assertEquals(Color.parseColor("#E9C46A"), row.findViewById<TextView>(R.id.txtInfoSubtitle).currentTextColor)

        // Tapping the row starts the detail activity that openDetail picks up.
        row.performClick()
        val detail = openDetail()
        assertEquals("T-1001", detail.ticketId)
        assertTrue(AppLauncher.texts(detail.window.decorView).contains("Main entrance"))
    }

    @Test
    fun anInvalidCodeFromALinkIsRefusedWithTheAppsMessage() {
        startAndOpen("briterio://tickets/add?code=FAKE-0000")

        // The alert appears only after the code has been checked, hence the wait.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val alert = ShadowDialog.getLatestDialog()
        // The title has no closing period, while the message keeps the provider's period.
        assertEquals("This code is not valid", alert.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        assertEquals("This code is not valid.", alert.findViewById<TextView>(android.R.id.message).text.toString())
        // A refused code leaves the list empty.
        assertEquals(0, tickets.size)
    }

    @Test
    fun aCodeThatNeedsMoreAsksForItThenOpensTheTicket() {
        val main = startAndOpen("briterio://tickets/add?code=DAY-2002")

        // The code alone is not enough, so a validation dialog must appear.
        waitFor { main.supportFragmentManager.fragments.any { it is ValidationInputDialogFragment } }
        val validation = main.dialog<ValidationInputDialogFragment>() as AlertDialog
        assertEquals("Enter the email address the ticket was sent to.", validation.findViewById<TextView>(R.id.txtTitle)!!.text.toString())
        validation.findViewById<EditText>(R.id.editInput)!!.setText("sam@example.com")
        validation.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // peek leaves the intent queued, so openDetail can still take it.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals("DAY-2002", openDetail().findViewById<TextView>(R.id.txtBarcode).text.toString())
    }

    @Test
    fun aScannedCodeTakesThePathOfATypedOne() {
        val main = startAndOpen("briterio://tickets")
        tapAdd(main, R.id.btnScanQr)
        // The add dialog's scan option starts the scan activity; that intent is used to build it.
        val scan = Robolectric.buildActivity(TicketScanActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        scanned(scan.findViewById(R.id.barcodeScanner), "WKND-1001", BarcodeFormat.QR_CODE)
        // The scan screen finishes once it has handed the code on.
        waitFor { scan.isFinishing }
        // The scanned code must open the same ticket a typed one does.
        assertEquals("T-1001", openDetail().ticketId)
    }

    @Test
    fun aLoginFetchesTheAccountsTicketsAndWallets() {
        startAndOpen("briterio://tickets")
        val identities = IdentityProviderManager.initialize(app).identityProviders
        val signedIn = SignedIn()
        identities.add(signedIn)
        try {
            // The broadcast tells the app the login state changed, which leads to both tickets and
            // wallets being fetched.
            IdentityProviderManager.broadcastLoginStateChanged(app)
            val wallets = DataProviders.from(app).get(CashlessDataProvider::class.java)
            // Waits until both lists have rows, since they arrive separately.
            waitFor { tickets.isNotEmpty() && wallets.wallets.isNotEmpty() }
            assertEquals(listOf("T-1001"), tickets.map { it.id })
            assertNotNull(wallets.getCashless("W-1"))
        } finally {
            // Removed even if a check fails, so later tests start signed out.
            identities.remove(signedIn)
        }
    }
}
