/*
 * Shows a menu of ways to add a wallet: QR scan, NFC scan or manual code entry. Each button is
 * visible only when the current edition's matching flag is true, and the NFC button also needs an
 * NFC adapter on the device. A null edition hides all three buttons. Each click handler first
 * dismisses this dialog. The QR and NFC handlers then open a wallets route through CoreApp, and
 * the manual handler shows InputCodeDialogFragment.
 */
package com.briterio.wallet.view

import android.app.Dialog
import android.os.Bundle
import android.nfc.NfcAdapter
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.briterio.base.CoreApp
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.wallet.databinding.CashlessDialogAddBinding

class WalletAddDialogFragment : DialogFragment() {

	/**
	 * Set in onCreateView, which runs before onViewCreated reads it.
	 */
	private lateinit var binding: CashlessDialogAddBinding


	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// The dialog uses the Material no-action-bar dialog theme, and its content comes from
		// onCreateView.
		return Dialog(
			requireContext().let { ContextThemeWrapper(it, android.R.style.Theme_Material_Dialog_NoActionBar) },
			theme
		)
	}


	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = CashlessDialogAddBinding.inflate(inflater, container, false)
		return binding.root
	}


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val edition = DataProviders.from(this).get<EditionDataProvider>().edition

		// Init QR button.
		binding.btnScanQr.visibility = if (edition?.allowWalletScanAdd == true) View.VISIBLE else View.GONE
		binding.btnScanQr.setOnClickListener {
			onScanQrClicked()
		}

		// Init NFC button.
		val isNfcDeviceSupported = NfcAdapter.getDefaultAdapter(view.context) != null
		binding.btnScanNfc.visibility = if (isNfcDeviceSupported && edition?.allowWalletNfcAdd == true) View.VISIBLE else View.GONE
		binding.btnScanNfc.setOnClickListener {
			onScanNfcClicked()
		}

		// Init Input button.
		binding.btnInputCode.visibility = if (edition?.allowWalletManualAdd == true) View.VISIBLE else View.GONE
		binding.btnInputCode.setOnClickListener {
			onInputCodeClicked()
		}
	}


	private fun onScanQrClicked() {
		dismiss()

		CoreApp.from(requireContext())
			.let { app ->
				app.open(requireContext(), app.uriBuilder
					.setPath("wallets/scan")
					.build()
				)
			}
	}


	private fun onScanNfcClicked() {
		dismiss()

		CoreApp.from(requireContext())
			.let { app ->
				app.open(requireContext(), app.uriBuilder
					.setPath("wallets/scan_nfc")
					.build()
				)
			}
	}


	private fun onInputCodeClicked() {
		dismiss()

		// The cast requires the host activity to be an AppCompatActivity, and the dialog is shown
		// with no tag.
		InputCodeDialogFragment().show((activity as AppCompatActivity).supportFragmentManager, null)
	}
}
