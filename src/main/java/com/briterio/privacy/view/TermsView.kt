/*
 * Shows an HTML fragment as a full page whose head embeds the app's styles.css asset, with a
 * transparent background so the host layout shows through. Both constructors run the same setup,
 * which installs a WebViewClient that decides where each tapped link goes. Non-http schemes are
 * handed to the system, URLs that WebviewActivity accepts open in that activity, and all other
 * URLs load in place. bind builds and loads the page.
 */
package com.briterio.privacy.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.utils.StorageUtils
import com.briterio.webview.view.WebviewActivity

class TermsView : WebView, IBindableView<String> {

    constructor(c: Context) : super(c) {
        init(c, null)
    }

    constructor(c: Context, attributeSet: AttributeSet) : super(c, attributeSet) {
        init(c, attributeSet)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        setBackgroundColor(Color.TRANSPARENT)

        settings.javaScriptEnabled = true

        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString()
                return when {
                    url == null -> false
                    !url.startsWith("http") -> {
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = request?.url

                        // If no installed app handles the scheme, returning false lets the WebView
                        // try to load the URL itself.
                        try {
                            context.startActivity(i)
                            true
                        } catch (e: ActivityNotFoundException) {
                            false
                        }
                    }
                    WebviewActivity.Companion.supportsOpeningInWebview(url) -> {
                        val intent = Intent(context, WebviewActivity::class.java)
                        intent.data = Uri.parse(url)

                        // Returning true stops the WebView from also loading the URL that was just
                        // sent to WebviewActivity.
                        ContextCompat.startActivity(context, intent, null)
                        true
                    }
                    else -> false
                }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * The zoom and layout settings are applied again on every call, and styles.css is read from
     * assets again each time.
     */
    override fun bind(string: String) {

        settings.setSupportZoom(false)
        settings.displayZoomControls = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN

        // The asset base URL makes relative links and resources in the fragment or stylesheet
        // resolve against the app's assets folder.
        loadDataWithBaseURL("file:///android_asset/",
                "<html><head>" +
                "<style type=\"text/css\">" +
                    StorageUtils.readAsset(context, "styles.css") +
                "</style>" +
                "</head><body>" +
                string +
                "</body></html>", "text/html", "UTF-8", null)
    }
}
