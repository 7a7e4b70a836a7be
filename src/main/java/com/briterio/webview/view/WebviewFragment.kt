/*
 * Hosts a WebView that loads one URL from the fragment arguments and shows the page title and load
 * progress in a toolbar with open, back and next actions. Before a URL loads, the enabled modules'
 * IWebviewInterceptor features are asked from last to first, then TemplateStorage may rewrite it.
 * App deep links go to CoreApp.open, and non-http schemes go to an external activity. A back-press
 * callback steps through WebView history and hands the press on once history is empty; page
 * callbacks re-enable it when history grows. Fullscreen custom views replace the toolbar until
 * hideOverlay removes them, and page permission requests are granted only to the original URL's
 * host.
 */
package com.briterio.webview.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.briterio.base.CoreApp
import com.briterio.base.Modules
import com.briterio.base.R
import com.briterio.base.databinding.WebviewFragmentBinding
import com.briterio.base.navigation.TemplateStorage
import com.briterio.base.util.SocialLinkUtil
import com.briterio.base.util.UriUtils
import com.briterio.base.view.CoreFragment
import com.briterio.core.viewBinding
import com.briterio.webview.IWebviewInterceptor
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState

class WebviewFragment : CoreFragment(R.layout.webview_fragment) {

    private val binding by viewBinding(WebviewFragmentBinding::bind)

    /**
     * Parsed from ARG_URL in onViewCreated. It is the initial load, the target of the open menu
     * item, and the only host allowed in onPermissionRequest. It stays null when the argument is
     * missing; then no page loads and every permission request is denied.
     */
    private var originalUrl: Uri? = null

    /**
     * Added in onViewCreated. onMenuItemClick matches clicks against these references, and
     * updateOptionsMenu toggles back and next from the WebView history.
     */
    private var menuOpen: MenuItem? = null
    private var menuBack: MenuItem? = null
    private var menuNext: MenuItem? = null

    /**
     * Fullscreen view and its callback handed over by onShowCustomView. A non-null customView
     * means the overlay is showing, which back press checks before anything else.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null


    /**
     * Starts enabled, so a back press first closes an overlay and then steps back through WebView
     * history. With no history left, it disables itself and re-dispatches the press so the next
     * callback or the activity handles it; while still enabled, that dispatch would come straight
     * back here.
     */
    private val backPressCallback: OnBackPressedCallback = object : OnBackPressedCallback(/* enabled = */ true) {
        override fun handleOnBackPressed() {

            // Without a fragment view there is no WebView to navigate, so the press is ignored.
            view ?: return

            if (customView != null) {
                hideOverlay()
                return
            }

            if (binding.webview.canGoBack()) {

                binding.webview.goBack()

            } else {
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the registration is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)

        // Insets
        Insetter.setOnApplyInsetsListener(view, object : OnApplyInsetsListener {

            // The top inset pads the toolbar below the status bar, and the bottom inset pads the
            // WebView content above the navigation bar.
            override fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialState: ViewState) {
                binding.toolbar.updatePadding(top = insets.systemWindowInsetTop)
                binding.webview.updatePadding(bottom = insets.systemWindowInsetBottom)
            }
        })

        // Requests a first inset pass now, so the padding is in place before the URL loads at the
        // end of this method.
        view.requestApplyInsets()


        // Params
        val arguments = arguments ?: return
        // Without a URL argument the method stops here, leaving the WebView unconfigured and
        // empty; insets and back handling are already set up.
        val urlString = arguments.getString(ARG_URL) ?: return

        val uri = Uri.parse(urlString) ?: return
        this.originalUrl = uri

        // Cookies
        CookieSyncManager.createInstance(view.context)
        // Cookies, including third-party ones for this WebView, are accepted so sites can keep
        // sessions; onPause flushes them to storage.
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(binding.webview, true)

        // Toolbar
        menuOpen = binding.toolbar.menu.add(Menu.NONE, 1, 1, R.string.webview_btn_open)
        // Ids 1 to 3 also set the display order: open, back, next. Clicks are resolved by the
        // saved MenuItem references, not by these ids.
        menuBack = binding.toolbar.menu.add(Menu.NONE, 2, 2, R.string.webview_btn_back)
        menuNext = binding.toolbar.menu.add(Menu.NONE, 3, 3, R.string.webview_btn_next)

        binding.toolbar.setOnMenuItemClickListener(this)


        // Webview
        binding.webview.webChromeClient = object : WebChromeClient() {

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // WebView callbacks can fire after the view is destroyed, so each one checks the
                // fragment view before touching binding.
                this@WebviewFragment.view ?: return
                binding.txtToolbarTitle.text = title
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                this@WebviewFragment.view ?: return
                binding.progressbar.progress = newProgress
            }

            // The page asked for fullscreen. The view is attached to mainContent and the toolbar
            // is hidden; hideOverlay reverses both and notifies WebView through the stored
            // callback.
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                super.onShowCustomView(view, callback)

                this@WebviewFragment.view ?: return

                this@WebviewFragment.customView = view
                this@WebviewFragment.customViewCallback = callback

                view.visibility = View.VISIBLE
                binding.mainContent.addView(view)

                binding.toolbar.visibility = View.GONE
            }

            // This view is the fragment's view, because this override has no parameter of that
            // name.
            override fun onHideCustomView() {
                view ?: return
                hideOverlay()
                super.onHideCustomView()
            }

            // No second WebView window is ever created. The link under the touch comes from the
            // hit test, is rewritten by TemplateStorage and is opened through SocialLinkUtil, and
            // false tells WebView that no window was made.
            override fun onCreateWindow(view: WebView, dialog: Boolean, userGesture: Boolean, resultMsg: Message): Boolean {
                val result = view.hitTestResult

                var targetUrl = result.extra

                // For a linked image, extra holds the image source. The anchor href is therefore
                // read from the message data under "url", and the image source is kept when that
                // value is empty.
                if (result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    val message: Message = view.handler.obtainMessage()
                    view.requestFocusNodeHref(message)
                    val url = message.data?.getString("url")
                    if (!url.isNullOrEmpty()) {
                        targetUrl = url
                    }
                }

                targetUrl?.let { url ->
                        val templateStorage = TemplateStorage.sharedInstance(view.context)
                        val modifiedUrl = templateStorage.updateUri(url).toString()
                        SocialLinkUtil.openWebsite(view.context, modifiedUrl)
                }

                return false // We do not support multiple windows
            }

            override fun onPermissionRequest(request: PermissionRequest) {
                // Permit all requested resources to the site this view was opened with
                val allowedHost = originalUrl?.host
                if (allowedHost.isNullOrEmpty() || !allowedHost.equals(request.origin.host, ignoreCase = true)) {
                    request.deny()
                    return
                }
                // Every requested resource is granted to the page at once. The Android permissions
                // below are requested afterward, and their result is not awaited here.
                request.grant(request.resources)

                // Also ask for those we don't have yet
                val permissionsNeeded = mutableListOf<String>()

                // Video
                if (request.resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                    if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                        permissionsNeeded.add(android.Manifest.permission.CAMERA)
                    }
                }

                // Audio
                if (request.resources.contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                    if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.RECORD_AUDIO)
                        != PackageManager.PERMISSION_GRANTED) {
                        permissionsNeeded.add(android.Manifest.permission.RECORD_AUDIO)
                    }
                }

                if (permissionsNeeded.isNotEmpty()) {
                    // Request code 0; the result is delivered to the hosting activity.
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        permissionsNeeded.toTypedArray(),
                        0
                    )
                }
            }
        }

        binding.webview.run {

            setLayerType(View.LAYER_TYPE_HARDWARE, null)

            settings.run {
                javaScriptEnabled = true
                // Pages are always fetched from the network, never from the cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                domStorageEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true // Zoom out to fit the size of the webview.
                setSupportZoom(true)
                // Makes WebView call onCreateWindow for popups, which then opens them outside this
                // WebView.
                setSupportMultipleWindows(true) // popups etc.
                mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW // Always, also mixed should be opened in webview instead of native app.
            }

            // Configure the client to use when opening URLs.
            webViewClient = object : WebViewClient() {

                // Runs whenever history changes, so back handling and the back and next items
                // follow navigations too.
                override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                    super.doUpdateVisitedHistory(view, url, isReload)

                    // This only ever turns the callback on; it is turned off only inside the back
                    // callback, when history is empty.
                    if (view.canGoBack()) {
                        backPressCallback.isEnabled = true
                    }

                    updateOptionsMenu()
                }

                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)

                    this@WebviewFragment.view ?: return
                    binding.progressbar.visibility = View.VISIBLE

                    updateOptionsMenu()

                    if (view.canGoBack()) {
                        backPressCallback.isEnabled = true
                    }
                }

                override fun onPageFinished(view: WebView, url: String) {
                    this@WebviewFragment.view ?: return
                    binding.progressbar.visibility = View.GONE

                    updateOptionsMenu()

                    if (view.canGoBack()) {
                        backPressCallback.isEnabled = true
                    }

                    super.onPageFinished(view, url)
                }

                // Delegates to the fragment's routing. Returning true stops WebView from loading
                // url itself.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {     // Pre-Lollipop
                    return this@WebviewFragment.shouldOverrideUrlLoading(view, url)
                }
            }
        }

        // Load the URL after the insets are set.
        originalUrl?.let {
            // The initial URL also passes through the interceptors and TemplateStorage. If one of
            // them handles or rewrites it, this loadUrl and the bottom margin below are skipped.
            if (!tryModuleShouldOverrideurlLoading(binding.webview, it.toString())) {
                binding.webview.loadUrl(it.toString())

                // If the bottom bar is visible, add the margin to the webview.
                val bottomBar = activity?.findViewById<ViewGroup>(R.id.bottomNavigationView)
                if (bottomBar != null) {
                    // The margin is core_bottom_height while the activity's bottom navigation is
                    // visible and 0 while it is hidden. If no such view exists, the layout is left
                    // unchanged.
                    val bottomMargin = if (bottomBar.visibility == View.VISIBLE) {
                        bottomBar.resources?.getDimensionPixelSize(R.dimen.core_bottom_height) ?: 0
                    } else 0

                    // The WebView must sit in a FrameLayout for this cast to succeed.
                    val params = binding.webview.layoutParams as FrameLayout.LayoutParams
                    params.bottomMargin = bottomMargin
                    binding.webview.layoutParams = params
                }
            }
        }
    }

    /**
     * Each step checks for null, so it can run when nothing is shown, and the toolbar is always
     * made visible. The callback is cleared after onCustomViewHidden, so a second call does not
     * notify WebView again.
     */
    private fun hideOverlay() {
        if (customView != null) {
            binding.mainContent.removeView(customView)
            customView = null
        }

        customViewCallback?.let {
            it.onCustomViewHidden()
            customViewCallback = null
        }

        binding.toolbar.visibility = View.VISIBLE
    }

    private fun updateOptionsMenu() {
        // Called from page start, finish and history updates; it does nothing once the view is
        // gone.
        this@WebviewFragment.view ?: return
        menuBack?.isEnabled = binding.webview.canGoBack()
        menuNext?.isEnabled = binding.webview.canGoForward()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Home acts like a system back press, so it goes through backPressCallback first.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressedDispatcher?.onBackPressed()
            return true
        }

        when (item) {
            menuBack -> binding.webview.goBack()
            menuNext -> binding.webview.goForward()
            // Opens originalUrl, not the page currently shown, in an external activity.
            menuOpen -> {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = originalUrl
                startActivity(intent)
            }
        }

        // The result comes from the base class, even for the items handled above.
        return super.onMenuItemClick(item)
    }

    /**
     * Order: interceptors and TemplateStorage first, then app deep links via CoreApp.open, then
     * any non-http scheme launched as an intent. An unhandled URL starting with http, https
     * included, returns false so WebView loads it. Example: mailto:x opens a mail app and then
     * dispatches a back press.
     */
    private fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        url ?: return false

        var handled = tryModuleShouldOverrideurlLoading(view, url)
        val uri = Uri.parse(url)

        if (!handled) {
            if (UriUtils.isDeeplinkUri(uri, view.context)) {
                val coreApp = CoreApp.from(view.context)
                handled = coreApp.open(view.context, uri)
            }
        }

        if (!handled && !url.startsWith("http")) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            try {
                view.context?.startActivity(intent)
                // After the link is handed off, a back press steps back in WebView history or
                // leaves the fragment.
                activity?.onBackPressedDispatcher?.onBackPressed()
            } catch (e: ActivityNotFoundException) {
            }
            // Set even when no activity resolves, so WebView never tries to load a custom scheme
            // itself.
            handled = true
        }

        return handled
    }

    /**
     * Gives the [IWebviewInterceptor]s a chance to override the url load,
     * asking the enabled modules from last to first.
     *
     * @param view The [WebView] that is initiating the callback.
     * @param url The url about to be loaded.
     */
    private fun tryModuleShouldOverrideurlLoading(view: WebView, url: String): Boolean {
        val context = view.context
        val coreApp = CoreApp.from(context)
        // Interceptor answers take priority, and TemplateStorage runs only when none claims the
        // url.
        for (index in Modules.ENABLED_MODULES.indices.reversed()) {
            val moduleId = Modules.ENABLED_MODULES[index]
            val feature = coreApp.getModuleFeature(moduleId, IWebviewInterceptor::class.java)
            if (feature != null) {
                val handled = feature.shouldOverrideUrlLoading(view, url)
                if (handled) {
                    return true
                }
            }
        }

        // Use TemplateStorage to modify the URL
        val templateStorage = TemplateStorage.sharedInstance(context)
        val modifiedUrl = templateStorage.updateUri(url).toString()
        // When updateUri changes the string, the rewritten url is loaded here and true is
        // returned, so callers must not load the original as well; an unchanged url returns false.
        if (modifiedUrl != url) {
            view.loadUrl(modifiedUrl)
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The callback object outlives the view. After a new view registers it again, it stays off
        // until a page callback sees canGoBack.
        backPressCallback.isEnabled = false
    }

    override fun onPause() {
        super.onPause()

        // Writes cookies to persistent storage before the WebView pauses.
        CookieManager.getInstance().flush()

        binding.webview.onPause()
        // pauseTimers affects every WebView in the process; onResume resumes them.
        binding.webview.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
        binding.webview.resumeTimers()
    }

    companion object {

        /**
         * Bundle key read in onViewCreated for the URL to load.
         */
        const val ARG_URL = "WebviewFragment.URL"

        /**
         * Check if the [uri] can be opened in the webview fragment.
         *
         * Currently the only types we do not support are
         * - embedded youtube links
         * - local files
         * - custom-scheme uri's
         */
        fun supportsOpeningInWebview(uri: String?): Boolean {
            // These are substring checks anywhere in the string, so a URL that only mentions
            // youtube.com in its path or query is rejected too.
            if (uri == null || uri.contains("youtube.com") || uri.contains("youtu.be")) {
                return false
            }

            // Any URL starting with http, https included, passes; file: and custom schemes return
            // false.
            return uri.startsWith("http")
        }
    }
}
