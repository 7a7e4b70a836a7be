/*
 * Shows an alert dialog with one text field prefilled from name and, when OK is pressed, passes
 * the entered text to onDismiss before closing. The caller sets name, renameMyLocation and
 * onDismiss before showing it, and onCreateDialog reads them to build the view.
 */
package com.briterio.fullmap.view

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import co.selrania.android.navigation.kotlin.FragmentExtras
import com.briterio.fullmap.R
import com.briterio.fullmap.databinding.FullmapFragmentDialogRenamePoiBinding

class NameDialogFragment : DialogFragment() {
	var name by FragmentExtras<String>()
	var renameMyLocation by FragmentExtras<Boolean>()

	private lateinit var binding: FullmapFragmentDialogRenamePoiBinding

	var onDismiss: ((String) -> Unit)? = null

	// region Lifecycle
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// Both the inflated layout and the builder use this themed context, so they share one
		// theme.
		val context = ContextThemeWrapper(requireContext(), android.R.style.Theme_Material_Dialog_NoActionBar)

		val view = LayoutInflater.from(context).inflate(R.layout.fullmap_fragment_dialog_rename_poi, null,
				false)

		binding = FullmapFragmentDialogRenamePoiBinding.bind(view)

		// The input copies the title's color state list, so typed text matches the title.
		binding.editInput.setTextColor(binding.txtTitle.textColors)
		// renameMyLocation is nullable, so both null and false keep the layout's default texts.
		if (renameMyLocation == true) {
			binding.txtTitle.setText(com.briterio.base.R.string.enter_my_location_pin_name_alert_title)
			binding.txtSubtitle.setText(com.briterio.base.R.string.enter_my_location_pin_name_alert_description)
		}

		binding.editInput.setText(name ?: "")
		return AlertDialog.Builder(context)
				.setView(view)
				.setNegativeButton(com.briterio.base.R.string.general_alert_btn_cancel, null)
				.setPositiveButton(com.briterio.base.R.string.general_alert_btn_ok) { _, _ -> onConfirmPressed() }
				.create()
	}

	/**
	 * Only OK reports the text, even when it is empty; Cancel dismisses without calling onDismiss.
	 */
	private fun onConfirmPressed() {
		val name = binding.editInput.text.toString()
		onDismiss?.invoke(name)
		dismiss()
	}

	override fun onDestroy() {
		super.onDestroy()
		// Clearing the callback stops the destroyed fragment from holding the caller's lambda and
		// whatever it captures.
		onDismiss = null
	}
	// endregion Lifecycle
}
