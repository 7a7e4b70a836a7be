/*
 * Shows a toolbar and a tabbed pager of categories for the map whose id is in the fragment
 * arguments. The view model is fetched in onCreate, observed in onViewCreated and reset in
 * onDestroy. Each emission of loaded categories refills the CategoryAdapter, switches between the
 * pager and an empty state, and attaches a page listener that reports analytics. The toolbar menu
 * opens the full map when that module is installed, or shows an AdvancedFilterFragment given the
 * view model's class name; the filter state then drives the filter icon here.
 */
package com.briterio.explore.view

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.viewpager.widget.ViewPager
import com.briterio.advancedfilter.AdvancedFilterFragment
import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.base.view.CoreFragment
import com.briterio.core.viewBinding
import com.briterio.explore.R
import com.briterio.explore.adapter.CategoryAdapter
import com.briterio.explore.databinding.ExploreActivityListBinding
import com.briterio.explore.viewmodel.ExploreViewModel
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState

class ExploreFragment : CoreFragment(R.layout.explore_activity_list) {

    private val binding by viewBinding { ExploreActivityListBinding.bind(it) }

    private lateinit var viewModel: ExploreViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Obtained through ViewModelSingleton with the activity as key, not through this fragment;
        // onDestroy calls reset on it.
        viewModel = ViewModelSingleton.get(requireActivity(), ExploreViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setSearchContext("poi")

        // Falls back to the generic points-of-interest title when no "nav_title" argument was
        // passed.
        binding.txtToolbarTitle.text = arguments?.getString("nav_title")
            ?: getString(com.briterio.base.R.string.pois_title)
        // Each inflateMenu call appends to the toolbar menu, so items appear as search, then full
        // map (if the module exists), then advanced filter.
        binding.toolbar.inflateMenu(com.briterio.base.R.menu.search_menu)
        if (CoreApp.from(view.context).hasModule("com.briterio.fullmap")) {
            binding.toolbar.inflateMenu(R.menu.explore_menu_fullmap)
        }
        binding.toolbar.inflateMenu(com.briterio.base.R.menu.advanced_filter_menu)
        binding.toolbar.setOnMenuItemClickListener(this)


        val context = view.context
        val isRTL = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // Without a map id nothing below runs: no adapter, no insets handling and no filter icon
        // updates.
        val mapId = getArguments()?.getString(ARG_MAP_ID)

        if (mapId != null) {
            val adapter = CategoryAdapter(context, mapId, viewModel)
            binding.pager.adapter = adapter

            // Lives in this view's scope, so only the first emission picks the page and later
            // reloads keep the tab the user is on.
            var isFirstLoad = true
            viewModel.loadCategories(mapId).observe(viewLifecycleOwner) { loadedCategories ->
                var categories = loadedCategories

                // Right-to-left layouts show the tabs in reverse order
                if (isRTL) {
                    categories = loadedCategories.reversed()
                }

                adapter.categories = categories

                if (isFirstLoad) {
                    // In right-to-left layouts the list is reversed, so with categories [A, B, C]
                    // the pager holds [C, B, A] and opens on index 2, which is A.
                    binding.pager.currentItem = (if (isRTL) adapter.count - 1 else 0)
                    isFirstLoad = false
                }

                binding.pager.isVisible = !categories.isEmpty()
                // A single category shows its page without a tab strip.
                binding.tabs.isVisible = adapter.count >= 2
                binding.tabContainer.isVisible = !categories.isEmpty()
                binding.pager.clearOnPageChangeListeners()
                if (!categories.isEmpty()) {
                    binding.tabs.setupWithViewPager(binding.pager)
                    binding.emptyContainer.visibility = View.GONE
                } else if (viewModel.isFilterActive()) {
                    binding.emptyTitle.setText(com.briterio.base.R.string.pois_results_empty_title)
                    binding.emptyBody.setText(com.briterio.base.R.string.pois_results_empty_body)
                    binding.emptyContainer.visibility = View.VISIBLE
                } else {
                    binding.emptyTitle.setText(com.briterio.base.R.string.pois_empty_title)
                    binding.emptyBody.setText(com.briterio.base.R.string.pois_empty_body)
                    binding.emptyContainer.visibility = View.VISIBLE
                }

                // Each emission drops the pager's listeners above (the tabs set theirs again), so
                // a page selection reports one analytics event.
                binding.pager.addOnPageChangeListener(
                    object : ViewPager.OnPageChangeListener {
                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {
                            // No-op
                        }

                        override fun onPageSelected(position: Int) {
                            // The title goes through a string template, so a null page title is
                            // sent as the text "null".
                            Analytics.getAnalytics().trackPoiListView(
                                adapter.getItem(position).getId(),
                                "${adapter.getPageTitle(position)}",
                                mapId
                            )
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                            // No-op
                        }

                    }
                )
            }


            // Pads the toolbar below the top system bar and the pager above the bottom one.
            Insetter.setOnApplyInsetsListener(view, object : OnApplyInsetsListener {
                override fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialState: ViewState) {
                    binding.toolbar.updatePadding(
                        top = insets.systemWindowInsetTop,
                    )

                    binding.pager.updatePadding(
                        bottom = insets.systemWindowInsetBottom,
                    )
                }
            })

            // The emitted value is ignored; isFilterActive decides the title and icon of the
            // filter item inflated above.
            viewModel.advancedFilterState.observe(viewLifecycleOwner) {
                val menuItem = binding.toolbar.menu.findItem(com.briterio.base.R.id.btn_reorder)
                if(viewModel.isFilterActive()){
                    menuItem.title = getString(com.briterio.base.R.string.accessibility_topbar_btn_open_advanced_filter_hint_active)
                    menuItem.icon = ContextCompat.getDrawable(requireContext(), com.briterio.base.R.drawable.icon_filter_active)
                }else{
                    menuItem.title = getString(com.briterio.base.R.string.accessibility_topbar_btn_open_advanced_filter_hint_inactive)
                    menuItem.icon = ContextCompat.getDrawable(requireContext(), com.briterio.base.R.drawable.icon_filter_inactive)
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // When the fragment is detached there is no context, so the click goes to the base class.
        val context = this.context ?: return super.onMenuItemClick(item)

        if (item.getItemId() == R.id.btn_fullmap) {
            // If the module is missing, the click falls through to the base class.
            if (CoreApp.from(context).hasModule("com.briterio.fullmap")) {
                val app = CoreApp.from(context)
                val mapId = arguments?.getString(ARG_MAP_ID)
                // Builds "interactivemap/<mapId>", or just "interactivemap" without an id, passing
                // ShowBackButton as "true" only when that argument is true.
                val url =
                    app.uriBuilder
                        .setPath("interactivemap" + if (mapId != null) "/$mapId" else "")
                        .setParam(
                            "CoreFragment.ShowBackButton",
                            (arguments?.getBoolean(
                                "CoreFragment.ShowBackButton",
                                false
                            ) == true).toString()
                        )
                        .build()

                app.open(context, url)

                return true
            }
        } else if (item.itemId == com.briterio.base.R.id.btn_reorder) {
            // The filter dialog receives only the view model class name, which it uses to locate
            // the shared view model.
            val fragment = AdvancedFilterFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        "Arguments.ViewModel",
                        ExploreViewModel::class.java.name
                    )
                }
            }
            fragment.show(parentFragmentManager, null)
            return true
        }

        return super.onMenuItemClick(item)
    }

    /**
     * Resetting here rather than in onDestroyView keeps the view model's state when only the view
     * is recreated.
     */
    override fun onDestroy() {
        super.onDestroy()

        viewModel.reset()
    }

    companion object {
        /**
         * Argument key for the map id read in onViewCreated and onMenuItemClick.
         */
        const val ARG_MAP_ID: String = "Arguments.MapId"
    }
}
