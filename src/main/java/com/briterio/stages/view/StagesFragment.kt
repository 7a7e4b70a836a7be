/*
 * Shows the list of stages for a filter and mode read from the fragment arguments, under a toolbar
 * offering advanced filter and search. A StagesViewModel fetched in onCreate feeds three observed
 * streams. The stage list switches between the list and an empty view, the filter state picks the
 * filter button's icon and hint, and the tags hide that button when there are none. Window insets
 * are applied by hand to the toolbar and list. Tapping the filter button opens
 * AdvancedFilterFragment as a dialog, and the view model is reset when the fragment is destroyed.
 */
package com.briterio.stages.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import com.briterio.advancedfilter.AdvancedFilterFragment
import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.base.analytics.Analytics
import com.briterio.base.view.CoreFragment
import com.briterio.stages.R
import com.briterio.base.R as BaseR
import com.briterio.stages.databinding.StagesFragmentBinding
import com.briterio.stages.viewmodel.StagesViewModel
import dev.chrisbanes.insetter.Insetter

class StagesFragment : CoreFragment(R.layout.stages_fragment), Toolbar.OnMenuItemClickListener {
    private lateinit var binding: StagesFragmentBinding
    /**
     * Looked up through ViewModelSingleton with the activity and the class rather than created for
     * this fragment alone.
     */
    private lateinit var sharedViewModel: StagesViewModel
    /**
     * Assigned inside the advancedFilterState observer; the stagesTags observer reads it, so that
     * observer must have run first or the lateinit access throws.
     */
    private lateinit var menuItem: MenuItem


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sharedViewModel = ViewModelSingleton.get(requireActivity(), StagesViewModel::class.java)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setSearchContext("stage")

        binding = StagesFragmentBinding.bind(view)

        binding.toolbar.inflateMenu(BaseR.menu.advanced_filter_menu)
        binding.toolbar.inflateMenu(BaseR.menu.search_menu)
        binding.toolbar.setOnMenuItemClickListener(this)
        // Falls back to the default stages title when no nav_title argument is passed.
        binding.txtToolbarTitle.text = arguments?.getString("nav_title") ?: getString(
            BaseR.string.stages_title)

        val filter = arguments?.getString("filter")
        val mode = arguments?.getString("mode")
        sharedViewModel.getStages(filter, mode).observe(viewLifecycleOwner) { stages ->
            val isEmpty = stages.isEmpty()
            binding.listview.visibility = if (isEmpty) View.GONE else View.VISIBLE
            binding.emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE

            if (!isEmpty) {
                binding.listview.setCollection(stages)
            } else if (sharedViewModel.isFilterActive()) {
                binding.emptyTitle.setText(BaseR.string.stages_results_empty_title)
                binding.emptyBody.setText(BaseR.string.stages_results_empty_body)
            }
        }

        binding.sponsorBannerView.bind(arguments?.getString("banner_id"))

        // System window insets are applied manually below
        binding.toolbar.setFitsSystemWindows(false)

        // Top inset goes to the toolbar, bottom inset is added to the list's bottom padding
        val initialListPaddingBottom = binding.listview.paddingBottom
        // initialListPaddingBottom is read once, so repeated inset passes don't stack: with 16px
        // layout padding and a 48px bottom inset the list gets 64px on every pass, not 112px on
        // the second.
        Insetter.setOnApplyInsetsListener(view) { _, insets, _ ->
            binding.toolbar.updatePadding(top = insets.systemWindowInsetTop)
            binding.listview.updatePadding(bottom = initialListPaddingBottom + insets.systemWindowInsetBottom)
        }

        sharedViewModel.advancedFilterState.observe(viewLifecycleOwner) {
            menuItem = binding.toolbar.menu.findItem(BaseR.id.btn_reorder)
            if (sharedViewModel.isFilterActive()) {
                menuItem.setTitle(BaseR.string.accessibility_topbar_btn_open_advanced_filter_hint_active)
                menuItem.icon = ContextCompat.getDrawable(requireContext(), BaseR.drawable.icon_filter_active)
            } else {
                menuItem.setTitle(BaseR.string.accessibility_topbar_btn_open_advanced_filter_hint_inactive)
                menuItem.icon = ContextCompat.getDrawable(requireContext(), BaseR.drawable.icon_filter_inactive)
            }
        }

        sharedViewModel.stagesTags.observe(viewLifecycleOwner) { tags ->
            menuItem.isVisible = tags.isNotEmpty()
        }
    }


    override fun onDestroy() {
        // The view model comes from ViewModelSingleton rather than this fragment's own scope, so
        // it is reset explicitly here, before super.onDestroy.
        sharedViewModel.reset()

        super.onDestroy()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == BaseR.id.btn_reorder) {
            val advancedFilterFragment = AdvancedFilterFragment()
            val bundle = Bundle()
            // The dialog receives only the view model's class name under the key
            // Arguments.ViewModel, not the instance.
            bundle.putString("Arguments.ViewModel", StagesViewModel::class.java.name)
            advancedFilterFragment.arguments = bundle
            advancedFilterFragment.show(parentFragmentManager, null)
            return true
        }
        // Any other item, including those from search_menu, is left to CoreFragment's handling.
        return super.onMenuItemClick(item)
    }


    override fun onStart() {
        super.onStart()
        // Tracked in onStart, so each return to this screen from the background is counted again.
        Analytics.getAnalytics().trackStagesView()
    }

}
