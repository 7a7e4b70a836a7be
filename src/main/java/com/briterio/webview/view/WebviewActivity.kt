/*
 * Hosts a single WebviewFragment that loads the url in the launching intent's data;
 * supportsOpeningInWebview forwards to the fragment's own check.
 */
package com.briterio.webview.view

import android.os.Bundle
import androidx.core.os.bundleOf
import com.briterio.base.R
import com.briterio.base.view.CoreActivity

/**
 * Shows the web page of the intent's data in a WebviewFragment, for screens outside MainActivity.
 */
class WebviewActivity : CoreActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview_activity)

        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // replacing it would discard its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, WebviewFragment().apply {
                    // With no intent data, the url argument is null.
                    arguments = bundleOf(WebviewFragment.ARG_URL to intent.data?.toString())
                })
                .commit()
        }
    }

    companion object {
        fun supportsOpeningInWebview(uri: String?): Boolean = WebviewFragment.supportsOpeningInWebview(uri)
    }
}
