/*
 * Turns URIs with the "practical" host into screens; onCreate must run first, because open reads
 * the lateinit provider it fetches. open copies the nav_title query parameter into the arguments
 * and reads the first path segment as a page id. It then looks that page up: a Link page with a
 * link runs its action and returns no fragment, a CardNewsfeed page gets a NewsfeedPageFragment,
 * and any other page gets a PracticalFragment.
 */
package com.briterio.practical

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.briterio.base.IModule
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.loadUriQueryParams
import com.briterio.base.view.CoreFragment
import com.briterio.edition.model.database.entity.ItemLink
import com.briterio.practical.model.entity.Practical
import com.briterio.practical.model.provider.PracticalDataProvider
import com.briterio.practical.presentation.NewsfeedPageFragment
import com.briterio.practical.presentation.PracticalFragment

class Module : IModule {

    private lateinit var practicalDataProvider: PracticalDataProvider

    override fun onCreate(context: Context) {
        super.onCreate(context)

        practicalDataProvider = DataProviders.from(context)[PracticalDataProvider::class.java]
    }

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        // We only care about our host
        if ("practical" == uri.host) {

            // Reuse the given options or start a new bundle
            val args = options ?: Bundle()

            // When options is given, args is that same bundle, so these writes land in the
            // caller's Bundle.
            uri.getQueryParameter("nav_title")?.let {
                args.putString("nav_title", it)
            }

            // The first segment in the path is the id of the practical page
            val pathSegments = uri.pathSegments
            // With no path segments no id is stored, and a plain PracticalFragment is returned.
            if (pathSegments.size != 0) {

                // Add the id of the practical page
                val id = Integer.valueOf(pathSegments[0], 10)
                args.putInt("id", id)

                // Open Link / Newsfeed page if needed
                val practical = practicalDataProvider.find(id.toString())
                val itemLink: ItemLink? = practical?.link
                if (itemLink != null && practical?.type == Practical.PageType.Link) {
                    itemLink.executeAction(context)
                    return null
                } else if (practical?.type == Practical.PageType.CardNewsfeed) {
                    val f = NewsfeedPageFragment()
                    // Only the newsfeed path copies the URI's query parameters; PracticalFragment
                    // receives just nav_title and id.
                    args.loadUriQueryParams(uri)
                    f.arguments = args
                    return f
                }
            }

            val f = PracticalFragment()
            f.arguments = args
            return f
        }

        return super.open(context, uri, options)
    }

}
