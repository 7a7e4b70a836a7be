/*
 * Hosts the ticket list under a toolbar and a sponsor banner. The title and banner id come from
 * the fragment arguments, and the title falls back to the wallet title string. System window
 * insets are applied by hand: the top inset goes to the toolbar and the bottom inset to the list.
 * An analytics view event is sent on each start.
 */
package com.briterio.ticketscanner.view

import android.os.Bundle
import android.view.View

import com.briterio.base.analytics.Analytics
import com.briterio.base.view.CoreFragment
import com.briterio.ticketscanner.R
import com.briterio.ticketscanner.databinding.TicketscannerFragmentBinding

import dev.chrisbanes.insetter.Insetter

class TicketFragment : CoreFragment(R.layout.ticketscanner_fragment) {

    private lateinit var binding: TicketscannerFragmentBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = TicketscannerFragmentBinding.bind(view)
        binding.toolbar.txtToolbarTitle.text = arguments?.getString("nav_title")
            ?: getString(com.briterio.base.R.string.wallet_title)
        // Turned off so that only the listener below applies the insets, and they are not also
        // handled by the system.
        binding.toolbar.toolbar.fitsSystemWindows = false
        Insetter.setOnApplyInsetsListener(view) { _, insets, _ ->
            binding.toolbar.toolbar.setPadding(
                binding.toolbar.toolbar.paddingLeft,
                insets.systemWindowInsetTop,
                binding.toolbar.toolbar.paddingRight,
                binding.toolbar.toolbar.paddingBottom
            )
            // Only the bottom padding changes, so list content can scroll clear of the navigation
            // bar.
            binding.ticketListView.root.setPadding(
                binding.ticketListView.root.paddingLeft,
                binding.ticketListView.root.paddingTop,
                binding.ticketListView.root.paddingRight,
                insets.systemWindowInsetBottom
            )
        }

        binding.sponsorBannerView.bind(arguments?.getString("banner_id"))
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so each return to this screen is counted again.
        Analytics.getAnalytics().trackTicketsView()
    }
}
