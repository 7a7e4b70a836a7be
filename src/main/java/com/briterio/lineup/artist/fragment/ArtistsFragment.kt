/*
 * Shows the lineup's artists on a screen whose toolbar offers an advanced filter and search. The
 * shared ArtistViewModel is fetched in onCreate, so it exists before onViewCreated subscribes to
 * its filter state and artist list. It is reset in onDestroy. Navigation arguments set the title,
 * sponsor banner, filter, mode and grid or list layout. The same list-type lookup feeds both the
 * lineup view and the analytics event sent in onStart.
 */
package com.briterio.lineup.artist.fragment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.briterio.advancedfilter.AdvancedFilterFragment
import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.BriterioAnalytics
import com.briterio.base.view.CoreFragment
import com.briterio.lineup.R
import com.briterio.lineup.artist.view.ArtistLineupView
import com.briterio.lineup.artist.viewmodel.ArtistViewModel
import com.briterio.lineup.databinding.LineupFragmentArtistsBinding
import dev.chrisbanes.insetter.Insetter

class ArtistsFragment : CoreFragment(R.layout.lineup_fragment_artists) {

    companion object {
        /**
         * Argument key for the list layout name; when it is absent, both loadData and onStart fall
         * back to Grid.
         */
        const val PARAM_LIST_TYPE = "ArtistsFragment.ListType"
    }

    private lateinit var binding: LineupFragmentArtistsBinding
    private lateinit var sharedViewModel: ArtistViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model is looked up with the host activity rather than this fragment, and its class
        // name is what the filter sheet opened in onMenuItemClick receives.
        sharedViewModel = ViewModelSingleton.get(this.requireActivity(), ArtistViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setSearchContext("artist")

        binding = LineupFragmentArtistsBinding.bind(view)

        // Push the toolbar below the status bar
        Insetter.setOnApplyInsetsListener(view) { _, insets, _ ->
            binding.toolbar.updatePadding(top = insets.systemWindowInsetTop)
        }
        // Requesting insets right away makes the listener run for the current window insets
        // instead of waiting for the next change.
        view.requestApplyInsets()

        // A "nav_title" argument overrides the default artists page title.
        binding.txtToolbarTitle.text = arguments?.getString("nav_title") ?: getString(com.briterio.base.R.string.artists_page_title)

        // The pane title reuses the resolved toolbar text, so accessibility services announce the
        // same name that is shown.
        view.setAccessibilityPaneTitle(binding.txtToolbarTitle.text)

        binding.sponsorBannerView.bind(arguments?.getString("banner_id"))

        // This must run after binding is assigned, because its observer writes to views in
        // binding.
        loadData()
        binding.toolbar.inflateMenu(com.briterio.base.R.menu.advanced_filter_menu)
        binding.toolbar.inflateMenu(com.briterio.base.R.menu.search_menu)
        // This fragment handles menu clicks itself; any item other than btn_reorder is passed on
        // to CoreFragment.
        binding.toolbar.setOnMenuItemClickListener(this)

        // The emitted value is ignored; on every change the icon and accessible title are chosen
        // from isFilterActive(). This relies on the advanced filter menu inflated above, which
        // supplies btn_reorder.
        sharedViewModel.advancedFilterState.observe(viewLifecycleOwner) {
            binding.toolbar.menu.findItem(com.briterio.base.R.id.btn_reorder).apply {
                if (sharedViewModel.isFilterActive()) {
                    setTitle(com.briterio.base.R.string.accessibility_topbar_btn_open_advanced_filter_hint_active)
                    this.icon = ContextCompat.getDrawable(requireContext(), com.briterio.base.R.drawable.icon_filter_active)
                } else {
                    setTitle(com.briterio.base.R.string.accessibility_topbar_btn_open_advanced_filter_hint_inactive)
                    this.icon = ContextCompat.getDrawable(requireContext(), com.briterio.base.R.drawable.icon_filter_inactive)
                }
            }
        }
    }

    private fun loadData() {
        val filter = arguments?.getString("filter")
        val mode = arguments?.getString("mode")

        // Each emission redraws the whole collection; with a filter active, an empty result shows
        // the "results empty" texts instead of the plain empty state.
        sharedViewModel.getLineupArtists(filter, mode).observe(viewLifecycleOwner) { artists ->

            val init = arguments?.getString(PARAM_LIST_TYPE)?.let {
                ArtistLineupView.ListType.from(it)
            } ?: ArtistLineupView.ListType.Grid

            binding.exploreLineup.setCollection(artists, init)

            if (artists.isEmpty()) {
                if (sharedViewModel.isFilterActive()) {
                    binding.emptyTitle.setText(com.briterio.base.R.string.artists_results_empty_title)
                    binding.emptyBody.setText(com.briterio.base.R.string.artists_results_empty_body)
                } else {
                    binding.emptyTitle.setText(com.briterio.base.R.string.artists_empty_title)
                    binding.emptyBody.setText(com.briterio.base.R.string.artists_empty_body)
                }
            }

            // Exactly one of the empty panel and the lineup is visible for any list.
            binding.emptyContainer.isVisible = artists.isEmpty()
            binding.exploreLineup.isVisible = !artists.isEmpty()

            // Moving focus and sending a focused event brings screen readers to the lineup after
            // each update.
            binding.exploreLineup.requestFocus()
            binding.exploreLineup.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == com.briterio.base.R.id.btn_reorder) {
            val advancedFilterFragment = AdvancedFilterFragment().apply {
                this.arguments = Bundle().apply {
                    // The filter sheet is told which view model class to work with through its
                    // fully qualified name.
                    putString("Arguments.ViewModel", ArtistViewModel::class.java.name)
                }
            }
            advancedFilterFragment.show(parentFragmentManager, null)

            return true
        } else {
            return super.onMenuItemClick(item)
        }

    }

    override fun onStart() {
        super.onStart()
        // This is the same lookup as in loadData; only Grid is reported as GRID, and every other
        // list type counts as LIST.
        when (arguments?.getString(PARAM_LIST_TYPE)
                ?.let { ArtistLineupView.ListType.from(it) }
                ?: ArtistLineupView.ListType.Grid) {
            ArtistLineupView.ListType.Grid -> BriterioAnalytics.ArtistsViewType.GRID
            else -> BriterioAnalytics.ArtistsViewType.LIST
        }.let {
            Analytics.getAnalytics().trackArtistsView(it)
        }
    }

    override fun onDestroy() {
        // The model is obtained through the activity, not this fragment, so it is reset here when
        // this fragment is destroyed.
        sharedViewModel.reset()
        super.onDestroy()
    }
}
