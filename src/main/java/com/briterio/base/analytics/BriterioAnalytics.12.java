package com.briterio.base.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tracking methods for stages, static map, terms, tickets, user content posters
 * and user points of interest. Each method sends its event to several trackers
 * through the shared environment.
 */
public final class BriterioAnalytics {
    /**
     * The strings are the values sent under the "error" key. Constants can be renamed freely, but
     * changing a string changes what the receivers see.
     */
    public enum TicketAddFailedError {
        NO_CONNECTION("no_connection"),
        INVALID("invalid"),
        UNKNOWN_ERROR("unknown_error");

        private final String value;
        TicketAddFailedError(String value) {
            this.value = value;
        }
        public String getValue() {
            return value;
        }
    }

    /**
     * Every method reads and sends through this environment, so it must be set before any track
     * method is called. Otherwise the first getTracker call throws and nothing is sent.
     */
    private AnalyticsEnvironment sEnvironment;

    /**
     * Sends one screen event to each tracker block in turn. Each block builds its own map, so keys
     * never leak between trackers. An exception from getTracker or track is not caught, so it
     * stops all later blocks in the method.
     */
    public void trackStagesView() {
        {
            // Gamification
            Map<String, String> logParams = new LinkedHashMap<>();
            // Each put has its own try so that a failing value drops only that key. The event is
            // still sent with the remaining keys.
            try { logParams.put( "event_identifier",   "stages_view" ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_gamification").track("stages_view", "app_event", logParams);
        }

        {
            // Custom events (Lambda)
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name",  "stages_view" ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_lambda").track("stages_view", "custom_event", logParams);
        }

        {
            // CDP
            Map<String, String> logParams = new LinkedHashMap<>();
            // The same event_type_id is used in every CDP block in this class. Page views and
            // ticket events are told apart by "type", not by this id.
            try { logParams.put( "event_type_id",   "4dacf7af-6a36-41cf-aaad-baeda56ac9a1" ); } catch (Exception e) {}
            try { logParams.put( "type",   "page_view" ); } catch (Exception e) {}
            // If getAppUserId returns null, toLowerCase throws and the catch drops "app_user_id".
            // The CDP event then goes out without a user id.
            try { logParams.put( "app_user_id",   sEnvironment.getAppUserId().toLowerCase() ); } catch (Exception e) {}
            try { logParams.put( "page_id",   "stages_view" ); } catch (Exception e) {}
            sEnvironment.getTracker("cmcdp_1").track("stages_view", "cdp_event", logParams);
        }

        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            // This tracker gets two events per view: a "screen" event here and a "custom_event"
            // page_view in the next block. Both use the same track name.
            try { logParams.put( "screen_name", "stages_view" ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("stages_view", "screen", logParams);
        }

        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name", "page_view" ); } catch (Exception e) {}
            try { logParams.put( "page_name", "stages_view" ); } catch (Exception e) {}
            try { logParams.put( "page_display_name", "Stages" ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("stages_view", "custom_event", logParams);
        }

        {
            // Tealium
            Map<String, String> logParams = new LinkedHashMap<>();
            // A LinkedHashMap keeps these keys in insertion order, so the tracker receives them in
            // the order written.
            try { logParams.put( "view_title", "stages_view" ); } catch (Exception e) {}
            try { logParams.put( "tealium_event", "stages_view" ); } catch (Exception e) {}
            try { logParams.put( "screen_name", "stages" ); } catch (Exception e) {}
            try { logParams.put( "page_section", "stages" ); } catch (Exception e) {}
            // A null language code drops "page_lang" only. The edition, push token and account id
            // below are put as returned, including null.
            try { logParams.put( "page_lang",   sEnvironment.getLanguageCode().toLowerCase() ); } catch (Exception e) {}
            try { logParams.put( "current_edition",   sEnvironment.getSelectedEditionRouteIdentifier() ); } catch (Exception e) {}
            try { logParams.put( "push_token",   sEnvironment.getPushToken() ); } catch (Exception e) {}
            try { logParams.put( "cognito_user_id",   sEnvironment.getAccountUserId() ); } catch (Exception e) {}
            sEnvironment.getTracker("mdlbeast_tealium").track("stages_view", "view", logParams);
        }

        {
            // Permutive
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "page_title",   "Stages Overview" ); } catch (Exception e) {}
            try { logParams.put( "page_language",   sEnvironment.getLanguageCode().toLowerCase() ); } catch (Exception e) {}
            // A null platform drops "type". It does not stop the remaining keys.
            try { logParams.put( "type",   sEnvironment.getPlatform().getValue() ); } catch (Exception e) {}
            try { logParams.put( "article/brandID",   sEnvironment.getEditionRouteIdentifier() ); } catch (Exception e) {}
            try { logParams.put( "user/id",   sEnvironment.getAppUserId().toLowerCase() ); } catch (Exception e) {}
            // This is sent as the string from getValue, not as a boolean. A null logged-in state
            // drops the key.
            try { logParams.put( "user/loggedInStatus",   sEnvironment.getAccountUserLoggedIn().getValue() ); } catch (Exception e) {}
            sEnvironment.getTracker("permutive_1").track("stages_view", "page_view", logParams);
        }
    }

    /**
     * This view has no gamification or view-tracker block, so only four trackers receive it.
     */
    public void trackStaticMapView() {
        {
            // CDP
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_type_id",   "4dacf7af-6a36-41cf-aaad-baeda56ac9a1" ); } catch (Exception e) {}
            try { logParams.put( "type",   "page_view" ); } catch (Exception e) {}
            try { logParams.put( "app_user_id",   sEnvironment.getAppUserId().toLowerCase() ); } catch (Exception e) {}
            try { logParams.put( "page_id",   "static_map_view" ); } catch (Exception e) {}
            sEnvironment.getTracker("cmcdp_1").track("static_map_view", "cdp_event", logParams);
        }

        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "screen_name", "static_map_view" ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("static_map_view", "screen", logParams);
        }

        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name", "page_view" ); } catch (Exception e) {}
            try { logParams.put( "page_name", "static_map_view" ); } catch (Exception e) {}
            try { logParams.put( "page_display_name", "Static Map" ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("static_map_view", "custom_event", logParams);
        }

        {
            // Custom events (Lambda)
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name",  "static_map_view" ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_lambda").track("static_map_view", "custom_event", logParams);
        }
    }

    public void trackTermsConditionsView() {
        {
            // Gamification
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_identifier",   "terms_conditions_view" ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_gamification").track("terms_conditions_view", "app_event", logParams);
        }

        {
            // CDP
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_type_id",   "4dacf7af-6a36-41cf-aaad-baeda56ac9a1" ); } catch (Exception e) {}
            try { logParams.put( "type",   "page_view" ); } catch (Exception e) {}
            try { logParams.put( "app_user_id",   sEnvironment.getAppUserId().toLowerCase() ); } catch (Exception e) {}
            try { logParams.put( "page_id",   "terms_conditions_view" ); } catch (Exception e) {}
            sEnvironment.getTracker("cmcdp_1").track("terms_conditions_view", "cdp_event", logParams);
        }

        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "screen_name", "terms_conditions_view" ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("terms_conditions_view", "screen", logParams);
        }

        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name", "page_view" ); } catch (Exception e) {}
            try { logParams.put( "page_name", "terms_conditions_view" ); } catch (Exception e) {}
            try { logParams.put( "page_display_name", "Terms & Conditions" ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("terms_conditions_view", "custom_event", logParams);
        }

        {
            // Custom events (Lambda)
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name",  "terms_conditions_view" ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_lambda").track("terms_conditions_view", "custom_event", logParams);
        }
    }

    /**
     * A null error makes error.getValue() throw, so "error" is omitted from both maps that use it.
     * A null ticketCode is stored as a null value rather than dropped.
     */
    public void trackTicketAddFailed( String ticketCode, TicketAddFailedError error ) {
        {
            // Custom events (Lambda)
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name",  "ticket_add_failed" ); } catch (Exception e) {}
            try { logParams.put( "ticket_code",   ticketCode ); } catch (Exception e) {}
            try { logParams.put( "error",   error.getValue() ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_lambda").track("ticket_add_failed", "custom_event", logParams);
        }

        {
            // CDP
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_type_id",   "4dacf7af-6a36-41cf-aaad-baeda56ac9a1" ); } catch (Exception e) {}
            // For ticket events, "type" carries the event itself ("ticket_add_failed") instead of
            // "page_view". Receivers filter on this field.
            try { logParams.put( "type",   "ticket_add_failed" ); } catch (Exception e) {}
            try { logParams.put( "app_user_id",   sEnvironment.getAppUserId().toLowerCase() ); } catch (Exception e) {}
            try { logParams.put( "code",   ticketCode ); } catch (Exception e) {}
            try { logParams.put( "error",   error.getValue() ); } catch (Exception e) {}
            sEnvironment.getTracker("cmcdp_1").track("ticket_add_failed", "cdp_event", logParams);
        }

        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            // Add failure, success and validation all share the event name "ticket_added". Only
            // "ticket_add_result" tells them apart, so those three values must stay distinct.
            try { logParams.put( "event_name", "ticket_added" ); } catch (Exception e) {}
            try { logParams.put( "ticket_add_result",   "invalid" ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("ticket_add_failed", "custom_event", logParams);
        }
    }

    /**
     * The email goes to the lambda and CDP trackers only. The gamification block sends just the
     * event identifier.
     */
    public void trackTicketAddSuccess( String ticketCode, String email, String typeIdentifier ) {
        {
            // Gamification
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_identifier",   "ticket_add_success" ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_gamification").track("ticket_add_success", "app_event", logParams);
        }

        {
            // Custom events (Lambda)
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name",  "ticket_add_success" ); } catch (Exception e) {}
            try { logParams.put( "ticket_code",   ticketCode ); } catch (Exception e) {}
            try { logParams.put( "email",   email ); } catch (Exception e) {}
            try { logParams.put( "ticket_type_identifier",   typeIdentifier ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_lambda").track("ticket_add_success", "custom_event", logParams);
        }

        {
            // CDP
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_type_id",   "4dacf7af-6a36-41cf-aaad-baeda56ac9a1" ); } catch (Exception e) {}
            try { logParams.put( "type",   "ticket_add_success" ); } catch (Exception e) {}
            try { logParams.put( "app_user_id",   sEnvironment.getAppUserId().toLowerCase() ); } catch (Exception e) {}
            try { logParams.put( "code",   ticketCode ); } catch (Exception e) {}
            try { logParams.put( "email",   email ); } catch (Exception e) {}
            sEnvironment.getTracker("cmcdp_1").track("ticket_add_success", "cdp_event", logParams);
        }

        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            // The "valid" result pairs with "invalid" and "validation_required" in the sibling
            // ticket methods.
            try { logParams.put( "event_name", "ticket_added" ); } catch (Exception e) {}
            try { logParams.put( "ticket_add_result",   "valid" ); } catch (Exception e) {}
            try { logParams.put( "type_identifier",   typeIdentifier ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("ticket_add_success", "custom_event", logParams);
        }
    }

    public void trackTicketAddValidation( String ticketCode, String ticketTypeIdentifier ) {
        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name", "ticket_added" ); } catch (Exception e) {}
            try { logParams.put( "ticket_add_result",   "validation_required" ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("ticket_add_validation", "custom_event", logParams);
        }
    }

    /**
     * The two trackers receive the ticket differently: the "firebase_1" block gets the type
     * identifier, and the view block gets the content id.
     */
    public void trackTicketSelected( String contentId, String ticketTypeIdentifier ) {
        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name", "ticket_opened" ); } catch (Exception e) {}
            try { logParams.put( "ticket_type_identifier",   ticketTypeIdentifier ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("ticket_selected", "custom_event", logParams);
        }

        {
            // Tealium
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "view_title", "ticket_opened" ); } catch (Exception e) {}
            try { logParams.put( "tealium_event", "ticket_opened" ); } catch (Exception e) {}
            // Screen and section names here are fixed strings, so every ticket opens as the same
            // detail screen whatever the content id.
            try { logParams.put( "screen_name", "ticket_detail" ); } catch (Exception e) {}
            try { logParams.put( "page_section", "tickets" ); } catch (Exception e) {}
            try { logParams.put( "page_subsection", "ticket_detail" ); } catch (Exception e) {}
            try { logParams.put( "page_lang",   sEnvironment.getLanguageCode().toLowerCase() ); } catch (Exception e) {}
            try { logParams.put( "current_edition",   sEnvironment.getSelectedEditionRouteIdentifier() ); } catch (Exception e) {}
            try { logParams.put( "countent_id",   contentId ); } catch (Exception e) {}
            sEnvironment.getTracker("mdlbeast_tealium").track("ticket_selected", "view", logParams);
        }
    }

    public void trackTicketsView() {
        {
            // Gamification
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_identifier",   "tickets_view" ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_gamification").track("tickets_view", "app_event", logParams);
        }

        {
            // Custom events (Lambda)
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name",  "tickets_view" ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_lambda").track("tickets_view", "custom_event", logParams);
        }

        {
            // CDP
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_type_id",   "4dacf7af-6a36-41cf-aaad-baeda56ac9a1" ); } catch (Exception e) {}
            try { logParams.put( "type",   "page_view" ); } catch (Exception e) {}
            try { logParams.put( "app_user_id",   sEnvironment.getAppUserId().toLowerCase() ); } catch (Exception e) {}
            try { logParams.put( "page_id",   "tickets_view" ); } catch (Exception e) {}
            sEnvironment.getTracker("cmcdp_1").track("tickets_view", "cdp_event", logParams);
        }

        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            // The screen name differs from the track name ("my_tickets_view" vs "tickets_view").
            // Dashboards keyed on either string depend on both staying as they are.
            try { logParams.put( "screen_name", "my_tickets_view" ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("tickets_view", "screen", logParams);
        }

        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name", "page_view" ); } catch (Exception e) {}
            try { logParams.put( "page_name", "tickets_view" ); } catch (Exception e) {}
            try { logParams.put( "page_display_name", "Ticket Wallet" ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("tickets_view", "custom_event", logParams);
        }

        {
            // Tealium
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "view_title", "my_tickets_view" ); } catch (Exception e) {}
            try { logParams.put( "tealium_event", "my_tickets_view" ); } catch (Exception e) {}
            try { logParams.put( "screen_name", "tickets" ); } catch (Exception e) {}
            try { logParams.put( "page_section", "tickets" ); } catch (Exception e) {}
            try { logParams.put( "page_lang",   sEnvironment.getLanguageCode().toLowerCase() ); } catch (Exception e) {}
            try { logParams.put( "current_edition",   sEnvironment.getSelectedEditionRouteIdentifier() ); } catch (Exception e) {}
            try { logParams.put( "push_token",   sEnvironment.getPushToken() ); } catch (Exception e) {}
            try { logParams.put( "cognito_user_id",   sEnvironment.getAccountUserId() ); } catch (Exception e) {}
            sEnvironment.getTracker("mdlbeast_tealium").track("tickets_view", "view", logParams);
        }
    }

    public void trackUserContentPosterGenerateFailed( String posterTemplate ) {
        {
            // Gamification
            Map<String, String> logParams = new LinkedHashMap<>();
            // The template is appended after a slash by string concatenation. For example, "neon"
            // gives "user_content_poster_generate_failed/neon", and a null template gives
            // ".../null" rather than throwing.
            try { logParams.put( "event_identifier",   "user_content_poster_generate_failed/" + posterTemplate ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_gamification").track("user_content_poster_generate_failed", "app_event", logParams);
        }

        {
            // Custom events (Lambda)
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name",  "user_content_poster_generate_failed" ); } catch (Exception e) {}
            try { logParams.put( "poster_template",   posterTemplate ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_lambda").track("user_content_poster_generate_failed", "custom_event", logParams);
        }

        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name", "user_content_poster_generate_failed" ); } catch (Exception e) {}
            try { logParams.put( "poster_template",   posterTemplate ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("user_content_poster_generate_failed", "custom_event", logParams);
        }
    }

    /**
     * This mirrors the failed variant with "success" in each name. The gamification identifier
     * carries the template, and the other trackers get it as "poster_template".
     */
    public void trackUserContentPosterGenerateSuccess( String posterTemplate ) {
        {
            // Gamification
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_identifier",   "user_content_poster_generate_success/" + posterTemplate ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_gamification").track("user_content_poster_generate_success", "app_event", logParams);
        }

        {
            // Custom events (Lambda)
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name",  "user_content_poster_generate_success" ); } catch (Exception e) {}
            try { logParams.put( "poster_template",   posterTemplate ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_lambda").track("user_content_poster_generate_success", "custom_event", logParams);
        }

        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name", "user_content_poster_generate_success" ); } catch (Exception e) {}
            try { logParams.put( "poster_template",   posterTemplate ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("user_content_poster_generate_success", "custom_event", logParams);
        }
    }

    /**
     * Besides the per-tracker params, the gamification identifier and the screen name both embed
     * the template. Each template therefore shows up as a separate screen.
     */
    public void trackUserContentPosterView( String posterTemplate ) {
        {
            // Gamification
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_identifier",   "user_content_poster_view/" + posterTemplate ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_gamification").track("user_content_poster_view", "app_event", logParams);
        }

        {
            // Custom events (Lambda)
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name",  "user_content_poster_view" ); } catch (Exception e) {}
            try { logParams.put( "poster_template",   posterTemplate ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_lambda").track("user_content_poster_view", "custom_event", logParams);
        }

        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            // For example, template "neon" gives screen_name "user_content_poster_view/neon".
            try { logParams.put( "screen_name", "user_content_poster_view/" + posterTemplate ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("user_content_poster_view", "screen", logParams);
        }

        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name", "page_view" ); } catch (Exception e) {}
            try { logParams.put( "page_name", "user_content_poster_view" ); } catch (Exception e) {}
            try { logParams.put( "page_display_name", "Generate Poster" ); } catch (Exception e) {}
            try { logParams.put( "poster_template",   posterTemplate ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("user_content_poster_view", "custom_event", logParams);
        }

        {
            // Custom events (Lambda)
            Map<String, String> logParams = new LinkedHashMap<>();
            // This lambda block sends the template under "template", while the earlier lambda
            // block uses "poster_template".
            try { logParams.put( "event_name",   "user_content_poster_view" ); } catch (Exception e) {}
            try { logParams.put( "template",   posterTemplate ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_lambda").track("user_content_poster_view", "custom_event", logParams);
        }
    }

    /**
     * The lambda event name ("user_poi_add") differs from the track name ("user_poi_added"). Each
     * tracker's key set and naming are independent.
     */
    public void trackUserPoiAdded( String poiName, String categoryId ) {
        {
            // Custom events (Lambda)
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name",  "user_poi_add" ); } catch (Exception e) {}
            try { logParams.put( "user_poi_name",   poiName ); } catch (Exception e) {}
            try { logParams.put( "user_poi_category_id",   categoryId ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_lambda").track("user_poi_added", "custom_event", logParams);
        }

        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name", "user_poi_added" ); } catch (Exception e) {}
            try { logParams.put( "category_id",   categoryId ); } catch (Exception e) {}
            try { logParams.put( "poi_name",   poiName ); } catch (Exception e) {}
            // The POI name is sent twice, under "poi_name" and "poi_selected_name". All four POI
            // methods use this same key layout for the "firebase_1" tracker.
            try { logParams.put( "poi_selected_name",   poiName ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("user_poi_added", "custom_event", logParams);
        }
    }

    /**
     * The "firebase_1" block runs first here. If its track call throws, the lambda event is never
     * sent.
     */
    public void trackUserPoiDeleted( String poiName, String categoryId ) {
        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name", "user_poi_deleted" ); } catch (Exception e) {}
            try { logParams.put( "category_id",   categoryId ); } catch (Exception e) {}
            try { logParams.put( "poi_name",   poiName ); } catch (Exception e) {}
            try { logParams.put( "poi_selected_name",   poiName ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("user_poi_deleted", "custom_event", logParams);
        }

        {
            // Custom events (Lambda)
            Map<String, String> logParams = new LinkedHashMap<>();
            // The lambda name is "user_poi_remove", while the track name and the other tracker use
            // "user_poi_deleted".
            try { logParams.put( "event_name",  "user_poi_remove" ); } catch (Exception e) {}
            try { logParams.put( "user_poi_name",   poiName ); } catch (Exception e) {}
            try { logParams.put( "user_poi_category_id",   categoryId ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_lambda").track("user_poi_deleted", "custom_event", logParams);
        }
    }

    /**
     * Selection is reported to "firebase_1" only.
     */
    public void trackUserPoiSelected( String poiName, String categoryId ) {
        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name", "user_poi_selected" ); } catch (Exception e) {}
            try { logParams.put( "category_id",   categoryId ); } catch (Exception e) {}
            try { logParams.put( "poi_name",   poiName ); } catch (Exception e) {}
            try { logParams.put( "poi_selected_name",   poiName ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("user_poi_selected", "custom_event", logParams);
        }
    }

    public void trackUserPoiShared( String poiName, String categoryId ) {
        {
            // Firebase
            Map<String, String> logParams = new LinkedHashMap<>();
            try { logParams.put( "event_name", "user_poi_shared" ); } catch (Exception e) {}
            try { logParams.put( "category_id",   categoryId ); } catch (Exception e) {}
            try { logParams.put( "poi_name",   poiName ); } catch (Exception e) {}
            try { logParams.put( "poi_selected_name",   poiName ); } catch (Exception e) {}
            sEnvironment.getTracker("firebase_1").track("user_poi_shared", "custom_event", logParams);
        }

        {
            // Custom events (Lambda)
            Map<String, String> logParams = new LinkedHashMap<>();
            // The lambda name is "user_poi_share", while the other tracker uses "user_poi_shared".
            try { logParams.put( "event_name",  "user_poi_share" ); } catch (Exception e) {}
            try { logParams.put( "user_poi_name",   poiName ); } catch (Exception e) {}
            try { logParams.put( "user_poi_category_id",   categoryId ); } catch (Exception e) {}
            sEnvironment.getTracker("briterio_lambda").track("user_poi_shared", "custom_event", logParams);
        }
    }
}
