/*
 * Holds the lineup vendors for a screen and publishes them through a filter. Raw lists go into
 * _vendorList, the mediator vendorList emits filterVendors of each one, and any change to
 * _advancedFilterState writes the raw list back so the filter runs again.
 */
package com.briterio.vendors.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.briterio.advancedfilter.AdvanceFilterViewModel
import com.briterio.base.model.provider.DataProviders
import com.briterio.vendor.model.entity.Vendor
import com.briterio.vendor.model.provider.VendorDataProvider

class VendorViewModel(app: Application) : AdvanceFilterViewModel(app) {

    private val vendorDataProvider = DataProviders.from(app).get<VendorDataProvider>()
    var _vendorList = MutableLiveData<List<Vendor>>()
    /**
     * Each raw list written to _vendorList reaches observers of this mediator only after passing
     * through filterVendors.
     */
    val vendorList = MediatorLiveData<List<Vendor>>()

    init {
        vendorList.addSource(_vendorList) { vendors ->
            vendorList.value = filterVendors(vendors)
        }

        // Re-emit the current list so the filter is applied again
        _advancedFilterState.observeForever {
            // LiveData dispatches on every setValue, even with the same list, so this reassignment
            // is enough to re-run the mediator source.
            _vendorList.value = _vendorList.value
        }
    }

    fun getLineupVendors(tagsFilter: String?, filterMode: String?): LiveData<List<Vendor>> {
        val vendors = vendorDataProvider.getLineupVendor(tagsFilter, filterMode, false)

        // Setting the value fires the mediator at once, so vendorList is refiltered before
        // setFilterData runs.
        _vendorList.value = vendors

        // Tags are merged across vendors, keeping the first tag for each id: tag ids [1,2] and
        // [2,3] give [1,2,3].
        val tags = vendors.flatMap { vendor -> vendor.linkedTags }.distinctBy { tag -> tag.id }

        setFilterData(
            context,
            FilterContext.Vendor,
            tags
        )

        return vendorList
    }

    override fun reset() {
        // Nothing is cleared while a screen still observes the filtered list.
        if (!vendorList.hasActiveObservers()) {
            super.reset()
            _vendorList.value = emptyList()
        }
    }
}
