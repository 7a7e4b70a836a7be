/*
 * Shows the feed cards of one practical page in a vertical list under a toolbar. The page id
 * arrives as an Int argument and is passed on as text both to the provider lookup for the title
 * and to FeedListAdapter.
 */
package com.briterio.practical.presentation

import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreFragment
import com.briterio.feed.adapter.FeedListAdapter
import com.briterio.practical.R
import com.briterio.practical.databinding.PageNewsfeedFragmentBinding
import com.briterio.practical.model.provider.PracticalDataProvider
import dev.chrisbanes.insetter.Insetter

/**
 * A practical page of type card: the cards stored under the page, drawn as in the news feed.
 */
class NewsfeedPageFragment : CoreFragment(R.layout.page_newsfeed_fragment) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = PageNewsfeedFragmentBinding.bind(view)
        // requireArguments throws when there are no arguments. A missing "id" key reads as 0,
        // which gives "0".
        val id = requireArguments().getInt("id").toString()

        // Falls back to the nav_title argument when no stored page has this id.
        binding.txtToolbarTitle.text = DataProviders.from(this).get(PracticalDataProvider::class.java).find(id)?.title
            ?: arguments?.getString("nav_title")
        // The toolbar's top padding is replaced by the top inset. The list keeps its layout bottom
        // padding plus the bottom inset, so applying insets again does not stack them.
        Insetter.setOnApplyInsetsListener(view) { _, insets, initialState ->
            binding.toolbar.updatePadding(top = insets.systemWindowInsetTop)
            binding.recyclerview.updatePadding(bottom = initialState.paddings.bottom + insets.systemWindowInsetBottom)
        }

        binding.recyclerview.layoutManager = LinearLayoutManager(view.context)
        binding.recyclerview.adapter = FeedListAdapter(view.context, id)
    }
}
