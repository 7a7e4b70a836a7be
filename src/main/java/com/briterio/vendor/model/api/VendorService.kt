/*
 * Declares the Retrofit endpoint that lists the vendors of one festival edition, as a Call the
 * caller must execute.
 */
package com.briterio.vendor.model.api

import com.briterio.base.model.api.ApiResult
import com.briterio.vendor.model.entity.Vendor
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface VendorService {

	/**
	 * A null childEdition is left out of the URL, as Retrofit skips null query values.
	 */
	@GET("events/{festivalRouteIdentifier}/editions/{editionRouteIdentifier}/vendors")
    fun getVendors(
        @Path("festivalRouteIdentifier") festivalRouteIdentifier: String,
        @Path("editionRouteIdentifier") editionRouteIdentifier: String,
        @Query("child_edition") childEdition: String?,
        @Query("max_per_page") pagesize: Int
    ): Call<ApiResult<Vendor>>

}
