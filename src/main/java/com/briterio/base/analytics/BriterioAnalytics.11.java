package com.briterio.base.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fans each app event out to several named trackers in a fixed order, one parameter map per send.
 * Every map entry is set inside its own try block, so a failing lookup drops only that entry and
 * the event is still sent without it. The track calls themselves sit outside any try, so an
 * exception from getTracker or track stops the method and skips every later tracker.
 */
public final class BriterioAnalytics {
    /**
     * Must be set before any track method runs; each method dereferences it outside a try, so a
     * null here throws at the first getTracker call.
     */
    private AnalyticsEnvironment sEnvironment;

    public void trackSettingsView() {
        // LinkedHashMap keeps keys in insertion order, so each payload lists its parameters in the
        // order they are put below.
        Map<String, String> gamificationConfig = new LinkedHashMap<String, String>();
        String value;
        try {
            value = "settings_view";
            gamificationConfig.put("event_identifier", value);
        } catch (Exception e) {
        }

        // First send of the page-view sequence. If this throws, none of the later trackers receive
        // settings_view.
        this.sEnvironment.getTracker("briterio_gamification").track("settings_view", "app_event", gamificationConfig);
        Map<String, String> cdpConfig = new LinkedHashMap<String, String>();
        try {
            // The same event_type_id string is sent with every cmcdp_1 event in this class. Only
            // the type and page_id entries tell the events apart.
            value = "4dacf7af-6a36-41cf-aaad-baeda56ac9a1";
            cdpConfig.put("event_type_id", value);
        } catch (Exception e) {
        }

        try {
            value = "page_view";
            cdpConfig.put("type", value);
        } catch (Exception e) {
        }

        String envValue;
        try {
            // If getAppUserId returns null, toLowerCase throws, the catch swallows it, and
            // app_user_id is left out of the payload rather than sent as null.
            envValue = this.sEnvironment.getAppUserId().toLowerCase();
            cdpConfig.put("app_user_id", envValue);
        } catch (Exception e) {
        }

        try {
            value = "settings_view";
            cdpConfig.put("page_id", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("cmcdp_1").track("settings_view", "cdp_event", cdpConfig);
        // firebase_1 gets two sends per view: a "screen" event keyed by screen_name, then a
        // separate "custom_event" carrying event_name "page_view".
        Map<String, String> firebaseConfig = new LinkedHashMap<String, String>();
        try {
            value = "settings_view";
            firebaseConfig.put("screen_name", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("firebase_1").track("settings_view", "screen", firebaseConfig);
        Map<String, String> firebaseConfig2 = new LinkedHashMap<String, String>();
        try {
            value = "page_view";
            firebaseConfig2.put("event_name", value);
        } catch (Exception e) {
        }

        try {
            value = "settings_view";
            firebaseConfig2.put("page_name", value);
        } catch (Exception e) {
        }

        try {
            value = "Settings";
            firebaseConfig2.put("page_display_name", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("firebase_1").track("settings_view", "custom_event", firebaseConfig2);
        Map<String, String> tealiumConfig = new LinkedHashMap<String, String>();
        try {
            // The Tealium strings here use "setting_view" and "settings", not "settings_view" as
            // the other trackers do. Any report that joins on these names has to match them
            // exactly as written.
            value = "setting_view";
            tealiumConfig.put("view_title", value);
        } catch (Exception e) {
        }

        try {
            value = "setting_view";
            tealiumConfig.put("tealium_event", value);
        } catch (Exception e) {
        }

        try {
            value = "settings";
            tealiumConfig.put("screen_name", value);
        } catch (Exception e) {
        }

        try {
            value = "settings";
            tealiumConfig.put("page_section", value);
        } catch (Exception e) {
        }

        try {
            // The language code is lowercased before sending, so "EN" is sent as "en". A null code
            // throws inside the try and page_lang is omitted.
            envValue = this.sEnvironment.getLanguageCode().toLowerCase();
            tealiumConfig.put("page_lang", envValue);
        } catch (Exception e) {
        }

        try {
            // This entry uses getSelectedEditionRouteIdentifier, while the permutive brandID
            // further down uses getEditionRouteIdentifier. The two lookups are separate, and
            // either key can end up absent on its own.
            envValue = this.sEnvironment.getSelectedEditionRouteIdentifier();
            tealiumConfig.put("current_edition", envValue);
        } catch (Exception e) {
        }

        try {
            // A null push token is put into the map as a null value, since there is no method call
            // on it that would throw. The same holds for the account user id below.
            value = this.sEnvironment.getPushToken();
            tealiumConfig.put("push_token", value);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getAccountUserId();
            tealiumConfig.put("cognito_user_id", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("mdlbeast_tealium").track("settings_view", "view", tealiumConfig);
        Map<String, String> permutiveConfig = new LinkedHashMap<String, String>();
        try {
            value = "Settings";
            permutiveConfig.put("page_title", value);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getLanguageCode().toLowerCase();
            permutiveConfig.put("page_language", value);
        } catch (Exception e) {
        }

        try {
            // getPlatform() and getAccountUserLoggedIn() each return an object whose getValue()
            // supplies the string. A null object throws inside the try, and only that key is
            // dropped.
            value = this.sEnvironment.getPlatform().getValue();
            permutiveConfig.put("type", value);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getEditionRouteIdentifier();
            // Permutive keys contain slashes, such as "article/brandID" and "user/id". They are
            // plain map keys and must be kept byte-for-byte.
            permutiveConfig.put("article/brandID", value);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getAppUserId().toLowerCase();
            permutiveConfig.put("user/id", value);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getAccountUserLoggedIn().getValue();
            permutiveConfig.put("user/loggedInStatus", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("permutive_1").track("settings_view", "page_view", permutiveConfig);
        Map<String, String> lambdaConfig = new LinkedHashMap<String, String>();
        try {
            value = "settings_view";
            lambdaConfig.put("event_name", value);
        } catch (Exception e) {
        }

        // Last send of the sequence, so it is skipped if any earlier track call throws.
        this.sEnvironment.getTracker("briterio_lambda").track("settings_view", "custom_event", lambdaConfig);
    }

    /**
     * Takes a sponsor id and display name and sends them under different keys per tracker:
     * sponsor_* for cdp, firebase and lambda, and partner_* plus event_label for Tealium.
     */
    public void trackSponsorSelected(String sponsorId, String sponsorName) {
        Map<String, String> gamificationConfig = new LinkedHashMap<String, String>();
        String value;
        try {
            // String concatenation never throws here. A null sponsorId produces the literal text
            // "sponsor_selected/null".
            value = "sponsor_selected/" + sponsorId;
            gamificationConfig.put("event_identifier", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("briterio_gamification").track("sponsor_selected", "app_event", gamificationConfig);
        Map<String, String> cdpConfig = new LinkedHashMap<String, String>();
        try {
            value = "4dacf7af-6a36-41cf-aaad-baeda56ac9a1";
            cdpConfig.put("event_type_id", value);
        } catch (Exception e) {
        }

        try {
            value = "sponsor_selected";
            cdpConfig.put("type", value);
        } catch (Exception e) {
        }

        try {
            // A null sponsorId or sponsorName is stored as a null map value, not skipped, because
            // put on a LinkedHashMap accepts nulls.
            cdpConfig.put("sponsor_id", sponsorId);
        } catch (Exception e) {
        }

        try {
            cdpConfig.put("sponsor_name", sponsorName);
        } catch (Exception e) {
        }

        String envValue;
        try {
            envValue = this.sEnvironment.getAppUserId().toLowerCase();
            cdpConfig.put("app_user_id", envValue);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("cmcdp_1").track("sponsor_selected", "cdp_event", cdpConfig);
        Map<String, String> firebaseConfig = new LinkedHashMap<String, String>();
        try {
            value = "sponsor_selected";
            firebaseConfig.put("event_name", value);
        } catch (Exception e) {
        }

        try {
            firebaseConfig.put("sponsor_id", sponsorId);
        } catch (Exception e) {
        }

        try {
            firebaseConfig.put("sponsor_name", sponsorName);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("firebase_1").track("sponsor_selected", "custom_event", firebaseConfig);
        Map<String, String> tealiumConfig = new LinkedHashMap<String, String>();
        try {
            // Tealium names this action "partner_click" and categorises it as "sponsors". The
            // track call below still uses the shared name "sponsor_selected".
            value = "partner_click";
            tealiumConfig.put("event_title", value);
        } catch (Exception e) {
        }

        try {
            value = "partner_click";
            tealiumConfig.put("tealium_event", value);
        } catch (Exception e) {
        }

        try {
            value = "sponsors";
            tealiumConfig.put("event_category", value);
        } catch (Exception e) {
        }

        try {
            value = "select";
            tealiumConfig.put("event_action", value);
        } catch (Exception e) {
        }

        try {
            tealiumConfig.put("event_label", sponsorName);
        } catch (Exception e) {
        }

        try {
            value = "click";
            tealiumConfig.put("event_type", value);
        } catch (Exception e) {
        }

        try {
            envValue = this.sEnvironment.getLanguageCode().toLowerCase();
            tealiumConfig.put("page_lang", envValue);
        } catch (Exception e) {
        }

        try {
            envValue = this.sEnvironment.getSelectedEditionRouteIdentifier();
            tealiumConfig.put("current_edition", envValue);
        } catch (Exception e) {
        }

        try {
            tealiumConfig.put("partner_id", sponsorId);
        } catch (Exception e) {
        }

        try {
            tealiumConfig.put("partner_name", sponsorName);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("mdlbeast_tealium").track("sponsor_selected", "event", tealiumConfig);
        Map<String, String> lambdaConfig = new LinkedHashMap<String, String>();
        try {
            value = "sponsor_selected";
            lambdaConfig.put("event_name", value);
        } catch (Exception e) {
        }

        try {
            lambdaConfig.put("sponsor_id", sponsorId);
        } catch (Exception e) {
        }

        try {
            lambdaConfig.put("sponsor_name", sponsorName);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("briterio_lambda").track("sponsor_selected", "custom_event", lambdaConfig);
    }

    /**
     * Same fan-out and order as trackSettingsView. Only the page strings differ, with Tealium
     * using "partners_view" and Permutive using "Sponsors Overview".
     */
    public void trackSponsorsView() {
        Map<String, String> gamificationConfig = new LinkedHashMap<String, String>();
        String value;
        try {
            value = "sponsors_view";
            gamificationConfig.put("event_identifier", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("briterio_gamification").track("sponsors_view", "app_event", gamificationConfig);
        Map<String, String> cdpConfig = new LinkedHashMap<String, String>();
        try {
            value = "4dacf7af-6a36-41cf-aaad-baeda56ac9a1";
            cdpConfig.put("event_type_id", value);
        } catch (Exception e) {
        }

        try {
            value = "page_view";
            cdpConfig.put("type", value);
        } catch (Exception e) {
        }

        String envValue;
        try {
            envValue = this.sEnvironment.getAppUserId().toLowerCase();
            cdpConfig.put("app_user_id", envValue);
        } catch (Exception e) {
        }

        try {
            value = "sponsors_view";
            cdpConfig.put("page_id", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("cmcdp_1").track("sponsors_view", "cdp_event", cdpConfig);
        Map<String, String> firebaseConfig = new LinkedHashMap<String, String>();
        try {
            value = "sponsors_view";
            firebaseConfig.put("screen_name", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("firebase_1").track("sponsors_view", "screen", firebaseConfig);
        Map<String, String> firebaseConfig2 = new LinkedHashMap<String, String>();
        try {
            value = "page_view";
            firebaseConfig2.put("event_name", value);
        } catch (Exception e) {
        }

        try {
            value = "sponsors_view";
            firebaseConfig2.put("page_name", value);
        } catch (Exception e) {
        }

        try {
            value = "Sponsors";
            firebaseConfig2.put("page_display_name", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("firebase_1").track("sponsors_view", "custom_event", firebaseConfig2);
        Map<String, String> tealiumConfig = new LinkedHashMap<String, String>();
        try {
            value = "partners_view";
            tealiumConfig.put("view_title", value);
        } catch (Exception e) {
        }

        try {
            value = "partners_view";
            tealiumConfig.put("tealium_event", value);
        } catch (Exception e) {
        }

        try {
            value = "sponsors";
            tealiumConfig.put("screen_name", value);
        } catch (Exception e) {
        }

        try {
            value = "sponsors";
            tealiumConfig.put("page_section", value);
        } catch (Exception e) {
        }

        try {
            envValue = this.sEnvironment.getLanguageCode().toLowerCase();
            tealiumConfig.put("page_lang", envValue);
        } catch (Exception e) {
        }

        try {
            envValue = this.sEnvironment.getSelectedEditionRouteIdentifier();
            tealiumConfig.put("current_edition", envValue);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getPushToken();
            tealiumConfig.put("push_token", value);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getAccountUserId();
            tealiumConfig.put("cognito_user_id", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("mdlbeast_tealium").track("sponsors_view", "view", tealiumConfig);
        Map<String, String> permutiveConfig = new LinkedHashMap<String, String>();
        try {
            value = "Sponsors Overview";
            permutiveConfig.put("page_title", value);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getLanguageCode().toLowerCase();
            permutiveConfig.put("page_language", value);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getPlatform().getValue();
            permutiveConfig.put("type", value);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getEditionRouteIdentifier();
            permutiveConfig.put("article/brandID", value);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getAppUserId().toLowerCase();
            permutiveConfig.put("user/id", value);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getAccountUserLoggedIn().getValue();
            permutiveConfig.put("user/loggedInStatus", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("permutive_1").track("sponsors_view", "page_view", permutiveConfig);
        Map<String, String> lambdaConfig = new LinkedHashMap<String, String>();
        try {
            value = "sponsors_view";
            lambdaConfig.put("event_name", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("briterio_lambda").track("sponsors_view", "custom_event", lambdaConfig);
    }

    /**
     * Sends only to firebase_1 and Tealium. The firebase event_name "spotify_login_cancel" differs
     * from the track name "spotify_login_cancelled".
     */
    public void trackSpotifyLoginCancelled() {
        Map<String, String> firebaseConfig = new LinkedHashMap<String, String>();
        try {
            String eventName = "spotify_login_cancel";
            firebaseConfig.put("event_name", eventName);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("firebase_1").track("spotify_login_cancelled", "custom_event", firebaseConfig);
        Map<String, String> tealiumConfig = new LinkedHashMap<String, String>();
        String value;
        try {
            value = "spotify_login_cancelled";
            tealiumConfig.put("event_title", value);
        } catch (Exception e) {
        }

        try {
            value = "spotify_login_cancelled";
            tealiumConfig.put("tealium_event", value);
        } catch (Exception e) {
        }

        try {
            value = "spotify";
            tealiumConfig.put("event_category", value);
        } catch (Exception e) {
        }

        try {
            value = "login";
            tealiumConfig.put("event_action", value);
        } catch (Exception e) {
        }

        try {
            value = "login_cancel";
            tealiumConfig.put("event_label", value);
        } catch (Exception e) {
        }

        try {
            value = "click";
            tealiumConfig.put("event_type", value);
        } catch (Exception e) {
        }

        String envValue;
        try {
            envValue = this.sEnvironment.getLanguageCode().toLowerCase();
            tealiumConfig.put("page_lang", envValue);
        } catch (Exception e) {
        }

        try {
            envValue = this.sEnvironment.getSelectedEditionRouteIdentifier();
            tealiumConfig.put("current_edition", envValue);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("mdlbeast_tealium").track("spotify_login_cancelled", "event", tealiumConfig);
    }

    /**
     * Follows the same pattern as the cancelled event, sending to firebase_1 and then Tealium with
     * a "login_failed" label.
     */
    public void trackSpotifyLoginFailed() {
        Map<String, String> firebaseConfig = new LinkedHashMap<String, String>();
        try {
            String eventName = "spotify_login_failed";
            firebaseConfig.put("event_name", eventName);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("firebase_1").track("spotify_login_failed", "custom_event", firebaseConfig);
        Map<String, String> tealiumConfig = new LinkedHashMap<String, String>();
        String value;
        try {
            value = "spotify_login_failed";
            tealiumConfig.put("event_title", value);
        } catch (Exception e) {
        }

        try {
            value = "spotify_login_failed";
            tealiumConfig.put("tealium_event", value);
        } catch (Exception e) {
        }

        try {
            value = "spotify";
            tealiumConfig.put("event_category", value);
        } catch (Exception e) {
        }

        try {
            value = "login";
            tealiumConfig.put("event_action", value);
        } catch (Exception e) {
        }

        try {
            value = "login_failed";
            tealiumConfig.put("event_label", value);
        } catch (Exception e) {
        }

        try {
            value = "click";
            tealiumConfig.put("event_type", value);
        } catch (Exception e) {
        }

        String envValue;
        try {
            envValue = this.sEnvironment.getLanguageCode().toLowerCase();
            tealiumConfig.put("page_lang", envValue);
        } catch (Exception e) {
        }

        try {
            envValue = this.sEnvironment.getSelectedEditionRouteIdentifier();
            tealiumConfig.put("current_edition", envValue);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("mdlbeast_tealium").track("spotify_login_failed", "event", tealiumConfig);
    }

    /**
     * This is the only Spotify event that also reaches the gamification tracker, and it is sent
     * last, after Tealium. The misspelled "successfull" in the names is sent as written, so
     * trackers key on that exact string.
     */
    public void trackSpotifyLoginSuccessfull() {
        Map<String, String> firebaseConfig = new LinkedHashMap<String, String>();
        try {
            String eventName = "spotify_login_success";
            firebaseConfig.put("event_name", eventName);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("firebase_1").track("spotify_login_successfull", "custom_event", firebaseConfig);
        Map<String, String> tealiumConfig = new LinkedHashMap<String, String>();
        String value;
        try {
            value = "spotify_login_successfull";
            tealiumConfig.put("event_title", value);
        } catch (Exception e) {
        }

        try {
            value = "spotify_login_successfull";
            tealiumConfig.put("tealium_event", value);
        } catch (Exception e) {
        }

        try {
            value = "spotify";
            tealiumConfig.put("event_category", value);
        } catch (Exception e) {
        }

        try {
            value = "login";
            tealiumConfig.put("event_action", value);
        } catch (Exception e) {
        }

        try {
            value = "login_success";
            tealiumConfig.put("event_label", value);
        } catch (Exception e) {
        }

        try {
            value = "click";
            tealiumConfig.put("event_type", value);
        } catch (Exception e) {
        }

        String envValue;
        try {
            envValue = this.sEnvironment.getLanguageCode().toLowerCase();
            tealiumConfig.put("page_lang", envValue);
        } catch (Exception e) {
        }

        try {
            envValue = this.sEnvironment.getSelectedEditionRouteIdentifier();
            tealiumConfig.put("current_edition", envValue);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("mdlbeast_tealium").track("spotify_login_successfull", "event", tealiumConfig);
        Map<String, String> gamificationConfig = new LinkedHashMap<String, String>();
        try {
            // The gamification identifier is "spotify_login_success", while the track name passed
            // with it is "spotify_login_successfull".
            value = "spotify_login_success";
            gamificationConfig.put("event_identifier", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("briterio_gamification").track("spotify_login_successfull", "app_event", gamificationConfig);
    }

    /**
     * Sends a logout click to firebase_1 and Tealium only. No user or account ids are attached.
     */
    public void trackSpotifyLogoutClick() {
        Map<String, String> firebaseConfig = new LinkedHashMap<String, String>();
        try {
            String eventName = "spotify_logout";
            firebaseConfig.put("event_name", eventName);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("firebase_1").track("spotify_logout_click", "custom_event", firebaseConfig);
        Map<String, String> tealiumConfig = new LinkedHashMap<String, String>();
        String value;
        try {
            value = "spotify_logout_click";
            tealiumConfig.put("event_title", value);
        } catch (Exception e) {
        }

        try {
            value = "spotify_logout_click";
            tealiumConfig.put("tealium_event", value);
        } catch (Exception e) {
        }

        try {
            value = "spotify";
            tealiumConfig.put("event_category", value);
        } catch (Exception e) {
        }

        try {
            value = "logout";
            tealiumConfig.put("event_action", value);
        } catch (Exception e) {
        }

        try {
            value = "logout_click";
            tealiumConfig.put("event_label", value);
        } catch (Exception e) {
        }

        try {
            value = "click";
            tealiumConfig.put("event_type", value);
        } catch (Exception e) {
        }

        String envValue;
        try {
            envValue = this.sEnvironment.getLanguageCode().toLowerCase();
            tealiumConfig.put("page_lang", envValue);
        } catch (Exception e) {
        }

        try {
            envValue = this.sEnvironment.getSelectedEditionRouteIdentifier();
            tealiumConfig.put("current_edition", envValue);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("mdlbeast_tealium").track("spotify_logout_click", "event", tealiumConfig);
    }

    /**
     * The only method that uses stageExternalId, and it reaches the lambda payload alone. stageId
     * drives the gamification identifier, for example "stage_detail_view/42" when stageId is "42".
     */
    public void trackStageDetailView(String stageName, String stageId, String stageExternalId) {
        Map<String, String> gamificationConfig = new LinkedHashMap<String, String>();
        String value;
        try {
            value = "stage_detail_view/" + stageId;
            gamificationConfig.put("event_identifier", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("briterio_gamification").track("stage_detail_view", "app_event", gamificationConfig);
        Map<String, String> cdpConfig = new LinkedHashMap<String, String>();
        try {
            value = "4dacf7af-6a36-41cf-aaad-baeda56ac9a1";
            cdpConfig.put("event_type_id", value);
        } catch (Exception e) {
        }

        try {
            value = "page_view";
            cdpConfig.put("type", value);
        } catch (Exception e) {
        }

        String appUserId;
        try {
            appUserId = this.sEnvironment.getAppUserId().toLowerCase();
            cdpConfig.put("app_user_id", appUserId);
        } catch (Exception e) {
        }

        try {
            value = "stage_detail_view";
            cdpConfig.put("page_id", value);
        } catch (Exception e) {
        }

        try {
            cdpConfig.put("item_id", stageId);
        } catch (Exception e) {
        }

        try {
            cdpConfig.put("item_name", stageName);
        } catch (Exception e) {
        }

        try {
            value = "stage";
            cdpConfig.put("item_type", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("cmcdp_1").track("stage_detail_view", "cdp_event", cdpConfig);
        // cmcdp_1 receives two events under the same track name: a generic page_view with item_*
        // keys, then a "stage_view" event with stage_* keys. Each has its own map, so the keys do
        // not mix.
        Map<String, String> cdpConfig2 = new LinkedHashMap<String, String>();
        try {
            value = "4dacf7af-6a36-41cf-aaad-baeda56ac9a1";
            cdpConfig2.put("event_type_id", value);
        } catch (Exception e) {
        }

        try {
            value = "stage_view";
            cdpConfig2.put("type", value);
        } catch (Exception e) {
        }

        try {
            // The user id is looked up again rather than reused, so a failure here only affects
            // cdpConfig2.
            appUserId = this.sEnvironment.getAppUserId().toLowerCase();
            cdpConfig2.put("app_user_id", appUserId);
        } catch (Exception e) {
        }

        try {
            cdpConfig2.put("stage_id", stageId);
        } catch (Exception e) {
        }

        try {
            cdpConfig2.put("stage_name", stageName);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("cmcdp_1").track("stage_detail_view", "cdp_event", cdpConfig2);
        Map<String, String> firebaseConfig = new LinkedHashMap<String, String>();
        try {
            // The firebase screen name starts with "artist_detail_view/" even on a stage view. For
            // stageName "Main" it becomes "artist_detail_view/Main".
            value = "artist_detail_view/" + stageName;
            firebaseConfig.put("screen_name", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("firebase_1").track("stage_detail_view", "screen", firebaseConfig);
        Map<String, String> firebaseConfig2 = new LinkedHashMap<String, String>();
        try {
            value = "page_view";
            firebaseConfig2.put("event_name", value);
        } catch (Exception e) {
        }

        try {
            value = "stage_detail_view";
            firebaseConfig2.put("page_name", value);
        } catch (Exception e) {
        }

        try {
            value = "Stage Detail";
            firebaseConfig2.put("page_display_name", value);
        } catch (Exception e) {
        }

        try {
            firebaseConfig2.put("stage_id", stageId);
        } catch (Exception e) {
        }

        try {
            firebaseConfig2.put("stage_name", stageName);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("firebase_1").track("stage_detail_view", "custom_event", firebaseConfig2);
        Map<String, String> tealiumConfig = new LinkedHashMap<String, String>();
        try {
            value = "stage_detail_view";
            tealiumConfig.put("view_title", value);
        } catch (Exception e) {
        }

        try {
            value = "stage_detail_view";
            tealiumConfig.put("tealium_event", value);
        } catch (Exception e) {
        }

        try {
            value = "stage_detail";
            tealiumConfig.put("screen_name", value);
        } catch (Exception e) {
        }

        try {
            value = "stages";
            tealiumConfig.put("page_section", value);
        } catch (Exception e) {
        }

        String envValue;
        try {
            envValue = this.sEnvironment.getLanguageCode().toLowerCase();
            tealiumConfig.put("page_lang", envValue);
        } catch (Exception e) {
        }

        try {
            envValue = this.sEnvironment.getSelectedEditionRouteIdentifier();
            tealiumConfig.put("current_edition", envValue);
        } catch (Exception e) {
        }

        try {
            tealiumConfig.put("stage_id", stageId);
        } catch (Exception e) {
        }

        try {
            tealiumConfig.put("stage_name", stageName);
        } catch (Exception e) {
        }

        try {
            value = "stage_detail";
            tealiumConfig.put("page_subsection", value);
        } catch (Exception e) {
        }

        try {
            // The key is spelled "countent_id" and is sent that way. Renaming it changes the field
            // Tealium receives.
            tealiumConfig.put("countent_id", stageId);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getPushToken();
            tealiumConfig.put("push_token", value);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getAccountUserId();
            tealiumConfig.put("cognito_user_id", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("mdlbeast_tealium").track("stage_detail_view", "view", tealiumConfig);
        Map<String, String> permutiveConfig = new LinkedHashMap<String, String>();
        try {
            // For stageName "Main" the page title is "Stage - Main". A null name gives "Stage -
            // null".
            value = "Stage - " + stageName;
            permutiveConfig.put("page_title", value);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getLanguageCode().toLowerCase();
            permutiveConfig.put("page_language", value);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getPlatform().getValue();
            permutiveConfig.put("type", value);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getEditionRouteIdentifier();
            permutiveConfig.put("article/brandID", value);
        } catch (Exception e) {
        }

        try {
            // Permutive records the stage as a venue under article/venueID and article/venueName.
            permutiveConfig.put("article/venueID", stageId);
        } catch (Exception e) {
        }

        try {
            permutiveConfig.put("article/venueName", stageName);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getAppUserId().toLowerCase();
            permutiveConfig.put("user/id", value);
        } catch (Exception e) {
        }

        try {
            value = this.sEnvironment.getAccountUserLoggedIn().getValue();
            permutiveConfig.put("user/loggedInStatus", value);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("permutive_1").track("stage_detail_view", "page_view", permutiveConfig);
        Map<String, String> lambdaConfig = new LinkedHashMap<String, String>();
        try {
            value = "stage_detail_view";
            lambdaConfig.put("event_name", value);
        } catch (Exception e) {
        }

        try {
            lambdaConfig.put("stage_id", stageId);
        } catch (Exception e) {
        }

        try {
            lambdaConfig.put("stage_external_id", stageExternalId);
        } catch (Exception e) {
        }

        try {
            lambdaConfig.put("stage_name", stageName);
        } catch (Exception e) {
        }

        this.sEnvironment.getTracker("briterio_lambda").track("stage_detail_view", "custom_event", lambdaConfig);
    }

}
