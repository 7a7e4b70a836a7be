/*
 * Shows a full-screen dialog with a web view that loads a URL passed in through the fragment
 * arguments. show() puts the URL in a Bundle and shows a new instance under a fixed tag.
 * onViewCreated binds the layout, stretches the window to match its parent on a transparent
 * background, starts the page load, and lifts the close button above the host's bottom tab bar.
 * Each destruction of the fragment reports a chatbot close to analytics.
 */
package com.briterio.feed.presentation

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import co.selrania.android.ui.util.onClick
import co.selrania.android.ui.util.setMargin
import com.briterio.base.analytics.Analytics
import com.briterio.base.tabs.MainActivity
import com.briterio.feed.R
import com.briterio.feed.databinding.FeedChatbotDialogBinding

class ChatbotDialogFragment : DialogFragment() {
    companion object {
        private const val TAG = "WebViewDialogFragment"
        private const val ARG_URL = "url"

        /**
         * The URL travels in arguments rather than a constructor parameter, so it is still there
         * when the system recreates the fragment.
         */
        fun show(fragmentManager: FragmentManager, url: String) {
            val bundle = Bundle().apply {
                putString(ARG_URL, url)
            }

            ChatbotDialogFragment().apply {
                arguments = bundle
            }.show(fragmentManager, TAG)
        }
    }

    /**
     * Assigned in onViewCreated before setupWebView runs; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FeedChatbotDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.feed_chatbot_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FeedChatbotDialogBinding.bind(view)

        // The !! calls require a dialog with a window, so this throws if the fragment is shown
        // without one.
        val lp = dialog!!.window!!.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        // Changing the attributes object alone does not update the window; assigning it back is
        // what applies the new size.
        dialog?.window?.attributes = lp

        // Replaces the default dialog background so only the inflated layout paints behind the
        // content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        setupWebView()

        // This is null when the host activity is not MainActivity, and the bottom value passed
        // below is then null. For a 56px bar with an 8px bottom margin, the button gets a bottom
        // margin of 64.
        val bottomTabView = (activity as? MainActivity)?.getBottomTabView()

        // Keep the close button above the bottom tab bar
        binding.btnClose.setMargin(
            bottom = bottomTabView?.run {
                height +
                        ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            }
        )

        binding.btnClose.contentDescription = getString(com.briterio.base.R.string.accessibility_news_btn_close_chatbot_hint)

        view.findViewById<View>(R.id.btnClose).onClick {
            dismiss()
        }
    }

    /**
     * Runs on every destruction, so one close is tracked each time the fragment instance is torn
     * down.
     */
    override fun onDestroy() {
        super.onDestroy()
        Analytics.getAnalytics().trackChatbotClose()
    }

    private fun setupWebView() {
        binding.webView.apply {
            // With no URL argument the method returns before applying any settings, and the web
            // view stays empty.
            val url = arguments?.getString(ARG_URL) ?: return

            isFocusable = true
            focusable = View.FOCUSABLE_AUTO
            isFocusableInTouchMode = true

            // A plain WebViewClient keeps link navigations inside this web view instead of handing
            // them to another app.
            webViewClient = WebViewClient()

            with(settings) {
                displayZoomControls = false
                setSupportZoom(false)
                javaScriptEnabled = true
                // Together with overview mode, this lays the page out at its own viewport width
                // and zooms out so the whole width fits the screen.
                useWideViewPort = true
                loadWithOverviewMode = true
            }
            loadUrl(url)
        }
    }
}
