/*
 * Offers two ways to add a ticket: scanning a QR code in TicketScanActivity or typing a code in
 * InputCodeDialogFragment. The dialog frame comes from onCreateDialog and its content from
 * onCreateView. Each button closes this dialog before moving on.
 */
package com.briterio.ticketscanner.view

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import co.selrania.android.navigation.kotlin.startActivity
import com.briterio.ticketscanner.databinding.TicketscannerDialogAddBinding

class TicketAddDialogFragment: DialogFragment() {

    private lateinit var binding: TicketscannerDialogAddBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contextThemeWrapper = ContextThemeWrapper(requireContext(), android.R.style.Theme_Material_Dialog_NoActionBar)
        // Uses a plain Dialog rather than an AlertDialog, so the layout from onCreateView fills it
        // without builder buttons.
        return Dialog(contextThemeWrapper, theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TicketscannerDialogAddBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnScanQr.setOnClickListener {
            onScanQrClicked()
        }

        binding.btnInputCode.setOnClickListener {
            onInputCodeClicked()
        }
    }

    private fun onScanQrClicked() {
        dismiss()
        requireContext().startActivity<TicketScanActivity>()
    }

    private fun onInputCodeClicked() {
        dismiss()
        // The cast throws if the host is not an AppCompatActivity. The new dialog goes on the
        // activity's manager because this fragment is being dismissed.
        InputCodeDialogFragment().show((activity as AppCompatActivity).supportFragmentManager, null)
    }

}
