package com.briterio.spotify

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.briterio.base.CoreApp
import com.briterio.base.R

class WidgetFactory : com.briterio.base.WidgetFactory {
    override fun init(context: Context) {}

    /**
     * Only "musicpopup" is handled, and it shows a dialog instead of building a view, so null is
     * always returned. A context able to host a dialog is needed.
     */
    override fun build(context: Context, widget: String?, parentView: ViewGroup?, params: Bundle?): View? {
        when (widget) {
            "musicpopup" -> {
                // Confirming opens the app's settings page, built from the core URI builder;
                // cancelling only dismisses.
                AlertDialog.Builder(context, R.style.AppDialog)
                        .setTitle(R.string.authenticate_spotify_alert_notify_title)
                        .setMessage(R.string.authenticate_spotify_alert_notify_body)
                        .setPositiveButton(R.string.general_alert_btn_ok) { _, _ ->
                            // open settings page
                            CoreApp.from(context).open(context, CoreApp.from(context).uriBuilder.setPath("settings").build())
                        }
                        .setNegativeButton(R.string.authenticate_spotify_alert_notify_btn_cancel, null)
                        .show()
            }
        }

        return null
    }
}
