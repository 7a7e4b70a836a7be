/*
 * Screen listing artist recommendations. onViewCreated binds the layout, adds the search menu and
 * window-inset padding, and sets the title. It wires the recommendation view's callbacks to switch
 * between the loading, empty and list containers, binds the sponsor banner, and then calls
 * startLoading. startLoading checks connectivity first: with no network it shows a dialog that
 * leaves the screen. Otherwise it shows the loading state and asks the recommendation view to
 * load.
 */
package com.briterio.recommendations.view

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import com.briterio.base.view.CoreFragment
import com.briterio.recommendations.R
import com.briterio.recommendations.databinding.RecommendationsFragmentBinding
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class RecommendationFragment : CoreFragment(R.layout.recommendations_fragment) {

    private lateinit var binding: RecommendationsFragmentBinding

    /**
     * Both lookups search the fragment's current view each time, using ids from the performers
     * module, and return null when there is no view.
     */
    private fun getToolbar() = view?.findViewById<Toolbar>(com.briterio.performers.R.id.toolbar)
    private fun getToolbarTitle() = view?.findViewById<TextView>(com.briterio.performers.R.id.txt_toolbar_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = RecommendationsFragmentBinding.bind(view)

        // Attach menu
        activity?.menuInflater?.let {
            it.inflate(com.briterio.base.R.menu.search_menu, getToolbar()?.menu)
            // Clicks on the search menu items are sent to this fragment.
            getToolbar()?.setOnMenuItemClickListener(this)
        }

        // Apply window insets
        getToolbar()?.fitsSystemWindows = false
        // Padding is replaced rather than added, so repeated inset passes do not pile up. The
        // toolbar takes the top system inset and the content container takes the bottom inset; the
        // other sides keep their current padding.
        Insetter.setOnApplyInsetsListener(view, object : OnApplyInsetsListener {
            override fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialState: ViewState) {
                getToolbar()?.let {
                    it.setPadding(it.paddingLeft, insets.systemWindowInsetTop, it.paddingRight, it.paddingBottom)
                }
                binding.contentContainer.let {
                    it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, insets.systemWindowInsetBottom)
                }
            }
        })

        // Set the toolbar title to the one that was set through the navigation parameters
        getToolbarTitle()?.text = arguments?.getString("nav_title")
            ?: getString(com.briterio.base.R.string.artists_recommendations_page_title)

        // Set event listener for data events
        binding.recommendations.setEventListener(object : MyRecommendationView.EventListener {
            // While the adapter has zero items, the loading layout stands in for the list. For
            // example, a count of 3 shows the list and hides the loading layout.
            override fun onAdapterCountChanged(items: Int) {
                binding.loadingLayout.isVisible = items == 0
                binding.recommendations.isVisible = items != 0
            }

            // Once loading ends, the loading layout is always hidden. A count of zero shows the
            // empty container instead of the list.
            override fun onAdapterLoadingFinished(items: Int) {
                binding.emptyContainer.isVisible = items == 0
                binding.loadingLayout.isVisible = false
                binding.recommendations.isVisible = items != 0
            }
        })

        // Load sponsor
        binding.sponsorBannerView.bind(arguments?.getString("banner_id"))

        // Start loading
        startLoading()

    }

    /**
     * The connectivity check comes before any visibility change, so on an early return the
     * containers keep their inflated visibility.
     */
    private fun startLoading() {

        // Check if we have an internet connection
        if (!isNetworkAvailable()) {
            showNoConnectionError()
            return
        }

        // Get the current item count.
        // -1 means the recommendation view has no adapter yet.
        val itemCount = binding.recommendations.adapter?.itemCount ?: -1

        // The internal view that renders the recommendations is only visible
        // if we have items to show. When there are no favorites yet, we show our own
        // style.
        binding.recommendations.isVisible = itemCount > 0
        // With itemCount -1 (no adapter yet), neither the list nor the loading layout is visible
        // until a callback arrives. With 0, only the loading layout shows.
        binding.loadingLayout.isVisible = itemCount == 0
        binding.emptyContainer.isVisible = false

        binding.loadingLayout.startLoading()

        // Loading runs in a scope on the main dispatcher that is created on each call; its results
        // come back through the event listener set in onViewCreated.
        binding.recommendations.loadFavorites(CoroutineScope(Dispatchers.Main))

    }

    /**
     * The network counts as available only when the active network reports Wi-Fi, cellular or
     * Ethernet transport. A missing network or missing capabilities yields false.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } == true
    }

    private fun showNoConnectionError() {
        // The dialog is themed through a ContextThemeWrapper and cannot be cancelled, so the user
        // can only press OK, which runs back navigation through the activity's dispatcher.
        AlertDialog.Builder(ContextThemeWrapper(requireContext(), android.R.style.Theme_Material_Dialog_NoActionBar))
            .setTitle(com.briterio.base.R.string.general_alert_error_no_connection_title)
            .setMessage(com.briterio.base.R.string.general_alert_error_no_connection_body)
            .setPositiveButton(com.briterio.base.R.string.general_alert_btn_ok) { _, _ -> requireActivity().onBackPressedDispatcher.onBackPressed() }
            .setCancelable(false)
            .show()
    }

}
