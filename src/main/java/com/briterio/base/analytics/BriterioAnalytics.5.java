package com.briterio.base.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds one parameter map per tracker and sends it through the tracker that sEnvironment returns
 * for the given key. Each map is a LinkedHashMap, so parameters reach the tracker in the order
 * they were put. Every put sits in its own try block, so a failing value (such as a null argument
 * hitting toLowerCase or getValue) drops only that key. The event is still sent with the rest.
 * Exceptions from getTracker or track are not caught, so if one tracker throws, the trackers later
 * in the same method are never called.
 */
public final class BriterioAnalytics {

    //
    // Fields
    //

    private AnalyticsEnvironment sEnvironment;

    //
    // Emergency
    //

    public enum EmergencyButtonTriggeredType {
        /**
         * The lowercase strings, not the constant names, are what the trackers receive as "type"
         * or "channel".
         */
        CALL("call"),
        SMS("sms"),
        WHATSAPP("whatsapp"),
        LINK("link");

        private final String value;

        EmergencyButtonTriggeredType(final String value) {
            this.value = value;
        }

        /**
         * Returns the wire value that both emergency trackers send. The Firebase map and the
         * lambda map use the same string under different keys.
         */
        public String getValue() {
            return value;
        }
    }

    // Each parameter is put separately so that a failing value only drops that parameter.
    public void trackEmergencyButtonTriggered(final EmergencyButtonTriggeredType type) {
        // A null type makes getValue throw inside the try block. The Firebase event is then sent
        // with event_name only.
        final Map<String, String> firebaseParams = new LinkedHashMap<>();
        try { firebaseParams.put("event_name", "emergency_button_triggered"); } catch (Exception e) {}
        try { firebaseParams.put("type", type.getValue()); } catch (Exception e) {}
        sEnvironment.getTracker("firebase_1").track("emergency_button_triggered", "custom_event", firebaseParams);

        // The lambda tracker gets its own event_name "emergency_report_reported". The tracked
        // event key stays "emergency_button_triggered" for both trackers.
        final Map<String, String> lambdaReportParams = new LinkedHashMap<>();
        try { lambdaReportParams.put("event_name", "emergency_report_reported"); } catch (Exception e) {}
        try { lambdaReportParams.put("channel", type.getValue()); } catch (Exception e) {}
        sEnvironment.getTracker("briterio_lambda").track("emergency_button_triggered", "custom_event", lambdaReportParams);
    }

    /**
     * Sends one lambda event and then two Firebase calls: a "screen" call and a "page_view" custom
     * event. A new page that copies this pattern needs both Firebase calls.
     */
    public void trackEmergencyButtonView() {
        final Map<String, String> lambdaViewParams = new LinkedHashMap<>();
        try { lambdaViewParams.put("event_name", "emergency_report_view"); } catch (Exception e) {}
        sEnvironment.getTracker("briterio_lambda").track("emergency_button_view", "custom_event", lambdaViewParams);

        final Map<String, String> firebaseScreenParams = new LinkedHashMap<>();
        try { firebaseScreenParams.put("screen_name", "emergency_button_view"); } catch (Exception e) {}
        sEnvironment.getTracker("firebase_1").track("emergency_button_view", "screen", firebaseScreenParams);

        final Map<String, String> firebaseEventParams = new LinkedHashMap<>();
        try { firebaseEventParams.put("event_name", "page_view"); } catch (Exception e) {}
        try { firebaseEventParams.put("page_name", "emergency_button_view"); } catch (Exception e) {}
        try { firebaseEventParams.put("page_display_name", "Emergency Button"); } catch (Exception e) {}
        sEnvironment.getTracker("firebase_1").track("emergency_button_view", "custom_event", firebaseEventParams);
    }

    //
    // Favourites
    //

    public void trackFavouritesSelectView() {
        final Map<String, String> screenParams = new LinkedHashMap<>();
        try { screenParams.put("screen_name", "select_favourite_performances_view"); } catch (Exception e) {}

        sEnvironment.getTracker("firebase_1").track("favourites_select_view", "screen", screenParams);

        final Map<String, String> eventParams = new LinkedHashMap<>();
        try { eventParams.put("event_name", "page_view"); } catch (Exception e) {}
        try { eventParams.put("page_name", "select_favourite_performances_view"); } catch (Exception e) {}
        try { eventParams.put("page_display_name", "Favourite Performances Select"); } catch (Exception e) {}

        sEnvironment.getTracker("firebase_1").track("favourites_select_view", "custom_event", eventParams);
    }

    //
    // Friend Finder
    //

    public void trackFriendFinderView() {
        final Map<String, String> screenParams = new LinkedHashMap<>();
        try { screenParams.put("screen_name", "my_friends_view"); } catch (Exception e) {}

        sEnvironment.getTracker("firebase_1").track("friend_finder_view", "screen", screenParams);


        final Map<String, String> eventParams = new LinkedHashMap<>();
        try { eventParams.put("event_name", "page_view"); } catch (Exception e) {}
        try { eventParams.put("page_name", "friends_view"); } catch (Exception e) {}
        try { eventParams.put("page_display_name", "Friend Finder"); } catch (Exception e) {}

        sEnvironment.getTracker("firebase_1").track("friend_finder_view", "custom_event", eventParams);
    }

    public void trackFriendfinderRequestLocation() {
        final Map<String, String> firebaseParams = new LinkedHashMap<>();
        try { firebaseParams.put("event_name", "friend_finder_request_location"); } catch (Exception e) {}

        sEnvironment.getTracker("firebase_1").track("friendfinder_request_location", "custom_event", firebaseParams);
    }

    /**
     * The duration is sent twice. For duration 2.5f, the duration key gets "2.5 hours" and the
     * _hours key gets "2.5". A whole value such as 3f still prints as "3.0", because
     * String.valueOf(float) always keeps a decimal part. The amount is sent as its decimal string,
     * for example 4 becomes "4".
     */
    public void trackFriendfinderShareLocation(final float duration, final int amount) {
        final Map<String, String> firebaseParams = new LinkedHashMap<>();
        try { firebaseParams.put("event_name", "friend_finder_share_location"); } catch (Exception e) {}
        // String concatenation cannot throw here, so this key is always present.
        try { firebaseParams.put("friend_finder_share_location_duration", String.valueOf(duration) + " hours"); } catch (Exception e) {}
        try { firebaseParams.put("friend_finder_share_location_amount", String.valueOf(amount)); } catch (Exception e) {}
        try { firebaseParams.put("friend_finder_share_location_duration_hours", String.valueOf(duration)); } catch (Exception e) {}

        sEnvironment.getTracker("firebase_1").track("friendfinder_share_location", "custom_event", firebaseParams);
    }

    //
    // Games
    //

    public void trackGameBadgeDetailView(final String gameId, final String gameBadgeId) {
        final Map<String, String> firebaseParams = new LinkedHashMap<>();
        try { firebaseParams.put("event_name", "page_view"); } catch (Exception e) {}
        try { firebaseParams.put("page_name", "game_detail_view"); } catch (Exception e) {}
        try { firebaseParams.put("page_display_name", "Game Detail"); } catch (Exception e) {}
        // A null gameId or gameBadgeId does not throw in put, so the key is stored with a null
        // value rather than dropped.
        try { firebaseParams.put("game_id", gameId); } catch (Exception e) {}
        try { firebaseParams.put("game_badge_id", gameBadgeId); } catch (Exception e) {}
        sEnvironment.getTracker("firebase_1").track("game_badge_detail_view", "custom_event", firebaseParams);

        final Map<String, String> lambdaParams = new LinkedHashMap<>();
        try { lambdaParams.put("event_name", "game_badge_detail_view"); } catch (Exception e) {}
        try { lambdaParams.put("game_id", gameId); } catch (Exception e) {}
        try { lambdaParams.put("game_badge_id", gameBadgeId); } catch (Exception e) {}
        sEnvironment.getTracker("briterio_lambda").track("game_badge_detail_view", "custom_event", lambdaParams);
    }

    public void trackGameDetailView(final String gameId) {
        final Map<String, String> firebaseParams = new LinkedHashMap<>();
        try { firebaseParams.put("event_name", "page_view"); } catch (Exception e) {}
        try { firebaseParams.put("page_name", "game_detail_view"); } catch (Exception e) {}
        try { firebaseParams.put("page_display_name", "Game Detail"); } catch (Exception e) {}
        try { firebaseParams.put("game_id", gameId); } catch (Exception e) {}
        sEnvironment.getTracker("firebase_1").track("game_detail_view", "custom_event", firebaseParams);

        final Map<String, String> lambdaParams = new LinkedHashMap<>();
        try { lambdaParams.put("event_name", "game_detail_view"); } catch (Exception e) {}
        try { lambdaParams.put("game_id", gameId); } catch (Exception e) {}
        sEnvironment.getTracker("briterio_lambda").track("game_detail_view", "custom_event", lambdaParams);
    }

    //
    // Interest
    //

    public void trackInterestDisabled(final String interestName, final String interestId) {
        final Map<String, String> gamificationParams = new LinkedHashMap<>();
        // Concatenation turns a null interestId into "interest_disabled/null" instead of throwing,
        // so this identifier is always sent.
        try { gamificationParams.put("event_identifier", "interest_disabled/" + interestId); } catch (Exception e) {}
        sEnvironment.getTracker("briterio_gamification").track("interest_disabled", "app_event", gamificationParams);

        final Map<String, String> cdpParams = new LinkedHashMap<>();
        // The same event_type_id literal is used by every CDP event in this class. The kind of
        // event is carried in "type" instead.
        try { cdpParams.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) {}
        try { cdpParams.put("type", "interest_disabled"); } catch (Exception e) {}
        try { cdpParams.put("interest_id", interestId); } catch (Exception e) {}
        // If interestName is null, toLowerCase throws and only interest_name is left out of this
        // map. The same happens in each later map that lowercases it.
        try { cdpParams.put("interest_name", interestName.toLowerCase()); } catch (Exception e) {}
        // If getAppUserId returns null, the exception drops app_user_id and the CDP event is sent
        // without it.
        try { cdpParams.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) {}
        sEnvironment.getTracker("cmcdp_1").track("interest_disabled", "cdp_event", cdpParams);

        final Map<String, String> firebaseParams = new LinkedHashMap<>();
        try { firebaseParams.put("event_name", "interest_disabled"); } catch (Exception e) {}
        try { firebaseParams.put("interest_id", interestId); } catch (Exception e) {}
        try { firebaseParams.put("interest_name", interestName.toLowerCase()); } catch (Exception e) {}
        sEnvironment.getTracker("firebase_1").track("interest_disabled", "custom_event", firebaseParams);

        final Map<String, String> lambdaParams = new LinkedHashMap<>();
        try { lambdaParams.put("event_name", "interest_disabled"); } catch (Exception e) {}
        try { lambdaParams.put("interest_id", interestId); } catch (Exception e) {}
        try { lambdaParams.put("interest_name", interestName.toLowerCase()); } catch (Exception e) {}
        sEnvironment.getTracker("briterio_lambda").track("interest_disabled", "custom_event", lambdaParams);
    }

    /**
     * This is the only interest event that also goes to Permutive, under event_name "Favorite".
     */
    public void trackInterestEnabled(final String interestName, final String interestId) {
        final Map<String, String> gamificationParams = new LinkedHashMap<>();
        try { gamificationParams.put("event_identifier", "interest_enabled/" + interestId); } catch (Exception e) {}
        sEnvironment.getTracker("briterio_gamification").track("interest_enabled", "app_event", gamificationParams);

        final Map<String, String> lambdaParams = new LinkedHashMap<>();
        try { lambdaParams.put("event_name", "interest_enabled"); } catch (Exception e) {}
        try { lambdaParams.put("interest_id", interestId); } catch (Exception e) {}
        try { lambdaParams.put("interest_name", interestName.toLowerCase()); } catch (Exception e) {}
        sEnvironment.getTracker("briterio_lambda").track("interest_enabled", "custom_event", lambdaParams);

        final Map<String, String> cdpParams = new LinkedHashMap<>();
        try { cdpParams.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) {}
        try { cdpParams.put("type", "interest_enabled"); } catch (Exception e) {}
        try { cdpParams.put("interest_id", interestId); } catch (Exception e) {}
        try { cdpParams.put("interest_name", interestName.toLowerCase()); } catch (Exception e) {}
        try { cdpParams.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) {}
        sEnvironment.getTracker("cmcdp_1").track("interest_enabled", "cdp_event", cdpParams);

        final Map<String, String> firebaseParams = new LinkedHashMap<>();
        try { firebaseParams.put("event_name", "interest_enabled"); } catch (Exception e) {}
        try { firebaseParams.put("interest_id", interestId); } catch (Exception e) {}
        try { firebaseParams.put("interest_name", interestName.toLowerCase()); } catch (Exception e) {}
        sEnvironment.getTracker("firebase_1").track("interest_enabled", "custom_event", firebaseParams);

        final Map<String, String> permutiveParams = new LinkedHashMap<>();
        try { permutiveParams.put("event_name", "Favorite"); } catch (Exception e) {}
        // appName takes getEditionRouteIdentifier. The Tealium maps use
        // getSelectedEditionRouteIdentifier instead.
        try { permutiveParams.put("appName", sEnvironment.getEditionRouteIdentifier()); } catch (Exception e) {}
        try { permutiveParams.put("interestName", interestName.toLowerCase()); } catch (Exception e) {}
        sEnvironment.getTracker("permutive_1").track("interest_enabled", "page_event", permutiveParams);
    }

    /**
     * Sends to five trackers. Firebase gets a screen call followed by a page_view event, and
     * Permutive gets a "page_view" page event.
     */
    public void trackInterestsView() {
        final Map<String, String> gamificationParams = new LinkedHashMap<>();
        try { gamificationParams.put("event_identifier", "interests_view"); } catch (Exception e) {}
        sEnvironment.getTracker("briterio_gamification").track("interests_view", "app_event", gamificationParams);

        final Map<String, String> lambdaParams = new LinkedHashMap<>();
        try { lambdaParams.put("event_name", "interests_view"); } catch (Exception e) {}
        sEnvironment.getTracker("briterio_lambda").track("interests_view", "custom_event", lambdaParams);

        final Map<String, String> cdpParams = new LinkedHashMap<>();
        try { cdpParams.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) {}
        try { cdpParams.put("type", "page_view"); } catch (Exception e) {}
        try { cdpParams.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) {}
        try { cdpParams.put("page_id", "interests_view"); } catch (Exception e) {}
        sEnvironment.getTracker("cmcdp_1").track("interests_view", "cdp_event", cdpParams);

        final Map<String, String> firebaseScreenParams = new LinkedHashMap<>();
        try { firebaseScreenParams.put("screen_name", "interests_view"); } catch (Exception e) {}
        sEnvironment.getTracker("firebase_1").track("interests_view", "screen", firebaseScreenParams);

        final Map<String, String> firebaseEventParams = new LinkedHashMap<>();
        try { firebaseEventParams.put("event_name", "page_view"); } catch (Exception e) {}
        try { firebaseEventParams.put("page_name", "interests_view"); } catch (Exception e) {}
        try { firebaseEventParams.put("page_display_name", "Interests"); } catch (Exception e) {}
        sEnvironment.getTracker("firebase_1").track("interests_view", "custom_event", firebaseEventParams);

        final Map<String, String> permutiveParams = new LinkedHashMap<>();
        try { permutiveParams.put("page_title", "Interests Overview"); } catch (Exception e) {}
        // Each environment lookup sits in its own try block, so a missing language, platform or
        // login state drops only its own key.
        try { permutiveParams.put("page_language", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) {}
        try { permutiveParams.put("type", sEnvironment.getPlatform().getValue()); } catch (Exception e) {}
        try { permutiveParams.put("article/brandID", sEnvironment.getEditionRouteIdentifier()); } catch (Exception e) {}
        try { permutiveParams.put("user/id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) {}
        try { permutiveParams.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue()); } catch (Exception e) {}
        sEnvironment.getTracker("permutive_1").track("interests_view", "page_view", permutiveParams);
    }

    //
    // Lineup
    //

    public void trackLineupPickDay(final String dayId, final String dayName, final String dayStartDate) {
        final Map<String, String> firebaseParams = new LinkedHashMap<>();

        // The Firebase event_name is "lineup_select_day", but the tracked key is
        // "lineup_pick_day". The lambda map uses date_id and date_name where Firebase uses
        // edition_day_id and edition_day_name.
        try { firebaseParams.put("event_name", "lineup_select_day"); } catch (Exception e) {}
        try { firebaseParams.put("edition_day_id", dayId); } catch (Exception e) {}
        try { firebaseParams.put("edition_day_name", dayName.toLowerCase()); } catch (Exception e) {}
        try { firebaseParams.put("edition_day_start_date", dayStartDate.toLowerCase()); } catch (Exception e) {}
        sEnvironment.getTracker("firebase_1").track("lineup_pick_day", "custom_event", firebaseParams);

        final Map<String, String> tealiumParams = new LinkedHashMap<>();
        try { tealiumParams.put("event_title", "lineup_pick_day"); } catch (Exception e) {}
        try { tealiumParams.put("tealium_event", "lineup_pick_day"); } catch (Exception e) {}
        try { tealiumParams.put("event_category", "lineup"); } catch (Exception e) {}
        try { tealiumParams.put("event_action", "pick_day"); } catch (Exception e) {}
        try { tealiumParams.put("event_label", dayStartDate.toLowerCase()); } catch (Exception e) {}
        try { tealiumParams.put("event_type", "click"); } catch (Exception e) {}
        try { tealiumParams.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) {}
        try { tealiumParams.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception e) {}
        try { tealiumParams.put("lineup_pick_date", dayStartDate.toLowerCase()); } catch (Exception e) {}
        // This key is spelled "countent_id" in both Tealium maps. The receiving side sees exactly
        // this name.
        try { tealiumParams.put("countent_id", dayId); } catch (Exception e) {}
        // For Tealium the tracked type is "event" here and "view" in trackLineupView, not the
        // "custom_event" used for Firebase and lambda.
        sEnvironment.getTracker("mdlbeast_tealium").track("lineup_pick_day", "event", tealiumParams);

        final Map<String, String> lambdaParams = new LinkedHashMap<>();
        try { lambdaParams.put("event_name", "lineup_pick_day"); } catch (Exception e) {}
        try { lambdaParams.put("date_id", dayId); } catch (Exception e) {}
        try { lambdaParams.put("date_name", dayName.toLowerCase()); } catch (Exception e) {}
        sEnvironment.getTracker("briterio_lambda").track("lineup_pick_day", "custom_event", lambdaParams);
    }

    public void trackLineupSelectStage(final String stageId, final String stageName) {
        final Map<String, String> firebaseParams = new LinkedHashMap<>();
        try { firebaseParams.put("event_name", "lineup_select_stage"); } catch (Exception e) {}
        // Unlike the other id parameters in this class, stageId is lowercased, so a null stageId
        // drops the key instead of storing null.
        try { firebaseParams.put("stage_id", stageId.toLowerCase()); } catch (Exception e) {}
        try { firebaseParams.put("stage_name", stageName.toLowerCase()); } catch (Exception e) {}

        sEnvironment.getTracker("firebase_1").track("lineup_select_stage", "custom_event", firebaseParams);
    }

    /**
     * dayLabel is used only in the Firebase screen name. dayId and dayName are sent to the other
     * trackers.
     */
    public void trackLineupView(final String dayId, final String dayName, final String dayLabel) {

        final Map<String, String> gamificationParams = new LinkedHashMap<>();
        // A null dayId yields "lineup_view/null" because concatenation does not throw.
        try { gamificationParams.put("event_identifier", "lineup_view/" + dayId); } catch (Exception e) {}
        sEnvironment.getTracker("briterio_gamification").track("lineup_view", "app_event", gamificationParams);

        final Map<String, String> lambdaParams = new LinkedHashMap<>();
        try { lambdaParams.put("event_name", "lineup_view"); } catch (Exception e) {}
        try { lambdaParams.put("date_id", dayId); } catch (Exception e) {}
        try { lambdaParams.put("date_name", dayName.toLowerCase()); } catch (Exception e) {}
        sEnvironment.getTracker("briterio_lambda").track("lineup_view", "custom_event", lambdaParams);

        final Map<String, String> cdpParams = new LinkedHashMap<>();
        try { cdpParams.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) {}
        try { cdpParams.put("type", "page_view"); } catch (Exception e) {}
        try { cdpParams.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) {}
        try { cdpParams.put("page_id", "lineup_view"); } catch (Exception e) {}
        sEnvironment.getTracker("cmcdp_1").track("lineup_view", "cdp_event", cdpParams);

        final Map<String, String> firebaseScreenParams = new LinkedHashMap<>();
        // The screen name holds the lowercased day label. If dayLabel is null, the screen call is
        // sent with an empty map.
        try { firebaseScreenParams.put("screen_name", "lineup_view/" + dayLabel.toLowerCase()); } catch (Exception e) {}
        sEnvironment.getTracker("firebase_1").track("lineup_view", "screen", firebaseScreenParams);

        final Map<String, String> firebaseEventParams = new LinkedHashMap<>();
        try { firebaseEventParams.put("event_name", "page_view"); } catch (Exception e) {}
        try { firebaseEventParams.put("page_name", "lineup_view"); } catch (Exception e) {}
        try { firebaseEventParams.put("page_display_name", "Lineup"); } catch (Exception e) {}
        try { firebaseEventParams.put("edition_day_id", dayId); } catch (Exception e) {}
        try { firebaseEventParams.put("edition_day_name", dayName.toLowerCase()); } catch (Exception e) {}
        sEnvironment.getTracker("firebase_1").track("lineup_view", "custom_event", firebaseEventParams);

        final Map<String, String> tealiumParams = new LinkedHashMap<>();
        try { tealiumParams.put("view_title", "lineup_view"); } catch (Exception e) {}
        try { tealiumParams.put("tealium_event", "lineup_view"); } catch (Exception e) {}
        try { tealiumParams.put("screen_name", "lineup"); } catch (Exception e) {}
        try { tealiumParams.put("page_section", "lineup"); } catch (Exception e) {}
        try { tealiumParams.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) {}
        try { tealiumParams.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception e) {}
        try { tealiumParams.put("countent_id", dayId); } catch (Exception e) {}
        // The push token and the account user id are passed as returned, without lowercasing. A
        // null value is stored under its key rather than dropped.
        try { tealiumParams.put("push_token", sEnvironment.getPushToken()); } catch (Exception e) {}
        try { tealiumParams.put("cognito_user_id", sEnvironment.getAccountUserId()); } catch (Exception e) {}
        sEnvironment.getTracker("mdlbeast_tealium").track("lineup_view", "view", tealiumParams);

        final Map<String, String> permutiveParams = new LinkedHashMap<>();
        try { permutiveParams.put("page_title", "Lineup"); } catch (Exception e) {}
        try { permutiveParams.put("page_language", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) {}
        try { permutiveParams.put("type", sEnvironment.getPlatform().getValue()); } catch (Exception e) {}
        try { permutiveParams.put("article/brandID", sEnvironment.getEditionRouteIdentifier()); } catch (Exception e) {}
        try { permutiveParams.put("user/id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) {}
        try { permutiveParams.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue()); } catch (Exception e) {}
        sEnvironment.getTracker("permutive_1").track("lineup_view", "page_view", permutiveParams);
    }

    //
    // Loyalty
    //

    public void trackLoyaltyDetailView(final String loyaltyIdentifier, final String loyaltyCode) {
        final Map<String, String> gamificationParams = new LinkedHashMap<>();
        // A null loyaltyIdentifier yields "loyalty_detail_view/null".
        try { gamificationParams.put("event_identifier", "loyalty_detail_view/" + loyaltyIdentifier); } catch (Exception e) {}
        sEnvironment.getTracker("briterio_gamification").track("loyalty_detail_view", "app_event", gamificationParams);

        final Map<String, String> lambdaParams = new LinkedHashMap<>();
        try { lambdaParams.put("event_name", "loyalty_detail_view"); } catch (Exception e) {}
        try { lambdaParams.put("loyalty_identifier", loyaltyIdentifier); } catch (Exception e) {}
        try { lambdaParams.put("loyalty_code", loyaltyCode); } catch (Exception e) {}
        sEnvironment.getTracker("briterio_lambda").track("loyalty_detail_view", "custom_event", lambdaParams);

        final Map<String, String> cdpParams = new LinkedHashMap<>();
        try { cdpParams.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) {}
        try { cdpParams.put("type", "page_view"); } catch (Exception e) {}
        try { cdpParams.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) {}
        try { cdpParams.put("page_id", "loyalty_detail_view"); } catch (Exception e) {}
        try { cdpParams.put("code", loyaltyCode); } catch (Exception e) {}
        sEnvironment.getTracker("cmcdp_1").track("loyalty_detail_view", "cdp_event", cdpParams);

        final Map<String, String> firebaseScreenParams = new LinkedHashMap<>();
        try { firebaseScreenParams.put("screen_name", "loyalty_detail_view"); } catch (Exception e) {}
        sEnvironment.getTracker("firebase_1").track("loyalty_detail_view", "screen", firebaseScreenParams);

        final Map<String, String> firebaseEventParams = new LinkedHashMap<>();
        try { firebaseEventParams.put("event_name", "page_view"); } catch (Exception e) {}
        try { firebaseEventParams.put("page_name", "loyalty_detail_view"); } catch (Exception e) {}
        try { firebaseEventParams.put("page_display_name", "Loyalty Pass Detail"); } catch (Exception e) {}
        sEnvironment.getTracker("firebase_1").track("loyalty_detail_view", "custom_event", firebaseEventParams);
    }
}
