package com.briterio.base.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fans each UI action out to several named trackers; every block builds its own property map and
 * calls track once, so one block's map never leaks into the next.
 */
public final class BriterioAnalytics {

    public enum ArtistsViewType {
        GRID("grid"),
        LIST("list");

        private final String value;
        ArtistsViewType(String value) {
            this.value = value;
        }
        public String getValue() {
            return value;
        }
    }

    /**
     * Never assigned in this class, so every tracking method throws a NullPointerException at the
     * first getTracker call until something sets it.
     */
    private AnalyticsEnvironment sEnvironment;

    public void trackArtistFavouriteAdd(String artistName, String artistId, String artistExternalId) {

        // gamification.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            // Each put sits in its own try so a failing value only drops that one property; the
            // track call below is outside any try and still runs with whatever keys made it in.
            try { properties.put("event_identifier", "artist_favourite_add/" + artistId); } catch (Exception e) { }
            // String concatenation turns a null artistId into the text "null", so this key is sent
            // as "artist_favourite_add/null" rather than skipped.
            sEnvironment.getTracker("briterio_gamification").track("artist_favourite_add", "app_event", properties);
        }

        // lambda.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_name", "artist_favorite_add"); } catch (Exception e) { }
            try { properties.put("artist_id", artistId); } catch (Exception e) { }
            try { properties.put("artist_external_id", artistExternalId); } catch (Exception e) { }
            try { properties.put("artist_name", artistName); } catch (Exception e) { }
            sEnvironment.getTracker("briterio_lambda").track("artist_favourite_add", "custom_event", properties);
        }

        // cdp.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) { }
            try { properties.put("type", "artist_favorite_add"); } catch (Exception e) { }
            try { properties.put("artist_id", artistId); } catch (Exception e) { }
            try { properties.put("artist_name", artistName); } catch (Exception e) { }
            // If getAppUserId returns null, toLowerCase throws, the catch swallows it, and the
            // event goes out with no app_user_id key at all.
            try { properties.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) { }
            sEnvironment.getTracker("cmcdp_1").track("artist_favourite_add", "cdp_event", properties);
        }

        // firebase.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_name", "artist_favourited"); } catch (Exception e) { }
            try { properties.put("artist_id", artistId); } catch (Exception e) { }
            try { properties.put("artist_name", artistName); } catch (Exception e) { }
            try { properties.put("artist_favourited_id", artistId); } catch (Exception e) { }
            try { properties.put("artist_favourited_name", artistName); } catch (Exception e) { }
            // The favourite id and name are sent twice, under the generic artist_ keys and under
            // artist_favourited_ keys; both pairs always carry the same values.
            sEnvironment.getTracker("firebase_1").track("artist_favourite_add", "custom_event", properties);
        }

        // tealium.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_title", "artist_favourited"); } catch (Exception e) { }
            try { properties.put("tealium_event", "artist_favourited"); } catch (Exception e) { }
            try { properties.put("event_category", "artists"); } catch (Exception e) { }
            try { properties.put("event_action", "add_favourite"); } catch (Exception e) { }
            try { properties.put("event_label", artistName); } catch (Exception e) { }
            try { properties.put("event_type", "click"); } catch (Exception e) { }
            // page_lang is lowercased, so a code like "EN" is sent as "en"; a null language code
            // leaves the key out.
            try { properties.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) { }
            try { properties.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception e) { }
            try { properties.put("artist_id", artistId); } catch (Exception e) { }
            try { properties.put("artist_name", artistName); } catch (Exception e) { }
            // The key is spelled "countent_id" here and in every other block that uses it;
            // renaming it in one place splits data the receiving side joins on this name.
            try { properties.put("countent_id", artistId); } catch (Exception e) { }
            try { properties.put("cognito_user_id", sEnvironment.getAccountUserId()); } catch (Exception e) { }
            // LinkedHashMap keeps insertion order, so properties reach the tracker in the order
            // they are put here.
            sEnvironment.getTracker("mdlbeast_tealium").track("artist_favourite_add", "event", properties);
        }

        // permutive.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_name", "Favorite"); } catch (Exception e) { }
            // Uses getEditionRouteIdentifier, while the block above uses
            // getSelectedEditionRouteIdentifier; the two getters are distinct, so the values may
            // differ.
            try { properties.put("appName", sEnvironment.getEditionRouteIdentifier()); } catch (Exception e) { }
            try { properties.put("artistName", artistName); } catch (Exception e) { }
            sEnvironment.getTracker("permutive_1").track("artist_favourite_add", "page_event", properties);
        }

    }

    /**
     * Unlike the add path, this lowercases artistName, so a null name drops every name key instead
     * of storing null, and sends no lambda artist_name at all.
     */
    public void trackArtistFavouriteRemove(String artistName, String artistId, String artistExternalId) {

        // gamification.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_identifier", "artist_favourite_remove/" + artistId); } catch (Exception e) { }
            sEnvironment.getTracker("briterio_gamification").track("artist_favourite_remove", "app_event", properties);
        }

        // cdp.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            // The same event_type_id is sent by every cdp block in this class, whichever event is
            // tracked.
            try { properties.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) { }
            try { properties.put("type", "artist_favorite_remove"); } catch (Exception e) { }
            try { properties.put("artist_id", artistId); } catch (Exception e) { }
            // A null artistName makes toLowerCase throw inside the try, so artist_name is omitted
            // from this event rather than sent as null.
            try { properties.put("artist_name", artistName.toLowerCase()); } catch (Exception e) { }
            try { properties.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) { }
            sEnvironment.getTracker("cmcdp_1").track("artist_favourite_remove", "cdp_event", properties);
        }

        // firebase.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_name", "artist_unfavourited"); } catch (Exception e) { }
            try { properties.put("artist_id", artistId); } catch (Exception e) { }
            try { properties.put("artist_name", artistName.toLowerCase()); } catch (Exception e) { }
            try { properties.put("artist_unfavourited_id", artistId); } catch (Exception e) { }
            // Mirrors the add event with unfavourited keys; id and name again appear under two key
            // names each.
            try { properties.put("artist_unfavourited_name", artistName.toLowerCase()); } catch (Exception e) { }
            sEnvironment.getTracker("firebase_1").track("artist_favourite_remove", "custom_event", properties);
        }

        // tealium.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_title", "artist_unfavourited"); } catch (Exception e) { }
            try { properties.put("tealium_event", "artist_unfavourited"); } catch (Exception e) { }
            try { properties.put("event_category", "artists"); } catch (Exception e) { }
            try { properties.put("event_action", "remove_favourite"); } catch (Exception e) { }
            try { properties.put("event_label", artistName.toLowerCase()); } catch (Exception e) { }
            try { properties.put("event_type", "click"); } catch (Exception e) { }
            try { properties.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) { }
            try { properties.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception e) { }
            try { properties.put("artist_id", artistId); } catch (Exception e) { }
            try { properties.put("artist_name", artistName.toLowerCase()); } catch (Exception e) { }
            try { properties.put("countent_id", artistId); } catch (Exception e) { }
            try { properties.put("cognito_user_id", sEnvironment.getAccountUserId()); } catch (Exception e) { }
            sEnvironment.getTracker("mdlbeast_tealium").track("artist_favourite_remove", "event", properties);
        }

        // lambda.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_name", "artist_favorite_remove"); } catch (Exception e) { }
            try { properties.put("artist_id", artistId); } catch (Exception e) { }
            try { properties.put("artist_external_id", artistExternalId); } catch (Exception e) { }
            sEnvironment.getTracker("briterio_lambda").track("artist_favourite_remove", "custom_event", properties);
        }

    }

    /**
     * Sends one screen event and one custom page_view to the firebase_1 tracker, so that tracker
     * gets two calls per view.
     */
    public void trackArtistsView(ArtistsViewType type) {

        // gamification.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_identifier", "artists_view"); } catch (Exception e) { }
            sEnvironment.getTracker("briterio_gamification").track("artists_view", "app_event", properties);
        }

        // lambda.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_name", "artists_view"); } catch (Exception e) { }
            // A null type makes getValue throw, which only drops the "type" key; for GRID the
            // value sent is "grid", for LIST it is "list".
            try { properties.put("type", type.getValue()); } catch (Exception e) { }
            sEnvironment.getTracker("briterio_lambda").track("artists_view", "custom_event", properties);
        }

        // cdp.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) { }
            try { properties.put("type", "page_view"); } catch (Exception e) { }
            try { properties.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) { }
            try { properties.put("page_id", "artists_view"); } catch (Exception e) { }
            sEnvironment.getTracker("cmcdp_1").track("artists_view", "cdp_event", properties);
        }

        // firebase.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("screen_name", "artists_view"); } catch (Exception e) { }
            sEnvironment.getTracker("firebase_1").track("artists_view", "screen", properties);
        }

        // firebase.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_name", "page_view"); } catch (Exception e) { }
            try { properties.put("page_name", "artists_view"); } catch (Exception e) { }
            try { properties.put("page_display_name", "Artists"); } catch (Exception e) { }
            sEnvironment.getTracker("firebase_1").track("artists_view", "custom_event", properties);
        }

        // tealium.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("view_title", "artists_view"); } catch (Exception e) { }
            try { properties.put("tealium_event", "artists_view"); } catch (Exception e) { }
            try { properties.put("screen_name", "artists"); } catch (Exception e) { }
            try { properties.put("page_section", "artists"); } catch (Exception e) { }
            try { properties.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) { }
            try { properties.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception e) { }
            // getPushToken is put without lowercasing, so a null token is stored under push_token
            // as null rather than being left out.
            try { properties.put("push_token", sEnvironment.getPushToken()); } catch (Exception e) { }
            try { properties.put("cognito_user_id", sEnvironment.getAccountUserId()); } catch (Exception e) { }
            sEnvironment.getTracker("mdlbeast_tealium").track("artists_view", "view", properties);
        }

        // permutive.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("page_title", "Artists Overview"); } catch (Exception e) { }
            try { properties.put("page_language", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) { }
            // Both getPlatform and getValue sit inside the try, so a null platform just omits
            // "type".
            try { properties.put("type", sEnvironment.getPlatform().getValue()); } catch (Exception e) { }
            try { properties.put("article/brandID", sEnvironment.getEditionRouteIdentifier()); } catch (Exception e) { }
            try { properties.put("user/id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) { }
            // A null getAccountUserLoggedIn result leaves user/loggedInStatus out of the event.
            try { properties.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue()); } catch (Exception e) { }
            sEnvironment.getTracker("permutive_1").track("artists_view", "page_view", properties);
        }

    }

    /**
     * No gamification or cdp event is sent for picking a day, only lambda, firebase and tealium.
     */
    public void trackCalendarPickDay(String dateId, String dateName, String dateStartDate) {

        // lambda.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_name", "calendar_pick_day"); } catch (Exception e) { }
            try { properties.put("date_id", dateId); } catch (Exception e) { }
            // dateName is lowercased before sending, so "Friday" goes out as "friday"; a null name
            // omits date_name.
            try { properties.put("date_name", dateName.toLowerCase()); } catch (Exception e) { }
            sEnvironment.getTracker("briterio_lambda").track("calendar_pick_day", "custom_event", properties);
        }

        // firebase.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_name", "calendar_select_day"); } catch (Exception e) { }
            try { properties.put("edition_day_id", dateId); } catch (Exception e) { }
            try { properties.put("edition_day_name", dateName.toLowerCase()); } catch (Exception e) { }
            // dateStartDate is lowercased as given, with no date parsing; a null start date drops
            // this key and the tealium event_label and calendar_pick_date below.
            try { properties.put("edition_day_start_date", dateStartDate.toLowerCase()); } catch (Exception e) { }
            sEnvironment.getTracker("firebase_1").track("calendar_pick_day", "custom_event", properties);
        }

        // tealium.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_title", "calendar_pick_day"); } catch (Exception e) { }
            try { properties.put("tealium_event", "calendar_pick_day"); } catch (Exception e) { }
            try { properties.put("event_category", "calendar"); } catch (Exception e) { }
            try { properties.put("event_action", "pick_day"); } catch (Exception e) { }
            try { properties.put("event_label", dateStartDate.toLowerCase()); } catch (Exception e) { }
            try { properties.put("event_type", "click"); } catch (Exception e) { }
            try { properties.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) { }
            try { properties.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception e) { }
            try { properties.put("calendar_pick_date", dateStartDate.toLowerCase()); } catch (Exception e) { }
            try { properties.put("countent_id", dateId); } catch (Exception e) { }
            try { properties.put("cognito_user_id", sEnvironment.getAccountUserId()); } catch (Exception e) { }
            sEnvironment.getTracker("mdlbeast_tealium").track("calendar_pick_day", "event", properties);
        }

    }

    public void trackCalendarView(String dateId, String dateName, String dateStartDate) {

        // gamification.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            // A null dateId yields "calendar_view/null" through concatenation instead of dropping
            // the key.
            try { properties.put("event_identifier", "calendar_view/" + dateId); } catch (Exception e) { }
            sEnvironment.getTracker("briterio_gamification").track("calendar_view", "app_event", properties);
        }

        // lambda.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_name", "calendar_view"); } catch (Exception e) { }
            try { properties.put("date_id", dateId); } catch (Exception e) { }
            try { properties.put("date_name", dateName.toLowerCase()); } catch (Exception e) { }
            sEnvironment.getTracker("briterio_lambda").track("calendar_view", "custom_event", properties);
        }

        // cdp.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) { }
            try { properties.put("type", "page_view"); } catch (Exception e) { }
            try { properties.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) { }
            try { properties.put("page_id", "calendar_view"); } catch (Exception e) { }
            sEnvironment.getTracker("cmcdp_1").track("calendar_view", "cdp_event", properties);
        }

        // firebase.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            // toLowerCase on a null start date throws before concatenation, so screen_name is
            // omitted and the screen event is sent with an empty map.
            try { properties.put("screen_name", "calendar_view/" + dateStartDate.toLowerCase()); } catch (Exception e) { }
            sEnvironment.getTracker("firebase_1").track("calendar_view", "screen", properties);
        }

        // firebase.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_name", "page_view"); } catch (Exception e) { }
            try { properties.put("page_name", "calendar_view"); } catch (Exception e) { }
            try { properties.put("page_display_name", "Calendar"); } catch (Exception e) { }
            try { properties.put("edition_day_id", dateId); } catch (Exception e) { }
            try { properties.put("edition_day_name", dateName.toLowerCase()); } catch (Exception e) { }
            sEnvironment.getTracker("firebase_1").track("calendar_view", "custom_event", properties);
        }

        // tealium.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("view_title", "calendar_view"); } catch (Exception e) { }
            try { properties.put("tealium_event", "calendar_view"); } catch (Exception e) { }
            try { properties.put("screen_name", "calendar"); } catch (Exception e) { }
            try { properties.put("page_section", "calendar"); } catch (Exception e) { }
            try { properties.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) { }
            try { properties.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception e) { }
            try { properties.put("countent_id", dateId); } catch (Exception e) { }
            try { properties.put("push_token", sEnvironment.getPushToken()); } catch (Exception e) { }
            try { properties.put("cognito_user_id", sEnvironment.getAccountUserId()); } catch (Exception e) { }
            sEnvironment.getTracker("mdlbeast_tealium").track("calendar_view", "view", properties);
        }

        // permutive.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            // The page title sent for the calendar view is "Lineup", not "Calendar", as the
            // firebase block above uses.
            try { properties.put("page_title", "Lineup"); } catch (Exception e) { }
            try { properties.put("page_language", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) { }
            try { properties.put("type", sEnvironment.getPlatform().getValue()); } catch (Exception e) { }
            try { properties.put("article/brandID", sEnvironment.getEditionRouteIdentifier()); } catch (Exception e) { }
            try { properties.put("user/id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) { }
            try { properties.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue()); } catch (Exception e) { }
            sEnvironment.getTracker("permutive_1").track("calendar_view", "page_view", properties);
        }

    }

    /**
     * cardText is accepted but never sent by any tracker in this method.
     */
    public void trackCardDetailView(String cardId, String cardTitle, String cardText) {

        // gamification.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_identifier", "card_detail_view/" + cardId); } catch (Exception e) { }
            sEnvironment.getTracker("briterio_gamification").track("card_detail_view", "app_event", properties);
        }

        // cdp.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) { }
            try { properties.put("type", "page_view"); } catch (Exception e) { }
            try { properties.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) { }
            try { properties.put("page_id", "card_detail_view"); } catch (Exception e) { }
            try { properties.put("item_id", cardId); } catch (Exception e) { }
            try { properties.put("item_name", cardTitle); } catch (Exception e) { }
            try { properties.put("item_type", "card"); } catch (Exception e) { }
            sEnvironment.getTracker("cmcdp_1").track("card_detail_view", "cdp_event", properties);
        }

        // firebase.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            // cardTitle is appended unchanged, so a null title becomes "card_detail_view/null" and
            // title case or spaces are kept as given.
            try { properties.put("screen_name", "card_detail_view/" + cardTitle); } catch (Exception e) { }
            sEnvironment.getTracker("firebase_1").track("card_detail_view", "screen", properties);
        }

        // firebase.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_name", "page_view"); } catch (Exception e) { }
            try { properties.put("page_name", "card_detail_view"); } catch (Exception e) { }
            try { properties.put("page_display_name", "Card Detail"); } catch (Exception e) { }
            try { properties.put("card_id", cardId); } catch (Exception e) { }
            try { properties.put("card_title", cardTitle); } catch (Exception e) { }
            sEnvironment.getTracker("firebase_1").track("card_detail_view", "custom_event", properties);
        }

        // lambda.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            // The lambda event name carries a newsfeed_ prefix that the tracked event name
            // card_detail_view does not.
            try { properties.put("event_name", "newsfeed_card_detail_view"); } catch (Exception e) { }
            try { properties.put("card_id", cardId); } catch (Exception e) { }
            try { properties.put("card_title", cardTitle); } catch (Exception e) { }
            sEnvironment.getTracker("briterio_lambda").track("card_detail_view", "custom_event", properties);
        }

    }

    /**
     * Only lambda, cdp and firebase receive this event; cardType is used only by the firebase
     * block.
     */
    public void trackCardLinkSelected(String cardId, String cardTitle, String cardType) {

        // lambda.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            // The lambda event name is "newsfeed_card_selected" while the tracked event name stays
            // "card_link_selected".
            try { properties.put("event_name", "newsfeed_card_selected"); } catch (Exception e) { }
            try { properties.put("card_id", cardId); } catch (Exception e) { }
            try { properties.put("card_title", cardTitle); } catch (Exception e) { }
            sEnvironment.getTracker("briterio_lambda").track("card_link_selected", "custom_event", properties);
        }

        // cdp.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) { }
            try { properties.put("type", "card_link_selected"); } catch (Exception e) { }
            try { properties.put("card_id", cardId); } catch (Exception e) { }
            try { properties.put("card_title", cardTitle); } catch (Exception e) { }
            try { properties.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) { }
            sEnvironment.getTracker("cmcdp_1").track("card_link_selected", "cdp_event", properties);
        }

        // firebase.track
        {
            Map<String, String> properties = new LinkedHashMap<>();
            try { properties.put("event_name", "card_link_selected"); } catch (Exception e) { }
            try { properties.put("card_id", cardId); } catch (Exception e) { }
            // cardType is lowercased, so a null type leaves card_type out of the firebase event.
            try { properties.put("card_type", cardType.toLowerCase()); } catch (Exception e) { }
            sEnvironment.getTracker("firebase_1").track("card_link_selected", "custom_event", properties);
        }

    }

}
