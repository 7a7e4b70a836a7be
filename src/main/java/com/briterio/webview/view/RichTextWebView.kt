package com.briterio.webview.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw

import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import co.selrania.android.ui.util.useStyledAttributes
import co.selrania.android.utils.StorageUtils

import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.util.SocialLinkUtil

/**
 * A WebView manipulated to a normal view size rather than a WebView size, has the max width
 * of the parent.
 *
 * styles.css injected in all webviews.
 *
 * @attr R.styleable.RichTextWebView_matchHeightToContent - If true, the height of the WebView
 * is the height of the documnet it is displaying. Then it would be the same as the ScrollView it is
 * displayed in, so that only one scrollView makes the scroll work.
 * Use false if you want to include the RichTextWebView in a RecyclerView, so that it does not make needle holes
 * in your output, and you will have to make sure in any other way that it has the proper height.
 */
class RichTextWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    WebView(context, attrs, defStyleAttr), IBindableView<String> {
    private var webViewScale: Float = 1.0f

    private val baseUrl = "https://briterio.com"

    private val css = StorageUtils.readAsset(context, "styles.css")
    /**
     * The css and the direction are read once at construction, so a later layout direction change
     * needs a new view.
     */
    private val defaultPrefix =
        """<html dir="${textDirectionName()}" lang=""><head><style type="text/css">${css}</style></head><body>"""
    private val transparentBgPrefix =
        """<html dir="${textDirectionName()}" lang=""><head><style type="text/css">${css}</style></head><body style="background-color: transparent;">"""
    private val suffix = "</body></html>"
    private var matchHeightToContent: Boolean = true
    private var useTransparentBackground: Boolean = true

    private fun textDirectionName() =
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) "rtl" else "ltr" //use the layout direction in place of the text direction

    init {

        settings.apply {
            javaScriptEnabled = true
            displayZoomControls = false
            setSupportZoom(false)
        }

        setBackgroundColor(Color.TRANSPARENT)
        isFocusable = true

        focusable = View.FOCUSABLE_AUTO
        isFocusableInTouchMode = true

        accessibilityDelegate = View.AccessibilityDelegate()
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES

        useStyledAttributes(attrs, R.styleable.RichTextWebView) {
            matchHeightToContent =
                getBoolean(R.styleable.RichTextWebView_matchHeightToContent, true)
            useTransparentBackground =
                getBoolean(R.styleable.RichTextWebView_useTransparentBackground, true)
        }


        //On scale called, we resize the view to avoid having the webview
        //with a different than expected height
        webViewClient = object : WebViewClient() {
            override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
                // The scale is stored before resizing because resizeWebView reads it.
                webViewScale = newScale
                resizeWebView()
                super.onScaleChanged(view, oldScale, newScale)
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                url?.takeIf { it.isNotBlank() }?.let { openLink(it) }
                // Every link is handed to openLink and never loaded inside this view.
                return true
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                // file URLs come from the asset base page, such as inline images, and must load in
                // place.
                if (request.url.scheme != "file") {
                    openLink(request.url.toString())
                    return true
                } else {
                    return false //Do not intercept requests for local files (images in the html for example)
                }
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                //asset fonts are loaded in background using css, with paths we support that work for iOS and server
                //We need to convert them here to work on android.
                if (request?.url?.toString()?.startsWith("$baseUrl/fonts/") == true) {

                    val path = request.url.toString().removePrefix("$baseUrl/")
                    try {
                        return WebResourceResponse(
                            "application/x-font-ttf",
                            "UTF-8",
                            context.assets.open(path)
                        )
                    } catch (e: Exception) {
                        //just in case, this should never occur
                        ServiceProvider.get(CrashLoggingService::class.java)
                            .logException(e)
                    }
                }
                // When the asset cannot be opened the request falls through to the normal network
                // load.
                return super.shouldInterceptRequest(view, request)
            }

            override
            fun onLoadResource(view: WebView?, url: String?) {
                //asset fonts are loaded in background using css, with paths we support that work for iOS and server
                if (url != null && url.startsWith("$baseUrl/fonts/")) {
                    // Font URLs are reported under the local asset root rather than the base URL.
                    super.onLoadResource(view, url.replace(baseUrl, "file:///android_asset"))
                } else {
                    super.onLoadResource(view, url)
                }
            }
        }

        //Mimic iOS behaviour and open links in a new window
        settings.setSupportMultipleWindows(true)
        webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                // A window opened without a link under the touch is refused; returning false means
                // no window is created here, the link opens outside instead.
                val link = view.hitTestResult.extra ?: return false
                SocialLinkUtil.openWebsite(context, link)
                return false
            }
        }

        // Runs once before the first draw, so the height fits the content already loaded.
        doOnPreDraw {
            if (matchHeightToContent) {
                resizeWebView()
                this.requestLayout()
            }
        }
    }

    override fun bind(model: String) {
        // Empty content hides the view rather than showing a blank page.
        if (model.length == 0) {
            visibility = View.GONE
        } else {
            //Load the input html string

            val prefix = if (useTransparentBackground) transparentBgPrefix else defaultPrefix

            //Only use the base URL if there are scripts involved
            if (shouldUseBaseURL(model)) {
                // The https base lets scripts and embedded media load as from that origin, and
                // font requests under it are answered from assets.
                loadDataWithBaseURL(baseUrl, prefix + model + suffix, "text/html", "UTF-8", null)
            } else {
                // Plain markup gets the asset root, so relative paths resolve to bundled files.
                loadDataWithBaseURL(
                    "file:///android_asset/",
                    prefix + model + suffix,
                    "text/html",
                    "UTF-8",
                    null
                )
            }

            visibility = View.VISIBLE
        }

    }

    private fun shouldUseBaseURL(html: String): Boolean {
        // Matches opening tags only by name, case insensitively, so "<IMG" counts and the
        // attributes are not checked.
        val containsUnsafeElements = Regex(
            "<(script|iframe|link|img|object|embed|video|audio)",
            RegexOption.IGNORE_CASE
        ).containsMatchIn(html)
        return containsUnsafeElements
    }


    /**
     * Resize the view according to it's current scale
     */
    internal fun resizeWebView() {
        // With matchHeightToContent false the parent owns the height and focus is left alone.
        if (!matchHeightToContent) return
        //Resize the html webView (and display without needless scrolling)
        val newHeight = (contentHeight * webViewScale).toInt()
        // Zero means nothing has been measured yet, and setting it would collapse the view.
        if (newHeight != 0) {
            val params = layoutParams //Changing the view height
            params.height = newHeight
            layoutParams = params
        }

        //no rect-scroll (it messes with the parent scroll)
        setRevealOnFocusHint(false)
        requestFocus()
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The state is a Bundle only when it came from onSaveInstanceState below; anything else is
        // passed to super unchanged.
        val bundle = state as? Bundle //Patch that allows to keep the WebView height
        val parcelable = bundle?.getParcelable<Parcelable>("origin") ?: state
        super.onRestoreInstanceState(parcelable)
        if (matchHeightToContent) {
            // The saved height is only reapplied at scale 1, since at another scale it would not
            // fit the content.
            if (webViewScale == 1.0f) {
                val params = layoutParams //Changing the view height
                bundle?.let { params.height = it.getInt("height") }
                layoutParams = params
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        // The pixel height is saved next to the WebView's own state under "origin" so the restored
        // view keeps its size before the content reloads.
        bundle.putInt("height", height)
        bundle.putParcelable("origin", super.onSaveInstanceState())
        return bundle
    }


    private fun openLink(url: String) {
        val context = context
        // Links in the app's own scheme are routed inside the app first, then web links the in-app
        // viewer accepts, then everything else to the outside browser.
        if (url.startsWith(CoreApp.from(context).urlScheme)) {
            CoreApp.from(context).apply {
                open(context, Uri.parse(url))
            }
        } else if (WebviewActivity.supportsOpeningInWebview(url)) {
            ContextCompat.startActivity(
                context,
                Intent(context, WebviewActivity::class.java)
                    .apply { data = Uri.parse(url) },
                null
            )
        } else {
            SocialLinkUtil.openWebsite(context, url)
        }
    }
}
