package com.briterio.base.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds and sends one analytics call per tracker for each app event. Every method fills its own
 * parameter map per tracker and hands it to a tracker looked up by key from the environment. Each
 * value is put inside its own try block, so a value that throws drops only that key. The map is
 * still built and sent without it.
 */
public final class BriterioAnalytics {
    
    /**
     * Social link targets for trackArtistClickSocialLink. The lowercase string, not the constant
     * name, is what gets sent. Renaming a constant leaves the recorded value unchanged; changing
     * its string changes the data every tracker receives.
     */
    public enum ArtistClickSocialLinkLink {
        WEBSITE("website"),
        FACEBOOK("facebook"),
        TWITTER("twitter"),
        LINKEDIN("linkedin"),
        REDDIT("reddit"),
        INSTAGRAM("instagram"),
        TIKTOK("tiktok"),
        SNAPCHAT("snapchat"),
        YOUTUBE("youtube"),
        VIMEO("vimeo"),
        SPOTIFY("spotify"),
        DEEZER("deezer"),
        APPLEMUSIC("applemusic"),
        TIDAL("tidal"),
        SOUNDCLOUD("soundcloud"),
        ANGHAMI("anghami"),
        TWITCH("twitch"),
        RESIDENTADVISOR("residentadvisor");
        
        private final String value;
        
        
        ArtistClickSocialLinkLink(String value) { this.value = value; }
        
        
        /**
         * Returns the value sent as "social", "social_link", "event_label", "social_network_name"
         * and "destination" in trackArtistClickSocialLink.
         */
        public String getValue() { return value; }
        
    }
    
    /**
     * Every method reads this without a null check. If it is null, the first getTracker call
     * throws outside any try block and no tracker in that method is called.
     */
    private AnalyticsEnvironment sEnvironment;
    
    
    /**
     * Sends the albums view to the gamification, lambda, CDP, Firebase (twice), Tealium and
     * Permutive trackers, in that order. The track calls are not wrapped, so an exception from one
     * tracker stops every tracker after it. Reordering the blocks changes which calls are lost in
     * that case.
     */
    public void trackAlbumsView() {
        
        // Gamification event
        {
            // LinkedHashMap keeps insertion order, so keys reach the tracker in the order they are
            // put here.
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // gamification event identifier
                    params.put("event_identifier", "albums_view");
                }
                catch (Exception ex) {}
            }
            sEnvironment.getTracker("briterio_gamification").track("albums_view", "app_event", params);
        }
        
        // Lambda custom event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
        				    // event name
        				    params.put("event_name", "albums_view");
        				}
        				catch (Exception ex) {}
            }
            sEnvironment.getTracker("briterio_lambda").track("albums_view", "custom_event", params);
        }
        
        // CDP page view
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // Event type id
                    params.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
                }
                catch (Exception ex) {}
                {
                    try {
                        // CDP call type
                        params.put("type", "page_view");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // App user id
                        params.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Page id
                        params.put("page_id", "albums_view");
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("cmcdp_1").track("albums_view", "cdp_event", params);
        }
        
        // Firebase screen view
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // screen name
                    params.put("screen_name", "albums_view");
                }
                catch (Exception ex) {}
            }
            sEnvironment.getTracker("firebase_1").track("albums_view", "screen", params);
        }
        
        // Firebase page view event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // event name
                    params.put("event_name", "page_view");
                }
                catch (Exception ex) {}
                {
                    try {
                        // page name
                        params.put("page_name", "albums_view");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // displayed page name
                        params.put("page_display_name", "Albums");
                    }
                    catch (Exception ex) {}
                }
            }
            // Same tracker as the screen call above, but sent with "custom_event" as the event
            // type. Both calls go out for one view.
            sEnvironment.getTracker("firebase_1").track("albums_view", "custom_event", params);
        }
        
        // Tealium view
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // view title
                    params.put("view_title", "albums_view");
                }
                catch (Exception ex) {}
                {
                    try {
                        // event name
                        params.put("tealium_event", "albums_view");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // screen name
                        params.put("screen_name", "albums");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // page section
                        params.put("page_section", "albums");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User active language
                        params.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User currently active edition
                        params.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User push token
                        params.put("push_token", sEnvironment.getPushToken());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User Cognito ID
                        params.put("cognito_user_id", sEnvironment.getAccountUserId());
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("mdlbeast_tealium").track("albums_view", "view", params);
        }
        
        // Permutive page view
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // page title
                    params.put("page_title", "Albums Overview");
                }
                catch (Exception ex) {}
                {
                    try {
                        // User active language
                        params.put("page_language", sEnvironment.getLanguageCode().toLowerCase());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // App type
                        params.put("type", sEnvironment.getPlatform().getValue());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Edition id
                        params.put("article/brandID", sEnvironment.getEditionRouteIdentifier());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User Id
                        params.put("user/id", sEnvironment.getAppUserId().toLowerCase());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User logged in status
                        params.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue());
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("permutive_1").track("albums_view", "page_view", params);
        }
        
    }
    
    /**
     * Sends the background event to the lambda, Firebase and Tealium trackers. app_version and
     * battery_percentage reach only the Firebase map.
     */
    public void trackAppBackground(String app_version, int battery_percentage) {
        
        // Lambda custom event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // event name
                    params.put("event_name", "app_background");
                }
                catch (Exception ex) {}
            }
            sEnvironment.getTracker("briterio_lambda").track("app_background", "custom_event", params);
        }
        
        // Firebase custom event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                // The Firebase event name carries an "briterio_" prefix, while the lambda and
                // track-call names do not.
                try {
                    // event name
                    params.put("event_name", "briterio_app_background");
                }
                catch (Exception ex) {}
                {
                    try {
                        // App version
                        params.put("app_version", app_version);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Device battery percentage
                        params.put("battery_percentage", String.valueOf(battery_percentage));
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("firebase_1").track("app_background", "custom_event", params);
        }
        
        // Tealium event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // Event Title
                    params.put("event_title", "sleep");
                }
                catch (Exception ex) {}
                {
                    try {
                        // event name
                        params.put("tealium_event", "sleep");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // event category
                        params.put("event_category", "app");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // event action
                        params.put("event_action", "sleep");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // event type
                        params.put("event_type", "app");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User active language
                        params.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User currently active edition
                        params.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User Cognito ID
                        params.put("cognito_user_id", sEnvironment.getAccountUserId());
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("mdlbeast_tealium").track("app_background", "event", params);
        }
        
    }
    
    /**
     * Same trackers, keys and order as trackAppBackground. Only the names differ: "app_foreground"
     * and "wake".
     */
    public void trackAppForeground(String app_version, int battery_percentage) {
        
        // Lambda custom event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // event name
                    params.put("event_name", "app_foreground");
                }
                catch (Exception ex) {}
            }
            sEnvironment.getTracker("briterio_lambda").track("app_foreground", "custom_event", params);
        }
        
        // Firebase custom event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // event name
                    params.put("event_name", "briterio_app_foreground");
                }
                catch (Exception ex) {}
                {
                    try {
                        // App version
                        params.put("app_version", app_version);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Device battery percentage
                        params.put("battery_percentage", String.valueOf(battery_percentage));
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("firebase_1").track("app_foreground", "custom_event", params);
        }
        
        // Tealium event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // Event Title
                    params.put("event_title", "wake");
                }
                catch (Exception ex) {}
                {
                    try {
                        // event name
                        params.put("tealium_event", "wake");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // event category
                        params.put("event_category", "app");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // event action
                        params.put("event_action", "wake");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // event type
                        params.put("event_type", "app");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User active language
                        params.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User currently active edition
                        params.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User Cognito ID
                        params.put("cognito_user_id", sEnvironment.getAccountUserId());
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("mdlbeast_tealium").track("app_foreground", "event", params);
        }
        
    }
    
    /**
     * Same trackers, keys and order as trackAppBackground. Only the names differ: "app_launch" and
     * "launch".
     */
    public void trackAppLaunch(String app_version, int battery_percentage) {
        
        // Lambda custom event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // event name
                    params.put("event_name", "app_launch");
                }
                catch (Exception ex) {}
            }
            sEnvironment.getTracker("briterio_lambda").track("app_launch", "custom_event", params);
        }
        
        // Firebase custom event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // event name
                    params.put("event_name", "briterio_app_launch");
                }
                catch (Exception ex) {}
                {
                    try {
                        // App version
                        params.put("app_version", app_version);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Device battery percentage
                        params.put("battery_percentage", String.valueOf(battery_percentage));
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("firebase_1").track("app_launch", "custom_event", params);
        }
        
        // Tealium event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // Event Title
                    params.put("event_title", "launch");
                }
                catch (Exception ex) {}
                {
                    try {
                        // event name
                        params.put("tealium_event", "launch");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // event category
                        params.put("event_category", "app");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // event action
                        params.put("event_action", "launch");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // event type
                        params.put("event_type", "app");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User active language
                        params.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User currently active edition
                        params.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User Cognito ID
                        params.put("cognito_user_id", sEnvironment.getAccountUserId());
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("mdlbeast_tealium").track("app_launch", "event", params);
        }
        
    }
    
    /**
     * Firebase is called before lambda here, the reverse of the other app lifecycle methods.
     */
    public void trackAppVersionUpdated(String app_version, String previous_app_version) {
        
        // Firebase custom event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // event name
                    params.put("event_name", "briterio_app_version_updated");
                }
                catch (Exception ex) {}
                {
                    try {
                        // App version
                        params.put("app_version", app_version);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // App version from which the device updated
                        params.put("previous_app_version", previous_app_version);
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("firebase_1").track("app_version_updated", "custom_event", params);
        }
        
        // Lambda custom event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // event name
                    params.put("event_name", "app_version_updated");
                }
                catch (Exception ex) {}
                {
                    try {
                        // App version from which the device updated
                        params.put("previous_app_version", previous_app_version);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // App version
                        params.put("new_app_version", app_version);
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("briterio_lambda").track("app_version_updated", "custom_event", params);
        }
        
    }
    
    /**
     * Sends a social link tap to lambda twice, then to Firebase, Tealium and Permutive.
     * artist_name is lowercased in every map. A null artist_name throws on toLowerCase, so each
     * name key is dropped while the ids are still sent.
     */
    public void trackArtistClickSocialLink(String artist_name, String artist_id, String artist_external_id, ArtistClickSocialLinkLink link) {
        
        // Lambda custom event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // event name
                    params.put("event_name", "artist_detail_select_social");
                }
                catch (Exception ex) {}
            }
            // This first lambda call carries only the event name. The second call below repeats it
            // with artist details, so the lambda tracker receives two calls per tap.
            sEnvironment.getTracker("briterio_lambda").track("artist_click_social_link", "custom_event", params);
        }
        
        // Lambda custom event with artist details
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // event name
                    params.put("event_name", "artist_detail_select_social");
                }
                catch (Exception ex) {}
                {
                    try {
                        // ID of artist
                        params.put("artist_id", artist_id);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // External ID of artist
                        params.put("artist_external_id", artist_external_id);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Name of artist
                        params.put("artist_name", artist_name.toLowerCase());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Social network name
                        params.put("social", link.getValue());
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("briterio_lambda").track("artist_click_social_link", "custom_event", params);
        }
        
        // Firebase custom event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // event name
                    params.put("event_name", "artist_detail_social");
                }
                catch (Exception ex) {}
                {
                    try {
                        // Artist Id
                        params.put("artist_id", artist_id);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Artist name
                        params.put("artist_name", artist_name.toLowerCase());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Social network name
                        params.put("social_link", link.getValue());
                    }
                    catch (Exception ex) {}
                }
                {
                    // Firebase receives the artist id and name twice, under plain keys and under
                    // "artist_detail_social_" keys.
                    try {
                        // Artist Id
                        params.put("artist_detail_social_id", artist_id);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Artist name
                        params.put("artist_detail_social_name", artist_name.toLowerCase());
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("firebase_1").track("artist_click_social_link", "custom_event", params);
        }
        
        // Tealium event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // event title
                    params.put("event_title", "artist_click_social_link");
                }
                catch (Exception ex) {}
                {
                    try {
                        // event name
                        params.put("tealium_event", "artist_click_social_link");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // event category
                        params.put("event_category", "artists");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // event action
                        params.put("event_action", "social_link");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // event label
                        params.put("event_label", link.getValue());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // "click" for an interaction
                        params.put("event_type", "click");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User active language
                        params.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User currently active edition
                        params.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Artist Id
                        params.put("artist_id", artist_id);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Artist Name
                        params.put("artist_name", artist_name.toLowerCase());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Social network name
                        params.put("social_network_name", link.getValue());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Artist Id
                        params.put("countent_id", artist_id);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User Cognito ID
                        params.put("cognito_user_id", sEnvironment.getAccountUserId());
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("mdlbeast_tealium").track("artist_click_social_link", "event", params);
        }
        
        // Permutive page event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // event name
                    params.put("event_name", "LinkArtist");
                }
                catch (Exception ex) {}
                {
                    try {
                        // Edition Id
                        params.put("appName", sEnvironment.getEditionRouteIdentifier());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Artist Name
                        params.put("artistName", artist_name.toLowerCase());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Link destination
                        params.put("destination", link.getValue());
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("permutive_1").track("artist_click_social_link", "page_event", params);
        }
        
    }
    
    /**
     * Sends an artist view to gamification, lambda, CDP twice, Firebase twice, Tealium and
     * Permutive twice. Names are sent as given, not lowercased.
     */
    public void trackArtistDetailView(String artist_name, String artist_id, String artist_external_id) {
        
        // Gamification event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // gamification event identifier
                    params.put("event_identifier", "artist_detail_view/" + artist_id);
                }
                catch (Exception ex) {}
            }
            sEnvironment.getTracker("briterio_gamification").track("artist_detail_view", "app_event", params);
        }
        
        // Lambda custom event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // event name
                    params.put("event_name", "artist_detail_view");
                }
                catch (Exception ex) {}
                {
                    try {
                        // Artist Id
                        params.put("artist_id", artist_id);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // External artist Id
                        params.put("artist_external_id", artist_external_id);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Name of artist
                        params.put("artist_name", artist_name);
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("briterio_lambda").track("artist_detail_view", "custom_event", params);
        }
        
        // CDP page view
        {
            // The first CDP call is a generic page view with item fields. The second, below, is an
            // "artist_view" with the same event type id. Both are sent to "cmcdp_1" under the same
            // track name.
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // Event type id
                    params.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
                }
                catch (Exception ex) {}
                {
                    try {
                        // CDP call type
                        params.put("type", "page_view");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // App user id
                        params.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Page id
                        params.put("page_id", "artist_detail_view");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Entity id
                        params.put("item_id", artist_id);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Entity name
                        params.put("item_name", artist_name);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Entity type
                        params.put("item_type", "artist");
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("cmcdp_1").track("artist_detail_view", "cdp_event", params);
        }
        
        // CDP artist view
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // Event type id
                    params.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
                }
                catch (Exception ex) {}
                {
                    try {
                        // CDP call type
                        params.put("type", "artist_view");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // App user id
                        params.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Artist id
                        params.put("artist_id", artist_id);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Artist name
                        params.put("artist_name", artist_name);
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("cmcdp_1").track("artist_detail_view", "cdp_event", params);
        }
        
        // Firebase screen view
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // screen name
                    params.put("screen_name", "artist_detail_view/" + artist_name);
                }
                catch (Exception ex) {}
            }
            sEnvironment.getTracker("firebase_1").track("artist_detail_view", "screen", params);
        }
        
        // Firebase page view event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // event name
                    params.put("event_name", "page_view");
                }
                catch (Exception ex) {}
                {
                    try {
                        // page name
                        params.put("page_name", "artist_detail_view");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // displayed page name
                        params.put("page_display_name", "Artist Detail");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Artist Id
                        params.put("artist_id", artist_id);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Name of artist
                        params.put("artist_name", artist_name);
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("firebase_1").track("artist_detail_view", "custom_event", params);
        }
        
        // Tealium view
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // view title
                    params.put("view_title", "artist_detail_view");
                }
                catch (Exception ex) {}
                {
                    try {
                        // event name
                        params.put("tealium_event", "artist_detail_view");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // screen name
                        params.put("screen_name", "artist_detail");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // page section
                        params.put("page_section", "artists");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User active language
                        params.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User currently active edition
                        params.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Artist Id
                        params.put("artist_id", artist_id);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Artist Name
                        params.put("artist_name", artist_name);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // page subsection
                        params.put("page_subsection", "artist_detail");
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Artist Id
                        params.put("countent_id", artist_id);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User push token
                        params.put("push_token", sEnvironment.getPushToken());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User Cognito ID
                        params.put("cognito_user_id", sEnvironment.getAccountUserId());
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("mdlbeast_tealium").track("artist_detail_view", "view", params);
        }
        
        // Permutive page view
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // page title
                    params.put("page_title", "Artist - " + artist_name);
                }
                catch (Exception ex) {}
                {
                    try {
                        // User active language
                        params.put("page_language", sEnvironment.getLanguageCode().toLowerCase());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // App type
                        params.put("type", sEnvironment.getPlatform().getValue());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Edition id
                        params.put("article/brandID", sEnvironment.getEditionRouteIdentifier());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Artist Id
                        params.put("article/artistID", artist_id);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Artist Name
                        params.put("article/artistName", artist_name);
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User Id
                        params.put("user/id", sEnvironment.getAppUserId().toLowerCase());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // User logged in status
                        params.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue());
                    }
                    catch (Exception ex) {}
                }
            }
            // The page view and the ViewArtist event both go to "permutive_1". The call type,
            // "page_view" versus "page_event", separates them.
            sEnvironment.getTracker("permutive_1").track("artist_detail_view", "page_view", params);
        }
        
        // Permutive artist event
        {
            Map<String, String> params = new LinkedHashMap<>();
            {
                try {
                    // event name
                    params.put("event_name", "ViewArtist");
                }
                catch (Exception ex) {}
                {
                    try {
                        // Edition id
                        params.put("appName", sEnvironment.getEditionRouteIdentifier());
                    }
                    catch (Exception ex) {}
                }
                {
                    try {
                        // Artist Name
                        params.put("artistName", artist_name);
                    }
                    catch (Exception ex) {}
                }
            }
            sEnvironment.getTracker("permutive_1").track("artist_detail_view", "page_event", params);
        }
        
    }
    
}
