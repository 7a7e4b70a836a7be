/*
 * Lists albums from the provider, narrowed by the optional "filter" and "mode" arguments. The
 * toolbar carries a search menu whose clicks go to this fragment, and a sponsor banner is bound to
 * the "banner_id" argument. The list's bottom padding grows by the system bottom inset, and the
 * toolbar's top padding is set to the top inset.
 */
package com.briterio.albums.presentation

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import com.briterio.albums.R
import com.briterio.albums.databinding.AlbumsFragmentBinding
import com.briterio.albums.model.provider.AlbumDataProvider
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreFragment
import com.briterio.core.viewBinding
import dev.chrisbanes.insetter.Insetter

class AlbumOverviewFragment : CoreFragment(R.layout.albums_fragment) {

    private val binding: AlbumsFragmentBinding by viewBinding(AlbumsFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.setSearchContext("album")

        val filter = this.arguments?.getString("filter")
        val mode = this.arguments?.getString("mode")
        // The !! throws if the provider lookup returns null.
        val provider = DataProviders.from(this).get(AlbumDataProvider::class.java)!!
        val items = provider.getAll(filter, mode)

        // The "nav_title" argument overrides the default albums title.
        this.binding.txtToolbarTitle.text = this.arguments?.getString("nav_title") ?: getString(com.briterio.base.R.string.albums_title)
        this.binding.listview.setCollection(items)

        // Window fitting is turned off here; the top inset is applied as padding by the listener
        // below instead.
        this.binding.toolbar.setFitsSystemWindows(false)
        this.binding.toolbar.inflateMenu(com.briterio.base.R.menu.search_menu)
        this.binding.toolbar.setOnMenuItemClickListener(this)

        this.binding.sponsorBannerView.bind(this.arguments?.getString("banner_id"))

        // Captured once so each inset pass adds to the original padding rather than to the
        // previous result.
        val listBottomPadding = this.binding.listview.paddingBottom
        Insetter.setOnApplyInsetsListener(view) { _, insets, _ ->
            binding.toolbar.updatePadding(top = insets.systemWindowInsetTop)
            // Bottom inset stacks onto the list's initial padding.
            binding.listview.updatePadding(bottom = insets.systemWindowInsetBottom + listBottomPadding)
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, not only on first display.
        Analytics.getAnalytics().trackAlbumsView()
    }
}
