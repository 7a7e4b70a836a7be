/*
 * Shows a vendor collection as a grid or list, driven by fragment arguments (title, banner id,
 * filter, mode, list type) and a VendorViewModel shared through ViewModelSingleton for the host
 * activity. Vendor data and the advanced-filter state are observed against the view lifecycle: the
 * first swaps between the collection and an empty-state panel, the second switches the toolbar
 * filter icon. The filter menu item opens AdvancedFilterFragment, handing it the view model's
 * class name. The shared view model is reset when this fragment is destroyed.
 */
package com.briterio.vendors.fragment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.briterio.advancedfilter.AdvancedFilterFragment
import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.BriterioAnalytics
import com.briterio.base.view.CoreFragment
import com.briterio.vendors.R
import com.briterio.vendors.databinding.VendorsFragmentBinding
import com.briterio.vendors.view.VendorView
import com.briterio.vendors.viewmodel.VendorViewModel
import dev.chrisbanes.insetter.Insetter
import com.briterio.base.R as BaseR

class VendorsFragment : CoreFragment(R.layout.vendors_fragment) {

    companion object {
        /**
         * Argument key whose string value is parsed by VendorView.ListType.from, both when showing
         * data and when tracking analytics.
         */
        const val PARAM_LIST_TYPE = "VendorsFragment.ListType"
    }

    private lateinit var sharedViewModel: VendorViewModel

    private lateinit var binding: VendorsFragmentBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setSearchContext("vendor")

        binding = VendorsFragmentBinding.bind(view)
        // Obtained per activity rather than per fragment, so filter changes made in the filter
        // sheet reach this screen.
        sharedViewModel = ViewModelSingleton.get(requireActivity(), VendorViewModel::class.java)

        // Pushes the toolbar below the status bar by replacing only its top padding with the top
        // system window inset, keeping the other three paddings.
        Insetter.setOnApplyInsetsListener(view) { view, insets, initialState ->
            binding.toolbar.setPadding(binding.toolbar.paddingLeft, insets.systemWindowInsetTop, binding.toolbar.paddingRight, binding.toolbar.paddingBottom)
        }
        // Asks for an inset pass so the listener above runs even if insets were already
        // dispatched.
        view.requestApplyInsets()

        binding.txtToolbarTitle.text = arguments?.getString("nav_title") ?: getString(BaseR.string.artists_page_title)
        binding.sponsorBannerView.bind(arguments?.getString("banner_id"))

        loadData()

        binding.toolbar.run {
            inflateMenu(BaseR.menu.advanced_filter_menu)
            inflateMenu(BaseR.menu.search_menu)
            setOnMenuItemClickListener(this@VendorsFragment)
        }

        // The emitted state is unused; the icon and accessibility title come from isFilterActive()
        // at each emission.
        sharedViewModel.advancedFilterState.observe(viewLifecycleOwner) { state ->
            binding.toolbar.menu.findItem(BaseR.id.btn_reorder).run {
                if (sharedViewModel.isFilterActive()) {
                    setTitle(BaseR.string.accessibility_topbar_btn_open_advanced_filter_hint_active)
                    icon = ContextCompat.getDrawable(requireContext(), BaseR.drawable.icon_filter_active)
                } else {
                    setTitle(BaseR.string.accessibility_topbar_btn_open_advanced_filter_hint_inactive)
                    icon = ContextCompat.getDrawable(requireContext(), BaseR.drawable.icon_filter_inactive)
                }
            }
        }
    }

    private fun loadData() {
        val filter = arguments?.getString("filter")
        val mode = arguments?.getString("mode")
        sharedViewModel.getLineupVendors(filter, mode).observe(viewLifecycleOwner) { vendors ->
            val listType = arguments?.getString(PARAM_LIST_TYPE)?.let { VendorView.ListType.from(it) } ?: VendorView.ListType.Grid

            binding.exploreVendor.setCollection(vendors, listType)
            // An empty result under an active filter gets the "no results" wording; otherwise the
            // general empty wording.
            if (vendors.isEmpty()) {
                if (sharedViewModel.isFilterActive()) {
                    binding.emptyTitle.setText(BaseR.string.vendors_results_empty_title)
                    binding.emptyBody.setText(BaseR.string.vendors_results_empty_body)
                } else {
                    binding.emptyTitle.setText(BaseR.string.vendors_empty_title)
                    binding.emptyBody.setText(BaseR.string.vendors_empty_body)
                }
            }
            // Exactly one of the empty panel and the collection is visible.
            binding.emptyContainer.visibility = if (vendors.isEmpty()) View.VISIBLE else View.GONE
            binding.exploreVendor.visibility = if (vendors.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == BaseR.id.btn_reorder) {
            val fragment = AdvancedFilterFragment()
            // The filter sheet receives the view model's class name under "Arguments.ViewModel".
            fragment.arguments = Bundle().apply { putString("Arguments.ViewModel", VendorViewModel::class.java.name) }
            fragment.show(parentFragmentManager, null)
            return true
        }

        // Any other item, such as the search entry, is left to CoreFragment.
        return super.onMenuItemClick(item)
    }

    override fun onStart() {
        super.onStart()

        val listType = arguments?.getString(PARAM_LIST_TYPE)?.let { VendorView.ListType.from(it) }
        // Unlike loadData, there is no Grid default here, so only an explicit Grid argument is
        // tracked as GRID; anything else is tracked as LIST.
        if (listType == VendorView.ListType.Grid) {
            Analytics.getAnalytics().trackVendorsView(BriterioAnalytics.VendorsViewType.GRID)
        } else {
            Analytics.getAnalytics().trackVendorsView(BriterioAnalytics.VendorsViewType.LIST)
        }
    }

    override fun onDestroy() {
        // Clears the activity-scoped view model's state before the fragment goes away.
        sharedViewModel.reset()
        super.onDestroy()
    }
}
