/*
 * Builds this module's widgets, though both known widget names only pop up a dialog and never
 * return a view. One dialog sends the user to the settings screen to sign in, and the other offers
 * to open a track or its artist in an outside app. Unknown names do nothing and also give null.
 */
package com.briterio.spotify

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.model.model.MusicTrack

class WidgetFactory : com.briterio.base.WidgetFactory {
    override fun init(context: Context) {}

    /**
     * "musicpopup" and "musicmoredialog" show a dialog instead of building a view, so null is
     * always returned. A context able to host a dialog is needed.
     */
    override fun build(context: Context, widget: String?, parentView: ViewGroup?, params: Bundle?): View? {
        when (widget) {
            "musicpopup" -> {
                // OK builds the settings URI from CoreApp's uriBuilder and lets CoreApp open it;
                // Cancel just dismisses.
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
            "musicmoredialog" -> {
                // Opens the track, or its artist, in the streaming service's app.
                val track = params?.getSerializable("track") as? MusicTrack ?: return null
                // Each entry pairs a label resource with a URI, and a null artist id or track URI
                // drops that entry, so the menu holds zero to two rows, e.g. only the track row
                // when artist_spotify_id is null.
                val options = listOfNotNull(
                        track.artist_spotify_id?.let { R.string.audioplayer_options_open_artist to "spotify:artist:$it" },
                        track.track_uri?.let { R.string.audioplayer_options_open_track to it })
                // Labels are mapped from options in the same order, so the clicked index which
                // picks the matching URI from that list.
                AlertDialog.Builder(context, R.style.AppDialog)
                        .setItems(options.map { context.getString(it.first) }.toTypedArray()) { _, which ->
                            try {
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(options[which].second)))
                            } catch (e: ActivityNotFoundException) {
                                // no installed app handles this link
                            }
                        }
                        .show()
            }
        }

        // Shared exit for every widget name, so callers must not expect a view from this factory.
        return null
    }
}
