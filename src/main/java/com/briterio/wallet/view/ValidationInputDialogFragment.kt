/*
 * Collects extra values a wallet needs before it can be added, then submits them and reports the
 * outcome. The dialog shows errorMessage as its title and one labelled text box per entry of
 * validationFields, keeping each box in inputFields in the same order. Pressing OK calls
 * onConfirmPressed, which reads those boxes, turns queryMap into a HashMap and passes both to
 * CashlessDataProvider.addPaymentWallet. On success it tracks the event and opens the wallets
 * screen; on failure it tracks the error and shows an alert with the returned message. Either way
 * the dialog is dismissed, which runs the onDismiss callback.
 */
package com.briterio.wallet.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import co.selrania.android.navigation.kotlin.FragmentExtras
import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.BriterioAnalytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.wallet.R
import com.briterio.wallet.api.model.WalletApiInput
import com.briterio.wallet.api.model.WalletApiQueryKeyValue
import com.briterio.wallet.repository.CashlessDataProvider

class ValidationInputDialogFragment : DialogFragment() {

	var errorMessage: String? by FragmentExtras()
	var validationFields: ArrayList<WalletApiInput>? by FragmentExtras()
	var queryMap: ArrayList<WalletApiQueryKeyValue>? by FragmentExtras()

	/**
	 * Filled by onCreateDialog in validationFields order, so index i of the values read in
	 * onConfirmPressed belongs to field i.
	 */
	var inputFields: MutableList<EditText> = mutableListOf()

	/**
	 * Caller-supplied hook, run after the dialog is dismissed by any route.
	 */
	var onDismiss: (() -> Unit)? = null


	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
		onDismiss?.invoke()
	}


	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// Inflate content.
		val content = layoutInflater.inflate(R.layout.cashless_fragment_validation_input, null, false)
		val containerLayout = content.findViewById<ViewGroup>(R.id.content_container)

		// Set title.
		content.findViewById<TextView>(R.id.txtTitle).text = errorMessage

		// Add input fields.
		validationFields?.forEach { field ->
			val itemView = layoutInflater.inflate(R.layout.cashless_li_input, containerLayout, false)

			val fieldTitle = itemView.findViewById<TextView>(R.id.txtTitle)
			val fieldInput = itemView.findViewById<EditText>(R.id.editInput)

			fieldTitle.text = field.text
			// The label is hidden when the field has no text, so only the input box shows.
			fieldTitle.visibility = if (!field.text.isNullOrEmpty()) View.VISIBLE else View.GONE

			// The hint falls back to the label text, then to an empty string, when hint is null.
			fieldInput.hint = field.hint ?: field.text ?: ""
			fieldInput.setTextColor(fieldTitle.currentTextColor)
			// Alpha 75 out of 255 makes the hint about 29% opaque in the label's colour.
			fieldInput.setHintTextColor(ColorUtils.setAlphaComponent(fieldTitle.currentTextColor, 75))

			inputFields.add(fieldInput)

			containerLayout.addView(itemView)
		}


		val alertBuilder = AlertDialog.Builder(ContextThemeWrapper(requireContext(),	android.R.style.Theme_Material_Dialog_NoActionBar))

		val dialog = alertBuilder
			.setView(content)
			.setNegativeButton(com.briterio.base.R.string.general_alert_btn_cancel, null)
			.setPositiveButton(com.briterio.base.R.string.general_alert_btn_ok) { _, _ -> onConfirmPressed() }
			.create()


		// The positive button gets a new click listener once the dialog is shown, because the
		// button only exists at that point.
		dialog.setOnShowListener { dialog ->
			// We override the positive button here, to avoid having it automatically close the dialog when clicked.
			(dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
				onConfirmPressed()
			}
		}

		return dialog
	}


	override fun onDetach() {
		super.onDetach()

		// Emptying the list stops it from holding input views of a dialog that is gone.
		inputFields.clear()
	}


	private fun onConfirmPressed() {
		val inputValues = inputFields.map { it.text.toString() }
		// A null queryMap yields an empty map; if a key appears twice, associate keeps the last
		// value.
		val queryMap = queryMap?.associate { it.key to it.value }?.toMap(HashMap()) ?: HashMap()

		val dataProvider = DataProviders.from(this@ValidationInputDialogFragment).get<CashlessDataProvider>()
		dataProvider.addPaymentWallet(requireActivity(), null, inputValues = inputValues, query = queryMap) { success, wallet, message ->
			if (success) {
				Analytics.getAnalytics().trackWalletAddSuccess(wallet?.code ?: "", "", wallet?.identifier ?: "")

				// Open the wallets overview once the wallet has been added.
				if (wallet != null && context != null) {
					val app = CoreApp.from(requireContext())
					app.open(requireContext(), app.uriBuilder
						.setPath("wallets")
						.build()
					)
				}
			} else {
				Analytics.getAnalytics().trackWalletAddFailed(wallet?.code ?: "", BriterioAnalytics.WalletAddFailedError.UNKNOWN_ERROR)

				// The error alert is skipped when the fragment no longer has a context.
				if (context != null) {
					AlertDialog.Builder(ContextThemeWrapper(activity, android.R.style.Theme_Material_Dialog_NoActionBar))
						.setTitle(com.briterio.base.R.string.wallet_scan_alert_error_title)
						.setMessage(message)
						.setPositiveButton(com.briterio.base.R.string.general_alert_btn_ok) { _, _ -> dismiss() }
						.show()
				}
			}

			// This runs for both success and failure, so the input dialog closes even while the
			// error alert is still showing.
			dismiss()
		}
	}
}
