/*
 * Shows the interests selection screen, either as a page of the intake flow or as a standalone
 * screen. onCreate looks up the data providers and the shared InterestsViewModel. onViewCreated
 * then binds the layout, adjusts the chrome for the host activity, fills the list and wires the
 * save and skip buttons. Saving stores the selection through the view model and records an
 * "Intake.Seen" flag in the module's shared preferences before navigating away.
 */
package com.briterio.interests.view

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import co.selrania.android.ui.util.onClick
import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.analytics.Analytics
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.base.model.provider.DataProviders
import com.briterio.intake.IntakeFragment
import com.briterio.intake.view.IntakeActivity
import com.briterio.interests.InterestsViewModel
import com.briterio.interests.R
import com.briterio.interests.ViewModelSingleton
import com.briterio.interests.adapter.InterestsRecyclerViewAdapter
import com.briterio.interests.databinding.InterestsIntakeFragmentBinding
import com.briterio.interests.provider.InterestsDataProvider
import com.briterio.performers.model.provider.FavoritesDataProvider
import dev.chrisbanes.insetter.Insetter

class InterestsIntakeFragment :
    IntakeFragment(R.layout.interests_intake_fragment) {
    /**
     * Set in onCreate, or in onViewCreated for binding, so reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var interestsDataProvider: InterestsDataProvider
    private lateinit var favoritesDataProvider: FavoritesDataProvider
    private lateinit var interestsViewModel: InterestsViewModel
    private lateinit var binding: InterestsIntakeFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        interestsDataProvider = DataProviders.from(this)[InterestsDataProvider::class.java]
        favoritesDataProvider = DataProviders.from(this)[FavoritesDataProvider::class.java]
        // Obtained against the host activity, so the adapter and the save button work on the same
        // selection state.
        interestsViewModel = ViewModelSingleton.get(requireActivity(), InterestsViewModel::class.java)
        // The bundle is null only on first creation, so restoring after a configuration change
        // does not track a second view.
        if (savedInstanceState == null)
            Analytics.getAnalytics().trackInterestsView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = InterestsIntakeFragmentBinding.bind(view)

        // Within the intake flow the toolbar is hidden. Otherwise the screen stands alone: it
        // shows the toolbar and background, drops the skip button, and sets the bottom guideline
        // end to 0 so content reaches the parent's bottom edge.
        if (activity is IntakeActivity)
            binding.toolbar.isVisible = false
        else {
            binding.toolbar.isVisible = true
            binding.background.isVisible = true
            binding.btnSkip.isVisible = false
            binding.guidelineBottom.setGuidelineEnd(0)
        }

        // Set the listview adapter
        val interests = interestsDataProvider.interests
        val listview = binding.listview
        with(listview) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = InterestsRecyclerViewAdapter(
                interests,
                interestsViewModel
            )
            addItemDecoration(GroupItemDecoration(requireContext(), separatorStyle = com.briterio.base.R.style.separator_listitem_interest))
        }

        Insetter.setOnApplyInsetsListener(view) { _, insets, _ ->
            val statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // The top guideline follows the status bar height, so with a 24px status bar the
            // content begins 24px down.
            binding.guidelineTop.setGuidelineBegin(statusBarsInsets.top)
            // Bottom padding keeps the save button clear of the navigation bar.
            binding.container.updatePadding(bottom = insets.systemWindowInsetBottom)
        }
        // Refresh the first list item when the "all selected" state changes
        interestsViewModel.allInterestsSelected.observe(viewLifecycleOwner) {
            listview.adapter?.notifyItemChanged(0)
        }
        binding.btnSave.onClick {
            interestsViewModel.saveSelection()
            // Marked as seen while the page is still attached: leaving it detaches it.
            setIntakeSeen()
            // When there is no next page, moveToNextPage returns false, and the back press closes
            // the screen instead.
            if (!moveToNextPage())
                activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding.btnSkip.onClick {
            moveToNextPage()
            setIntakeSeen()
        }
    }

    private fun setIntakeSeen() {
        // Once detached there is no context, so nothing is written.
        val context = context ?: return

        // Each step is a safe call, so a missing module feature or preferences object skips the
        // write silently; apply saves asynchronously.
        CoreApp.from(context).getModuleFeature(
            "com.briterio.interests",
            IModule::class.java
        )?.getModuleSharedPrefs(context)?.edit()
            ?.putBoolean("Intake.Seen", true)
            ?.apply()
    }

    companion object {
        const val ARG_SOURCE = "source"
    }
}
