package com.briterio.base.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fans each UI event out to several trackers obtained from sEnvironment by key. Each tracker gets
 * its own attribute map and event type. Every attribute is put inside its own try block, so a
 * failing value (for example a null argument reaching toLowerCase) drops only that one key, and
 * the event is still sent with the remaining keys.
 */
public final class BriterioAnalytics {

    /**
     * Read by every track method without a null check. If this is unset, the first getTracker call
     * throws a NullPointerException out of the method, because that call sits outside any try
     * block.
     */
    private AnalyticsEnvironment sEnvironment;

    /**
     * The mode value sent with trackDynamicMapSwitchMode. Only the string from getValue is
     * transmitted, never the constant name, so renaming a constant does not change the data sent.
     */
    public enum DynamicMapSwitchModeMode {
        MAP( "map" ),
        STATIC_MAP( "static map" ),
        AR( "ar" );

        private final String value;

        DynamicMapSwitchModeMode( String val ) {
            value = val;
        }

        public String getValue() {
            return value;
        }
    }

    // region Log methods

    /**
     * The card ID and the card's title, type.
     */
    public void trackCardSelected( String id, String title, String cardType ) {
        // A LinkedHashMap keeps keys in the order they are put, so each tracker receives
        // attributes in the order written here.
        final Map<String, String> attributes_briterio_gamification = new LinkedHashMap<String,String>();
        try {
            // String concatenation never throws here: a null id yields "card_selected/null", so
            // this try block never drops the key.
            attributes_briterio_gamification.put( "event_identifier", "card_selected/" + id );
        }
        catch( Exception ignore ) {
        }
        // The tracker calls themselves are not guarded. If an earlier tracker throws, the trackers
        // after it in this method receive nothing, while the ones before it have already been
        // sent.
        sEnvironment.getTracker( "briterio_gamification" ).track( "card_selected", "app_event", attributes_briterio_gamification );

        final Map<String, String> attributes_briterio_lambda = new LinkedHashMap<String,String>();
        try {
            attributes_briterio_lambda.put( "event_name", "newsfeed_card_selected" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_briterio_lambda.put( "card_id", id );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_briterio_lambda.put( "card_title", title );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "briterio_lambda" ).track( "card_selected", "custom_event", attributes_briterio_lambda );

        final Map<String, String> attributes_cmcdp_1 = new LinkedHashMap<String,String>();
        try {
            attributes_cmcdp_1.put( "event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_cmcdp_1.put( "type", "card_selected" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_cmcdp_1.put( "card_id", id );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_cmcdp_1.put( "card_title", title );
        }
        catch( Exception ignore ) {
        }
        try {
            // toLowerCase runs on the returned id. A null app user id throws inside the try block,
            // so only app_user_id is left out of this event.
            attributes_cmcdp_1.put( "app_user_id",  sEnvironment.getAppUserId().toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "cmcdp_1" ).track( "card_selected", "cdp_event", attributes_cmcdp_1 );

        final Map<String, String> attributes_firebase_1 = new LinkedHashMap<String,String>();
        try {
            attributes_firebase_1.put( "event_name", "card_selected" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_firebase_1.put( "card_id", id );
        }
        catch( Exception ignore ) {
        }
        try {
            // cardType is lower-cased here but title is sent as given. A null cardType drops only
            // card_type.
            attributes_firebase_1.put( "card_type", cardType.toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_firebase_1.put( "card_title", title );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "firebase_1" ).track( "card_selected", "custom_event", attributes_firebase_1 );

        final Map<String, String> attributes_mdlbeast_tealium = new LinkedHashMap<String,String>();
        try {
            attributes_mdlbeast_tealium.put( "event_title", "card_click" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "tealium_event", "card_click" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "event_category", "cards" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "event_action", "interact" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "event_label", title );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "event_type", "click" );
        }
        catch( Exception ignore ) {
        }
        try {
            // A null language code drops only page_lang. The other keys in this map are
            // unaffected.
            attributes_mdlbeast_tealium.put( "page_lang",  sEnvironment.getLanguageCode().toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        try {
            // Sent exactly as returned, with no case change, so a null value is stored as a null
            // map value rather than skipped.
            attributes_mdlbeast_tealium.put( "current_edition", sEnvironment.getSelectedEditionRouteIdentifier() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "card_id", id );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "card_title", title );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "card_type", cardType.toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "countent_id", id );
        }
        catch( Exception ignore ) {
        }
        try {
            // Uses getAccountUserId unchanged, unlike the lower-cased getAppUserId used for
            // app_user_id in the other trackers.
            attributes_mdlbeast_tealium.put( "cognito_user_id", sEnvironment.getAccountUserId() );
        }
        catch( Exception ignore ) {
        }
        // The third tracker argument differs per tracker ("app_event", "custom_event",
        // "cdp_event", "event"), while the first argument stays "card_selected" for all of them.
        sEnvironment.getTracker( "mdlbeast_tealium" ).track( "card_selected", "event", attributes_mdlbeast_tealium );
    }

    /**
     * The card ID, type and title
     */
    public void trackCardVisible( String id, String title, String cardType  ) {
        // Only the "firebase_1" tracker receives this event.
        final Map<String, String> attributes = new LinkedHashMap<String,String>();
        try {
            attributes.put( "event_name", "card_seen" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes.put( "card_id", id );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes.put( "card_type", cardType.toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        try {
            // Unlike trackCardSelected, the title is lower-cased here. A null title therefore
            // drops card_title instead of sending null.
            attributes.put( "card_title", title.toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "firebase_1" ).track( "card_visible", "custom_event", attributes );
    }

    /**
     * The carousel item ID and carousel item name.
     */
    public void trackCarouselSelected( String id, String name ) {
        final Map<String, String> attributes_briterio_gamification = new LinkedHashMap<String,String>();
        try {
            // A null id yields "carousel_selected/null" rather than a missing key.
            attributes_briterio_gamification.put( "event_identifier", "carousel_selected/" + id );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "briterio_gamification" ).track( "carousel_selected", "app_event", attributes_briterio_gamification );

        final Map<String, String> attributes_cmcdp_1 = new LinkedHashMap<String,String>();
        try {
            attributes_cmcdp_1.put( "event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_cmcdp_1.put( "type", "carousel_selected" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_cmcdp_1.put( "carousel_item_id", id );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_cmcdp_1.put( "app_user_id",  sEnvironment.getAppUserId().toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        // The order of trackers differs from trackCardSelected: "cmcdp_1" is sent before
        // "firebase_1" and "briterio_lambda".
        sEnvironment.getTracker( "cmcdp_1" ).track( "carousel_selected", "cdp_event", attributes_cmcdp_1 );

        final Map<String, String> attributes_firebase_1 = new LinkedHashMap<String,String>();
        try {
            attributes_firebase_1.put( "event_name", "carousel_selected" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_firebase_1.put( "carousel_item_id", id );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "firebase_1" ).track( "carousel_selected", "custom_event", attributes_firebase_1 );

        final Map<String, String> attributes_briterio_lambda = new LinkedHashMap<String,String>();
        try {
            attributes_briterio_lambda.put( "event_name", "carousel_selected" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_briterio_lambda.put( "carousel_item_id", id );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_briterio_lambda.put( "carousel_item_name", name );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "briterio_lambda" ).track( "carousel_selected", "custom_event", attributes_briterio_lambda );
    }

    /**
     * The carousel item ID and carousel item name.
     */
    public void trackCarouselVisible( String id, String name ) {
        // Sends to "briterio_lambda" and "firebase_1" only. The two trackers receive different
        // event_name values for the same call, "carousel_visible" and "carousel_seen".
        final Map<String, String> attributes_briterio_lambda = new LinkedHashMap<String,String>();
        try {
            attributes_briterio_lambda.put( "event_name", "carousel_visible" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_briterio_lambda.put( "carousel_item_id", id );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_briterio_lambda.put( "carousel_item_name", name );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "briterio_lambda" ).track( "carousel_visible", "custom_event", attributes_briterio_lambda );

        final Map<String, String> attributes_firebase_1 = new LinkedHashMap<String,String>();
        try {
            attributes_firebase_1.put( "event_name", "carousel_seen" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_firebase_1.put( "carousel_item_id", id );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "firebase_1" ).track( "carousel_visible", "custom_event", attributes_firebase_1 );
    }

    /**
     * Takes no arguments. Apart from getAppUserId, every attribute is a constant.
     */
    public void trackChatbotClose() {
        final Map<String, String> attributes_briterio_gamification = new LinkedHashMap<String,String>();
        try {
            attributes_briterio_gamification.put( "event_identifier", "chatbot_close" );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "briterio_gamification" ).track( "chatbot_close", "app_event", attributes_briterio_gamification );

        final Map<String, String> attributes_cmcdp_1 = new LinkedHashMap<String,String>();
        try {
            attributes_cmcdp_1.put( "event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_cmcdp_1.put( "type", "chatbot_open" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_cmcdp_1.put( "app_user_id",  sEnvironment.getAppUserId().toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "cmcdp_1" ).track( "chatbot_close", "cdp_event", attributes_cmcdp_1 );

        final Map<String, String> attributes_firebase_1 = new LinkedHashMap<String,String>();
        try {
            attributes_firebase_1.put( "event_name", "chatbot_close" );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "firebase_1" ).track( "chatbot_close", "custom_event", attributes_firebase_1 );

        final Map<String, String> attributes_briterio_lambda = new LinkedHashMap<String,String>();
        try {
            attributes_briterio_lambda.put( "event_name", "chatbot_close" );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "briterio_lambda" ).track( "chatbot_close", "custom_event", attributes_briterio_lambda );
    }

    public void trackChatbotOpen() {
        final Map<String, String> attributes_briterio_gamification = new LinkedHashMap<String,String>();
        try {
            attributes_briterio_gamification.put( "event_identifier", "chatbot_open" );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "briterio_gamification" ).track( "chatbot_open", "app_event", attributes_briterio_gamification );

        final Map<String, String> attributes_briterio_lambda = new LinkedHashMap<String,String>();
        try {
            attributes_briterio_lambda.put( "event_name", "chatbot_open" );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "briterio_lambda" ).track( "chatbot_open", "custom_event", attributes_briterio_lambda );

        final Map<String, String> attributes_cmcdp_1 = new LinkedHashMap<String,String>();
        try {
            attributes_cmcdp_1.put( "event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_cmcdp_1.put( "type", "chatbot_open" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_cmcdp_1.put( "app_user_id",  sEnvironment.getAppUserId().toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "cmcdp_1" ).track( "chatbot_open", "cdp_event", attributes_cmcdp_1 );

        final Map<String, String> attributes_firebase_1 = new LinkedHashMap<String,String>();
        try {
            attributes_firebase_1.put( "event_name", "chatbot_open" );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "firebase_1" ).track( "chatbot_open", "custom_event", attributes_firebase_1 );
    }

    /**
     * Coordinates arrive as strings and are only lower-cased, never parsed. If either argument is
     * null, event_label, latitude and longitude are all dropped for that argument.
     */
    public void trackCurrentLocation( String latitude, String longitude ) {
        final Map<String, String> attributes_mdlbeast_tealium = new LinkedHashMap<String,String>();
        try {
            attributes_mdlbeast_tealium.put( "event_title", "current_location" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "tealium_event", "current_location" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "event_category", "location" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "event_action", "update" );
        }
        catch( Exception ignore ) {
        }
        try {
            // Built as latitude then ", " then longitude. For example, "52.1" and "4.3" give
            // "52.1, 4.3". If either argument is null, the whole label is dropped.
            attributes_mdlbeast_tealium.put( "event_label", latitude.toLowerCase() + ", " + longitude.toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "page_lang",  sEnvironment.getLanguageCode().toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "current_edition", sEnvironment.getSelectedEditionRouteIdentifier() );
        }
        catch( Exception ignore ) {
        }
        try {
            // The push token is added as returned. No case change is applied, so a null token is
            // stored as a null value.
            attributes_mdlbeast_tealium.put( "push_token", sEnvironment.getPushToken() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "cognito_user_id", sEnvironment.getAppUserId().toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "latitude",  latitude.toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "longitude", longitude.toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "mdlbeast_tealium" ).track( "current_location", "event", attributes_mdlbeast_tealium );
    }

    /**
     * Sends two events to the same "firebase_1" tracker: a "custom_event" and a "login" event. The
     * login map uses fixed login_type and login_status values.
     */
    public void trackDeezerLoginCancelled() {
        final Map<String, String> attributes_firebase_1 = new LinkedHashMap<String,String>();
        try {
            attributes_firebase_1.put( "event_name", "deezer_login_cancel" );
        }
        catch( Exception ignore ) {
        }
        // The event_name value differs from the tracked event name passed as the first argument.
        sEnvironment.getTracker( "firebase_1" ).track( "deezer_login_cancelled", "custom_event", attributes_firebase_1 );

        final Map<String, String> attributes_firebase_1bis = new LinkedHashMap<String, String>();
        try {
            attributes_firebase_1bis.put( "login_type", "deezer" );
        } catch( Exception ignore ) {
        }
        try {
            attributes_firebase_1bis.put( "login_status", "cancelled" );
        } catch( Exception ignore ) {
        }
        // The login_status value is the only thing that distinguishes this from the other Deezer
        // login methods.
        sEnvironment.getTracker( "firebase_1" ).track( "deezer_login_cancelled", "login", attributes_firebase_1bis );

    }

    public void trackDeezerLoginFailed() {
        final Map<String, String> attributes_firebase_1 = new LinkedHashMap<String,String>();
        try {
            attributes_firebase_1.put( "event_name", "deezer_login_failed" );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "firebase_1" ).track( "deezer_login_failed", "custom_event", attributes_firebase_1 );

        final Map<String, String> attributes_firebase_1bis = new LinkedHashMap<String, String>();
        try {
            attributes_firebase_1bis.put( "login_type", "deezer" );
        } catch( Exception ignore ) {
        }
        try {
            attributes_firebase_1bis.put( "login_status", "failed" );
        } catch( Exception ignore ) {
        }
        // login_status is "failed" for this method.
        sEnvironment.getTracker( "firebase_1" ).track( "deezer_login_failed", "login", attributes_firebase_1bis );

    }

    public void trackDeezerLoginSuccessfull() {
        final Map<String, String> attributes_firebase_1 = new LinkedHashMap<String,String>();
        try {
            attributes_firebase_1.put( "event_name", "deezer_login_success" );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "firebase_1" ).track( "deezer_login_successfull", "custom_event", attributes_firebase_1 );

        final Map<String, String> attributes_firebase_1bis = new LinkedHashMap<String, String>();
        try {
            attributes_firebase_1bis.put( "login_type", "deezer" );
        } catch( Exception ignore ) {
        }
        try {
            attributes_firebase_1bis.put( "login_status", "success" );
        } catch( Exception ignore ) {
        }
        // login_status is "success" for this method, while the first argument keeps the spelling
        // "deezer_login_successfull".
        sEnvironment.getTracker( "firebase_1" ).track( "deezer_login_successfull", "login", attributes_firebase_1bis );

    }

    public void trackDeezerLogoutClick() {
        final Map<String, String> attributes_firebase_1 = new LinkedHashMap<String,String>();
        try {
            attributes_firebase_1.put( "event_name", "deezer_logout" );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "firebase_1" ).track( "deezer_logout_click", "custom_event", attributes_firebase_1 );

        final Map<String, String> attributes_firebase_1bis = new LinkedHashMap<String, String>();
        try {
            attributes_firebase_1bis.put( "login_type", "deezer" );
        } catch( Exception ignore ) {
        }
        try {
            attributes_firebase_1bis.put( "login_status", "logout" );
        } catch( Exception ignore ) {
        }
        // A logout is reported through the same "login" event type, distinguished only by
        // login_status "logout".
        sEnvironment.getTracker( "firebase_1" ).track( "deezer_logout_click", "login", attributes_firebase_1bis );

    }

    /**
     * Reports one map view to six trackers in a fixed order. "firebase_1" is called twice: once as
     * a "screen" event and once as a "custom_event" page view.
     */
    public void trackDynamicMapMapView( String id ) {
        final Map<String, String> attributes_briterio_gamification = new LinkedHashMap<String,String>();
        try {
            // A null id yields "dynamic_map_map_view/null" rather than a missing key.
            attributes_briterio_gamification.put( "event_identifier", "dynamic_map_map_view/" + id );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "briterio_gamification" ).track( "dynamic_map_map_view", "app_event", attributes_briterio_gamification );

        final Map<String, String> attributes_cmcdp_1 = new LinkedHashMap<String,String>();
        try {
            attributes_cmcdp_1.put( "event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_cmcdp_1.put( "type", "page_view" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_cmcdp_1.put( "app_user_id",  sEnvironment.getAppUserId().toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_cmcdp_1.put( "page_id", "dynamic_map_view" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_cmcdp_1.put( "dynamic_map_id", id );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "cmcdp_1" ).track( "dynamic_map_map_view", "cdp_event", attributes_cmcdp_1 );

        final Map<String, String> attributes_firebase_1 = new LinkedHashMap<String,String>();
        try {
            attributes_firebase_1.put( "screen_name", "dynamic_map_view/map" );
        }
        catch( Exception ignore ) {
        }
        // The screen_name value here matches the page_name sent in the next map. Keep the two in
        // step when changing either.
        sEnvironment.getTracker( "firebase_1" ).track( "dynamic_map_map_view", "screen", attributes_firebase_1 );

        final Map<String, String> attributes_firebase_1bis = new LinkedHashMap<String,String>();
        try {
            attributes_firebase_1bis.put( "event_name", "page_view" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_firebase_1bis.put( "page_name", "dynamic_map_view/map" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_firebase_1bis.put( "page_display_name", "Dynamic Map > Map" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_firebase_1bis.put( "dynamic_map_id", id );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "firebase_1" ).track( "dynamic_map_map_view", "custom_event", attributes_firebase_1bis );

        final Map<String, String> attributes_mdlbeast_tealium = new LinkedHashMap<String,String>();
        try {
            attributes_mdlbeast_tealium.put( "view_title", "dynamicmap_view" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "tealium_event", "dynamicmap_view" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "screen_name", "dynamicmap" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "page_section", "dynamicmap" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "page_lang",  sEnvironment.getLanguageCode().toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "current_edition", sEnvironment.getSelectedEditionRouteIdentifier() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "push_token", sEnvironment.getPushToken() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "cognito_user_id", sEnvironment.getAccountUserId() );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "mdlbeast_tealium" ).track( "dynamic_map_map_view", "view", attributes_mdlbeast_tealium );

        final Map<String, String> attributes_permutive_1 = new LinkedHashMap<String,String>();
        try {
            attributes_permutive_1.put( "page_title", "Interactive Map" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_permutive_1.put( "page_language",  sEnvironment.getLanguageCode().toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        try {
            // getPlatform and getAccountUserLoggedIn return objects whose getValue supplies the
            // string. A null return from either drops only that key.
            attributes_permutive_1.put( "type", sEnvironment.getPlatform().getValue() );
        }
        catch( Exception ignore ) {
        }
        try {
            // Uses getEditionRouteIdentifier, a different getter from the
            // getSelectedEditionRouteIdentifier used in the other trackers' maps.
            attributes_permutive_1.put( "article/brandID", sEnvironment.getEditionRouteIdentifier() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_permutive_1.put( "user/id",  sEnvironment.getAppUserId().toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_permutive_1.put( "user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue() );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "permutive_1" ).track( "dynamic_map_map_view", "page_view", attributes_permutive_1 );

        final Map<String, String> attributes_briterio_lambda = new LinkedHashMap<String,String>();
        try {
            attributes_briterio_lambda.put( "event_name", "interactive_map_view" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_briterio_lambda.put( "interactive_map_id", id );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "briterio_lambda" ).track( "dynamic_map_map_view", "custom_event", attributes_briterio_lambda );
    }

    /**
     * A null mode makes getValue throw inside the try block. The event is then still sent, without
     * dynamic_map_switch_mode.
     */
    public void trackDynamicMapSwitchMode( DynamicMapSwitchModeMode mode) {
        final Map<String, String> attributes_firebase_1 = new LinkedHashMap<String,String>();
        try {
            attributes_firebase_1.put( "event_name", "dynamic_map_switch" );
        }
        catch( Exception ignore ) {
        }
        try {
            // Sends the lower-case string from the enum, for example "static map" for STATIC_MAP.
            attributes_firebase_1.put( "dynamic_map_switch_mode", mode.getValue() );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "firebase_1" ).track( "dynamic_map_switch_mode", "custom_event", attributes_firebase_1 );
    }

    /**
     * The aliases appear under two key names each in the "firebase_1" map, so both pairs must be
     * changed together.
     */
    public void trackEditionSelect(String newEditionId, String newEditionAlias, String previousEditionId, String previousEditionAlias) {
        final Map<String, String> attributes_firebase_1 = new LinkedHashMap<String,String>();
        try {
            attributes_firebase_1.put( "event_name", "edition_switch" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_firebase_1.put( "new_edition_identifier", newEditionId );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_firebase_1.put( "new_edition_alias", newEditionAlias );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_firebase_1.put( "previous_edition_identifier", previousEditionId );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_firebase_1.put( "previous_edition_alias", previousEditionAlias );
        }
        catch( Exception ignore ) {
        }
        try {
            // Carries the same value as previous_edition_alias.
            attributes_firebase_1.put( "edition_switch_previous", previousEditionAlias );
        }
        catch( Exception ignore ) {
        }
        try {
            // Carries the same value as new_edition_alias.
            attributes_firebase_1.put( "edition_switch_new", newEditionAlias );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "firebase_1" ).track( "edition_select", "custom_event", attributes_firebase_1 );

        final Map<String, String> attributes_mdlbeast_tealium = new LinkedHashMap<String,String>();
        try {
            attributes_mdlbeast_tealium.put( "event_title", "edition_select" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "tealium_event", "edition_select" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "event_category", "edition" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "event_action", "select" );
        }
        catch( Exception ignore ) {
        }
        try {
            // This tracker receives the new edition id as the label, not the alias.
            attributes_mdlbeast_tealium.put( "event_label", newEditionId );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "event_type", "click" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "page_lang",  sEnvironment.getLanguageCode().toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "previous_edition", previousEditionId );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "new_edition", newEditionId );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "mdlbeast_tealium" ).track( "edition_select", "event", attributes_mdlbeast_tealium );

        final Map<String, String> attributes_briterio_lambda = new LinkedHashMap<String,String>();
        try {
            attributes_briterio_lambda.put( "event_name", "edition_switcher_select" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_briterio_lambda.put( "previous_edition_identifier", previousEditionId );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_briterio_lambda.put( "new_edition_identifier", newEditionId );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "briterio_lambda" ).track( "edition_select", "custom_event", attributes_briterio_lambda );
    }

    /**
     * Sends to "briterio_lambda" twice with identical maps, then to "cmcdp_1", "firebase_1" twice,
     * "mdlbeast_tealium" and "permutive_1", in that order.
     */
    public void trackEditionSelectView() {
        final Map<String, String> attributes_briterio_lambda1 = new LinkedHashMap<String,String>();
        try {
            attributes_briterio_lambda1.put( "event_name", "edition_switcher_view" );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "briterio_lambda" ).track( "edition_select_view", "custom_event", attributes_briterio_lambda1 );

        final Map<String, String> attributes_briterio_lambda2 = new LinkedHashMap<String,String>();
        try {
            attributes_briterio_lambda2.put( "event_name", "edition_switcher_view" );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "briterio_lambda" ).track( "edition_select_view", "custom_event", attributes_briterio_lambda2 );

        final Map<String, String> attributes_cmcdp_1 = new LinkedHashMap<String,String>();
        try {
            attributes_cmcdp_1.put( "event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_cmcdp_1.put( "type", "page_view" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_cmcdp_1.put( "app_user_id",  sEnvironment.getAppUserId().toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_cmcdp_1.put( "page_id", "edition_switch_view" );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "cmcdp_1" ).track( "edition_select_view", "cdp_event", attributes_cmcdp_1 );

        final Map<String, String> attributes_firebase_1a = new LinkedHashMap<String,String>();
        try {
            attributes_firebase_1a.put( "screen_name", "edition_switch_view" );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "firebase_1" ).track( "edition_select_view", "screen", attributes_firebase_1a );

        final Map<String, String> attributes_firebase_1b = new LinkedHashMap<String,String>();
        try {
            attributes_firebase_1b.put( "event_name", "page_view" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_firebase_1b.put( "page_name", "edition_switch_view" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_firebase_1b.put( "page_display_name", "Edition Switcher" );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "firebase_1" ).track( "edition_select_view", "custom_event", attributes_firebase_1b );

        final Map<String, String> attributes_mdlbeast_tealium = new LinkedHashMap<String,String>();
        try {
            attributes_mdlbeast_tealium.put( "view_title", "edition_select_view" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "tealium_event", "edition_select_view" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "screen_name", "edition_select" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_mdlbeast_tealium.put( "page_section", "edition_select" );
        }
        catch( Exception ignore ) {
        }
        try {
            // The value here comes from getSelectedEditionRouteIdentifier and is sent without any
            // case change.
            attributes_mdlbeast_tealium.put( "page_lang",  sEnvironment.getSelectedEditionRouteIdentifier() );
        }
        catch( Exception ignore ) {
        }
        sEnvironment.getTracker( "mdlbeast_tealium" ).track( "edition_select_view", "view", attributes_mdlbeast_tealium );

        final Map<String, String> attributes_permutive_1 = new LinkedHashMap<String,String>();
        try {
            attributes_permutive_1.put( "page_title", "Edition Switcher" );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_permutive_1.put( "page_language",  sEnvironment.getLanguageCode().toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_permutive_1.put( "type", sEnvironment.getPlatform().getValue() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_permutive_1.put( "article/brandID", sEnvironment.getEditionRouteIdentifier() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_permutive_1.put( "user/id",  sEnvironment.getAppUserId().toLowerCase() );
        }
        catch( Exception ignore ) {
        }
        try {
            attributes_permutive_1.put( "user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue() );
        }
        catch( Exception ignore ) {
        }
        // The "permutive_1" map uses the same keys and getters as in trackDynamicMapMapView; only
        // page_title differs.
        sEnvironment.getTracker( "permutive_1" ).track( "edition_select_view", "page_view", attributes_permutive_1 );
    }

    // endregion
}
