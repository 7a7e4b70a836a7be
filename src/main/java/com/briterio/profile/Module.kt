/*
 * Maps the URI host to a fragment and hands any other host to the IModule default.
 */
package com.briterio.profile

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.briterio.base.IModule
import com.briterio.base.util.loadUriQueryParams
import com.briterio.base.view.CoreFragment
import com.briterio.profile.settings.SettingsFragment
import com.briterio.profile.view.MyEventFragment

/**
 * Opens "favourites" (the user's bookmarked performances and favourite artists) and "settings".
 */
class Module : IModule {

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        val fragment = when (uri.host) {
            "favourites" -> MyEventFragment()
            "settings" -> SettingsFragment()
            else -> return super.open(context, uri, options)
        }
        // When options is non-null, that same Bundle is the receiver of loadUriQueryParams and
        // becomes the fragment's arguments. A null options gets a fresh Bundle.
        fragment.arguments = (options ?: Bundle()).apply { loadUriQueryParams(uri) }
        return fragment
    }
}
