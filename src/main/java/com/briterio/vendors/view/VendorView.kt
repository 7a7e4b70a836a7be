package com.briterio.vendors.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.collections.bindable.adapters.BindableRecycleViewAdapter
import co.selrania.android.collections.bindable.adapters.grouped.BindableGroupedRecycleViewAdapter
import co.selrania.android.collections.bindable.adapters.grouped.Group
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.collections.collections.observable.ArrayListObservable
import co.selrania.android.collections.collections.observable.ObservableCollection
import com.briterio.base.Configuration
import com.briterio.base.ConfigurationProvider
import com.briterio.base.CoreApp
import com.briterio.base.decorator.GridItemDecoration
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.base.decorator.StickyHeaderAdapter
import com.briterio.base.model.provider.DataProviders
import com.briterio.vendor.model.entity.Vendor
import com.briterio.vendors.R
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import jp.wasabeef.recyclerview.animators.SlideInDownAnimator

class VendorView: RecyclerView, BindableRecycleViewAdapter.ItemClickListener,
        BindableGroupedRecycleViewAdapter.ItemClickListener {

    val config: Configuration = DataProviders.from(context).get(ConfigurationProvider::class.java).configuration

    private var vendorList: List<Vendor> = emptyList()

    constructor(context: Context): super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        init(context, attrs)
    }

    private var decoration: ItemDecoration? = null

    private fun init(context: Context, attrs: AttributeSet?) {
        // Padding is not clipped, so items can scroll into the inset area behind the system bars.
        clipToPadding = false

        itemAnimator = SlideInDownAnimator()

        // The bottom padding becomes the initial padding plus the system window inset. Because it
        // is built from the initial value, repeated inset passes do not keep adding to it.
        Insetter.setOnApplyInsetsListener(this, OnApplyInsetsListener { target, insets, initialState ->
            target.updatePadding(bottom = initialState.paddings.bottom + insets.systemWindowInsetBottom)
        })
        requestApplyInsets()
    }

    fun setCollection(vendorList: List<Vendor>, type: ListType) {
        // The layout manager is replaced before the adapter so that the span count or orientation
        // matches the adapter set below.
        initLayoutManager(type)

        // The previous decoration is removed first. Otherwise repeated calls would stack grid and
        // group decorations on the same list.
        decoration?.let { removeItemDecoration(it) }

        val vendors = vendorList.toMutableList()
        when(type) {
            ListType.Grid -> {
                // The grid adapter shows its items in the same order as this copy, so positions
                // from the grid click callback index straight into it.
                this.vendorList = vendors
                val adapter = BindableRecycleViewAdapter(context, R.layout.vendor_grid_item_view, ArrayListObservable(vendorList))
                adapter.setItemClickListener(this)
                this.adapter = adapter

                decoration = GridItemDecoration(this).also {
                    addItemDecoration(it)
                }
            }
            ListType.List -> {

                // The List branch keeps this sorted copy so click positions resolve against it.
                // The adapter itself is built from the grouped lists below.
                this.vendorList = vendors.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name ?: "" })

                val groupVendors = mutableMapOf<Char?, MutableList<Vendor>>()

                vendors.forEach {
                    // Vendors are grouped by their upper-cased first letter. A null or empty name
                    // gives a null key, which becomes the header "null" through toString.
                    val key = it.name?.firstOrNull()?.uppercaseChar()
                    groupVendors.getOrPut(key, {mutableListOf()}).add(it)
                }

                val groups = groupVendors.map { entry ->
                    val list = entry.value.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name ?: "" })
                    val key = entry.key.toString()
                    Group(key, ArrayListObservable(list))
                }.sortedBy { it.header }

                val adapter = VendorListAdapter(context, ArrayListObservable(groups))
                adapter.setItemClickListener(this)
                this.adapter = adapter

                // Init item decoration
                decoration = GroupItemDecoration(
                    context,
                    style = com.briterio.base.R.style.separator_listitem_artistlist
                ).also {
                    addItemDecoration(it)
                }
            }
        }
    }

    private fun initLayoutManager(type: ListType) {
        this.layoutManager = when(type) {
            ListType.Grid -> {
                // The span count comes from configuration, so the grid width follows
                // exploreLineupStyle.totalSpan.
                GridLayoutManager(context, config.exploreLineupStyle.totalSpan)
            }
            ListType.List -> {
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
        }
    }

    enum class ListType(val raw: String) {
        List("list"), Grid("grid");

        companion object {
            fun from(type: String?): ListType?  {
                // This returns null for an unknown or null string, and the caller chooses the
                // default.
                return values().firstOrNull { it.raw == type }
            }
        }
    }

    /**
     * This callback is the one registered on the grid adapter. The position is used directly as an
     * index into vendorList.
     */
    override fun onItemClicked(view: Any, position: Int) {

        with(CoreApp.from(context)) {
            val uri = uriBuilder
                    .setPath("vendors/${vendorList[position].id}")
                    .build()
            open(context, uri)
        }
    }

    override fun onItemClicked(view: View, position: Int) {
        // Only a grouped adapter can map a flat position to its child. In grid mode this cast
        // fails and the click is ignored.
        val adapter = (adapter as? BindableGroupedRecycleViewAdapter<*>) ?: return

        val vendor = adapter.getChildItem(position) as? Vendor

        if (vendor != null) {
            with(CoreApp.from(context)) {
                val uri = uriBuilder
                    .setPath("vendors/${vendor.id}")
                    .setParam("tracking", "vendors")
                    .setParam("keep_current_menu_selection", true.toString())
                    .build()
                open(context, uri)
            }
        }
    }

    // ------------------------------------------------------------------------------------------------------------------------------------
    // REGION VendorListAdapter

    class VendorListAdapter(
        context: Context,
        groupedVendors: ObservableCollection<Group<String, ArrayListObservable<Vendor>>>
    ): BindableGroupedRecycleViewAdapter<Group<String, ArrayListObservable<Vendor>>>(
        context,
        R.layout.vendor_view_favorite_sectionheader,
        R.layout.vendor_list_item_view,
        groupedVendors,
    ), StickyHeaderAdapter<BindableGroupedRecycleViewAdapter.BindableViewHolder> {

        override fun getHeaderPositionForItem(itemPosition: Int): Int {

            // Walks backwards from the item to the nearest row whose view type is 0, the header
            // type. If no header is found before position 0, it falls back to 0.
            var p = itemPosition
            // Walk back to the nearest header (view type 0)
            while (p > -1) {
                if (getItemViewType(p) == 0) {
                    return p
                }
                p -= 1
            }
            return 0
        }

        override fun onBindHeaderViewHolder(holder: BindableGroupedRecycleViewAdapter.BindableViewHolder, headerPosition: Int) {
            val view = holder.itemView as? IBindableView<String>
            // The header row binds the string form of the item at the header position.
            view?.bind(getChildItem(headerPosition).toString())
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup): BindableGroupedRecycleViewAdapter.BindableViewHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.vendor_view_favorite_sectionheader, parent, false)
            return BindableGroupedRecycleViewAdapter.BindableViewHolder(view)
        }
    }
}
