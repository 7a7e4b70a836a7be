package com.briterio.base.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds per-event parameter maps and sends the same logical event to several trackers, each under
 * its own key names. Every put is wrapped in its own try, so a null argument or environment value
 * drops just that key while the rest of the event is still sent. The getTracker and track calls
 * are not wrapped, so an exception there stops any trackers later in the same method.
 */
public final class BriterioAnalytics {

    /**
     * Each constant carries the lowercase wire value that goes into the "error" parameter, so
     * renaming a constant leaves the tracked value unchanged.
     */
    public enum AccountLogoutFailedLogoutError {
        NO_CONNECTION("no_connection"),
        CANCELLED("cancelled"),
        UNKNOWN_ERROR("unknown_error");

        /**
         * This is the exact string sent to trackers. Changing it changes the reported data, not
         * just the Java code.
         */
        private final String value;

        AccountLogoutFailedLogoutError(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Same wire-value scheme as the logout errors, plus INVALID_CREDENTIALS, which exists only for
     * login.
     */
    public enum AccountLoginFailedLoginError {
        NO_CONNECTION("no_connection"),
        CANCELLED("cancelled"),
        INVALID_CREDENTIALS("invalid_credentials"),
        UNKNOWN_ERROR("unknown_error");

        private final String value;

        AccountLoginFailedLoginError(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Every lookup goes through this field: trackers, user ids, language, edition, push token and
     * platform. A null environment makes every track method throw at its first getTracker call.
     */
    private AnalyticsEnvironment sEnvironment;

    public BriterioAnalytics(AnalyticsEnvironment sEnvironment) {
        this.sEnvironment = sEnvironment;
    }

    /**
     * <p><b>Description:</b></p>
     * <p>When invoked, trackAcceptTermsConditions throws the event marker</p>
     * <b>accept_terms_conditions</b> into the following trackers:
     * <p>
     * <ul>
     * <li><b>Briterio Lambda</b></li>
     * <li><b>Firebase</b></li>
     * </ul>
     */
    public void trackAcceptTermsConditions() {
        // LinkedHashMap keeps insertion order, so trackers see keys in the order they are put.
        // Each tracker gets a fresh map below, so keys from one tracker never leak into another.
        Map<String, String> parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "accept_terms_conditions");
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("briterio_lambda").track("accept_terms_conditions", "custom_event", parameters);

        // The map is replaced, not cleared, so the map already handed to the previous track call
        // is left as it was.
        parameters = new LinkedHashMap<String, String>();

        try {
            // The Firebase event_name here differs from the lambda one and from the marker passed
            // to track. Both names reach reports, so change them separately.
            parameters.put("event_name", "terms_conditions_accepted");
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("firebase_1").track("accept_terms_conditions", "custom_event", parameters);
    }

    /**
     * <p><b>Description:</b></p>
     * <p>When invoked, trackAccountLoginFailed throws the event marker</p>
     * <b>account_login_failed</b> into the following trackers:
     * <p>
     * <ul>
     * <li><b>Briterio Lambda</b></li>
     * <li><b>CM CDP</b></li>
     * <li><b>Firebase</b></li>
     * </ul>
     *
     * <p><b>Parameters:</b></p>
     * <p>
     * * loginProvider 					| String						|   Provider used for the failed login
     * * loginError              | AccountLoginFailedLoginError  |   Reason the login failed
     */
    public void trackAccountLoginFailed(String loginProvider, AccountLoginFailedLoginError loginError) {
        Map<String, String> parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "account_login_failed");
        } catch (Exception ignored) {
        }

        try {
            // toLowerCase throws on a null loginProvider. The catch then leaves login_provider out
            // instead of failing the event. Lowercasing uses the default locale, so the output can
            // depend on device language settings.
            parameters.put("login_provider", loginProvider.toLowerCase());
        } catch (Exception ignored) {
        }

        try {
            // A null loginError makes getValue throw. The key is then left out and the rest of the
            // event is still sent.
            parameters.put("error", loginError.getValue());
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("briterio_lambda").track("account_login_failed", "custom_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            // This is a fixed id that the CDP tracker uses to classify the event. Login success
            // and logout success send the same value, so keep them in step if it changes.
            parameters.put("event_type_id", "289fbb80-b04a-4991-a070-07587d7f4e11");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("type", "account_login_failed");
        } catch (Exception ignored) {
        }

        try {
            // The app user id is lowercased for every tracker that sends it, so ids that differ
            // only by case report as one user. A null id drops only this key.
            parameters.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
        } catch (Exception ignored) {
        }

        try {
            parameters.put("login_provider", loginProvider.toLowerCase());
        } catch (Exception ignored) {
        }

        try {
            parameters.put("error", loginError.getValue());
        } catch (Exception ignored) {
        }

        // This CDP payload repeats login_provider and error under the same keys as the lambda map,
        // but adds event_type_id, type and app_user_id.
        sEnvironment.getTracker("cmcdp_1").track("account_login_failed", "cdp_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "account_login_failed");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("login_provider", loginProvider.toLowerCase());
        } catch (Exception ignored) {
        }

        try {
            parameters.put("error", loginError.getValue());
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("firebase_1").track("account_login_failed", "custom_event", parameters);
    }

    /**
     * <p><b>Description:</b></p>
     * <p>When invoked, trackAccountLoginStart throws the event marker</p>
     * <b>account_login_start</b> into the following trackers:
     * <p>
     * <ul>
     * <li><b>Briterio Lambda</b></li>
     * <li><b>Firebase</b></li>
     * <li><b>Tealium</b></li>
     * </ul>
     *
     * <p><b>Parameters:</b></p>
     * <p>
     * * loginProvider | String  |  Provider used to start the login
     */
    public void trackAccountLoginStart(String loginProvider) {
        Map<String, String> parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "account_login_start");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("login_provider", loginProvider.toLowerCase());
        } catch (Exception ignored) {
        }

        // In this method Firebase is sent first and the lambda last. If Firebase or the next
        // tracker throws, the lambda event is never sent.
        sEnvironment.getTracker("firebase_1").track("account_login_start", "custom_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            // These values identify the event to this tracker; the marker "account_login_start" is
            // not sent here as a key. event_title and tealium_event carry the same value.
            parameters.put("event_title", "sso_login_click");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("tealium_event", "sso_login_click");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("event_category", "sso");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("event_action", "interact");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("event_label", "login_start");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("event_type", "click");
        } catch (Exception ignored) {
        }

        try {
            // A null language code drops page_lang rather than sending a null.
            parameters.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
        } catch (Exception ignored) {
        }

        try {
            // No lowercasing is done here, so a null edition identifier is stored as a null value.
            // HashMap-family put accepts null, so nothing is thrown and the key stays present.
            parameters.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
        } catch (Exception ignored) {
        }

        try {
            // The account user id goes out under the key cognito_user_id. It is null-tolerant in
            // the same way as current_edition.
            parameters.put("cognito_user_id", sEnvironment.getAccountUserId());
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("mdlbeast_tealium").track("account_login_start", "event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "account_login_start");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("login_provider", loginProvider.toLowerCase());
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("briterio_lambda").track("account_login_start", "custom_event", parameters);
    }

    /**
     * <p><b>Description:</b></p>
     * <p>When invoked, trackAccountLoginSuccess throws the event marker</p>
     * <b>account_login_success</b> into the following trackers:
     * <p>
     * <ul>
     * <li><b>Briterio Gamification</b></li>
     * <li><b>CM CDP</b></li>
     * <li><b>Firebase</b></li>
     * <li><b>Tealium</b></li>
     * <li><b>Briterio Lambda</b></li>
     * </ul>
     * <p>
     * <p><b>Parameters:</b></p>
     * <p>
     * * loginProvider | String  |  Provider used for the successful login
     */
    public void trackAccountLoginSuccess(String loginProvider) {
        Map<String, String> parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_identifier", "account_login_success");
        } catch (Exception ignored) {
        }

        // The gamification tracker gets only an event_identifier and an "app_event" type. Here the
        // identifier is the bare event name, with no suffix.
        sEnvironment.getTracker("briterio_gamification").track("account_login_success", "app_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_type_id", "289fbb80-b04a-4991-a070-07587d7f4e11");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("type", "account_login_success");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
        } catch (Exception ignored) {
        }

        try {
            // Account id and email are sent raw, not lowercased. Null values are kept as null
            // entries.
            parameters.put("account_user_id", sEnvironment.getAccountUserId());
        } catch (Exception ignored) {
        }

        try {
            parameters.put("account_user_email", sEnvironment.getAccountUserEmailAddress());
        } catch (Exception ignored) {
        }

        try {
            parameters.put("login_provider", loginProvider.toLowerCase());
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("cmcdp_1").track("account_login_success", "cdp_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "account_login_success");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("login_provider", loginProvider.toLowerCase());
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("firebase_1").track("account_login_success", "custom_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            // "sso_login_successfull" is the literal value this tracker receives. Its spelling
            // must match whatever the receiving side expects.
            parameters.put("event_title", "sso_login_successfull");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("tealium_event", "sso_login_successfull");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("event_category", "sso");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("event_action", "interact");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("event_label", "login_success");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("event_type", "click");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
        } catch (Exception ignored) {
        }

        try {
            parameters.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
        } catch (Exception ignored) {
        }

        try {
            parameters.put("cognito_user_id", sEnvironment.getAccountUserId());
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("mdlbeast_tealium").track("account_login_success", "event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "account_login_success");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("login_provider", loginProvider.toLowerCase());
        } catch (Exception ignored) {
        }

        // In this method the lambda goes last of five trackers, so it is skipped if any earlier
        // tracker throws.
        sEnvironment.getTracker("briterio_lambda").track("account_login_success", "custom_event", parameters);
    }

    /**
     * <p><b>Description:</b></p>
     * <p>When invoked, trackAccountLoginView throws the event marker</p>
     * <b>account_login_view</b> into the following trackers:
     * <p>
     * <ul>
     * <li><b>Briterio Lambda</b></li>
     * <li><b>CM CDP</b></li>
     * <li><b>Firebase</b></li>
     * </ul>
     */
    public void trackAccountLoginView() {
        Map<String, String> parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "account_login_view");
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("briterio_lambda").track("account_login_view", "custom_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            // This page-view event type id differs from the one used by the account events above.
            // Album detail reuses it.
            parameters.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("type", "page_view");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
        } catch (Exception ignored) {
        }

        try {
            parameters.put("page_id", "account_login_view");
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("cmcdp_1").track("account_login_view", "cdp_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("screen_name", "account_login_view");
        } catch (Exception ignored) {
        }

        // Firebase is called twice for one view: first with type "screen" and screen_name, then
        // below with type "custom_event" as a page_view. Both calls are needed to keep both
        // reports.
        sEnvironment.getTracker("firebase_1").track("account_login_view", "screen", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "page_view");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("page_name", "account_login_view");
        } catch (Exception ignored) {
        }

        try {
            // The display name is a fixed English label that does not follow the device language.
            parameters.put("page_display_name", "Account Login");
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("firebase_1").track("account_login_view", "custom_event", parameters);
    }

    /**
     * <p><b>Description:</b></p>
     * <p>When invoked, trackAccountLoginViewClose throws the event marker</p>
     * <b>account_login_view_close</b> into the following trackers:
     * <p>
     * <ul>
     * <li><b>Firebase</b></li>
     * </ul>
     */
    public void trackAccountLoginViewClose() {
        Map<String, String> parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "account_login_view_close");
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("firebase_1").track("account_login_view_close", "custom_event", parameters);
    }

    /**
     * <p><b>Description:</b></p>
     * <p>When invoked, trackAccountLogoutFailed throws the event marker</p>
     * <b>account_logout_failed</b> into the following trackers:
     * <p>
     * <ul>
     * <li><b>Firebase</b></li>
     * <li><b>Briterio Lambda</b></li>
     * </ul>
     *
     * <p><b>Parameters:</b></p>
     * <p>
     * * loginProvider    | String                          |  Provider used for the failed logout
     * * logoutError      | AccountLogoutFailedLogoutError  |  Reason the logout failed
     */
    public void trackAccountLogoutFailed(String loginProvider, AccountLogoutFailedLogoutError logoutError) {
        Map<String, String> parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "account_logout_failed");
        } catch (Exception ignored) {
        }

        try {
            // Failed logout sends the same three keys to Firebase and to the lambda. Only the
            // target tracker differs.
            parameters.put("login_provider", loginProvider.toLowerCase());
        } catch (Exception ignored) {
        }

        try {
            parameters.put("error", logoutError.getValue());
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("firebase_1").track("account_logout_failed", "custom_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "account_logout_failed");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("login_provider", loginProvider.toLowerCase());
        } catch (Exception ignored) {
        }

        try {
            parameters.put("error", logoutError.getValue());
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("briterio_lambda").track("account_logout_failed", "custom_event", parameters);
    }

    /**
     * <p><b>Description:</b></p>
     * <p>When invoked, trackAccountLogoutStart throws the event marker</p>
     * <b>account_logout_start</b> into the following trackers:
     * <p>
     * <ul>
     * <li><b>Briterio Lambda</b></li>
     * <li><b>Firebase</b></li>
     * </ul>
     *
     * <p><b>Parameters:</b></p>
     * <p>
     * * loginProvider    | String                          |  Provider used to start the logout
     */
    public void trackAccountLogoutStart(String loginProvider) {
        Map<String, String> parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "account_logout_start");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("login_provider", loginProvider.toLowerCase());
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("briterio_lambda").track("account_logout_start", "custom_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "account_logout_start");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("login_provider", loginProvider.toLowerCase());
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("firebase_1").track("account_logout_start", "custom_event", parameters);
    }


    /**
     * <p><b>Description:</b></p>
     * <p>When invoked, trackAccountLogoutSuccess throws the event marker</p>
     * <b>account_logout_success</b> into the following trackers:
     * <p>
     * <ul>
     * <li><b>Briterio Gamification</b></li>
     * <li><b>Briterio Lambda</b></li>
     * <li><b>CM CDP</b></li>
     * <li><b>Firebase</b></li>
     * </ul>
     *
     * <p><b>Parameters:</b></p>
     * <p>
     * * loginProvider    | String                          |  Provider used for the successful logout
     */
    public void trackAccountLogoutSuccess(String loginProvider) {
        Map<String, String> parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_identifier", "account_logout_success");
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("briterio_gamification").track("account_logout_success", "app_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "account_logout_success");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("login_provider", loginProvider.toLowerCase());
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("briterio_lambda").track("account_logout_success", "custom_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_type_id", "289fbb80-b04a-4991-a070-07587d7f4e11");
        } catch (Exception ignored) {
        }

        try {
            // The CDP type is "account_logout" while the marker is "account_logout_success". Both
            // strings are kept as they stand.
            parameters.put("type", "account_logout");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
        } catch (Exception ignored) {
        }

        try {
            parameters.put("login_provider", loginProvider.toLowerCase());
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("cmcdp_1").track("account_logout_success", "cdp_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "account_logout_success");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("login_provider", loginProvider.toLowerCase());
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("firebase_1").track("account_logout_success", "custom_event", parameters);
    }

    /**
     * <p><b>Description:</b></p>
     * <p>When invoked, trackAlbumDetailView throws the event marker</p>
     * <b>album_detail_view</b> into the following trackers:
     * <p>
     * <ul>
     * <li><b>Briterio Gamification</b></li>
     * <li><b>Briterio Lambda</b></li>
     * <li><b>CM CDP</b></li>
     * <li><b>Firebase</b></li>
     * <li><b>Tealium</b></li>
     * <li><b>Permutive</b></li>
     * </ul>
     *
     * <p><b>Parameters:</b></p>
     * <p>
     * * albumName     | String    | Album's title
     * * albumId       | String    | Album's identifier
     */
    public void trackAlbumDetailView(String albumName, String albumId) {
        Map<String, String> parameters = new LinkedHashMap<String, String>();

        try {
            // String concatenation does not throw on null, so a null albumId gives
            // "album_detail_view/null" rather than dropping the key. The catch never fires here.
            parameters.put("event_identifier", "album_detail_view/" + albumId);
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("briterio_gamification").track("album_detail_view", "app_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "album_detail_view");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_id", albumId);
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_name", albumName);
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("briterio_lambda").track("album_detail_view", "custom_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("type", "album_detail_view");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
        } catch (Exception ignored) {
        }

        try {
            parameters.put("page_id", "album_detail_view");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("item_id", albumId);
        } catch (Exception ignored) {
        }

        try {
            parameters.put("item_name", albumName);
        } catch (Exception ignored) {
        }

        try {
            parameters.put("item_type", "album");
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("cmcdp_1").track("album_detail_view", "cdp_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            // Firebase's screen name is keyed by album name, not id. So two albums with the same
            // title share one screen name, and a null name yields "album_detail_view/null".
            parameters.put("screen_name", "album_detail_view/" + albumName);
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("firebase_1").track("album_detail_view", "screen", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "page_view");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("page_name", "album_detail_view");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("page_display_name", "Album Detail");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_id", albumId);
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_name", albumName);
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("firebase_1").track("album_detail_view", "custom_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("view_title", "album_detail_view");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("tealium_event", "album_detail_view");
        } catch (Exception ignored) {
        }

        try {
            // This screen_name differs from the Firebase one. It names the generic screen and
            // never includes the album.
            parameters.put("screen_name", "album_detail");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("page_section", "albums");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("page_subsection", "album_detail");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
        } catch (Exception ignored) {
        }

        try {
            parameters.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_id", albumId);
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_title", albumName);
        } catch (Exception ignored) {
        }

        try {
            // The key "countent_id" is sent as written. The receiving side matches on this exact
            // string.
            parameters.put("countent_id", albumId);
        } catch (Exception ignored) {
        }

        try {
            // The push token is included only in this tracker's album view. A null token is kept
            // as a null value.
            parameters.put("push_token", sEnvironment.getPushToken());
        } catch (Exception ignored) {
        }

        try {
            parameters.put("cognito_user_id", sEnvironment.getAccountUserId());
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("mdlbeast_tealium").track("album_detail_view", "view", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            // For example, albumName "Summer" gives "Album - Summer". A null name gives "Album -
            // null".
            parameters.put("page_title", "Album - " + albumName);
        } catch (Exception ignored) {
        }

        try {
            parameters.put("page_language", sEnvironment.getLanguageCode().toLowerCase());
        } catch (Exception ignored) {
        }

        try {
            // getPlatform().getValue() throws if the platform is null. The catch then leaves type
            // out of this payload.
            parameters.put("type", sEnvironment.getPlatform().getValue());
        } catch (Exception ignored) {
        }

        try {
            // This uses getEditionRouteIdentifier, not the getSelectedEditionRouteIdentifier used
            // by the other tracker's current_edition. The two may differ.
            parameters.put("article/brandID", sEnvironment.getEditionRouteIdentifier());
        } catch (Exception ignored) {
        }

        try {
            parameters.put("user/id", sEnvironment.getAppUserId().toLowerCase());
        } catch (Exception ignored) {
        }

        try {
            // The logged-in status is sent as its getValue string. If the status is null, the key
            // is left out.
            parameters.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue());
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("permutive_1").track("album_detail_view", "page_view", parameters);
    }

    /**
     * <p><b>Description:</b></p>
     * <p>When invoked, trackAlbumItemSelected throws the event marker</p>
     * <b>album_item_selected</b> into the following trackers:
     * <p>
     * <ul>
     * <li><b>Briterio Gamification</b></li>
     * <li><b>Firebase</b></li>
     * <li><b>Briterio Lambda</b></li>
     * </ul>
     *
     * <p><b>Parameters:</b></p>
     * <p>
     * * albumName     | String    | Album's title
     * * albumId       | String    | Album's identifier
     * * itemTitle     | String    | Item's Title
     * * itemId        | String    | Item's Identifer
     * * itemType      | String    | Item's Type
     */
    public void trackAlbumItemSelected(String albumName, String albumId, String itemTitle, String itemId, String itemType) {
        Map<String, String> parameters = new LinkedHashMap<String, String>();

        try {
            // The gamification identifier is keyed by item id, so each item counts as a distinct
            // event. A null itemId yields "album_item_selected/null".
            parameters.put("event_identifier", "album_item_selected/" + itemId);
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("briterio_gamification").track("album_item_selected", "app_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            // Firebase receives event_name "album_item_select" while the marker and the lambda use
            // "album_item_selected". The two maps also differ in the item title key
            // (album_item_title vs album_item_name). Only Firebase gets album_item_type.
            parameters.put("event_name", "album_item_select");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_id", albumId);
        } catch (Exception ignored) {
        }

        try {
            // Here the album name is lowercased, unlike album detail view and item share, which
            // send it as given. A null albumName drops this key instead of storing null.
            parameters.put("album_name", albumName.toLowerCase());
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_item_id", itemId);
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_item_title", itemTitle);
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_item_type", itemType);
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("firebase_1").track("album_item_selected", "custom_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "album_item_selected");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_id", albumId);
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_name", albumName.toLowerCase());
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_item_id", itemId);
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_item_name", itemTitle);
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("briterio_lambda").track("album_item_selected", "custom_event", parameters);
    }

    /**
     * <p><b>Description:</b></p>
     * <p>When invoked, trackAlbumItemShare throws the event marker</p>
     * <b>album_item_share</b> into the following trackers:
     * <p>
     * <ul>
     * <li><b>Firebase</b></li>
     * <li><b>Briterio Lambda</b></li>
     * </ul>
     *
     * <p><b>Parameters:</b></p>
     * <p>
     * * albumName     | String    | Album's title
     * * albumId       | String    | Album's identifier
     * * itemTitle     | String    | Item's Title
     * * itemId        | String    | Item's Identifer
     * * itemType      | String    | Item's Type
     */
    public void trackAlbumItemShare(String albumName, String albumId, String itemTitle, String itemId, String itemType) {
        Map<String, String> parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "album_item_share");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_id", albumId);
        } catch (Exception ignored) {
        }

        try {
            // No lowercasing here, so a null albumName is stored as a null value, not dropped.
            parameters.put("album_name", albumName);
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_item_id", itemId);
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_item_title", itemTitle);
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_item_type", itemType);
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("firebase_1").track("album_item_share", "custom_event", parameters);

        parameters = new LinkedHashMap<String, String>();

        try {
            parameters.put("event_name", "album_item_share");
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_id", albumId);
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_name", albumName);
        } catch (Exception ignored) {
        }

        try {
            parameters.put("album_item_id", itemId);
        } catch (Exception ignored) {
        }

        try {
            // The lambda uses album_item_name and omits the item type, matching the selected
            // event's lambda payload.
            parameters.put("album_item_name", itemTitle);
        } catch (Exception ignored) {
        }

        sEnvironment.getTracker("briterio_lambda").track("album_item_share", "custom_event", parameters);
    }
}
