/*
 * Hosts a map screen with a switcher between a plain map and a heat map, plus buttons that open an
 * advanced filter dialog and a list view. On view creation it binds the layout and builds the
 * switcher: when exactly one option is visible it selects that mode directly and hides the group,
 * and otherwise a checked-change listener switches modes. Both modes go through a child
 * MapFragment in fragment_container, which is created on demand and then toggled through
 * displayHeatMap, after which both radio buttons are restyled. Location permission is handled as a
 * rationale dialog whose OK button asks the system, and results for fine location are sent to
 * analytics.
 */
package com.briterio.fullmap.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.TextViewCompat
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.children
import co.selrania.android.ui.util.onClick
import co.selrania.android.ui.widget.NoveRadioButton
import com.briterio.advancedfilter.AdvancedFilterFragment
import com.briterio.base.ConfigurationProvider
import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.BriterioAnalytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.StyleUtil
import com.briterio.base.util.applyCornerRadius
import com.briterio.base.util.isEmptyDrawable
import com.briterio.base.view.CoreFragment
import com.briterio.fullmap.R
import com.briterio.fullmap.databinding.FullmapActivityBinding
import com.briterio.fullmap.presenter.MapViewModel
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState

class MapSelectorFragment : CoreFragment(R.layout.fullmap_activity) {

    companion object {
        private const val LOCATION_REQUEST_CODE = 511
    }

    private lateinit var binding: FullmapActivityBinding
    /**
     * Set to true only around the programmatic check in onResume, so the checked-change listener
     * skips the MAP analytics event for changes the user did not make.
     */
    private var isManualCheckChange: Boolean = false
    private var mCachedScreenOrientation = 5

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding is lateinit, so buildMapSwitcher and onResume both depend on this assignment
        // having happened first.
        binding = FullmapActivityBinding.bind(view)

        // Setup map switcher
        buildMapSwitcher()

        // Keep the toolbar below the status bar
        Insetter.setOnApplyInsetsListener(view, object : OnApplyInsetsListener {
            override fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialState: ViewState) {
                // Sets the toolbar's top padding to the status bar inset rather than adding to it,
                // so any top padding from the layout is replaced.
                binding.toolbar.updatePadding(top = insets.systemWindowInsetTop)
            }
        })

        // The filter dialog gets the MapViewModel class name under "Arguments.ViewModel" and is
        // shown on the parent fragment manager with no tag.
        binding.btnAdvancedFilter.onClick {
            AdvancedFilterFragment().apply {
                arguments = Bundle().apply {
                    putString("Arguments.ViewModel", MapViewModel::class.java.name)
                }
            }.show(parentFragmentManager, null)
        }

        // The list button is hidden when its drawable counts as empty under isEmptyDrawable, and
        // shown otherwise.
        binding.btnShowAsList.visibility = if(binding.btnShowAsList.drawable.isEmptyDrawable()) View.GONE else View.VISIBLE
        // Opens the "locations/" route for the map id taken from this fragment's arguments, asks
        // for it to replace the current screen, and forwards the back-button flag, which is
        // "false" when arguments are absent.
        binding.btnShowAsList.onClick {
            CoreApp.from(it.context).open(it.context, CoreApp.from(it.context).uriBuilder
                .setPath("locations/${arguments?.getString("Arguments.MapID")}")
                .setParam("replace_current", "true")
                .setParam("CoreFragment.ShowBackButton", (arguments?.getBoolean("CoreFragment.ShowBackButton", false) ?: false).toString())
                .build())
        }
    }

    fun requestLocation(context: Context) {
        // The rationale is shown only when neither fine nor coarse location is granted; if either
        // one is held, nothing happens.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            showLocationRationale()
        }
    }

    private fun buildMapSwitcher() {
        // Returns early when the fragment is not attached, leaving the switcher unconfigured.
        val context = context ?: return

        val cornerRadius =
            DataProviders.from(context).get(ConfigurationProvider::class.java).itemCornerRadius
        binding.radioGroup.applyCornerRadius(cornerRadius.toFloat())

        // The heat map option is visible only when the app reports that a heat map is available.
        binding.radioHeatMap.isVisible = CoreApp.from(context).hasHeatmap()

        // Example: radioMap visible and radioHeatMap hidden gives a count of 1, so the plain map
        // loads at once, the group is hidden and no listener is set; counts of 0 or 2 take the
        // listener branch.
        if (binding.radioGroup.children.count { it.isVisible } == 1) {
            if (binding.radioMap.isVisible)
                onMapSelected()
            else if (binding.radioHeatMap.isVisible)
                onHeatMapSelected()

            binding.radioGroup.isGone = true

        } else {
            // Any checked id other than radioHeatMap selects the plain map, and only that path
            // sends an analytics event.
            binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == R.id.radioHeatMap) {
                    onHeatMapSelected()
                } else {
                    onMapSelected()

                    if (!isManualCheckChange)
                        Analytics.getAnalytics()
                            .trackDynamicMapSwitchMode(BriterioAnalytics.DynamicMapSwitchModeMode.MAP)
                }
            }
        }
    }

    private fun updateRadioButtons() {
        updateRadioButton(binding.radioMap)
        updateRadioButton(binding.radioHeatMap)
    }

    /**
     * Text appearance and background both follow the checked state, so this must run after the
     * group's checked state changes.
     */
    private fun updateRadioButton(button: NoveRadioButton) {
        val context = button.context

        // Set the text appearance depending on the checked state
        val style = if (button.isChecked) com.briterio.base.R.style.map_selector_selected_text else com.briterio.base.R.style.map_selector_unselected_text
        TextViewCompat.setTextAppearance(button, style)

        if (button.isChecked) {
           // Uses the drawable from the selected style when it resolves; otherwise it falls back
           // to a color from the same style, with light gray as the default.
           val background =  StyleUtil.getDrawableFromStyle(
                context,
                com.briterio.base.R.style.map_selector_selected_bg,
                android.R.attr.background
            )
            if(background != null) {
                button.background = background
            } else {
                button.setBackgroundColor(
                    StyleUtil.getColorFromStyle(
                        context,
                        com.briterio.base.R.style.map_selector_selected_bg,
                        android.R.attr.background,
                        Color.LTGRAY
                    )
                )
            }
        } else {
            // Same lookup for the unselected style, with gray as the default color.
            val background =  StyleUtil.getDrawableFromStyle(
                context,
                com.briterio.base.R.style.map_selector_unselected_bg,
                android.R.attr.background
            )
            if(background != null) {
                button.background = background
            } else {
                button.setBackgroundColor(
                    StyleUtil.getColorFromStyle(
                        context,
                        com.briterio.base.R.style.map_selector_unselected_bg,
                        android.R.attr.background,
                        Color.GRAY
                    )
                )
            }

        }
    }

    private fun onMapSelected() {
        // Reuse an attached map fragment if there is one instead of loading the map again
        val mapFragment = childFragmentManager.fragments
            .mapNotNull { it as? MapFragment }
            .filter { it.view?.parent != null }
            .firstOrNull()
        if(mapFragment == null) {
            // commitNow adds the fragment synchronously, which lets onHeatMapSelected find it
            // right after calling this method.
            childFragmentManager.beginTransaction().replace(R.id.fragment_container, MapFragment()).commitNow()
        } else {
            mapFragment.displayHeatMap = false
        }
        // Restyles both buttons after the mode change, since either button's checked state may
        // have changed.
        updateRadioButtons()
    }

    private fun onHeatMapSelected() {
        val mapFragment = childFragmentManager.fragments
            .mapNotNull { it as? MapFragment }
            .filter { it.view?.parent != null }
            .firstOrNull()
        if(mapFragment == null) {
            // First loads the plain map through the synchronous commit, then calls itself again so
            // the second pass finds the new fragment and switches it to heat map.
            onMapSelected()
            onHeatMapSelected()
        } else {
            // On this path the buttons are restyled before the heat map is turned on, which is the
            // reverse of the plain-map path.
            updateRadioButtons()
            mapFragment.displayHeatMap = true
        }
    }

    override fun onResume() {
        super.onResume()

        // When the switcher is shown, every resume re-checks the plain map option, so returning to
        // this screen resets the mode to the plain map without logging analytics.
        if (binding.radioGroup.isVisible) {
            isManualCheckChange = true
            binding.radioGroup.check(R.id.radioMap)
            isManualCheckChange = false
        }
        // The toolbar is only shown in portrait
        val isPortrait =
            ScreenUtils.getOrientation(requireContext()) == Configuration.ORIENTATION_PORTRAIT
        binding.toolbar.isVisible = isPortrait
    }

    private fun requestLocationPermission() {
        // Skips the request when the fragment has no host activity.
        activity ?: return

        // Both permissions are requested together; the results come back to
        // onRequestPermissionsResult below.
        requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ), LOCATION_REQUEST_CODE
        )
    }

    private fun showLocationRationale() {
        // The dialog can be dismissed; only the OK button leads to the system permission request,
        // and Cancel does nothing further.
        AlertDialog.Builder(requireContext(), com.briterio.base.R.style.AppDialog)
            .setTitle(com.briterio.base.R.string.permission_location_alert_title)
            .setMessage(com.briterio.base.R.string.permission_location_alert_body)
            .setCancelable(true)
            .setPositiveButton(com.briterio.base.R.string.general_alert_btn_ok) { _, _ -> requestLocationPermission() }
            .setNegativeButton(com.briterio.base.R.string.general_alert_btn_cancel, null)
            .show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Each permission is paired by index with its grant result; only fine location is tracked,
        // and the request code is not checked, so any result that includes fine location is
        // recorded.
        permissions.forEachIndexed { index, permission ->
            val granted = grantResults[index] == PackageManager.PERMISSION_GRANTED
            when (permission) {
                Manifest.permission.ACCESS_FINE_LOCATION ->
                    if (granted)
                        Analytics.getAnalytics()
                            .trackPermissionAccepted(BriterioAnalytics.PermissionAcceptedPermissionType.LOCATION)
                    else
                        Analytics.getAnalytics()
                            .trackPermissionDeclined(BriterioAnalytics.PermissionDeclinedPermissionType.LOCATION)
                else -> {
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
