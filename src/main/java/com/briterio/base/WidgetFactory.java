package com.briterio.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Builds views from string identifiers, so other modules can ask for a widget without a direct
 * dependency on the module that supplies it.
 */
public interface WidgetFactory
{
	// @formatter:off
	String FEED_WIDGET             = "feedwidget";
	String MINI_PLAYER_WIDGET      = "miniplayer";
	String MUSIC_POPUP             = "musicpopup";
	String MUSIC_MORE_DIALOG       = "musicmoredialog";
	String ARTIST_MUSIC_WIDGET     = "artistwidget";
	String FAVORITEPOISWIDGET      = "favoritepois";
	String FRIENDFINDER_WIDGET     = "friendfinder_widget";

    /**
     * These identifiers are matched as exact strings, so renaming a value breaks every caller that
     * passes the old string.
     */
    String CONTENT_VIEW         = "content_view";
    String MAP_EXT_WIDGET     = "map_extensions";
    String PROFILE_TICKETS_WIDGET     = "profile_tickets_widget";
	// @formatter:on


	/**
	 * Inflates a widget with a given identifier.
	 *
	 * @param ctx
	 * 		the context required to inflate the view
	 * @param widgetIdentifier
	 * 		what widget to inflate.
	 * @param root
	 * 		attach to the given parent
	 * @param b
	 * 		optional arguments for the widget
	 * @return the inflated view
	 */
	View build(Context ctx, String widgetIdentifier, @Nullable ViewGroup root, @Nullable Bundle b);

	/**
	 * To be called on creation of the app. Custom widgets can be registered with this.
	 *
	 * @param context
	 * 		the applications context
	 */
	void init(Context context);
}
