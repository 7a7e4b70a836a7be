/*
 * Returns the emergency fragment, carrying the given options or an empty Bundle as arguments, when
 * the URI host is "emergency", and null for any other host.
 */
package com.briterio.emergencybutton

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.briterio.base.IModule
import com.briterio.base.view.CoreFragment
import com.briterio.emergencybutton.view.EmergencyButtonFragment

/**
 * Opens the emergency screen (host "emergency").
 */
class Module : IModule {

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        if (uri.host == "emergency") {
            return EmergencyButtonFragment().apply { arguments = options ?: Bundle() }
        }
        return null
    }
}
