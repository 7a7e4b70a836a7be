/*
 * Shows a full-height bottom sheet listing filter sections and items that can be collapsed and
 * reordered by drag, backed by a view model shared with the host activity. onViewCreated only adds
 * the group separators, and onStart does the rest each time it runs: it sizes the sheet, resolves
 * the view model from the class name in the arguments, builds a new adapter, and wires the drag
 * helper, save and reset buttons. The arguments must carry ARG_VIEWMODEL, because the adapter is
 * built from sharedViewModel right after it is assigned.
 */
package com.briterio.advancedfilter

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.onClick
import com.briterio.advancedfilter.reordering.SimpleItemTouchHelperCallback
import com.briterio.base.R
import com.briterio.base.decorator.GroupItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AdvancedFilterFragment : BottomSheetDialogFragment(R.layout.advanced_filter_view) {

    /**
     * Assigned in onStart through ViewModelSingleton, so the fragment and the host activity use
     * the same instance.
     */
    private lateinit var sharedViewModel: AdvanceFilterViewModel
    /**
     * Kept between onStart calls so the helper from an earlier call can be detached before a new
     * one is made.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper

    companion object {
        /**
         * Its value must be a fully qualified class name that Class.forName can load as an
         * AdvanceFilterViewModel.
         */
        const val ARG_VIEWMODEL = "Arguments.ViewModel"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.isCancelable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rvItemList = this.dialog?.findViewById<RecyclerView>(R.id.filterListView)
        rvItemList?.run {
            addItemDecoration(
                GroupItemDecoration(
                    requireContext(),
                    separatorStyle = R.style.separator_listitem_filter
                )
            )
        }
    }

    override fun onStart() {
        super.onStart()

        val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            // Posted so the parent's height is read once the sheet is attached and laid out, not
            // while its size is still unknown.
            sheet.post {
                val parent = sheet.parent as View
                // For example, with a 2000 px parent at density 3, 30dp is 90 px, which gives 1910
                // px.
                val defaultHeight = (parent.height - ScreenUtils.dp2px(requireContext(), 30f)).toInt()

                // Peek height equals the sheet height, so the sheet opens at its full size and not
                // half expanded.
                behavior.peekHeight = defaultHeight;

                // Force fullscreen
                sheet.layoutParams.height = defaultHeight

                sheet.requestLayout()
            }
        }

        arguments?.getString(ARG_VIEWMODEL)?.let {
            @Suppress("UNCHECKED_CAST")
            sharedViewModel = ViewModelSingleton.get(
                requireActivity(),
                Class.forName(it) as Class<AdvanceFilterViewModel>
            )
        }

        val rvItemList = this.dialog?.findViewById<RecyclerView>(R.id.filterListView)
        rvItemList?.layoutManager = LinearLayoutManager(requireContext())


        val adapter = AdvancedFilterListAdapter(
            categoryTags = sharedViewModel.getCategoryTags() ?: listOf(),
            viewModel = sharedViewModel
        )

        rvItemList?.adapter = adapter

        rvItemList?.itemAnimator = DefaultItemAnimator().apply {
            supportsChangeAnimations = false
        }

        // Add ItemTouchHelper to Bottom Sheet
        val callback: ItemTouchHelper.Callback = SimpleItemTouchHelperCallback(adapter)
        // onStart can run more than once, so the old helper is detached first. This leaves only
        // one drag helper attached to the list.
        if (::itemTouchHelper.isInitialized) itemTouchHelper.attachToRecyclerView(null)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(rvItemList)

        dialog?.findViewById<View?>(R.id.buttonSave)?.onClick {
            // The filter is stored before the dialog is dismissed.
            sharedViewModel.storeFilterState()
            dismiss()
        }
        // When reset is not possible, the delete button fades to 0.3 alpha and is disabled. It is
        // fully opaque and enabled when reset is allowed.
        sharedViewModel.canResetFilterSettings.observe(viewLifecycleOwner){
            dialog?.findViewById<TextView>(R.id.btnDelete)?.apply {
                animate()
                    ?.alpha(
                        when (it) {
                            true -> 1.0f
                            else -> 0.3f
                        }
                    )
                isEnabled = it
            }
        }

        dialog?.findViewById<TextView?>(R.id.btnDelete)?.onClick {
            sharedViewModel.resetFilter()
            // Every row is notified, so all rows rebind against the view model's state after the
            // reset.
            rvItemList?.adapter?.notifyDataSetChanged()
        }
    }

}
