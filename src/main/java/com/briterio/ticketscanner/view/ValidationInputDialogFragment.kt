/*
 * Shows a dialog that asks the user for extra values needed to add a ticket, with one text field
 * per entry in validationFields under a title taken from errorMessage. onCreateDialog builds the
 * fields and keeps their EditTexts in inputFields in display order. onConfirmPressed reads them in
 * that same order and passes them, with the queryMap pairs, to TicketDataProvider.addTicket. On
 * success the dialog closes and, if a ticket comes back, its detail screen opens; on failure an
 * error alert appears, and closing that alert closes this dialog too.
 */
package com.briterio.ticketscanner.view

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
import co.selrania.android.navigation.kotlin.startActivity
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.BriterioAnalytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.ticketscanner.R
import com.briterio.ticketscanner.api.model.TicketApiInput
import com.briterio.ticketscanner.api.model.TicketApiQueryKeyValue
import com.briterio.ticketscanner.repository.TicketDataProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ValidationInputDialogFragment : DialogFragment() {

    var errorMessage: String? by FragmentExtras()
    var validationFields: ArrayList<TicketApiInput>? by FragmentExtras()
    var queryMap: ArrayList<TicketApiQueryKeyValue>? by FragmentExtras()

    /**
     * Filled in onCreateDialog in the same order as validationFields, so the value list sent on
     * confirm lines up index by index with those fields.
     */
    var inputFields: MutableList<EditText> = ArrayList()
    var onDismiss: (()-> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialogView =  layoutInflater.inflate(R.layout.ticketscanner_fragment_validation_input, null, false)
        val contentContainer = dialogView.findViewById<ViewGroup>(R.id.content_container)

        dialogView.findViewById<TextView>(R.id.txtTitle).text = errorMessage

        validationFields?.forEach { input ->

            val fieldRoot = layoutInflater.inflate(R.layout.ticketscanner_li_input, contentContainer, false)
            val txtTitle = fieldRoot.findViewById<TextView>(R.id.txtTitle)
            val editInput = fieldRoot.findViewById<EditText>(R.id.editInput)

            txtTitle.text = input.text
            // The title row is hidden when the field text is null or empty, leaving only the input
            // box.
            txtTitle.visibility = if(input.text?.isNullOrEmpty() == false) View.VISIBLE else View.GONE

            // The hint falls back from hint to text to an empty string, so a field without a title
            // still shows its label inside the box.
            editInput.hint = input.hint ?: input.text ?: ""
            editInput.setTextColor(txtTitle.currentTextColor)
            // An alpha of 75 out of 255 gives the hint the title colour at about 29% opacity.
            editInput.setHintTextColor(ColorUtils.setAlphaComponent(txtTitle.currentTextColor, 75))

            inputFields.add(editInput)

            contentContainer.addView(fieldRoot)
        }

        return AlertDialog.Builder(ContextThemeWrapper(requireContext(), android.R.style.Theme_Material_Dialog_NoActionBar))
            .setView(dialogView)
            .setNegativeButton(com.briterio.base.R.string.general_alert_btn_cancel, null)
            .setPositiveButton(com.briterio.base.R.string.general_alert_btn_ok) { _, _ -> onConfirmPressed() }
            .create()
            .apply {
                // Replace the default click handling so the dialog stays open until the ticket is added
                setOnShowListener {
                        (it as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).let { b ->
                            b.setOnClickListener {
                                // Once this listener is set, the lambda given to setPositiveButton
                                // no longer runs, so the dialog only closes through the success or
                                // error paths of onConfirmPressed.
                                onConfirmPressed()
                            }
                        }
                    }
                 }


    }

    override fun onDetach() {
        super.onDetach()
        // Clearing here stops a later onCreateDialog on the same instance from adding new fields
        // after stale ones, which would shift the value order.
        inputFields.clear()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    private fun onConfirmPressed() {
        val values = inputFields.map { it.text.toString() }
        val dataProvider = DataProviders.from(this).get(TicketDataProvider::class.java)
        // The activity is captured before the callback so the detail screen and the error alert
        // can still use it after dismiss() detaches the fragment.
        val activity = this.activity
        // Query pairs become a HashMap, where a duplicate key keeps its last value; a null
        // queryMap sends an empty map.
        dataProvider.addTicket(
            requireActivity(),
            null,
            null,
            null,
            values,
            queryMap?.associate { it.key to it.value }?.let { HashMap(it) } ?: HashMap()
        ) { success, ticket, errorMessage ->
            if (success) {
                dismiss()

                Analytics.getAnalytics().trackTicketAddSuccess(
                    ticket?.code ?: "",
                    ticket?.email ?: "",
                    ticket?.identifier ?: ""
                )

                // The detail screen opens only when a ticket is returned; a success with a null
                // ticket just closes the dialog.
                ticket?.also {
                    activity?.startActivity<TicketDetailActivity> {
                        this.ticketId = it.id
                    }
                }
            } else {
                Analytics.getAnalytics().trackTicketAddFailed(ticket?.code ?: "", BriterioAnalytics.TicketAddFailedError.UNKNOWN_ERROR)

                // The alert is built on Dispatchers.Main, so it is created on the UI thread
                // whichever thread runs the callback.
                CoroutineScope(Dispatchers.Main).launch {
                    AlertDialog.Builder(ContextThemeWrapper(activity, android.R.style.Theme_Material_Dialog_NoActionBar))
                        .setTitle(com.briterio.base.R.string.wallet_scan_alert_error_title)
                        .setMessage(errorMessage)
                        .setPositiveButton(com.briterio.base.R.string.general_alert_btn_ok, null)
                        .apply {
                            setOnDismissListener {
                                // Dismissing this fragment here also fires the onDismiss callback
                                // for the caller.
                                this@ValidationInputDialogFragment.dismiss()
                            }
                        }
                        .show()
                }
            }
        }

    }



}
