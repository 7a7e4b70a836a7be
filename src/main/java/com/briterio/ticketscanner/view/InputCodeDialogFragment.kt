/*
 * Shows a dialog where the user types a ticket code and, on confirm, passes it to
 * TicketDataProvider.addTicket. The callback logs success or failure to analytics. On success with
 * a ticket it opens the tickets screen, and on failure it shows an alert with the returned error.
 * The dialog dismisses itself right after starting the request and does not wait for the callback.
 */
package com.briterio.ticketscanner.view

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.BriterioAnalytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.ticketscanner.R
import com.briterio.ticketscanner.databinding.TicketscannerFragmentCodeInputBinding
import com.briterio.ticketscanner.repository.TicketDataProvider

class InputCodeDialogFragment : DialogFragment() {

    private lateinit var binding: TicketscannerFragmentCodeInputBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val contextThemeWrapper = ContextThemeWrapper(requireContext(), android.R.style.Theme_Material_Dialog_NoActionBar)
        val view = layoutInflater.inflate(R.layout.ticketscanner_fragment_code_input, null, false)
        binding = TicketscannerFragmentCodeInputBinding.bind(view)
        // Copies the title's colour list so the typed text matches the title under the dialog
        // theme.
        binding.editInput.setTextColor(binding.txtTitle.textColors)

        val dialog = AlertDialog.Builder(contextThemeWrapper)
            .setView(view)
            .setNegativeButton(com.briterio.base.R.string.general_alert_btn_cancel, null)
            .setPositiveButton(com.briterio.base.R.string.general_alert_btn_ok) { _, _ ->
                onConfirmPressed()
            }
            .create()

        // Replaces the positive button's click handling once the dialog is shown, so a click calls
        // onConfirmPressed directly and closing is left to its own dismiss().
        dialog.setOnShowListener {
            val button = (it as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            button.setOnClickListener {
                onConfirmPressed()
            }
        }

        return dialog
    }

    private fun onConfirmPressed() {
        val input = binding.editInput.text.toString()
        val dataProvider = DataProviders.from(this).get<TicketDataProvider>()
        val activity = requireActivity()
        // Only the typed code is passed, and the other four arguments are null. The text is sent
        // as it is, even when empty.
        dataProvider.addTicket(activity, null, input, null, null, null) { result, ticket, error ->
            if (result) {
                Analytics.getAnalytics().trackTicketAddSuccess(ticket?.code.orEmpty(), "", ticket?.identifier.orEmpty())
                if (ticket != null) {
                    val app = CoreApp.from(activity)
                    val uriBuilder = app.uriBuilder.setPath("tickets")
                    app.open(activity, uriBuilder.build())
                }
            } else {
                Analytics.getAnalytics().trackTicketAddFailed(ticket?.code.orEmpty(), BriterioAnalytics.TicketAddFailedError.UNKNOWN_ERROR)
                // Built on the activity, not on this fragment, because onConfirmPressed dismisses
                // this dialog at its end whether or not the callback has run yet.
                ContextThemeWrapper(activity, android.R.style.Theme_Material_Dialog_NoActionBar).run {
                    AlertDialog.Builder(this)
                        .setTitle(com.briterio.base.R.string.wallet_scan_alert_error_title)
                        .setMessage(error)
                        .setPositiveButton(com.briterio.base.R.string.general_alert_btn_ok) {_,_ ->
                            dismiss()
                        }
                        .show()
                }
            }
        }
        dismiss()
    }

}
