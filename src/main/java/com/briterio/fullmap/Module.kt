/*
 * Turns deep links whose host is dynamicmap or interactivemap into a MapSelectorFragment, and
 * returns null for any other host. The URI is read into an argument Bundle. Path segment 0 is the
 * map id. If segment 1 is "poi", segment 2 is either "add" or a numeric poi id. With "add", a user
 * poi is built from the query parameters and stored. onCreate must run before such a link is
 * opened, because the lazily built poi provider reads the context saved there.
 */
package com.briterio.fullmap

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.briterio.base.IModule
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreFragment
import com.briterio.fullmap.view.MapSelectorFragment
import com.briterio.pois.model.provider.PoiDataProvider
import com.google.android.gms.maps.model.LatLng

/**
 * Map module exports
 */
class Module : IModule {

    /**
     * Set only in onCreate. Reading it before then throws UninitializedPropertyAccessException,
     * for example through poiDataProvider.
     */
    private lateinit var context: Context

    /**
     * Resolved on first use, which happens only in the "add" branch of open. It uses the context
     * saved in onCreate, not the one passed to open.
     */
    private val poiDataProvider by lazy {
        DataProviders
            .from(context)
            .get(PoiDataProvider::class.java)
    }

    override fun onCreate(context: Context) {
        super.onCreate(context)
        this.context = context
    }

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        // Open full screen map
        if (uri.host == "dynamicmap" ||
            uri.host == "interactivemap") {

            val arguments = Bundle()
            uri.pathSegments?.getOrNull(0)?.let {
                arguments.putString("Arguments.MapID", it)
            }

            val showBackButton = uri.getQueryParameter("CoreFragment.ShowBackButton")
            if (showBackButton != null) {
                // toBoolean gives true only for "true", ignoring case, so a value such as "1"
                // stores false.
                arguments.putBoolean("CoreFragment.ShowBackButton", showBackButton.toBoolean())
            }

            // At least three segments are required, so ".../42/poi" on its own opens the map with
            // no poi.
            if (uri.pathSegments?.getOrNull(1) == "poi" && uri.pathSegments.size > 2) {
                val poiId = uri.pathSegments?.getOrNull(2) ?: "-1"
                if (poiId == "add") {
                    // Add a poi that came with the link

                    // Extract poi parameters
                    val category = uri.getQueryParameter("category")
                    val lat = uri.getQueryParameter("lat")?.toDoubleOrNull()
                    val lon = uri.getQueryParameter("lon")?.toDoubleOrNull()
                    val label = uri.getQueryParameter("name")
                    // Without a uuid, the whole link string is the unique id, so opening the same
                    // link twice replaces the stored poi instead of adding a second one.
                    val uniquePoiId = uri.getQueryParameter("uuid") ?: uri.toString()

                    // If the category is missing or unknown, or lat or lon is absent or not a
                    // number, nothing is stored and no user poi id is put.
                    val categoryEntity = category?.let { poiDataProvider.findCategoryById(it) }

                    // Create the poi
                    if (categoryEntity != null &&
                        lat != null && lon != null) {

                        // Delete existing poi
                        val poi = poiDataProvider.findUserPoiByUniqueId(uniquePoiId)
                        // Deleting first keeps at most one stored poi for each unique id.
                        if (poi != null) {
                            poiDataProvider.deleteUserPoi(poi.id)
                        }

                        // Store the new poi
                        arguments.putString(
                            "Arguments.UserPoiID",
                            poiDataProvider
                                .storeUserPoi(
                                    categoryEntity,
                                    LatLng(lat, lon),
                                    label,
                                    uniquePoiId)
                                .id
                        )
                    }
                }
                else {
                    // Display a poi that came with the link
                    poiId.toIntOrNull()?.let {
                        // A non-numeric id such as "abc" is skipped, so the map opens with no poi
                        // selected.
                        arguments.putInt("Arguments.PoiID", it)
                    }
                }
            }

            return MapSelectorFragment().apply {
                this.arguments = arguments
            }

        }

        return null
    }
}
