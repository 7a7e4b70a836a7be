package com.briterio.base.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds and sends one analytics payload per tracker for each user action. Every map value goes
 * through its own try/catch, so a value that throws, such as toLowerCase on a null argument or a
 * getter that fails on sEnvironment, drops only that key. The tracker calls themselves are not
 * guarded: an exception from getTracker or track stops every tracker after it in the same method.
 */
public final class BriterioAnalytics
{
    //region Fields
    private AnalyticsEnvironment sEnvironment;
    //endregion Fields

    //region Enums

    /**
     * Enum contains all the possible values for the music player screen attribute of the track stop event.
     */
    public enum MusicplayerTrackStopScreenName {
        /**
         * The string returned by getValue is what gets sent as the screen attribute, not the
         * constant name. Renaming a value changes the recorded data, while renaming a constant
         * does not.
         */
        NEWSFEED("newsfeed"),
        ARTIST_DETAIL("artist detail"),
        FAVOURITES("favourites"),
        PLAYLIST("playlist");

        private final String value;
        MusicplayerTrackStopScreenName(String value) {
            this.value = value;
        }
        public String getValue() {
            return value;
        }
    }

    //endregion Enums


    //region Events

    public void trackMusicplayerTrackStop(MusicplayerTrackStopScreenName screenName, String artist, String track, int secondsPlayed, String playlistId, String playlistName) {
        // Each block replaces this map with a new one instead of clearing it, so a payload already
        // handed to a tracker is never changed afterwards.
        Map<String, String> customData = null;


        //region track custom events
        // Dev name: musicplayer_track_stop

        // briterio_lambda
        customData = new LinkedHashMap<String, String>();

        // The event_name in a payload can differ from the first argument of track. Here the two
        // match, while the firebase_1 payload below uses music_player_track_stop.
        try { customData.put("event_name", "musicplayer_track_stop"); } catch (Exception e) {}
        try { customData.put("playlist_id", playlistId); } catch (Exception e) {}
        try { customData.put("playlist_name", playlistName); } catch (Exception e) {}
        // toLowerCase without an argument uses the device's default locale, so the same title can
        // lower-case differently on different devices.
        try { customData.put("track_title", track.toLowerCase()); } catch (Exception e) {}
        try { customData.put("artist_name", artist.toLowerCase()); } catch (Exception e) {}
        // The int is sent as its decimal text, for example 95 becomes "95". Zero and negative
        // values pass through unchanged.
        try { customData.put("seconds_played", String.valueOf(secondsPlayed)); } catch (Exception e) {}

        sEnvironment.getTracker("briterio_lambda").track("musicplayer_track_stop", "custom_event", customData);
        //endregion track custom events

        //region track events
        // Dev name: musicplayer_track_stop

        //region firebase_1
        customData = new LinkedHashMap<String, String>();

        // Unlike the dev name passed to track below, this event name has an underscore between
        // music and player.
        try { customData.put("event_name", "music_player_track_stop"); } catch (Exception e) {}
        try { customData.put("music_player_track_stop_artist", artist.toLowerCase()); } catch (Exception e) {}
        try { customData.put("music_player_track_stop_track", track.toLowerCase()); } catch (Exception e) {}
        // Both parts must be non-null, otherwise the key is left out. Example: artist "ABBA" and
        // track "Waterloo" give "abba - waterloo".
        try { customData.put("music_player_track_stop_info", artist.toLowerCase() + " - " + track.toLowerCase()); } catch (Exception e) {}
        // A null screenName throws here and in the music_player_screen entry, so only those two
        // keys are dropped.
        try { customData.put("music_player_track_stop_screen", screenName.getValue()); } catch (Exception e) {}
        try { customData.put("music_player_track_stop_played", String.valueOf(secondsPlayed)); } catch (Exception e) {}

        // Repeats the values above under a second, shorter set of keys. Both sets are sent in the
        // same payload.
        try { customData.put("music_player_screen", screenName.getValue()); } catch (Exception e) {}
        try { customData.put("music_player_artist", artist.toLowerCase()); } catch (Exception e) {}
        try { customData.put("music_player_track", track.toLowerCase()); } catch (Exception e) {}
        try { customData.put("music_player_track_info", artist.toLowerCase() + " - " + track.toLowerCase()); } catch (Exception e) {}
        try { customData.put("music_player_seconds_played", String.valueOf(secondsPlayed)); } catch (Exception e) {}

        try { customData.put("playlist_id", playlistId); } catch (Exception e) {}
        try { customData.put("playlist_name", playlistName); } catch (Exception e) {}

        sEnvironment.getTracker("firebase_1").track("musicplayer_track_stop", "custom_event", customData);
        //endregion firebase_1

        //region mdlbeast_tealium
        customData = new LinkedHashMap<String, String>();

        try { customData.put("event_title", "musicplayer_track_stop"); } catch (Exception e) {}
        try { customData.put("tealium_event", "musicplayer_track_stop"); } catch (Exception e) {}
        try { customData.put("event_category", "musicplayer"); } catch (Exception e) {}
        try { customData.put("event_action", "track_stop"); } catch (Exception e) {}
        try { customData.put("event_label", track.toLowerCase()); } catch (Exception e) {}
        try { customData.put("event_type", "click"); } catch (Exception e) {}
        // Only the language code is lower-cased. The edition identifier on the next line is sent
        // as returned.
        try { customData.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) {}
        try { customData.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception e) {}
        try { customData.put("track_title", track.toLowerCase()); } catch (Exception e) {}
        try { customData.put("track_artist", artist.toLowerCase()); } catch (Exception e) {}

        // This tracker receives "event" as the type, whereas the other two trackers in this method
        // receive "custom_event".
        sEnvironment.getTracker("mdlbeast_tealium").track("musicplayer_track_stop", "event", customData);
        //endregion mdlbeast_tealium
        //endregion track events
    }


    /**
     * Sends to cmcdp_1, then firebase_1 twice (screen, then custom event), then mdlbeast_tealium,
     * then permutive_1. The firebase screen name says favourite, while the dev name passed to
     * track says bookmarked.
     */
    public void trackMyBookmarkedPerformancesView() {
        Map<String, String> customData = null;


        //region track cdp events
        // Dev name: my_bookmarked_performances_view

        // cmcdp_1
        customData = new LinkedHashMap<String, String>();

        // The same event_type_id literal is used by every cdp_event in this class, so cdp events
        // are told apart by page_id.
        try { customData.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) {}
        try { customData.put("type", "page_view"); } catch (Exception e) {}
        // If getAppUserId returns null, app_user_id is missing from the payload rather than sent
        // as null.
        try { customData.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) {}
        try { customData.put("page_id", "my_event_performances"); } catch (Exception e) {}

        sEnvironment.getTracker("cmcdp_1").track("my_bookmarked_performances_view", "cdp_event", customData);
        //endregion track cdp events

        //region track screens
        // Dev name: my_bookmarked_performances_view

        // firebase_1
        customData = new LinkedHashMap<String, String>();

        try { customData.put("screen_name", "my_favourite_performances_view"); } catch (Exception e) {}

        sEnvironment.getTracker("firebase_1").track("my_bookmarked_performances_view", "screen", customData);
        //endregion track screens

        //region track custom events
        // Dev name: my_bookmarked_performances_view

        //region firebase_1
        customData = new LinkedHashMap<String, String>();

        try { customData.put("event_name", "page_view"); } catch (Exception e) {}
        try { customData.put("page_name", "my_favourite_performances_view"); } catch (Exception e) {}
        try { customData.put("page_display_name", "My Event"); } catch (Exception e) {}

        sEnvironment.getTracker("firebase_1").track("my_bookmarked_performances_view", "custom_event", customData);
        //endregion firebase_1

        //region mdlbeast_tealium
        customData = new LinkedHashMap<String, String>();

        try { customData.put("view_title", "favourites_view"); } catch (Exception e) {}
        try { customData.put("tealium_event", "favourites_view"); } catch (Exception e) {}
        try { customData.put("screen_name", "favourites"); } catch (Exception e) {}
        try { customData.put("page_section", "favourites"); } catch (Exception e) {}
        try { customData.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) {}
        try { customData.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception e) {}
        try { customData.put("page_subsection", "artists"); } catch (Exception e) {}
        // The push token and account user id are put without any call on them, so a null result is
        // kept as a null value.
        try { customData.put("push_token", sEnvironment.getPushToken()); } catch (Exception e) {}
        try { customData.put("cognito_user_id", sEnvironment.getAccountUserId()); } catch (Exception e) {}

        sEnvironment.getTracker("mdlbeast_tealium").track("my_bookmarked_performances_view", "view", customData);
        //endregion mdlbeast_tealium
        //endregion track custom events

        //region track page views
        // Dev name: my_bookmarked_performances_view

        // permutive_1
        customData = new LinkedHashMap<String, String>();

        try { customData.put("page_title", "Favourites"); } catch (Exception e) {}
        try { customData.put("page_language", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) {}
        // getPlatform and getAccountUserLoggedIn must return non-null for type and
        // user/loggedInStatus to be included.
        try { customData.put("type", sEnvironment.getPlatform().getValue()); } catch (Exception e) {}
        // Permutive gets getEditionRouteIdentifier, while the tealium blocks get
        // getSelectedEditionRouteIdentifier.
        try { customData.put("article/brandID", sEnvironment.getEditionRouteIdentifier()); } catch (Exception e) {}
        try { customData.put("user/id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) {}
        try { customData.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue()); } catch (Exception e) {}

        sEnvironment.getTracker("permutive_1").track("my_bookmarked_performances_view", "page_view", customData);
        //endregion track page views
    }


    /**
     * Same tealium payload as the performances view except page_subsection is "places". Here the
     * cdp event is sent last, so a failure in an earlier tracker call prevents it.
     */
    public void trackMyBookmarkedPoisView() {
        Map<String, String> customData = null;


        //region track screens
        // Dev name: my_bookmarked_pois_view

        // firebase_1
        customData = new LinkedHashMap<String, String>();

        try { customData.put("screen_name", "my_favourite_pois_view"); } catch (Exception e) {}

        sEnvironment.getTracker("firebase_1").track("my_bookmarked_pois_view", "screen", customData);
        //endregion track screens

        //region track custom events
        // Dev name: my_bookmarked_pois_view

        //region firebase_1
        customData = new LinkedHashMap<String, String>();

        try { customData.put("event_name", "page_view"); } catch (Exception e) {}
        try { customData.put("page_name", "my_favourite_pois_view"); } catch (Exception e) {}
        try { customData.put("page_display_name", "My Places"); } catch (Exception e) {}

        sEnvironment.getTracker("firebase_1").track("my_bookmarked_pois_view", "custom_event", customData);
        //endregion firebase_1

        //region mdlbeast_tealium
        customData = new LinkedHashMap<String, String>();

        try { customData.put("view_title", "favourites_view"); } catch (Exception e) {}
        try { customData.put("tealium_event", "favourites_view"); } catch (Exception e) {}
        try { customData.put("screen_name", "favourites"); } catch (Exception e) {}
        try { customData.put("page_section", "favourites"); } catch (Exception e) {}
        try { customData.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) {}
        try { customData.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception e) {}
        try { customData.put("page_subsection", "places"); } catch (Exception e) {}
        try { customData.put("push_token", sEnvironment.getPushToken()); } catch (Exception e) {}
        try { customData.put("cognito_user_id", sEnvironment.getAccountUserId()); } catch (Exception e) {}

        sEnvironment.getTracker("mdlbeast_tealium").track("my_bookmarked_pois_view", "view", customData);
        //endregion mdlbeast_tealium
        //endregion track custom events

        //region track cdp events
        // Dev name: my_bookmarked_pois_view

        // cmcdp_1
        customData = new LinkedHashMap<String, String>();

        try { customData.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) {}
        try { customData.put("type", "page_view"); } catch (Exception e) {}
        try { customData.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) {}
        try { customData.put("page_id", "my_event_pois"); } catch (Exception e) {}

        sEnvironment.getTracker("cmcdp_1").track("my_bookmarked_pois_view", "cdp_event", customData);
        //endregion track cdp events
    }


    /**
     * Sends to briterio_gamification, cmcdp_1, firebase_1 (screen, then custom event), permutive_1
     * and briterio_lambda. No tealium event is sent for this view.
     */
    public void trackMyPlaylistView() {
        Map<String, String> customData = null;


        //region track app events
        // Dev name: my_playlist_view

        // briterio_gamification
        customData = new LinkedHashMap<String, String>();

        // The gamification tracker is identified by event_identifier rather than event_name.
        try { customData.put("event_identifier", "my_playlist_view"); } catch (Exception e) {}

        sEnvironment.getTracker("briterio_gamification").track("my_playlist_view", "app_event", customData);
        //endregion track app events

        //region track cdp events
        // Dev name: my_playlist_view

        // cmcdp_1
        customData = new LinkedHashMap<String, String>();

        try { customData.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) {}
        try { customData.put("type", "page_view"); } catch (Exception e) {}
        try { customData.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) {}
        try { customData.put("page_id", "my_event_playlist"); } catch (Exception e) {}

        sEnvironment.getTracker("cmcdp_1").track("my_playlist_view", "cdp_event", customData);
        //endregion track cdp events

        //region track screens
        // Dev name: my_playlist_view

        // firebase_1
        customData = new LinkedHashMap<String, String>();

        try { customData.put("screen_name", "my_favourite_playlist_view"); } catch (Exception e) {}

        sEnvironment.getTracker("firebase_1").track("my_playlist_view", "screen", customData);
        //endregion track screens

        //region track custom events
        // Dev name: my_playlist_view

        //region firebase_1
        customData = new LinkedHashMap<String, String>();

        try { customData.put("event_name", "page_view"); } catch (Exception e) {}
        try { customData.put("page_name", "my_favourite_playlist_view"); } catch (Exception e) {}
        try { customData.put("page_display_name", "My Playlist"); } catch (Exception e) {}

        sEnvironment.getTracker("firebase_1").track("my_playlist_view", "custom_event", customData);
        //endregion firebase_1
        //endregion track custom events

        //region track page views
        // Dev name: my_playlist_view

        // permutive_1
        customData = new LinkedHashMap<String, String>();

        try { customData.put("page_title", "My Playlist"); } catch (Exception e) {}
        try { customData.put("page_language", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) {}
        try { customData.put("type", sEnvironment.getPlatform().getValue()); } catch (Exception e) {}
        try { customData.put("article/brandID", sEnvironment.getEditionRouteIdentifier()); } catch (Exception e) {}
        try { customData.put("user/id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) {}
        try { customData.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue()); } catch (Exception e) {}

        sEnvironment.getTracker("permutive_1").track("my_playlist_view", "page_view", customData);
        //endregion track page views

        //region briterio_lambda
        customData = new LinkedHashMap<String, String>();

        // The lambda event name differs from the dev name my_playlist_view.
        try { customData.put("event_name", "playlist_personal_detail_view"); } catch (Exception e) {}

        sEnvironment.getTracker("briterio_lambda").track("my_playlist_view", "custom_event", customData);
        //endregion briterio_lambda
    }


    /**
     * Sends to briterio_gamification, cmcdp_1, firebase_1 twice, mdlbeast_tealium, permutive_1 and
     * briterio_lambda.
     */
    public void trackNewsFeedView() {
        Map<String, String> customData = null;


        //region track app events
        // Dev name: news_feed_view

        // briterio_gamification
        sEnvironment.getTracker("briterio_gamification").track("news_feed_view", "app_event", customData);
        //endregion track app events

        //region track cdp events
        // Dev name: news_feed_view

        // cmcdp_1
        customData = new LinkedHashMap<String, String>();

        try { customData.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) {}
        try { customData.put("type", "page_view"); } catch (Exception e) {}
        try { customData.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) {}
        try { customData.put("page_id", "news_feed_view"); } catch (Exception e) {}

        sEnvironment.getTracker("cmcdp_1").track("news_feed_view", "cdp_event", customData);
        //endregion track cdp events

        //region track screens
        // Dev name: news_feed_view

        // firebase_1
        customData = new LinkedHashMap<String, String>();

        try { customData.put("screen_name", "news_feed_view"); } catch (Exception e) {}

        sEnvironment.getTracker("firebase_1").track("news_feed_view", "screen", customData);
        //endregion track screens

        //region track custom events
        // Dev name: news_feed_view

        //region firebase_1
        customData = new LinkedHashMap<String, String>();

        try { customData.put("event_name", "page_view"); } catch (Exception e) {}
        try { customData.put("page_name", "news_feed_view"); } catch (Exception e) {}
        try { customData.put("page_display_name", "News Feed"); } catch (Exception e) {}

        sEnvironment.getTracker("firebase_1").track("news_feed_view", "custom_event", customData);
        //endregion firebase_1

        //region mdlbeast_tealium
        customData = new LinkedHashMap<String, String>();

        // Tealium records the news feed as the homepage view.
        try { customData.put("view_title", "homepage_view"); } catch (Exception e) {}
        try { customData.put("tealium_event", "homepage_view"); } catch (Exception e) {}
        try { customData.put("screen_name", "homepage"); } catch (Exception e) {}
        try { customData.put("page_section", "home"); } catch (Exception e) {}
        try { customData.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) {}
        try { customData.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception e) {}
        try { customData.put("push_token", sEnvironment.getPushToken()); } catch (Exception e) {}
        try { customData.put("cognito_user_id", sEnvironment.getAccountUserId()); } catch (Exception e) {}

        sEnvironment.getTracker("mdlbeast_tealium").track("news_feed_view", "view", customData);
        //endregion mdlbeast_tealium
        //endregion track custom events

        //region track page views
        // Dev name: news_feed_view

        // permutive_1
        customData = new LinkedHashMap<String, String>();

        try { customData.put("page_title", "News Feed"); } catch (Exception e) {}
        try { customData.put("page_language", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) {}
        try { customData.put("type", sEnvironment.getPlatform().getValue()); } catch (Exception e) {}
        try { customData.put("article/brandID", sEnvironment.getEditionRouteIdentifier()); } catch (Exception e) {}
        try { customData.put("user/id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) {}
        try { customData.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue()); } catch (Exception e) {}

        sEnvironment.getTracker("permutive_1").track("news_feed_view", "page_view", customData);
        //endregion track page views

        //region briterio_lambda
        customData = new LinkedHashMap<String, String>();

        // The lambda event name is newsfeed_view, without the underscore used in the dev name.
        try { customData.put("event_name", "newsfeed_view"); } catch (Exception e) {}

        sEnvironment.getTracker("briterio_lambda").track("news_feed_view", "custom_event", customData);
        //endregion briterio_lambda
    }


    /**
     * Neither argument is checked. String concatenation turns a null into the text "null" instead
     * of throwing, so concatenated keys are always sent. Plain puts keep a null as a null value.
     */
    public void trackNotificationDetailView(String notificationTitle, String notificationId) {
        Map<String, String> customData = null;


        //region track app events
        // Dev name: notification_detail_view

        // briterio_gamification
        customData = new LinkedHashMap<String, String>();

        // The notification id becomes part of the identifier. Example: id "42" gives
        // "notification_detail_view/42", and a null id gives "notification_detail_view/null".
        try { customData.put("event_identifier", "notification_detail_view/" + notificationId); } catch (Exception e) {}

        sEnvironment.getTracker("briterio_gamification").track("notification_detail_view", "app_event", customData);
        //endregion track app events

        //region track cdp events
        // Dev name: notification_detail_view

        // cmcdp_1
        customData = new LinkedHashMap<String, String>();

        try { customData.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) {}
        try { customData.put("type", "page_view"); } catch (Exception e) {}
        try { customData.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) {}
        try { customData.put("page_id", "notification_detail_view"); } catch (Exception e) {}
        // item_id and item_name are the only cdp keys that depend on the arguments.
        try { customData.put("item_id", notificationId); } catch (Exception e) {}
        try { customData.put("item_name", notificationTitle); } catch (Exception e) {}
        try { customData.put("item_type", "notification"); } catch (Exception e) {}

        sEnvironment.getTracker("cmcdp_1").track("notification_detail_view", "cdp_event", customData);
        //endregion track cdp events

        //region track screens
        // Dev name: notification_detail_view

        // firebase_1
        customData = new LinkedHashMap<String, String>();

        // The firebase screen name is keyed by the title, not the id. Titles that differ produce
        // different screen names, for example "notification_detail_view/Welcome".
        try { customData.put("screen_name", "notification_detail_view/" + notificationTitle); } catch (Exception e) {}

        sEnvironment.getTracker("firebase_1").track("notification_detail_view", "screen", customData);
        //endregion track screens

        //region track custom events
        // Dev name: notification_detail_view

        //region firebase_1
        customData = new LinkedHashMap<String, String>();

        try { customData.put("event_name", "page_view"); } catch (Exception e) {}
        try { customData.put("page_name", "notification_detail_view"); } catch (Exception e) {}
        try { customData.put("page_display_name", "Notification Detail"); } catch (Exception e) {}
        try { customData.put("notification_id", notificationId); } catch (Exception e) {}
        try { customData.put("notification_title", notificationTitle); } catch (Exception e) {}

        sEnvironment.getTracker("firebase_1").track("notification_detail_view", "custom_event", customData);
        //endregion firebase_1

        //region mdlbeast_tealium
        customData = new LinkedHashMap<String, String>();

        try { customData.put("view_title", "notification_detail_view"); } catch (Exception e) {}
        try { customData.put("tealium_event", "notification_detail_view"); } catch (Exception e) {}
        try { customData.put("screen_name", "notification_detail"); } catch (Exception e) {}
        try { customData.put("page_section", "notifications"); } catch (Exception e) {}
        try { customData.put("page_subsection", "notification_detail"); } catch (Exception e) {}
        try { customData.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) {}
        try { customData.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception e) {}
        try { customData.put("notification_id", notificationId); } catch (Exception e) {}
        try { customData.put("notification_title", notificationTitle); } catch (Exception e) {}
        // Holds the same value as notification_id. The key name is sent exactly as spelled.
        try { customData.put("countent_id", notificationId); } catch (Exception e) {}
        try { customData.put("push_token", sEnvironment.getPushToken()); } catch (Exception e) {}
        try { customData.put("cognito_user_id", sEnvironment.getAccountUserId()); } catch (Exception e) {}

        sEnvironment.getTracker("mdlbeast_tealium").track("notification_detail_view", "view", customData);
        //endregion mdlbeast_tealium
        //endregion track custom events

        //region track page views
        // Dev name: notification_detail_view

        // permutive_1
        customData = new LinkedHashMap<String, String>();

        // For example, a title of "Welcome" gives "Notification - Welcome".
        try { customData.put("page_title", "Notification - " + notificationTitle); } catch (Exception e) {}
        try { customData.put("page_language", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) {}
        try { customData.put("type", sEnvironment.getPlatform().getValue()); } catch (Exception e) {}
        try { customData.put("article/brandID", sEnvironment.getEditionRouteIdentifier()); } catch (Exception e) {}
        try { customData.put("user/id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) {}
        try { customData.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue()); } catch (Exception e) {}

        sEnvironment.getTracker("permutive_1").track("notification_detail_view", "page_view", customData);
        //endregion track page views

        //region briterio_lambda
        customData = new LinkedHashMap<String, String>();

        // The lambda payload carries the id and title as separate keys, with no derived strings.
        try { customData.put("event_name", "notification_detail_view"); } catch (Exception e) {}
        try { customData.put("notification_id", notificationId); } catch (Exception e) {}
        try { customData.put("notification_title", notificationTitle); } catch (Exception e) {}

        sEnvironment.getTracker("briterio_lambda").track("notification_detail_view", "custom_event", customData);
        //endregion briterio_lambda
    }

    //endregion Events

}
