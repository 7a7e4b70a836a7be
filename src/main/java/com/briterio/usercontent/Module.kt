/*
 * Opens a PosterFragment for "user-content" URIs, passing the template query parameter and a
 * custom_title flag that is true only when the parameter is exactly "true". Any other host,
 * including a null host, falls back to IModule's default open.
 */
package com.briterio.usercontent

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.briterio.base.IModule
import com.briterio.base.view.CoreFragment
import com.briterio.usercontent.view.PosterFragment

class Module : IModule {

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? =
            when (uri.host) {
                "user-content" -> PosterFragment().apply {
                    arguments = Bundle().apply {
                        putString("template", uri.getQueryParameter("template"))
                        putBoolean("custom_title", uri.getQueryParameter("custom_title") == "true")
                    }
                }
                else -> super.open(context, uri, options)
            }
}
