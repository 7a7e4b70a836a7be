/*
 * Shows a fixed no-connection message for a long duration; Snackbar.make finds a suitable parent
 * above the view itself.
 */
package com.briterio.base.view

import android.view.View
import com.briterio.base.R
import com.google.android.material.snackbar.Snackbar

object BriterioSnackbar {

    /**
     * Tells the user, at the bottom of the view's window, that there is no internet connection.
     */
    @JvmStatic
    fun showInternetSnackBar(view: View) {
        Snackbar.make(view, R.string.general_alert_error_no_connection_body, Snackbar.LENGTH_LONG).show()
    }
}
