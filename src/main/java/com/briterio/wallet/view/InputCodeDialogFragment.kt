/*
 * Shows a one-field dialog for a wallet code and, on OK, sends the text to
 * CashlessDataProvider.addPaymentWallet with this fragment's activity. The listener records the
 * result in analytics and either opens the wallets screen or shows an error alert. A request for
 * more input is handled by the provider's own dialog instead.
 */
package com.briterio.wallet.view

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.BriterioAnalytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.wallet.R
import com.briterio.wallet.repository.CashlessDataProvider

/**
 * Adds a wallet by its typed code; an added wallet opens the wallets overview.
 */
class InputCodeDialogFragment : DialogFragment() {

    private lateinit var editInput: EditText

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = layoutInflater.inflate(R.layout.cashless_fragment_code_input, null, false)
        editInput = view.findViewById(R.id.editInput)
        // The input takes the title's text colours so typed text matches the dialog's theme.
        editInput.setTextColor(view.findViewById<TextView>(R.id.txtTitle).textColors)

        // A fixed Material dialog theme wraps the context, so the dialog does not follow the
        // activity's theme.
        return AlertDialog.Builder(ContextThemeWrapper(requireContext(), android.R.style.Theme_Material_Dialog_NoActionBar))
            .setView(view)
            .setNegativeButton(com.briterio.base.R.string.general_alert_btn_cancel, null)
            .setPositiveButton(com.briterio.base.R.string.general_alert_btn_ok) { _, _ -> onConfirmPressed() }
            .create()
    }

    private fun onConfirmPressed() {
        // The result comes after this dialog has closed, so it works from the activity.
        val activity = requireActivity()
        // The code is sent exactly as typed, including empty text or surrounding spaces.
        DataProviders.from(this).get<CashlessDataProvider>().addPaymentWallet(activity, editInput.text.toString()) { success, wallet, message ->
            if (success) {
                Analytics.getAnalytics().trackWalletAddSuccess(wallet?.code ?: "", "", wallet?.identifier ?: "")
                val app = CoreApp.from(activity)
                // Opening the "wallets" path through the app's URI builder leaves the routing to
                // CoreApp.
                app.open(activity, app.uriBuilder.setPath("wallets").build())
            } else {
                Analytics.getAnalytics().trackWalletAddFailed(wallet?.code ?: "", BriterioAnalytics.WalletAddFailedError.UNKNOWN_ERROR)
                AlertDialog.Builder(ContextThemeWrapper(activity, android.R.style.Theme_Material_Dialog_NoActionBar))
                    .setTitle(com.briterio.base.R.string.wallet_scan_alert_error_title)
                    .setMessage(message)
                    .setPositiveButton(com.briterio.base.R.string.general_alert_btn_ok, null)
                    .show()
            }
        }
    }
}
