/*
 * Builds the emergency screen from slider settings saved in preferences per child edition, one
 * inflated slider per action. Dragging a slider fades the screen's texts; releasing it at the end
 * asks for confirmation, and confirming shows a random code, tracks analytics, sends the report
 * through EmergencyDataProvider and opens the dialer, messaging, chat link or app link.
 */
package com.briterio.emergencybutton.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.BriterioAnalytics.EmergencyButtonTriggeredType
import com.briterio.base.model.api.Api
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreFragment
import com.briterio.emergencybutton.R
import com.briterio.emergencybutton.dataprovider.EmergencyDataProvider
import com.briterio.emergencybutton.service.SlideActionsResponseData
import com.briterio.emergencybutton.service.SlideActionsResponseData.SlideAction
import com.google.gson.Gson
import kotlin.random.Random

/**
 * One slider per action of the edition: sliding it to the end and confirming reports the
 * emergency (with a code to show the helpers and the location) and calls, texts, messages or
 * opens the action's value.
 */
class EmergencyButtonFragment : CoreFragment(R.layout.emergencybutton_fragment) {

    /**
     * Example: child edition "abc" gives "EmergencyButtonFragment.Config.abc"; a null id gives
     * "EmergencyButtonFragment.Config.null", as Kotlin string templates print null literally.
     */
    companion object {
        /**
         * Names both the preferences file and the key holding the slider settings of a child
         * edition.
         */
        fun PREF_EMERGENCY_CONFIG(id: String?) = "EmergencyButtonFragment.Config.$id"
    }

    /**
     * Resolved on first use, which is the first confirmed trigger.
     */
    private val dataProvider by lazy { DataProviders.from(this).get(EmergencyDataProvider::class.java) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(com.briterio.base.R.id.txt_toolbar_title).setText(com.briterio.base.R.string.emergency_title)

        val key = PREF_EMERGENCY_CONFIG(Api.childEdition(requireContext()))
        val config = requireContext().getSharedPreferences(key, Context.MODE_PRIVATE).getString(key, null)
            ?.let { Gson().fromJson(it, SlideActionsResponseData::class.java) }
        val container = view.findViewById<ViewGroup>(R.id.seekbarContainer)
        // Nothing stored, or stored JSON without actions, leaves the container empty, so no
        // sliders are shown.
        config?.actions?.forEach { action ->
            val slider = layoutInflater.inflate(R.layout.emergency_slider_component, container, false)
            slider.findViewById<TextView>(R.id.sliderActionText).text = action.text
            slider.findViewById<SeekBar>(R.id.sliderAction).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // The texts fade out while a slider moves towards its end
                    val faded = view.findViewById<Group>(R.id.fadeableViewsGroup)
                    // Alpha falls linearly with progress, e.g. progress 25 of max 100 gives 0.75
                    // for every view in the group across the whole screen, not just this slider.
                    faded.referencedIds.forEach { view.findViewById<View>(it).alpha = 1f - progress.toFloat() / seekBar.max }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Only a release at the very end confirms; any lower position just snaps back.
                    // Resetting to 0 also calls onProgressChanged, which restores full alpha.
                    if (seekBar.progress == seekBar.max) confirm(action)
                    seekBar.progress = 0
                }
            })
            container.addView(slider)
        }
        Analytics.getAnalytics().trackEmergencyButtonView()
    }

    private fun confirm(action: SlideAction) {
        AlertDialog.Builder(requireContext())
            .setTitle(com.briterio.base.R.string.emergency_request_dialog_title)
            .setMessage(com.briterio.base.R.string.emergency_request_dialog_body)
            .setPositiveButton(com.briterio.base.R.string.emergency_request_dialog_btn_continue) { _, _ -> trigger(action) }
            .setNegativeButton(com.briterio.base.R.string.emergency_request_dialog_btn_cancel, null)
            .show()
    }

    private fun trigger(action: SlideAction) {
        // An action type that matches no EmergencyButtonTriggeredType value ends here: no code, no
        // report, no intent.
        val type = EmergencyButtonTriggeredType.values().firstOrNull { it.value == action.type } ?: return
        val view = requireView()
        // The upper bound is exclusive, so the code always has four digits, 1000 to 9999.
        val code = Random.nextInt(1000, 10000).toString()
        view.findViewById<TextView>(R.id.textCode).text = code
        view.findViewById<View>(R.id.codeGroup).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.textSubtitle).setText(com.briterio.base.R.string.emergency_button_subtitle)
        view.findViewById<TextView>(R.id.textBody).setText(com.briterio.base.R.string.emergency_button_body)
        Analytics.getAnalytics().trackEmergencyButtonTriggered(type)

        val app = CoreApp.from(requireContext())
        // The tracker id comes from the module registered under that name when it is present;
        // without it an empty string is sent.
        val trackerId = app.getModuleFeature("com.briterio.crowdconnected", IModule::class.java)?.getData<String>(app, "tracker_id")
        dataProvider.sendEmergency(code, trackerId ?: "", type.value) { success, _ ->
            if (!success && isAdded) {
                AlertDialog.Builder(requireContext())
                    .setTitle(com.briterio.base.R.string.emergency_request_error_title)
                    .setMessage(com.briterio.base.R.string.emergency_request_error_body)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }

        // The report above goes out regardless; a null value only skips opening the action, and
        // the intent starts without waiting for the report's result.
        val value = action.value ?: return
        when (type) {
            EmergencyButtonTriggeredType.CALL -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$value")))
            EmergencyButtonTriggeredType.SMS -> startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$value")))
            EmergencyButtonTriggeredType.WHATSAPP -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/${value.trimStart('+')}")))
            // The app's own router is tried first; only when it returns false is the link handed
            // to an external viewer.
            EmergencyButtonTriggeredType.LINK -> if (!app.open(requireActivity(), Uri.parse(value))) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value)))
            }
        }
    }
}
