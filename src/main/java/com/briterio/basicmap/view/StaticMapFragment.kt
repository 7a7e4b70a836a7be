/*
 * Shows the current edition's map image, read from a PNG in the external cache directory, inside a
 * WebView with zoom buttons. When there is no edition or no image, it shows an empty message
 * instead. loadMap reads the edition from EditionDataProvider, builds a small HTML page that
 * centres the image on the edition's background colour, and loads it. It runs when the view is
 * created and again each time the provider broadcasts a map update. The receiver is registered in
 * onStart and removed in onStop, so only a started fragment reloads. Fragment arguments control
 * whether the toolbar is shown and whether rotation is allowed while resumed.
 */
package com.briterio.basicmap.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.widget.TextViewCompat

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.onClick
import co.selrania.android.ui.util.setMargin

import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.StyleUtil
import com.briterio.base.util.applyCornerRadius
import com.briterio.base.view.CoreFragment
import com.briterio.basicmap.R
import com.briterio.basicmap.databinding.BasicmapFragmentBinding
import com.briterio.core.viewBinding
import com.briterio.edition.model.database.entity.Edition
import com.briterio.edition.model.provider.EditionDataProvider

import dev.chrisbanes.insetter.Insetter

import java.io.File

class StaticMapFragment : CoreFragment(R.layout.basicmap_fragment) {
    private val binding by viewBinding(BasicmapFragmentBinding::bind)

    /**
     * Holds the orientation saved in onResume and restored in onPause; it only matters after
     * onResume has overwritten it.
     */
    private var mCachedRotation: Int = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
    private var mEdition: Edition? = null

    private val mUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadMap()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Pinch zoom stays on but the WebView's own zoom overlay is hidden, since the custom
            // buttons below do the zooming.
            webviewBasicmap.settings.builtInZoomControls = true
            webviewBasicmap.settings.displayZoomControls = false

            loadMap()

            //Style buttons
            val context = requireContext()
            val iconColor = StyleUtil.getColorFromStyle(context, com.briterio.base.R.style.map_selector_unselected_text, android.R.attr.textColor, Color.WHITE)
            TextViewCompat.setCompoundDrawableTintList(btnZoomIn, ColorStateList.valueOf(iconColor))
            TextViewCompat.setCompoundDrawableTintList(btnZoomOut, ColorStateList.valueOf(iconColor))

            zoomControls.applyCornerRadius(ScreenUtils.dp2px(view.context, 48f))

            btnZoomIn.onClick {
                webviewBasicmap.zoomIn()
            }

            btnZoomOut.onClick {
                webviewBasicmap.zoomOut()
            }

            //Insets
            toolbar.toolbar.let { toolbar ->
                Insetter.setOnApplyInsetsListener(toolbar) { view, insets, initialState ->
                    view.setPadding(0, insets.systemWindowInsetTop, 0, 0)
                    // The top inset pads the toolbar, while the bottom inset pads the WebView and
                    // lifts the zoom controls 8dp above the bottom system bar.
                    webviewBasicmap.setPadding(0, 0, 0, insets.systemWindowInsetBottom)

                    zoomControls.setMargin(bottom = insets.systemWindowInsetBottom + ScreenUtils.dp2px(view.context, 8f).toInt())
                }
            }

            //Title
            if (arguments?.getBoolean(KEY_SHOW_TOOLBAR, true) == true) {
                if (arguments?.containsKey("nav_title") == true) {
                    toolbar.txtToolbarTitle.text = requireArguments().getString("nav_title")
                }
            } else {
                toolbar.toolbar.visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()

        DataProviders.from(this)
                .get(EditionDataProvider::class.java)
                .subscribeOnMap(mUpdateReceiver)

        //Analytics
        Analytics.getAnalytics().trackStaticMapView()
    }

    override fun onStop() {
        super.onStop()

        DataProviders.from(this)
                .get(EditionDataProvider::class.java)
                .unsubscribeOnMap(mUpdateReceiver)
    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        // Rotation is unlocked only when arguments exist and KEY_ALLOW_ROTATION is true. The
        // previous orientation is cached so onPause can put it back.
        if (activity != null && arguments != null && requireArguments().getBoolean(KEY_ALLOW_ROTATION, false)) {
            mCachedRotation = activity.requestedOrientation
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
        }
    }

    override fun onPause() {
        super.onPause()
        val activity = activity
        if (activity != null && arguments != null && requireArguments().getBoolean(KEY_ALLOW_ROTATION, false)) {
            // Restores the orientation cached in onResume, under the same condition, so the
            // activity is not left free to rotate after leaving this screen.
            activity.requestedOrientation = mCachedRotation
        }
    }

    //region Map
    //Loads the cached map image into the WebView, centered in a table.
    private fun loadMap() {
        // The edition is read fresh on every call, so a broadcast picks up whatever edition the
        // provider holds now.
        mEdition = DataProviders.from(this)
                .get(EditionDataProvider::class.java)
                .edition

        // context is null when the fragment is detached, which can happen when a broadcast arrives
        // late.
        if (mEdition == null || context == null) {
            showError()
            return
        }

        val filename: String
        val file: File
        try {
            val cacheDir: File? = requireContext().externalCacheDir
            // The image is expected at <externalCacheDir>/basic_map_<route_identifier>.png. A null
            // cache directory throws on !! and lands in the catch, giving the same error state as
            // a missing file.
            filename = "${cacheDir!!.path}/basic_map_${mEdition!!.route_identifier}.png"
            file = File(filename)
            if (!file.exists()) {
                showError()
                return
            }
        } catch (e: java.lang.Exception) {
            showError()
            return
        }

        // Get width of image
        val bmpFac = BitmapFactory.Options()
        // inJustDecodeBounds decodes only the header, so outWidth gives the image width without
        // loading pixels. That width becomes the viewport width, so the page starts scaled to the
        // whole image.
        bmpFac.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filename, bmpFac)
        val width = bmpFac.outWidth

        // Both values are HTML-escaped before being placed in the page. A null background colour
        // becomes an empty string, which leaves the background style empty.
        val bgColor = TextUtils.htmlEncode(mEdition!!.static_map_bg_color?.toString() ?: "")
        val imgSrc = TextUtils.htmlEncode("file://$filename")

        with (binding) {
            zoomControls.visibility = View.VISIBLE
            webviewBasicmap.visibility = View.VISIBLE
            txtEmpty.visibility = View.GONE

            val html = """
            <html>
            <head>
                <meta name="viewport" content="width=$width, minimum-scale=0.1"/>
                <style type="text/css">
                    html, body {
                        margin: 0;
                        padding: 0;
                        height: 100%;
                    }
                    #tblMain {
                        width: 100%;
                        height: 100%;
                    }
                    #tblMain td {
                        text-align: center;
                        vertical-align: middle;
                    }
                    img {
                        border: none;
                        max-width: 100%;
                        max-height: 100%;
                    }
                </style>
            </head>
            <body style="background: $bgColor;">
                <table id='tblMain'>
                    <tr>
                        <td>
                            <img src="$imgSrc"/>
                        </td>
                    </tr>
                </table>
            </body>
            </html>
        """

            // The page is loaded with the cache folder as its base URL, after trimIndent strips
            // the Kotlin indentation from the markup.
            webviewBasicmap.loadDataWithBaseURL(file.parent, html.trimIndent(), "text/html", "UTF-8", null)

            //Map settings
            with(webviewBasicmap.settings) {
                javaScriptEnabled = true
                allowFileAccess = true
                loadWithOverviewMode = true
                useWideViewPort = true
            }
        }
    }
    //endregion

    //region Error

    private fun showError() {
        // Can be reached from loadMap after the view is gone, for example via a broadcast. Without
        // a view the binding cannot be used, so the call returns.
        if (view == null) {
            return
        }

        with(binding) {
            zoomControls.visibility = View.GONE
            webviewBasicmap.visibility = View.GONE
            txtEmpty.visibility = View.VISIBLE
        }
    }
    //endregion

    companion object {
        /**
         * Whether to show the toolbar with nav_title or not.
         */
        const val KEY_SHOW_TOOLBAR: String = "StaticMapFragment.show_toolbar"

        /**
         * Whether to allow the screen to be rotated while this is open.
         */
        const val KEY_ALLOW_ROTATION = "StaticMapFragment.allow_rotation"
    }
}
