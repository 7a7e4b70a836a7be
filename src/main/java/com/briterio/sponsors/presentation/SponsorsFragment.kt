/*
 * Shows the sponsors returned by SponsorsDataProvider for the "filter" and "mode" fragment
 * arguments, either as a list or as an empty-state view. onViewCreated builds the screen once from
 * the arguments, sets the toolbar title and hands a non-empty result to SponsorsListView. It also
 * keeps the toolbar and list padded clear of the system bars. onResume runs on every return to the
 * foreground, so the menu-item announcement and the analytics view event repeat each time, not
 * once per creation.
 */
package com.briterio.sponsors.presentation

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreFragment
import com.briterio.core.viewBinding
import com.briterio.sponsors.R
import com.briterio.sponsors.databinding.SponsorsFragmentBinding
import com.briterio.sponsors.model.provider.SponsorsDataProvider
import dev.chrisbanes.insetter.Insetter

class SponsorsFragment : CoreFragment(R.layout.sponsors_fragment) {

    private val binding by viewBinding { SponsorsFragmentBinding.bind(it) }

    // -------------------------------------------------------------------------------------------
    // CoreFragment stuff
    // -------------------------------------------------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dataProvider = DataProviders
            .from(this)
            .get(SponsorsDataProvider::class.java)
        // With no arguments bundle, both filter and type are null and are still passed to
        // getSponsors.
        val filter = arguments?.getString("filter")
        val type = arguments?.getString("mode")
        val collection = dataProvider.getSponsors(filter, type)
        // Exactly one of the list and the empty view ends up visible, decided by this flag.
        val empty = collection.isEmpty()
        binding.listview.isVisible = !empty
        binding.noSponsorsView.isVisible = empty
        // Both branches set the same title, taken from "nav_title" or else the base module's
        // sponsors_title string. Only the non-empty branch gives the list its data.
        if (empty) {
            binding.txtToolbarTitle.text = arguments?.getString("nav_title")
                ?: getString(com.briterio.base.R.string.sponsors_title)
        } else {
            binding.txtToolbarTitle.text = arguments?.getString("nav_title")
                ?: getString(com.briterio.base.R.string.sponsors_title)
            binding.listview.setCollection(collection)
        }

        // Apply system window insets as padding
        Insetter.setOnApplyInsetsListener(view) { _, insets, _ ->
            binding.toolbar.updatePadding(top = insets.systemWindowInsetTop)
            // The listener runs again on each insets dispatch, so the padding follows the current
            // system bar sizes rather than a value captured once.
            binding.listview.updatePadding(bottom = insets.systemWindowInsetBottom)
        }
    }

    override fun onResume() {
        super.onResume()
        // notify we have changed
        CoreApp.from( requireContext() ).announceMenuitemChange( "com.briterio.sponsors" )
        // Because this sits in onResume, coming back from another screen counts as a new sponsors
        // view.
        Analytics.getAnalytics().trackSponsorsView()
    }
}
