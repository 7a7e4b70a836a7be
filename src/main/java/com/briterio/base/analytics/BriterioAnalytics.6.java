package com.briterio.base.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends each user action to several named trackers, each with its own set of keys. Every public
 * method needs sEnvironment to be set before it is called, or the first getTracker call throws a
 * NullPointerException.
 */
public final class BriterioAnalytics {

    /**
     * The one source of trackers and of shared values such as user id, language and edition. It is
     * read again for every key, so a value that changes between two puts can differ within one
     * event.
     */
    private AnalyticsEnvironment sEnvironment;

    // Enums

    public enum MenuMoreHeaderSelectedLinkType {
        NONE("none"),
        LINK("link"),
        BROWSER_LINK("browser_link"),
        INTERNAL_LINK("internal_link"),
        EXTERNAL_APP("external_app");

        MenuMoreHeaderSelectedLinkType(String value) {
            _value = value;
        }

        private final String _value;
        public String getValue() {
            return _value;
        }
    }

    /**
     * This enum and the three after it hold the same four values. Each is its own type, so a
     * method accepts only its matching screen enum. The strings are sent as written, including the
     * space in "artist detail".
     */
    public enum MusicplayerNextScreenName {
        NEWSFEED("newsfeed"),
        ARTIST_DETAIL("artist detail"),
        FAVOURITES("favourites"),
        PLAYLIST("playlist");

        MusicplayerNextScreenName(String value) {
            _value = value;
        }

        private final String _value;
        public String getValue() {
            return _value;
        }
    }

    public enum MusicplayerPlayScreenName {
        NEWSFEED("newsfeed"),
        ARTIST_DETAIL("artist detail"),
        FAVOURITES("favourites"),
        PLAYLIST("playlist");

        MusicplayerPlayScreenName(String value) {
            _value = value;
        }

        private final String _value;
        public String getValue() {
            return _value;
        }
    }

    public enum MusicplayerPreviousScreenName {
        NEWSFEED("newsfeed"),
        ARTIST_DETAIL("artist detail"),
        FAVOURITES("favourites"),
        PLAYLIST("playlist");

        MusicplayerPreviousScreenName(String value) {
            _value = value;
        }

        private final String _value;
        public String getValue() {
            return _value;
        }
    }

    public enum MusicplayerTrackStartScreenName {
        NEWSFEED("newsfeed"),
        ARTIST_DETAIL("artist detail"),
        FAVOURITES("favourites"),
        PLAYLIST("playlist");

        MusicplayerTrackStartScreenName(String value) {
            _value = value;
        }

        private final String _value;
        public String getValue() {
            return _value;
        }
    }

    // Methods

    /**
     * Tracks an event for: menu_item_selected
     */
    public void trackMenuItemSelected(String menuItemId, String menuItemName) {
        // Tracker: briterio_gamification
        Map<String, String> paramsBriterioGamification = new LinkedHashMap<>();
        // String concatenation turns a null id into "menu_item_selected/null" rather than
        // throwing, so this key is always present. For example, id "42" gives
        // "menu_item_selected/42".
        try { paramsBriterioGamification.put("event_identifier", "menu_item_selected/" + menuItemId); } catch (Exception ignored) {}
        // The track calls sit outside any try, so an exception from getTracker or track stops this
        // method and no later tracker below receives the event.
        sEnvironment.getTracker("briterio_gamification").track("menu_item_selected", "app_event", paramsBriterioGamification);
        
        // Tracker: briterio_lambda
        Map<String, String> paramsBriterioLambda = new LinkedHashMap<>();
        try { paramsBriterioLambda.put("event_name", "menu_item_selected"); } catch (Exception ignored) {}
        try { paramsBriterioLambda.put("menu_item_id", menuItemId); } catch (Exception ignored) {}
        try { paramsBriterioLambda.put("menu_item_name", menuItemName); } catch (Exception ignored) {}
        sEnvironment.getTracker("briterio_lambda").track("menu_item_selected", "custom_event", paramsBriterioLambda);
        
        // Tracker: cmcdp_1
        Map<String, String> paramsCmcdp1 = new LinkedHashMap<>();
        // The same event_type_id string is used by every cmcdp_1 event in this class. Only the
        // type key tells the events apart.
        try { paramsCmcdp1.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception ignored) {}
        try { paramsCmcdp1.put("type", "menu_item_selected"); } catch (Exception ignored) {}
        // A null app user id makes toLowerCase throw. The catch then drops only the app_user_id
        // key, and the event is still sent with its other keys.
        try { paramsCmcdp1.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception ignored) {}
        try { paramsCmcdp1.put("menu_item_id", menuItemId); } catch (Exception ignored) {}
        try { paramsCmcdp1.put("menu_item_name", menuItemName); } catch (Exception ignored) {}
        sEnvironment.getTracker("cmcdp_1").track("menu_item_selected", "cdp_event", paramsCmcdp1);
        
        // Tracker: firebase_1
        Map<String, String> paramsFirebase1 = new LinkedHashMap<>();
        try { paramsFirebase1.put("event_name", "menu_item_selected"); } catch (Exception ignored) {}
        try { paramsFirebase1.put("menu_item_id", menuItemId); } catch (Exception ignored) {}
        try { paramsFirebase1.put("menu_item_name", menuItemName); } catch (Exception ignored) {}
        // The string "false" marks a selection from the main menu. trackMenuMoreItemSelected sends
        // "true" under the same event_name, and that flag is the only thing that separates the two
        // there.
        try { paramsFirebase1.put("menu_item_in_more", "false"); } catch (Exception ignored) {}
        sEnvironment.getTracker("firebase_1").track("menu_item_selected", "custom_event", paramsFirebase1);
        
    }

    /**
     * Tracks an event for: menu_more_header_selected
     */
    public void trackMenuMoreHeaderSelected(MenuMoreHeaderSelectedLinkType linkType, String linkURL) {
        // Tracker: briterio_gamification
        Map<String, String> paramsBriterioGamification = new LinkedHashMap<>();
        try { paramsBriterioGamification.put("event_identifier", "menu_more_header_selected"); } catch (Exception ignored) {}
        sEnvironment.getTracker("briterio_gamification").track("menu_more_header_selected", "app_event", paramsBriterioGamification);
        
        // Tracker: cmcdp_1
        Map<String, String> paramsCmcdp1 = new LinkedHashMap<>();
        try { paramsCmcdp1.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception ignored) {}
        // The cmcdp_1 type is "menu_banner_selected", not the name passed to track. Downstream
        // filters on type see this value.
        try { paramsCmcdp1.put("type", "menu_banner_selected"); } catch (Exception ignored) {}
        try { paramsCmcdp1.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception ignored) {}
        sEnvironment.getTracker("cmcdp_1").track("menu_more_header_selected", "cdp_event", paramsCmcdp1);
        
        // Tracker: firebase_1
        Map<String, String> paramsFirebase1 = new LinkedHashMap<>();
        try { paramsFirebase1.put("event_name", "menu_more_header_selected"); } catch (Exception ignored) {}
        // A null linkType makes getValue throw, and only link_type is dropped. A null linkURL is
        // stored as a null value, because the map allows null values.
        try { paramsFirebase1.put("link_type", linkType.getValue()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("link_url", linkURL); } catch (Exception ignored) {}
        sEnvironment.getTracker("firebase_1").track("menu_more_header_selected", "custom_event", paramsFirebase1);
        
        // Tracker: mdlbeast_tealium
        Map<String, String> paramsMdlbeastTealium = new LinkedHashMap<>();
        try { paramsMdlbeastTealium.put("event_title", "more_header_click"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("tealium_event", "more_header_click"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("event_category", "more"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("event_action", "header_select"); } catch (Exception ignored) {}
        // linkURL fills event_label as it was given, with no case change, unlike the music events,
        // which lower-case their labels.
        try { paramsMdlbeastTealium.put("event_label", linkURL); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("event_type", "click"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception ignored) {}
        // The edition key comes from getSelectedEditionRouteIdentifier here, while the permutive_1
        // keys use getEditionRouteIdentifier. These are two separate environment calls.
        try { paramsMdlbeastTealium.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception ignored) {}
        sEnvironment.getTracker("mdlbeast_tealium").track("menu_more_header_selected", "event", paramsMdlbeastTealium);
        
        // Tracker: briterio_lambda
        Map<String, String> paramsBriterioLambda = new LinkedHashMap<>();
        try { paramsBriterioLambda.put("event_name", "menu_more_header_selected"); } catch (Exception ignored) {}
        sEnvironment.getTracker("briterio_lambda").track("menu_more_header_selected", "custom_event", paramsBriterioLambda);
        
    }

    /**
     * Tracks an event for: menu_more_item_selected
     */
    public void trackMenuMoreItemSelected(String menuItemId, String menuItemName) {
        // Tracker: briterio_gamification
        Map<String, String> paramsBriterioGamification = new LinkedHashMap<>();
        try { paramsBriterioGamification.put("event_identifier", "menu_item_selected/" + menuItemId); } catch (Exception ignored) {}
        // The name passed to track is "menu_more_item_selected", but the gamification identifier
        // keeps the "menu_item_selected/" prefix, so both menus add up under one identifier per
        // item.
        sEnvironment.getTracker("briterio_gamification").track("menu_more_item_selected", "app_event", paramsBriterioGamification);
        
        // Tracker: cmcdp_1
        Map<String, String> paramsCmcdp1 = new LinkedHashMap<>();
        try { paramsCmcdp1.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception ignored) {}
        try { paramsCmcdp1.put("type", "menu_item_selected"); } catch (Exception ignored) {}
        try { paramsCmcdp1.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception ignored) {}
        try { paramsCmcdp1.put("menu_item_id", menuItemId); } catch (Exception ignored) {}
        try { paramsCmcdp1.put("menu_item_name", menuItemName); } catch (Exception ignored) {}
        sEnvironment.getTracker("cmcdp_1").track("menu_more_item_selected", "cdp_event", paramsCmcdp1);
        
        // Tracker: firebase_1
        Map<String, String> paramsFirebase1 = new LinkedHashMap<>();
        // event_name stays "menu_item_selected" for items in the More menu. Only menu_item_in_more
        // = "true" sets them apart.
        try { paramsFirebase1.put("event_name", "menu_item_selected"); } catch (Exception ignored) {}
        try { paramsFirebase1.put("menu_item_id", menuItemId); } catch (Exception ignored) {}
        try { paramsFirebase1.put("menu_item_name", menuItemName); } catch (Exception ignored) {}
        try { paramsFirebase1.put("menu_item_in_more", "true"); } catch (Exception ignored) {}
        sEnvironment.getTracker("firebase_1").track("menu_more_item_selected", "custom_event", paramsFirebase1);
        
    }

    /**
     * Tracks an event for: menu_more_view
     */
    public void trackMenuMoreView() {
        // Tracker: briterio_gamification
        Map<String, String> paramsBriterioGamification = new LinkedHashMap<>();
        try { paramsBriterioGamification.put("event_identifier", "menu_more_view"); } catch (Exception ignored) {}
        sEnvironment.getTracker("briterio_gamification").track("menu_more_view", "app_event", paramsBriterioGamification);
        
        // Tracker: briterio_lambda
        Map<String, String> paramsBriterioLambda = new LinkedHashMap<>();
        try { paramsBriterioLambda.put("event_name", "menu_more_view"); } catch (Exception ignored) {}
        sEnvironment.getTracker("briterio_lambda").track("menu_more_view", "custom_event", paramsBriterioLambda);
        
        // Tracker: cmcdp_1
        Map<String, String> paramsCmcdp1 = new LinkedHashMap<>();
        try { paramsCmcdp1.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception ignored) {}
        try { paramsCmcdp1.put("type", "page_view"); } catch (Exception ignored) {}
        try { paramsCmcdp1.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception ignored) {}
        try { paramsCmcdp1.put("page_id", "menu_more_view"); } catch (Exception ignored) {}
        sEnvironment.getTracker("cmcdp_1").track("menu_more_view", "cdp_event", paramsCmcdp1);
        
        // Tracker: firebase_1
        Map<String, String> paramsFirebase1ScreenView = new LinkedHashMap<>();
        try { paramsFirebase1ScreenView.put("screen_name", "menu_more_view"); } catch (Exception ignored) {}
        sEnvironment.getTracker("firebase_1").track("menu_more_view", "screen", paramsFirebase1ScreenView);
        
        // Tracker: firebase_1
        Map<String, String> paramsFirebase1 = new LinkedHashMap<>();
        try { paramsFirebase1.put("event_name", "page_view"); } catch (Exception ignored) {}
        try { paramsFirebase1.put("page_name", "menu_more_view"); } catch (Exception ignored) {}
        try { paramsFirebase1.put("page_display_name", "More Menu"); } catch (Exception ignored) {}
        sEnvironment.getTracker("firebase_1").track("menu_more_view", "custom_event", paramsFirebase1);
        
        // Tracker: mdlbeast_tealium
        Map<String, String> paramsMdlbeastTealium = new LinkedHashMap<>();
        try { paramsMdlbeastTealium.put("view_title", "more_view"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("tealium_event", "more_view"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("screen_name", "more"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("page_section", "more"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception ignored) {}
        // The push token and account user id are put without a case change. If either is null, the
        // map holds a null value for that key.
        try { paramsMdlbeastTealium.put("push_token", sEnvironment.getPushToken()); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("cognito_user_id", sEnvironment.getAccountUserId()); } catch (Exception ignored) {}
        sEnvironment.getTracker("mdlbeast_tealium").track("menu_more_view", "view", paramsMdlbeastTealium);
        
        // Tracker: permutive_1
        Map<String, String> paramsPermutive1 = new LinkedHashMap<>();
        try { paramsPermutive1.put("page_title", "More Menu"); } catch (Exception ignored) {}
        try { paramsPermutive1.put("page_language", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception ignored) {}
        // getPlatform() and getAccountUserLoggedIn() return values whose getValue() gives the
        // string sent. A null from either one drops only that key.
        try { paramsPermutive1.put("type", sEnvironment.getPlatform().getValue()); } catch (Exception ignored) {}
        try { paramsPermutive1.put("article/brandID", sEnvironment.getEditionRouteIdentifier()); } catch (Exception ignored) {}
        // The app user id is lower-cased here as it is for cmcdp_1, so both trackers see the same
        // form of the id.
        try { paramsPermutive1.put("user/id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception ignored) {}
        try { paramsPermutive1.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue()); } catch (Exception ignored) {}
        sEnvironment.getTracker("permutive_1").track("menu_more_view", "page_view", paramsPermutive1);
        
    }

    /**
     * Tracks an event for: musicplayer_next
     */
    public void trackMusicplayerNext(MusicplayerNextScreenName screenName, String artistName, String trackName) {
        // Tracker: firebase_1
        Map<String, String> paramsFirebase1 = new LinkedHashMap<>();
        try { paramsFirebase1.put("event_name", "music_player_next"); } catch (Exception ignored) {}
        // toLowerCase() with no argument uses the default locale. Under some locales, letters such
        // as "I" map differently, so the same artist can be sent with different spellings on
        // different devices.
        try { paramsFirebase1.put("music_player_next_artist", artistName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_next_track", trackName.toLowerCase()); } catch (Exception ignored) {}
        // The screen value is sent twice: under an action-specific key and under the shared
        // music_player_screen key. The other music methods fill that same shared key.
        try { paramsFirebase1.put("music_player_next_screen", screenName.getValue()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_screen", screenName.getValue()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_artist", artistName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_track", trackName.toLowerCase()); } catch (Exception ignored) {}
        sEnvironment.getTracker("firebase_1").track("musicplayer_next", "custom_event", paramsFirebase1);
        
        // Tracker: mdlbeast_tealium
        Map<String, String> paramsMdlbeastTealium = new LinkedHashMap<>();
        try { paramsMdlbeastTealium.put("event_title", "musicplayer_next"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("tealium_event", "musicplayer_next"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("event_category", "musicplayer"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("event_action", "next"); } catch (Exception ignored) {}
        // The lower-cased track name fills both event_label and track_title. A null trackName
        // drops every key built from it, and the event is still sent.
        try { paramsMdlbeastTealium.put("event_label", trackName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("event_type", "click"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("track_title", trackName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("track_artist", artistName.toLowerCase()); } catch (Exception ignored) {}
        sEnvironment.getTracker("mdlbeast_tealium").track("musicplayer_next", "event", paramsMdlbeastTealium);
        
        // Tracker: briterio_lambda
        Map<String, String> paramsBriterioLambda = new LinkedHashMap<>();
        try { paramsBriterioLambda.put("event_name", "musicplayer_next"); } catch (Exception ignored) {}
        try { paramsBriterioLambda.put("track_title", trackName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsBriterioLambda.put("artist_name", artistName.toLowerCase()); } catch (Exception ignored) {}
        sEnvironment.getTracker("briterio_lambda").track("musicplayer_next", "custom_event", paramsBriterioLambda);
        
    }

    /**
     * Tracks an event for: musicplayer_play
     */
    public void trackMusicplayerPlay(MusicplayerPlayScreenName screenName, String artistName, String trackName) {
        // Tracker: briterio_lambda
        Map<String, String> paramsBriterioLambda = new LinkedHashMap<>();
        // In this method briterio_lambda is sent first. In the other music methods it comes last,
        // so an exception in an earlier tracker skips different trackers depending on the method.
        try { paramsBriterioLambda.put("event_name", "musicplayer_play"); } catch (Exception ignored) {}
        try { paramsBriterioLambda.put("track_title", trackName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsBriterioLambda.put("artist_name", artistName.toLowerCase()); } catch (Exception ignored) {}
        sEnvironment.getTracker("briterio_lambda").track("musicplayer_play", "custom_event", paramsBriterioLambda);
        
        // Tracker: firebase_1
        Map<String, String> paramsFirebase1 = new LinkedHashMap<>();
        try { paramsFirebase1.put("event_name", "music_player_play"); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_play_artist", artistName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_play_track", trackName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_play_screen", screenName.getValue()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_screen", screenName.getValue()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_artist", artistName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_track", trackName.toLowerCase()); } catch (Exception ignored) {}
        sEnvironment.getTracker("firebase_1").track("musicplayer_play", "custom_event", paramsFirebase1);
        
        // Tracker: mdlbeast_tealium
        Map<String, String> paramsMdlbeastTealium = new LinkedHashMap<>();
        try { paramsMdlbeastTealium.put("event_title", "musicplayer_play"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("tealium_event", "musicplayer_play"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("event_category", "musicplayer"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("event_action", "play"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("event_label", trackName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("event_type", "click"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("track_title", trackName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("track_artist", artistName.toLowerCase()); } catch (Exception ignored) {}
        sEnvironment.getTracker("mdlbeast_tealium").track("musicplayer_play", "event", paramsMdlbeastTealium);
        
    }

    /**
     * Tracks an event for: musicplayer_previous
     */
    public void trackMusicplayerPrevious(MusicplayerPreviousScreenName screenName, String artistName, String trackName) {
        // Tracker: firebase_1
        Map<String, String> paramsFirebase1 = new LinkedHashMap<>();
        try { paramsFirebase1.put("event_name", "music_player_previous"); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_previous_artist", artistName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_previous_track", trackName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_previous_screen", screenName.getValue()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_screen", screenName.getValue()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_artist", artistName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_track", trackName.toLowerCase()); } catch (Exception ignored) {}
        sEnvironment.getTracker("firebase_1").track("musicplayer_previous", "custom_event", paramsFirebase1);
        
        // Tracker: mdlbeast_tealium
        Map<String, String> paramsMdlbeastTealium = new LinkedHashMap<>();
        try { paramsMdlbeastTealium.put("event_title", "musicplayer_previous"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("tealium_event", "musicplayer_previous"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("event_category", "musicplayer"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("event_action", "previous"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("event_label", trackName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("event_type", "click"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("track_title", trackName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("track_artist", artistName.toLowerCase()); } catch (Exception ignored) {}
        sEnvironment.getTracker("mdlbeast_tealium").track("musicplayer_previous", "event", paramsMdlbeastTealium);
        
        // Tracker: briterio_lambda
        Map<String, String> paramsBriterioLambda = new LinkedHashMap<>();
        try { paramsBriterioLambda.put("event_name", "musicplayer_previous"); } catch (Exception ignored) {}
        try { paramsBriterioLambda.put("track_title", trackName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsBriterioLambda.put("artist_name", artistName.toLowerCase()); } catch (Exception ignored) {}
        sEnvironment.getTracker("briterio_lambda").track("musicplayer_previous", "custom_event", paramsBriterioLambda);
        
    }

    /**
     * Tracks an event for: musicplayer_track_start
     */
    public void trackMusicplayerTrackStart(MusicplayerTrackStartScreenName screenName, String artistName, String trackName, String playlistId, String playlistName) {
        // Tracker: firebase_1
        Map<String, String> paramsFirebase1 = new LinkedHashMap<>();
        try { paramsFirebase1.put("event_name", "music_player_track_start"); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_track_start_artist", artistName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_track_start_track", trackName.toLowerCase()); } catch (Exception ignored) {}
        // Joins artist and track with " - ". For example, "Some Artist" and "Song" give "some
        // artist - song". If either one is null, the whole key is dropped, not only half of it.
        try { paramsFirebase1.put("music_player_track_start_info", artistName.toLowerCase() + " - " + trackName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_track_start_screen", screenName.getValue()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_screen", screenName.getValue()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_artist", artistName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsFirebase1.put("music_player_track", trackName.toLowerCase()); } catch (Exception ignored) {}
        // The same joined value is stored under the shared key, so it matches
        // music_player_track_start_info.
        try { paramsFirebase1.put("music_player_track_info", artistName.toLowerCase() + " - " + trackName.toLowerCase()); } catch (Exception ignored) {}
        // The playlist id and name are stored as given, with no case change and no null check.
        // They can be null values in the map.
        try { paramsFirebase1.put("playlist_id", playlistId); } catch (Exception ignored) {}
        try { paramsFirebase1.put("playlist_name", playlistName); } catch (Exception ignored) {}
        sEnvironment.getTracker("firebase_1").track("musicplayer_track_start", "custom_event", paramsFirebase1);
        
        // Tracker: mdlbeast_tealium
        Map<String, String> paramsMdlbeastTealium = new LinkedHashMap<>();
        try { paramsMdlbeastTealium.put("event_title", "musicplayer_track_start"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("tealium_event", "musicplayer_track_start"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("event_category", "musicplayer"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("event_action", "track_start"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("event_label", trackName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("event_type", "click"); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("track_title", trackName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsMdlbeastTealium.put("track_artist", artistName.toLowerCase()); } catch (Exception ignored) {}
        sEnvironment.getTracker("mdlbeast_tealium").track("musicplayer_track_start", "event", paramsMdlbeastTealium);
        
        // Tracker: permutive_1
        Map<String, String> paramsPermutive1 = new LinkedHashMap<>();
        // permutive_1 receives "TrackPlayer" as its event_name and "page_event" as its type, not
        // the musicplayer_track_start name that the other keys use.
        try { paramsPermutive1.put("event_name", "TrackPlayer"); } catch (Exception ignored) {}
        // appName comes from getEditionRouteIdentifier, the same call as article/brandID in
        // trackMenuMoreView.
        try { paramsPermutive1.put("appName", sEnvironment.getEditionRouteIdentifier()); } catch (Exception ignored) {}
        try { paramsPermutive1.put("platform", sEnvironment.getPlatform().getValue()); } catch (Exception ignored) {}
        try { paramsPermutive1.put("artistName", artistName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsPermutive1.put("trackName", trackName.toLowerCase()); } catch (Exception ignored) {}
        sEnvironment.getTracker("permutive_1").track("musicplayer_track_start", "page_event", paramsPermutive1);
        
        // Tracker: briterio_lambda
        Map<String, String> paramsBriterioLambda = new LinkedHashMap<>();
        try { paramsBriterioLambda.put("event_name", "musicplayer_track_start"); } catch (Exception ignored) {}
        try { paramsBriterioLambda.put("playlist_id", playlistId); } catch (Exception ignored) {}
        try { paramsBriterioLambda.put("playlist_name", playlistName); } catch (Exception ignored) {}
        try { paramsBriterioLambda.put("track_title", trackName.toLowerCase()); } catch (Exception ignored) {}
        try { paramsBriterioLambda.put("artist_name", artistName.toLowerCase()); } catch (Exception ignored) {}
        sEnvironment.getTracker("briterio_lambda").track("musicplayer_track_start", "custom_event", paramsBriterioLambda);
        
    }

}
