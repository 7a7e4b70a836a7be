/*
 * Builds music-related views by name. build checks the requested name against four fixed names and
 * either creates the view here or forwards the request through CoreApp to the module chosen by
 * getImplementedModule. Views created here are added to parent when one is given and are also
 * returned, and unknown names yield null.
 */
package com.briterio.musicplayer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briterio.base.CoreApp;
import com.briterio.musicplayer.view.TracklistPlayButton;

public class WidgetFactory implements com.briterio.base.WidgetFactory {
    public void init(Context context) {
    }

    public View build(Context context, String name, ViewGroup parent, Bundle data) {
        if ("artistwidget".equals(name)) {
            TracklistPlayButton button = new TracklistPlayButton(context);
            if (parent != null) {
                parent.addView(button);
            }
            return button;
        } else if ("musicmoredialog".equals(name)) {
            // A null data bundle ends the request with null and nothing is forwarded.
            if (data == null) {
                return null;
            }

            return CoreApp.from(context).getWidget(
                    context,
                    WidgetFactory.getImplementedModule(context),
                    "musicmoredialog",
                    parent,
                    data);
        } else if ("musicpopup".equals(name)) {
            // Forwarded with null data and the returned view is discarded, so this branch always
            // returns null.
            CoreApp.from(context).getWidget(
                    context,
                    WidgetFactory.getImplementedModule(context),
                    "musicpopup",
                    parent,
                    null);
            return null;
        } else if ("miniplayer".equals(name)) {
            // Inflated without attaching and then added by hand, so the value returned is the
            // miniplayer view itself, not the parent.
            final var view = LayoutInflater.from(context).inflate(
                    R.layout.player_miniplayer_view,
                    parent,
                    false);

            if (parent != null) {
                parent.addView(view);
            }

            return view;
        } else {
            return null;
        }
    }

    /**
     * Returns the one module id it checks for when CoreApp reports that module; otherwise it
     * returns an empty string, which the callers pass to getWidget as the module.
     */
    public static String getImplementedModule(Context context) {
        CoreApp app = CoreApp.from(context);
        if (app.hasModule("com.briterio.spotify")) {
            return "com.briterio.spotify";
        } else {
            return "";
        }
    }
}
