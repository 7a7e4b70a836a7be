package com.briterio.webview

import android.webkit.WebView

/**
 * Web view feature of a module, loaded by name as `<module id>.WebviewInterceptor`: lets the module take
 * over a url before the in-app web view loads it.
 */
interface IWebviewInterceptor {
    /**
     * True when the module handled the url and the web view must not load it.
     */
    fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean
}
