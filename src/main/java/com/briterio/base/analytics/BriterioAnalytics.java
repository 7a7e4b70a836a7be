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
	//endregion

	//region Static nested elements
	public enum PermissionAcceptedPermissionType
	{
		CAMERA("camera"),
		LOCATION("location"),
		NOTIFICATIONS("notifications");

		private final String value;

		private PermissionAcceptedPermissionType(String value)
		{
			this.value = value;
		}

		public String getValue()
		{
			return this.value;
		}
	}

	/**
	 * This holds the same three values as PermissionAcceptedPermissionType but is a separate type.
	 * A value of one cannot be passed to the other method, and changing one leaves the other as it
	 * is.
	 */
	public enum PermissionDeclinedPermissionType
	{
		CAMERA("camera"),
		LOCATION("location"),
		NOTIFICATIONS("notifications");

		private final String value;

		private PermissionDeclinedPermissionType(String value)
		{
			this.value = value;
		}

		public String getValue()
		{
			return this.value;
		}
	}
	//endregion

	//region Notifications methods
	/**
	 * Tracks when a user views the notifications page
	 */
	public void trackNotificationsView()
	{
		// Each put sits in its own try block, so a failing value source drops only that one key.
		// The rest of the map is still built, and the event is still sent with the key missing.
		Map<String, String> values;

		// A fresh map is created before every tracker call. No keys carry over from one
		// destination's payload into the next.
		values = new LinkedHashMap<>();
		try{ values.put("event_identifier", "notifications_view"); } catch(Exception ignored){}

		// The tracker calls themselves are outside any try block. An exception thrown here
		// propagates out of the method, and none of the trackers below it run.
		this.sEnvironment.getTracker("briterio_gamification")
				.track("notifications_view", "app_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_name", "notifications_view"); } catch(Exception ignored){}

		this.sEnvironment.getTracker("briterio_lambda")
				.track("notifications_view", "custom_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch(Exception ignored){}
		try{ values.put("type", "page_view"); } catch(Exception ignored){}
		// If getAppUserId returns null, toLowerCase throws and the catch drops "app_user_id" from
		// this payload. toLowerCase also follows the default locale, so the lowercased text can
		// differ between device locales.
		try{ values.put("app_user_id", this.sEnvironment.getAppUserId().toLowerCase()); } catch(Exception ignored){}
		try{ values.put("page_id", "notifications_view"); } catch(Exception ignored){}

		this.sEnvironment.getTracker("cmcdp_1")
				.track("notifications_view", "cdp_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("screen_name", "notifications_view"); } catch(Exception ignored){}

		// firebase_1 is called twice for one view, first as a "screen" event and then as a
		// page_view "custom_event" below. Each call gets its own map.
		this.sEnvironment.getTracker("firebase_1")
				.track("notifications_view", "screen", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_name", "page_view"); } catch(Exception ignored){}
		try{ values.put("page_name", "notifications_view"); } catch(Exception ignored){}
		try{ values.put("page_display_name", "Notifications"); } catch(Exception ignored){}

		this.sEnvironment.getTracker("firebase_1")
				.track("notifications_view", "custom_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("view_title", "notifications_view"); } catch(Exception ignored){}
		try{ values.put("tealium_event", "notifications_view"); } catch(Exception ignored){}
		try{ values.put("screen_name", "notifications"); } catch(Exception ignored){}
		try{ values.put("page_section", "notifications"); } catch(Exception ignored){}
		try{ values.put("page_lang", this.sEnvironment.getLanguageCode().toLowerCase()); } catch(Exception ignored){}
		try{ values.put("current_edition", this.sEnvironment.getSelectedEditionRouteIdentifier()); } catch(Exception ignored){}
		// A null push token is not an exception. LinkedHashMap accepts null values, so the key is
		// kept with a null value. A null value fed into toLowerCase behaves differently: that key
		// is removed instead.
		try{ values.put("push_token", this.sEnvironment.getPushToken()); } catch(Exception ignored){}
		try{ values.put("cognito_user_id", this.sEnvironment.getAccountUserId()); } catch(Exception ignored){}

		this.sEnvironment.getTracker("mdlbeast_tealium")
				.track("notifications_view", "view", values);

		values = new LinkedHashMap<>();
		try{ values.put("page_title", "Notifications Overview"); } catch(Exception ignored){}
		try{ values.put("page_language", this.sEnvironment.getLanguageCode().toLowerCase()); } catch(Exception ignored){}
		// If getPlatform or getAccountUserLoggedIn returns null, the getValue call throws. The key
		// is then omitted from the Permutive payload.
		try{ values.put("type", this.sEnvironment.getPlatform().getValue()); } catch(Exception ignored){}
		try{ values.put("article/brandID", this.sEnvironment.getEditionRouteIdentifier()); } catch(Exception ignored){}
		try{ values.put("user/id", this.sEnvironment.getAppUserId().toLowerCase()); } catch(Exception ignored){}
		try{ values.put("user/loggedInStatus", this.sEnvironment.getAccountUserLoggedIn().getValue()); } catch(Exception ignored){}

		this.sEnvironment.getTracker("permutive_1")
				.track("notifications_view", "page_view", values);
	}
	//endregion

	//region Performance bookmarks methods
	public void trackPerformanceBookmarkAdd(String performanceName, String performanceId, String performanceExternalId, String artistName, String artistId, String artistExternalId)
	{
		Map<String, String> values;

		values = new LinkedHashMap<>();
		// String concatenation never throws on null. A null performanceId produces the identifier
		// "performance_bookmark_add/null", so this key is always present.
		try{ values.put("event_identifier", "performance_bookmark_add/" + performanceId); } catch(Exception ignored){}

		this.sEnvironment.getTracker("briterio_gamification")
				.track("performance_bookmark_add", "app_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch(Exception ignored){}
		try{ values.put("type", "performance_reminder_add"); } catch(Exception ignored){}
		try{ values.put("performance_id", performanceId);} catch(Exception ignored){}
		try{ values.put("performance_name", performanceName); } catch(Exception ignored){}
		try{ values.put("app_user_id", this.sEnvironment.getAppUserId().toLowerCase()); } catch(Exception ignored){}

		this.sEnvironment.getTracker("cmcdp_1")
				.track("performance_bookmark_add", "cdp_event", values);

		values = new LinkedHashMap<>();
		// Firebase receives British spelling ("favourited"), while briterio_lambda below receives
		// "favorite". The two payloads are named independently.
		try{ values.put("event_name", "performance_favourited"); } catch(Exception ignored){}
		try{ values.put("performance_id", performanceId); } catch(Exception ignored){}
		try{ values.put("performance_name", performanceName); } catch(Exception ignored){}
		try{ values.put("performance_favourited_id", performanceId); } catch(Exception ignored){}
		try{ values.put("performance_favourited_name", performanceName); } catch(Exception ignored){}

		this.sEnvironment.getTracker("firebase_1")
				.track("performance_bookmark_add", "custom_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_name", "performance_favorite_add"); } catch(Exception ignored){}
		try{ values.put("performance_id", performanceId); } catch(Exception ignored){}
		try{ values.put("performance_external_id", performanceExternalId); } catch(Exception ignored){}
		try{ values.put("performance_name", performanceName); } catch(Exception ignored){}
		try{ values.put("artist_id", artistId); } catch(Exception ignored){}
		try{ values.put("artist_external_id", artistExternalId); } catch(Exception ignored){}
		try{ values.put("artist_name", artistName); } catch(Exception ignored){}

		this.sEnvironment.getTracker("briterio_lambda")
				.track("performance_bookmark_add", "custom_event", values);
	}

	/**
	 * This mirrors trackPerformanceBookmarkAdd with "remove" and "unfavourited" names. Keep the
	 * two methods' key sets aligned when changing either one.
	 */
	public void trackPerformanceBookmarkRemove(String performanceName, String performanceId, String performanceExternalId, String artistName, String artistId, String artistExternalId)
	{
		Map<String, String> values;

		values = new LinkedHashMap<>();
		try{ values.put("event_identifier", "performance_bookmark_remove/" + performanceId); } catch(Exception ignored){}

		this.sEnvironment.getTracker("briterio_gamification")
				.track("performance_bookmark_remove", "app_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch(Exception ignored){}
		try{ values.put("type", "performance_reminder_remove"); } catch(Exception ignored){}
		try{ values.put("performance_id", performanceId); } catch(Exception ignored){}
		try{ values.put("performance_name", performanceName); } catch(Exception ignored){}
		try{ values.put("app_user_id", this.sEnvironment.getAppUserId().toLowerCase()); } catch(Exception ignored){}

		this.sEnvironment.getTracker("cmcdp_1")
				.track("performance_bookmark_remove", "cdp_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_name", "performance_unfavourited"); } catch(Exception ignored){}
		try{ values.put("performance_id", performanceId); } catch(Exception ignored){}
		try{ values.put("performance_name", performanceName); } catch(Exception ignored){}
		try{ values.put("performance_unfavourited_id", performanceId); } catch(Exception ignored){}
		try{ values.put("performance_unfavourited_name", performanceName); } catch(Exception ignored){}

		this.sEnvironment.getTracker("firebase_1")
				.track("performance_bookmark_remove", "custom_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_name", "performance_favorite_remove"); } catch(Exception ignored){}
		try{ values.put("performance_id", performanceId); } catch(Exception ignored){}
		try{ values.put("performance_external_id", performanceExternalId); } catch(Exception ignored){}
		try{ values.put("performance_name", performanceName); } catch(Exception ignored){}
		try{ values.put("artist_id", artistId); } catch(Exception ignored){}
		try{ values.put("artist_external_id", artistExternalId); } catch(Exception ignored){}
		try{ values.put("artist_name", artistName); } catch(Exception ignored){}

		this.sEnvironment.getTracker("briterio_lambda")
				.track("performance_bookmark_remove", "custom_event", values);
	}
	//endregion

	//region Performance selection methods
	/**
	 * Tracks performance selection when user selects a performance.
	 * @param performanceName name of selected performance
	 * @param performanceId id of selected performance
	 */
	public void trackPerformanceSelected(String performanceName, String performanceId)
	{
		Map<String, String> values;

		values = new LinkedHashMap<>();
		try{ values.put("event_name", "performance_selected"); } catch(Exception ignored){}
		try{ values.put("performance_id", performanceId); } catch(Exception ignored){}
		// A null performanceName makes toLowerCase throw. Both name keys are then dropped, while
		// the two id keys are still sent.
		try{ values.put("performance_name", performanceName.toLowerCase()); } catch(Exception ignored){}
		try{ values.put("performance_selected_id", performanceId); } catch(Exception ignored){}
		try{ values.put("performance_selected_name", performanceName.toLowerCase()); } catch(Exception ignored){}

		this.sEnvironment.getTracker("firebase_1")
				.track("performance_selected", "custom_event", values);
	}
	//endregion

	//region Permission methods
	/**
	 * Tracks when a user accepts a permission request
	 * @param type one of the defined permission types that the user has accepted
	 */
	public void trackPermissionAccepted(PermissionAcceptedPermissionType type)
	{
		Map<String, String> values;

		values = new LinkedHashMap<>();
		try{ values.put("event_name", "request_permission_accepted"); } catch(Exception ignored){}
		try{ values.put("request_permission_accepted_type", type.getValue()); } catch(Exception ignored){}
		try{ values.put("permission_type", type.getValue()); } catch(Exception ignored){}

		this.sEnvironment.getTracker("firebase_1")
				.track("permission_accepted", "custom_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_name", "permission_accepted"); } catch(Exception ignored){}
		try{ values.put("permission_type", type.getValue()); } catch(Exception ignored){}

		this.sEnvironment.getTracker("briterio_lambda")
				.track("permission_accepted", "custom_event", values);
	}

	/**
	 * Tracks when a user declines accepting a permission request
	 * @param type one of the defined permission types that the user has declined
	 */
	public void trackPermissionDeclined(PermissionDeclinedPermissionType type)
	{
		Map<String, String> values;

		// Declined events reach briterio_lambda before firebase_1, the reverse of
		// trackPermissionAccepted.
		values = new LinkedHashMap<>();
		try{ values.put("event_name", "permission_declined"); } catch(Exception ignored){}
		try{ values.put("permission_type", type.getValue()); } catch(Exception ignored){}

		this.sEnvironment.getTracker("briterio_lambda")
				.track("permission_declined", "custom_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_name", "request_permission_declined"); } catch(Exception ignored){}
		try{ values.put("request_permission_declined_type", type.getValue()); } catch(Exception ignored){}
		try{ values.put("permission_type", type.getValue()); } catch(Exception ignored){}

		this.sEnvironment.getTracker("firebase_1")
				.track("permission_declined", "custom_event", values);
	}
	//endregion

	//region Playlist methods
	public void trackPlaylistDetailView(String playlistName, String playlistId)
	{
		Map<String, String> values;

		values = new LinkedHashMap<>();
		try{ values.put("event_identifier", "playlist_detail_view/" + playlistId); } catch(Exception ignored){}

		this.sEnvironment.getTracker("briterio_gamification")
				.track("playlist_detail_view", "app_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_name", "playlist_detail_view"); } catch(Exception ignored){}
		try{ values.put("playlist_id", playlistId); } catch(Exception ignored){}
		try{ values.put("playlist_name", playlistName); } catch(Exception ignored){}

		this.sEnvironment.getTracker("briterio_lambda")
				.track("playlist_detail_view", "custom_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch(Exception ignored){}
		try{ values.put("type", "page_view"); } catch(Exception ignored){}
		try{ values.put("app_user_id", this.sEnvironment.getAppUserId().toLowerCase()); } catch(Exception ignored){}
		try{ values.put("page_id", "playlist_detail_view"); } catch(Exception ignored){}
		try{ values.put("item_id", playlistId); } catch(Exception ignored){}
		try{ values.put("item_name", playlistName); } catch(Exception ignored){}
		try{ values.put("item_type", "playlist"); } catch(Exception ignored){}

		this.sEnvironment.getTracker("cmcdp_1")
				.track("playlist_detail_view", "cdp_event", values);

		values = new LinkedHashMap<>();
		// The playlist name is appended to the screen name. For "Chill" the value is
		// "playlist_detail_view/Chill", and for a null name it is "playlist_detail_view/null".
		try{ values.put("screen_name", "playlist_detail_view/" + playlistName); } catch(Exception ignored){}

		this.sEnvironment.getTracker("firebase_1")
				.track("playlist_detail_view", "screen", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_name", "page_view"); } catch(Exception ignored){}
		try{ values.put("page_name", "playlist_detail_view"); } catch(Exception ignored){}
		try{ values.put("page_display_name", "Playlist Detail"); } catch(Exception ignored){}
		try{ values.put("playlist_id", playlistId); } catch(Exception ignored){}
		try{ values.put("playlist_name", playlistName); } catch(Exception ignored){}

		this.sEnvironment.getTracker("firebase_1")
				.track("playlist_detail_view", "custom_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("view_title", "playlist_detail_view"); } catch(Exception ignored){}
		try{ values.put("tealium_event", "playlist_detail_view"); } catch(Exception ignored){}
		try{ values.put("screen_name", "playlist_detail"); } catch(Exception ignored){}
		try{ values.put("page_section", "playlists"); } catch(Exception ignored){}
		try{ values.put("page_subsection", "playlist_detail"); } catch(Exception ignored){}
		try{ values.put("page_lang", this.sEnvironment.getLanguageCode().toLowerCase()); } catch(Exception ignored){}
		try{ values.put("current_edition", this.sEnvironment.getSelectedEditionRouteIdentifier()); } catch(Exception ignored){}
		try{ values.put("playlist_id", playlistId); } catch(Exception ignored){}
		try{ values.put("playlist_name", playlistName); } catch(Exception ignored){}
		// The key is sent exactly as spelled here. Downstream consumers match on this literal.
		try{ values.put("countent_id", playlistId); } catch(Exception ignored){}
		try{ values.put("push_token", this.sEnvironment.getPushToken()); } catch(Exception ignored){}
		try{ values.put("cognito_user_id", this.sEnvironment.getAccountUserId()); } catch(Exception ignored){}

		this.sEnvironment.getTracker("mdlbeast_tealium")
				.track("playlist_detail_view", "view", values);

		values = new LinkedHashMap<>();
		// For playlistName "Chill" the title is "Playlist - Chill". A null name gives "Playlist -
		// null" rather than dropping the key.
		try{ values.put("page_title", "Playlist - " + playlistName); } catch(Exception ignored){}
		try{ values.put("page_language", this.sEnvironment.getLanguageCode().toLowerCase()); } catch(Exception ignored){}
		try{ values.put("type", this.sEnvironment.getPlatform().getValue()); } catch(Exception ignored){}
		try{ values.put("article/brandID", this.sEnvironment.getEditionRouteIdentifier()); } catch(Exception ignored){}
		try{ values.put("user/id", this.sEnvironment.getAppUserId().toLowerCase()); } catch(Exception ignored){}
		try{ values.put("user/loggedInStatus", this.sEnvironment.getAccountUserLoggedIn().getValue()); } catch(Exception ignored){}

		this.sEnvironment.getTracker("permutive_1")
				.track("playlist_detail_view", "page_view", values);
	}

	/**
	 * Follows the same tracker sequence and shared-field pattern as trackNotificationsView, with
	 * playlist-specific names.
	 */
	public void trackPlaylistsView()
	{
		Map<String, String> values;

		values = new LinkedHashMap<>();
		try{ values.put("event_identifier", "playlists_view"); } catch(Exception ignored){}

		this.sEnvironment.getTracker("briterio_gamification")
				.track("playlists_view", "app_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_name", "playlists_view"); } catch(Exception ignored){}

		this.sEnvironment.getTracker("briterio_lambda")
				.track("playlists_view", "custom_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch(Exception ignored){}
		try{ values.put("type", "page_view"); } catch(Exception ignored){}
		try{ values.put("app_user_id", this.sEnvironment.getAppUserId().toLowerCase()); } catch(Exception ignored){}
		try{ values.put("page_id", "playlists_view"); } catch(Exception ignored){}

		this.sEnvironment.getTracker("cmcdp_1")
				.track("playlists_view", "cdp_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("screen_name", "playlists_view"); } catch(Exception ignored){}

		this.sEnvironment.getTracker("firebase_1")
				.track("playlists_view", "screen", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_name", "page_view"); } catch(Exception ignored){}
		try{ values.put("page_name", "playlists_view"); } catch(Exception ignored){}
		try{ values.put("page_display_name", "Playlists"); } catch(Exception ignored){}

		this.sEnvironment.getTracker("firebase_1")
				.track("playlists_view", "custom_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("view_title", "playlists_view"); } catch(Exception ignored){}
		try{ values.put("tealium_event", "playlists_view"); } catch(Exception ignored){}
		try{ values.put("screen_name", "playlists"); } catch(Exception ignored){}
		try{ values.put("page_section", "playlists"); } catch(Exception ignored){}
		try{ values.put("page_lang", this.sEnvironment.getLanguageCode().toLowerCase()); } catch(Exception ignored){}
		try{ values.put("current_edition", this.sEnvironment.getSelectedEditionRouteIdentifier()); } catch(Exception ignored){}
		try{ values.put("push_token", this.sEnvironment.getPushToken()); } catch(Exception ignored){}
		try{ values.put("cognito_user_id", this.sEnvironment.getAccountUserId()); } catch(Exception ignored){}

		this.sEnvironment.getTracker("mdlbeast_tealium")
				.track("playlists_view", "view", values);

		values = new LinkedHashMap<>();
		try{ values.put("page_title", "Playlists Overview"); } catch(Exception ignored){}
		try{ values.put("page_language", this.sEnvironment.getLanguageCode().toLowerCase()); } catch(Exception ignored){}
		try{ values.put("type", this.sEnvironment.getPlatform().getValue()); } catch(Exception ignored){}
		try{ values.put("article/brandID", this.sEnvironment.getEditionRouteIdentifier()); } catch(Exception ignored){}
		try{ values.put("user/id", this.sEnvironment.getAppUserId().toLowerCase()); } catch(Exception ignored){}
		try{ values.put("user/loggedInStatus", this.sEnvironment.getAccountUserLoggedIn().getValue()); } catch(Exception ignored){}

		this.sEnvironment.getTracker("permutive_1")
				.track("playlists_view", "page_view", values);
	}
	//endregion

	//region Point of interest methods
	/**
	 * Tracks when a user adds a poi to their favourites/bookmarks
	 * @param poiName the name of the point of interest
	 * @param poiId the id of the point of interest
	 */
	public void trackPoiBookmarkAdd(String poiName, String poiId)
	{
		Map<String, String> values;

		values = new LinkedHashMap<>();
		// With a poiId of "42", the identifier is "poi_bookmark_add/42".
		try{ values.put("event_identifier", "poi_bookmark_add/" + poiId); } catch(Exception ignored){}

		this.sEnvironment.getTracker("briterio_gamification")
				.track("poi_bookmark_add", "app_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch(Exception ignored){}
		try{ values.put("type", "poi_favorite_add"); } catch(Exception ignored){}
		try{ values.put("app_user_id", this.sEnvironment.getAppUserId().toLowerCase()); } catch(Exception ignored){}
		try{ values.put("poi_id", poiId); } catch(Exception ignored){}
		try{ values.put("poi_name", poiName); } catch(Exception ignored){}

		this.sEnvironment.getTracker("cmcdp_1")
				.track("poi_bookmark_add", "cdp_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_name", "poi_favourited"); } catch(Exception ignored){}
		try{ values.put("poi_id", poiId); } catch(Exception ignored){}
		try{ values.put("poi_name", poiName); } catch(Exception ignored){}
		try{ values.put("poi_favourited_id", poiId); } catch(Exception ignored){}
		try{ values.put("poi_favourited_name", poiName); } catch(Exception ignored){}

		this.sEnvironment.getTracker("firebase_1")
				.track("poi_bookmark_add", "custom_event", values);

		values = new LinkedHashMap<>();
		try{ values.put("event_name", "poi_favorite_add"); } catch(Exception ignored){}
		try{ values.put("poi_id", poiId); } catch(Exception ignored){}
		try{ values.put("poi_name", poiName); } catch(Exception ignored){}

		this.sEnvironment.getTracker("briterio_lambda")
				.track("poi_bookmark_add", "custom_event", values);
	}
	//endregion

    /**
    * Tracking user action to remove the item as favourite for point of interest.
    */
    public void trackPoiBookmarkRemove(
          String poiName
        , String poiId
        )
    {
        // Gamification
        {
            // A LinkedHashMap keeps keys in insertion order, so each destination receives its keys
            // in the order they are put here.
            Map<String, String> event = new LinkedHashMap<>();
            
            // Each put sits in its own try block, so a failing value (for example a null receiver
            // before toLowerCase) drops only that key. The rest of the map is still built and
            // sent.
            try
            {
                // Concatenation turns a null poiId into the text "null" rather than throwing, so
                // this key is always present. Example: poiId "42" gives "poi_bookmark_remove/42".
                event.put("event_identifier", "poi_bookmark_remove/" + poiId);
            }
            catch(Exception ex) {}
            
            // This call is outside any try block. An exception from getTracker or track here stops
            // the method, and the CDP, Firebase and Lambda blocks below are then never sent. Block
            // order therefore decides which destinations still receive the event.
            sEnvironment.getTracker("briterio_gamification").track("poi_bookmark_remove", "app_event", event);
        }
        
        // CDP
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                // The same literal event_type_id is sent for the bookmark-remove, list-view,
                // selected, practical-view and profile-form-view CDP events. Profile update and
                // push opened each use a different one.
                event.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("type", "poi_favorite_remove");
            }
            catch(Exception ex) {}
        
            try
            {
                // If getAppUserId returns null, toLowerCase throws and app_user_id is left out of
                // the map.
                event.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                // A null poiId is stored as a null value here, unlike the gamification key above,
                // which receives the text "null".
                event.put("poi_id", poiId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("poi_name", poiName);
            }
            catch(Exception ex) {}

            // Uses the same action name as the other destinations, but the kind is "cdp_event".
            sEnvironment.getTracker("cmcdp_1").track("poi_bookmark_remove", "cdp_event", event);
      }
      
        // Firebase
        {
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              // The Firebase event name differs from the action name passed to track().
              event.put("event_name", "poi_unfavourited");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("poi_id", poiId);
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("poi_name", poiName);
          }
          catch(Exception ex) {}
          
          try
          {
              // The Firebase map carries the same id and name twice, under generic keys and under
              // unfavourited-specific keys.
              event.put("poi_unfavourited_id", poiId);
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("poi_unfavourited_name", poiName);
          }
          catch(Exception ex) {}
          
          sEnvironment.getTracker("firebase_1").track("poi_bookmark_remove", "custom_event", event);
      }
      
        // Lambda
        {
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              event.put("event_name", "poi_favorite_remove");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("poi_id", poiId);
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("poi_name", poiName);
          }
          catch(Exception ex) {}
          
          // The Lambda destination uses its own event_name, "poi_favorite_remove", while the
          // action name stays "poi_bookmark_remove".
          sEnvironment.getTracker("briterio_lambda").track("poi_bookmark_remove", "custom_event", event);
      }
    }

    /**
    * Tracking user action to list all the points of interest of a specific category
    */
    public void trackPoiListView(
          String categoryId
        , String categoryName
        , String dynamicMapId
        )
    {
        // Gamification
        {
            // For each destination, a block builds its map and then sends it straight away.
            // Nothing is shared between blocks except the environment.
            Map<String, String> event = new LinkedHashMap<>();
            
            try
            {
                // Example: categoryId "7" gives "poi_list_view/7". A null categoryId gives
                // "poi_list_view/null".
                event.put("event_identifier", "poi_list_view/" + categoryId);
            }
            catch(Exception ex) {}
            
            sEnvironment.getTracker("briterio_gamification").track("poi_list_view", "app_event", event);
        }
        
        // CDP
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                event.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("type", "page_view");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                // page_id is a fixed screen name, not the category, so every category list reports
                // the same page_id here.
                event.put("page_id", "poi_list_view");
            }
            catch(Exception ex) {}
        

            sEnvironment.getTracker("cmcdp_1").track("poi_list_view", "cdp_event", event);
      }
      
        // Firebase
        {
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              // Example: categoryName "Food" gives "poi_list_view/food". A null categoryName
              // throws inside the try, so the screen event is sent with an empty map.
              event.put("screen_name", "poi_list_view/" + categoryName.toLowerCase());
          }
          catch(Exception ex) {}
          
          // Firebase receives two events for this action: this "screen" event and the
          // "custom_event" built in the next block.
          sEnvironment.getTracker("firebase_1").track("poi_list_view", "screen", event);
      }
      
        // Firebase
        {
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              event.put("event_name", "page_view");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("page_name", "poi_list_view");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("page_display_name", "POI List");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("poi_category_id", categoryId);
          }
          catch(Exception ex) {}
          
          try
          {
              // Lowercased as in the screen name above. A null categoryName drops only this key.
              event.put("poi_category_name", categoryName.toLowerCase());
          }
          catch(Exception ex) {}
          
          try
          {
              // dynamicMapId is passed through unchanged. A null id is stored as a null value.
              event.put("dynamic_map_id", dynamicMapId);
          }
          catch(Exception ex) {}
          
          sEnvironment.getTracker("firebase_1").track("poi_list_view", "custom_event", event);
      }
      
        // Tealium
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                // view_title and tealium_event carry the same fixed value.
                event.put("view_title", "poi_list_view");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("tealium_event", "poi_list_view");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("screen_name", "poi_list");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("page_section", "pois");
            }
            catch(Exception ex) {}
        
            try
            {
                // The language code is lowercased before sending. A null language code drops
                // page_lang.
                event.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                // The Tealium blocks use getSelectedEditionRouteIdentifier, while the Permutive
                // blocks use getEditionRouteIdentifier. These are two different getters on the
                // environment.
                event.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
            }
            catch(Exception ex) {}
        
            try
            {
                // This key is spelled "countent_id" in every Tealium block, and the receiving side
                // sees exactly this spelling.
                event.put("countent_id", categoryId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("push_token", sEnvironment.getPushToken());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("cognito_user_id", sEnvironment.getAccountUserId());
            }
            catch(Exception ex) {}

            // The tracker name and the "view" kind are shared by every Tealium screen event in
            // this class.
            sEnvironment.getTracker("mdlbeast_tealium").track("poi_list_view", "view", event);
      }
      
        // Permutive
        {
            Map<String, String> event = new LinkedHashMap<>();
            
            try
            {
                // The page title is a fixed label, so every category overview reports the same
                // title.
                event.put("page_title", "POI Overview");
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("page_language", sEnvironment.getLanguageCode().toLowerCase());
            }
            catch(Exception ex) {}
            
            try
            {
                // getPlatform returns an object whose getValue() supplies the string. A null
                // platform drops the "type" key.
                event.put("type", sEnvironment.getPlatform().getValue());
            }
            catch(Exception ex) {}
            
            try
            {
                // Keys containing "/" are sent as literal key strings. The map is flat and is not
                // nested.
                event.put("article/brandID", sEnvironment.getEditionRouteIdentifier());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("user/id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}
            
            try
            {
                // The logged-in status is read through getValue(), like the platform. A null
                // status drops only this key.
                event.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue());
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("permutive_1").track("poi_list_view", "page_view", event);
      }
      
        // Lambda
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                // The Lambda event name "pois_view" differs from both the action name and the
                // Firebase page name.
                event.put("event_name", "pois_view");
            }
            catch(Exception ex) {}
        
            try
            {
                // The same dynamicMapId is sent to Firebase as dynamic_map_id and here as
                // interactive_map_id.
                event.put("interactive_map_id", dynamicMapId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("poi_category_id", categoryId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("poi_category_name", categoryName.toLowerCase());
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("briterio_lambda").track("poi_list_view", "custom_event", event);
      }
    }

    /**
    * Tracking user action to display the information of a point of interest
    */
    public void trackPoiSelected(
          String poiName
        , String poiId
        )
    {
        // Gamification
        {
            Map<String, String> event = new LinkedHashMap<>();
            
            try
            {
                // Example: poiId "42" gives "poi_selected/42".
                event.put("event_identifier", "poi_selected/" + poiId);
            }
            catch(Exception ex) {}
            
            sEnvironment.getTracker("briterio_gamification").track("poi_selected", "app_event", event);
        }
        
        // CDP
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                event.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("type", "poi_selected");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("poi_id", poiId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("poi_name", poiName);
            }
            catch(Exception ex) {}
        
            try
            {
                // In this CDP map app_user_id comes after the POI fields, while the
                // bookmark-remove map puts it before them. Insertion order follows the code order.
                event.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("cmcdp_1").track("poi_selected", "cdp_event", event);
      }
      
        // Firebase
        {
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              event.put("event_name", "poi_selected");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("poi_id", poiId);
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("poi_name", poiName);
          }
          catch(Exception ex) {}
          
          try
          {
              // As with unfavourite, id and name are duplicated under selection-specific keys.
              event.put("poi_selected_id", poiId);
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("poi_selected_name", poiName);
          }
          catch(Exception ex) {}
          
          sEnvironment.getTracker("firebase_1").track("poi_selected", "custom_event", event);
      }
      
        // Tealium
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                // Tealium names this view "poi_detail_view", not "poi_selected".
                event.put("view_title", "poi_detail_view");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("tealium_event", "poi_detail_view");
            }
            catch(Exception ex) {}
        
            try
            {
                // page_section here is "Products", capitalized, while the other Tealium blocks use
                // lowercase section names.
                event.put("page_section", "Products");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("poi_id", poiId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("poi_name", poiName);
            }
            catch(Exception ex) {}

            // This Tealium block sends no push_token or cognito_user_id, unlike the list and
            // practical views.
            sEnvironment.getTracker("mdlbeast_tealium").track("poi_selected", "view", event);
      }
      
        // Lambda
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                event.put("event_name", "poi_selected");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("poi_id", poiId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("poi_name", poiName);
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("briterio_lambda").track("poi_selected", "custom_event", event);
      }
    }

    /**
    * Tracking user action to view the content of a practical page
    */
    public void trackPracticalView(
          String practicalId
        , String practicalName
        )
    {
        // Gamification
        {
            Map<String, String> event = new LinkedHashMap<>();
            
            try
            {
                // Example: practicalId "9" gives "practical_view/9".
                event.put("event_identifier", "practical_view/" + practicalId);
            }
            catch(Exception ex) {}
            
            sEnvironment.getTracker("briterio_gamification").track("practical_view", "app_event", event);
        }
        
        // CDP
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                event.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("type", "page_view");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("page_id", "practical_view");
            }
            catch(Exception ex) {}
        
            try
            {
                // item_type is fixed to "practical". item_id and item_name carry the page being
                // viewed.
                event.put("item_id", practicalId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("item_name", practicalName);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("item_type", "practical");
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("cmcdp_1").track("practical_view", "cdp_event", event);
      }
      
        // Firebase
        {
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              // practicalName is not lowercased here, unlike categoryName in the list view.
              // Example: "FAQ" gives "practical_view/FAQ". A null name gives
              // "practical_view/null".
              event.put("screen_name", "practical_view/" + practicalName);
          }
          catch(Exception ex) {}
          
          sEnvironment.getTracker("firebase_1").track("practical_view", "screen", event);
      }
      
        // Firebase
        {
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              event.put("event_name", "page_view");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("page_name", "practical_view");
          }
          catch(Exception ex) {}
          
          try
          {
              // page_display_name is the fixed label "Page", not the practical's own name.
              event.put("page_display_name", "Page");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("page_id", practicalId);
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("page_title", practicalName);
          }
          catch(Exception ex) {}
          
          sEnvironment.getTracker("firebase_1").track("practical_view", "custom_event", event);
      }
      
        // Tealium
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                event.put("view_title", "content_page_view");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("tealium_event", "content_page_view");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("screen_name", "content_page");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("page_section", "pages");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("content_page_id", practicalId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("content_page_title", practicalName);
            }
            catch(Exception ex) {}
        
            try
            {
                // The practical id is sent twice: as content_page_id and again under
                // "countent_id".
                event.put("countent_id", practicalId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("push_token", sEnvironment.getPushToken());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("cognito_user_id", sEnvironment.getAccountUserId());
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("mdlbeast_tealium").track("practical_view", "view", event);
      }
      
        // Permutive
        {
            Map<String, String> event = new LinkedHashMap<>();
            
            try
            {
                // Example: practicalName "Tickets" gives "Practical - Tickets". A null name gives
                // "Practical - null" rather than dropping the key.
                event.put("page_title", "Practical - " + practicalName);
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("page_language", sEnvironment.getLanguageCode().toLowerCase());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("type", sEnvironment.getPlatform().getValue());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("article/brandID", sEnvironment.getEditionRouteIdentifier());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("user/id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue());
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("permutive_1").track("practical_view", "page_view", event);
      }
      
        // Lambda
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                // The Lambda event name "practical_detail_view" differs from the action name
                // "practical_view".
                event.put("event_name", "practical_detail_view");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("practical_id", practicalId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("practical_name", practicalName);
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("briterio_lambda").track("practical_view", "custom_event", event);
      }
    }

    /**
    * Tracking user action to fill in the profile form.
    */
    public void trackProfileFormFilledIn(
        )
    {
        // Permutive
        {
            // Only Permutive receives this action, and only as a "page_event".
            Map<String, String> event = new LinkedHashMap<>();
            
            try
            {
                // The event name sent is "Login", although the action is profile_form_filled_in.
                event.put("event_name", "Login");
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("appName", sEnvironment.getEditionRouteIdentifier());
            }
            catch(Exception ex) {}
            
            try
            {
                // Only the SHA-256 form of the email address is sent here, as returned by the
                // environment. The plain address is not sent.
                event.put("login", sEnvironment.getAccountUserEmailAddressSha256());
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("permutive_1").track("profile_form_filled_in", "page_event", event);
      }
    }

    /**
    * Tracking user action to view the profile form screen
    */
    public void trackProfileFormView(
        )
    {
        // Firebase
        {
          // Firebase again receives a "screen" event and a "custom_event" for the same action.
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              event.put("screen_name", "profile_view");
          }
          catch(Exception ex) {}
          
          sEnvironment.getTracker("firebase_1").track("profile_form_view", "screen", event);
      }
      
        // Firebase
        {
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              event.put("event_name", "page_view");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("page_name", "profile_view");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("page_display_name", "Profile Form");
          }
          catch(Exception ex) {}
          
          sEnvironment.getTracker("firebase_1").track("profile_form_view", "custom_event", event);
      }
      
        // CDP
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                event.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("type", "page_view");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("page_id", "profile_view");
            }
            catch(Exception ex) {}
        

            sEnvironment.getTracker("cmcdp_1").track("profile_form_view", "cdp_event", event);
      }
      
        // Permutive
        {
            Map<String, String> event = new LinkedHashMap<>();
            
            try
            {
                event.put("page_title", "Account");
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("page_language", sEnvironment.getLanguageCode().toLowerCase());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("type", sEnvironment.getPlatform().getValue());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("article/brandID", sEnvironment.getEditionRouteIdentifier());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("user/id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue());
            }
            catch(Exception ex) {}

            // Permutive receives this view with the fixed title "Account".
            sEnvironment.getTracker("permutive_1").track("profile_form_view", "page_view", event);
      }
    }

    /**
    * Tracking user action to update the current users profile properties
    */
    public void trackProfileUpdate(
          boolean hasPushPermission
        , boolean hasLocationPermission
        , boolean hasBackgroundLocationPermission
        )
    {
        // CDP
        {
            // The only destination for this action is the CDP tracker.
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                // Profile updates use their own event_type_id, distinct from the page-view one
                // used above.
                event.put("event_type_id", "289fbb80-b04a-4991-a070-07587d7f4e11");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("type", "profile_update");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                // The account user id is not lowercased, unlike app_user_id.
                event.put("account_user_id", sEnvironment.getAccountUserId());
            }
            catch(Exception ex) {}
        
            try
            {
                // The plain email address goes to the CDP. Permutive receives only the SHA-256
                // form.
                event.put("account_user_email", sEnvironment.getAccountUserEmailAddress());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("locale", sEnvironment.getLanguageCode().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("push_token", sEnvironment.getPushToken());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("push_arn", sEnvironment.getPushArn());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("app_version", sEnvironment.getAppVersion());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("device_type", sEnvironment.getDeviceType());
            }
            catch(Exception ex) {}
        
            try
            {
                // The screen resolution is lowercased. A null value drops device_resolution.
                event.put("device_resolution", sEnvironment.getDeviceScreenResolution().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("platform", sEnvironment.getPlatform().getValue());
            }
            catch(Exception ex) {}
        
            try
            {
                // String.valueOf renders the boolean as "true" or "false". These three keys can
                // never be dropped.
                event.put("has_push_permission", String.valueOf(hasPushPermission));
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("has_location_permission", String.valueOf(hasLocationPermission));
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("has_background_location_permission", String.valueOf(hasBackgroundLocationPermission));
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("account_user_first_name", sEnvironment.getAccountUserFirstName());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("account_user_last_name", sEnvironment.getAccountUserLastName());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("account_user_phone_number", sEnvironment.getAccountUserPhoneNumber());
            }
            catch(Exception ex) {}
        
            try
            {
                // Opt-in flags are read through getValue(). A null opt-in object drops only its
                // key.
                event.put("account_user_email_opt_in", sEnvironment.getAccountUserEmailOptIn().getValue());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("account_user_phone_opt_in", sEnvironment.getAccountUserPhoneOptIn().getValue());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("account_user_nationality", sEnvironment.getAccountUserNationality());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("account_login_provider", sEnvironment.getAccountLoginProvider());
            }
            catch(Exception ex) {}

            // The action name and the CDP "type" value are both "profile_update".
            sEnvironment.getTracker("cmcdp_1").track("profile_update", "cdp_event", event);
      }
    }

    /**
    * Tracking user action to open a push notification
    */
    public void trackPushNotificationOpened(
          String notificationId
        , String notificationTitle
        , String notificationBody
        , String source
        )
    {
        // Gamification
        {
            Map<String, String> event = new LinkedHashMap<>();
            
            try
            {
                // Example: notificationId "n1" gives "push_notification_opened/n1".
                event.put("event_identifier", "push_notification_opened/" + notificationId);
            }
            catch(Exception ex) {}
            
            sEnvironment.getTracker("briterio_gamification").track("push_notification_opened", "app_event", event);
        }
        
        // CDP
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                // Push-opened events use a third distinct event_type_id.
                event.put("event_type_id", "e494a97c-513d-49d4-9c31-90af1e9fcba6");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("type", "push_notification_opened");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("notification_id", notificationId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("notification_title", notificationTitle);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("notification_body", notificationBody);
            }
            catch(Exception ex) {}
        
            try
            {
                // source is lowercased before sending. A null source drops this key here and drops
                // notification_source in the Firebase and Lambda blocks.
                event.put("source", source.toLowerCase());
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("cmcdp_1").track("push_notification_opened", "cdp_event", event);
      }
      
        // Firebase
        {
          Map<String, String> event = new LinkedHashMap<>();
          
          try
          {
              event.put("event_name", "push_notification_opened");
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("notification_id", notificationId);
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("notification_title", notificationTitle);
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("notification_source", source.toLowerCase());
          }
          catch(Exception ex) {}
          
          try
          {
              event.put("notification_body", notificationBody);
          }
          catch(Exception ex) {}
          
          sEnvironment.getTracker("firebase_1").track("push_notification_opened", "custom_event", event);
      }
      
        // Tealium
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                // This Tealium entry is an "event", not a view, so it uses event_title in place of
                // view_title.
                event.put("event_title", "push_notification_opened");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("tealium_event", "push_notification_opened");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("event_category", "notifications");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("event_action", "open");
            }
            catch(Exception ex) {}
        
            try
            {
                // The notification title is sent as event_label and again as notification_name
                // below.
                event.put("event_label", notificationTitle);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("event_type", "click");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("notification_id", notificationId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("notification_name", notificationTitle);
            }
            catch(Exception ex) {}

            // The kind is "event", unlike the "view" used for screen events on this tracker.
            sEnvironment.getTracker("mdlbeast_tealium").track("push_notification_opened", "event", event);
      }
      
        // Permutive
        {
            Map<String, String> event = new LinkedHashMap<>();
            
            try
            {
                // Permutive receives "Notification" with notificationType "push" and only the id.
                // Title, body and source are not included.
                event.put("event_name", "Notification");
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("appName", sEnvironment.getEditionRouteIdentifier());
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("id", notificationId);
            }
            catch(Exception ex) {}
            
            try
            {
                event.put("notificationType", "push");
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("permutive_1").track("push_notification_opened", "page_event", event);
      }
      
        // Lambda
        {
            Map<String, String> event = new LinkedHashMap<>();
           
            try
            {
                // The Lambda event name "notification_opened" drops the "push_" prefix used by the
                // other destinations.
                event.put("event_name", "notification_opened");
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("notification_id", notificationId);
            }
            catch(Exception ex) {}
        
            try
            {
                event.put("notification_source", source.toLowerCase());
            }
            catch(Exception ex) {}

            sEnvironment.getTracker("briterio_lambda").track("push_notification_opened", "custom_event", event);
      }
    }

    // region Helpers for events requiring an enum to be provided

    public enum ScheduleViewType {
        /**
         * The string passed to each constant is the exact value sent in the "type" and
         * "schedule_type" fields. Renaming a constant is harmless, but changing its string changes
         * the reported data.
         */
        HORIZONTAL("horizontal"),
        VERTICAL("vertical"),
        LIST("list");

        private final String value;

        ScheduleViewType(String value) {
            this.value = value;
        }

        /**
         * The trackers receive this string, not name(). For example, HORIZONTAL is reported as
         * "horizontal".
         */
        public String getValue() {
            return this.value;
        }
    }

    public enum ScheduleOrientationChangedOrientation {
        /**
         * The string is sent as "device_orientation". For example, LANDSCAPE is reported as
         * "landscape".
         */
        PORTRAIT("portrait"),
        LANDSCAPE("landscape");

        private final String value;

        ScheduleOrientationChangedOrientation(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    // endregion Helpers for events requiring an enum to be provided

    // region Events with additional metadata

    public void trackPushNotificationReceived(String notificationId, String notificationTitle, String notificationBody, String notificationSource) {
        // Each put is wrapped in its own try block, so a null argument only drops that one key,
        // because toLowerCase throws on null. The other keys are still sent, and a partial map
        // still reaches the tracker.
        Map<String, String> data = new LinkedHashMap<>();
        try { data.put("event_name", "push_notification_received"); } catch (Exception e) { }
        try { data.put("notification_id", notificationId); } catch (Exception e) { }
        try { data.put("notification_title", notificationTitle.toLowerCase()); } catch (Exception e) { }
        try { data.put("notification_source", notificationSource.toLowerCase()); } catch (Exception e) { }
        try { data.put("notification_body", notificationBody.toLowerCase()); } catch (Exception e) { }
        // The first argument is the internal event key and the second is the tracker-specific
        // kind. The "event_name" value in the map can differ from the key, so the map is what
        // names the event for this tracker.
        sEnvironment.getTracker("firebase_1").track("push_notification_received", "custom_event", data);
    }

    // endregion Events with additional metadata

    // region Events with additional metadata

    public void trackRegionOnEnter(String regionId, String regionName) {
        // Every tracker gets a fresh LinkedHashMap so that keys never leak between payloads, and
        // keys keep their insertion order. The tracker calls themselves are not wrapped, so an
        // exception from getTracker or track stops the trackers that follow it in this method.
        Map<String, String> data = new LinkedHashMap<>();
        // The identifier joins the event name and the id with "/". For example, region id "r1"
        // gives "region_on_enter/r1", and a null id gives "region_on_enter/null" because string
        // concatenation does not throw.
        try { data.put("event_identifier", "region_on_enter/" + regionId); } catch (Exception e) { }
        sEnvironment.getTracker("briterio_gamification").track("region_on_enter", "app_event", data);
        data = new LinkedHashMap<>();
        // This constant is sent unchanged with every "cdp_event" payload in this class. Keep it
        // identical across methods.
        try { data.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) { }
        try { data.put("type", "region_on_enter"); } catch (Exception e) { }
        // A null app user id leaves this key out of the map instead of aborting the event.
        try { data.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) { }
        // The region id and name are stored as given, without lowercasing, unlike the ids in some
        // other events.
        try { data.put("region_id", regionId); } catch (Exception e) { }
        try { data.put("region_name", regionName); } catch (Exception e) { }
        sEnvironment.getTracker("cmcdp_1").track("region_on_enter", "cdp_event", data);
        data = new LinkedHashMap<>();
        try { data.put("event_name", "region_on_enter"); } catch (Exception e) { }
        try { data.put("region_id", regionId); } catch (Exception e) { }
        try { data.put("region_name", regionName); } catch (Exception e) { }
        sEnvironment.getTracker("firebase_1").track("region_on_enter", "custom_event", data);
        data = new LinkedHashMap<>();
        try { data.put("event_name", "region_on_enter"); } catch (Exception e) { }
        try { data.put("region_id", regionId); } catch (Exception e) { }
        try { data.put("region_name", regionName); } catch (Exception e) { }
        sEnvironment.getTracker("briterio_lambda").track("region_on_enter", "custom_event", data);
    }

    // endregion Events with additional metadata

    // region Events with additional metadata

    public void trackRegionOnEnterNotificationOpened(String regionId, String regionName) {
        Map<String, String> data = new LinkedHashMap<>();
        try { data.put("event_name", "region_on_enter_notification_opened"); } catch (Exception e) { }
        try { data.put("region_id", regionId); } catch (Exception e) { }
        try { data.put("region_name", regionName); } catch (Exception e) { }
        sEnvironment.getTracker("firebase_1").track("region_on_enter_notification_opened", "custom_event", data);
        data = new LinkedHashMap<>();
        try { data.put("event_name", "region_on_enter_notification_opened"); } catch (Exception e) { }
        try { data.put("region_id", regionId); } catch (Exception e) { }
        try { data.put("region_name", regionName); } catch (Exception e) { }
        sEnvironment.getTracker("briterio_lambda").track("region_on_enter_notification_opened", "custom_event", data);
    }

    // endregion Events with additional metadata

    // region Events with additional metadata

    public void trackRegionOnExit(String regionId, String regionName) {
        Map<String, String> data = new LinkedHashMap<>();
        // The exit event mirrors the enter event, with the same four trackers in the same order.
        // Keep the two methods in step when adding keys.
        try { data.put("event_identifier", "region_on_exit/" + regionId); } catch (Exception e) { }
        sEnvironment.getTracker("briterio_gamification").track("region_on_exit", "app_event", data);
        data = new LinkedHashMap<>();
        try { data.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) { }
        try { data.put("type", "region_on_exit"); } catch (Exception e) { }
        try { data.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) { }
        try { data.put("region_id", regionId); } catch (Exception e) { }
        try { data.put("region_name", regionName); } catch (Exception e) { }
        sEnvironment.getTracker("cmcdp_1").track("region_on_exit", "cdp_event", data);
        data = new LinkedHashMap<>();
        try { data.put("event_name", "region_on_exit"); } catch (Exception e) { }
        try { data.put("region_id", regionId); } catch (Exception e) { }
        try { data.put("region_name", regionName); } catch (Exception e) { }
        sEnvironment.getTracker("firebase_1").track("region_on_exit", "custom_event", data);
        data = new LinkedHashMap<>();
        try { data.put("event_name", "region_on_exit"); } catch (Exception e) { }
        try { data.put("region_id", regionId); } catch (Exception e) { }
        try { data.put("region_name", regionName); } catch (Exception e) { }
        sEnvironment.getTracker("briterio_lambda").track("region_on_exit", "custom_event", data);
    }

    // endregion Events with additional metadata

    // region Events with additional metadata

    public void trackRegionOnExitNotificationOpened(String regionId, String regionName) {
        Map<String, String> data = new LinkedHashMap<>();
        try { data.put("event_name", "region_on_exit_notification_opened"); } catch (Exception e) { }
        try { data.put("region_id", regionId); } catch (Exception e) { }
        try { data.put("region_name", regionName); } catch (Exception e) { }
        sEnvironment.getTracker("firebase_1").track("region_on_exit_notification_opened", "custom_event", data);
        data = new LinkedHashMap<>();
        try { data.put("event_name", "region_on_exit_notification_opened"); } catch (Exception e) { }
        try { data.put("region_id", regionId); } catch (Exception e) { }
        try { data.put("region_name", regionName); } catch (Exception e) { }
        sEnvironment.getTracker("briterio_lambda").track("region_on_exit_notification_opened", "custom_event", data);
    }

    // endregion Events with additional metadata

    // region Events with additional metadata

    public void trackReminderNotificationOpened(String artistId, String artistName) {
        // The firebase_1 tracker is called twice here with the same event key, so it receives two
        // payloads. The first uses event_name "reminder_opened" with only the artist name. The
        // second uses "reminder_notification_opened" with both id and name.
        Map<String, String> data = new LinkedHashMap<>();
        try { data.put("event_name", "reminder_opened"); } catch (Exception e) { }
        // toLowerCase() without an argument uses the default locale, so the lowercased text can
        // differ between device locales.
        try { data.put("reminder_opened_artist", artistName.toLowerCase()); } catch (Exception e) { }
        sEnvironment.getTracker("firebase_1").track("reminder_notification_opened", "custom_event", data);
        data = new LinkedHashMap<>();
        try { data.put("event_name", "reminder_notification_opened"); } catch (Exception e) { }
        try { data.put("artist_id", artistId.toLowerCase()); } catch (Exception e) { }
        try { data.put("artist_name", artistName.toLowerCase()); } catch (Exception e) { }
        sEnvironment.getTracker("firebase_1").track("reminder_notification_opened", "custom_event", data);
        data = new LinkedHashMap<>();
        // For this tracker the event is named "Notification", capitalised, and the artist id is
        // sent under the generic key "id".
        try { data.put("event_name", "Notification"); } catch (Exception e) { }
        // Here the edition route identifier is used, whereas the tealium payloads send the
        // selected edition route identifier.
        try { data.put("appName", sEnvironment.getEditionRouteIdentifier()); } catch (Exception e) { }
        try { data.put("id", artistId.toLowerCase()); } catch (Exception e) { }
        try { data.put("notificationType", "reminder"); } catch (Exception e) { }
        sEnvironment.getTracker("permutive_1").track("reminder_notification_opened", "page_event", data);
    }

    // endregion Events with additional metadata

    // region Events with additional metadata

    public void trackScheduleEditStageSelect() {
        Map<String, String> data = new LinkedHashMap<>();
        // The firebase event name "schedule_edit_stages" differs from the method's event key
        // "schedule_edit_stage_select".
        try { data.put("event_name", "schedule_edit_stages"); } catch (Exception e) { }
        sEnvironment.getTracker("firebase_1").track("schedule_edit_stage_select", "custom_event", data);
        data = new LinkedHashMap<>();
        try { data.put("event_title", "schedule_edit_stage_select"); } catch (Exception e) { }
        try { data.put("tealium_event", "schedule_edit_stage_select"); } catch (Exception e) { }
        try { data.put("event_category", "schedule"); } catch (Exception e) { }
        try { data.put("event_action", "stage_select"); } catch (Exception e) { }
        try { data.put("event_type", "click"); } catch (Exception e) { }
        // If either the language code or the environment is null, page_lang is simply absent from
        // the payload.
        try { data.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) { }
        try { data.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception e) { }
        sEnvironment.getTracker("mdlbeast_tealium").track("schedule_edit_stage_select", "event", data);
    }

    // endregion Events with additional metadata

    // region Events with additional metadata

    public void trackScheduleOrientationChanged(ScheduleOrientationChangedOrientation orientation) {
        Map<String, String> data = new LinkedHashMap<>();
        try { data.put("event_name", "schedule_orientation_changed"); } catch (Exception e) { }
        // A null orientation drops device_orientation, but the event is still sent.
        try { data.put("device_orientation", orientation.getValue()); } catch (Exception e) { }
        sEnvironment.getTracker("firebase_1").track("schedule_orientation_changed", "custom_event", data);
    }

    // endregion Events with additional metadata

    // region Events with additional metadata

    public void trackSchedulePickDay(String dayId, String dayName, String dayStartDate) {
        Map<String, String> data = new LinkedHashMap<>();
        // The firebase name "schedule_select_day", the tealium name "schedule_pick_date" and the
        // lambda name "schedule_pick_day" all describe one user action.
        try { data.put("event_name", "schedule_select_day"); } catch (Exception e) { }
        try { data.put("edition_day_id", dayId); } catch (Exception e) { }
        try { data.put("edition_day_name", dayName); } catch (Exception e) { }
        // The start date is lowercased and sent in three places. If it is null, all three keys are
        // left out, and the event is still sent.
        try { data.put("edition_day_start_date", dayStartDate.toLowerCase()); } catch (Exception e) { }
        sEnvironment.getTracker("firebase_1").track("schedule_pick_day", "custom_event", data);
        data = new LinkedHashMap<>();
        try { data.put("event_title", "schedule_pick_date"); } catch (Exception e) { }
        try { data.put("tealium_event", "schedule_pick_date"); } catch (Exception e) { }
        try { data.put("event_category", "schedule"); } catch (Exception e) { }
        try { data.put("event_action", "pick_date"); } catch (Exception e) { }
        // event_label and schedule_pick_date carry the same lowercased start date.
        try { data.put("event_label", dayStartDate.toLowerCase()); } catch (Exception e) { }
        try { data.put("event_type", "click"); } catch (Exception e) { }
        try { data.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) { }
        try { data.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception e) { }
        try { data.put("schedule_pick_date", dayStartDate.toLowerCase()); } catch (Exception e) { }
        // The key is spelled "countent_id" as it stands. Keep the spelling as is, since it is the
        // literal field name sent.
        try { data.put("countent_id", dayId); } catch (Exception e) { }
        sEnvironment.getTracker("mdlbeast_tealium").track("schedule_pick_day", "event", data);
        data = new LinkedHashMap<>();
        try { data.put("event_name", "schedule_pick_day"); } catch (Exception e) { }
        try { data.put("date_id", dayId); } catch (Exception e) { }
        try { data.put("date_name", dayName); } catch (Exception e) { }
        sEnvironment.getTracker("briterio_lambda").track("schedule_pick_day", "custom_event", data);
    }

    // endregion Events with additional metadata

    // region Events with additional metadata

    public void trackScheduleView(String dateId, String dateName, String screenDate, ScheduleViewType type) {
        Map<String, String> data = new LinkedHashMap<>();
        // The gamification identifier uses the raw dateId. For example, "d2" gives
        // "schedule_view/d2".
        try { data.put("event_identifier", "schedule_view/" + dateId); } catch (Exception e) { }
        sEnvironment.getTracker("briterio_gamification").track("schedule_view", "app_event", data);
        data = new LinkedHashMap<>();
        try { data.put("event_name", "schedule_view"); } catch (Exception e) { }
        try { data.put("date_id", dateId); } catch (Exception e) { }
        try { data.put("date_name", dateName.toLowerCase()); } catch (Exception e) { }
        // A null view type leaves "type" out of the lambda payload and "schedule_type" out of the
        // later firebase payload.
        try { data.put("type", type.getValue()); } catch (Exception e) { }
        sEnvironment.getTracker("briterio_lambda").track("schedule_view", "custom_event", data);
        data = new LinkedHashMap<>();
        try { data.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) { }
        try { data.put("type", "page_view"); } catch (Exception e) { }
        try { data.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) { }
        try { data.put("page_id", "schedule_view"); } catch (Exception e) { }
        sEnvironment.getTracker("cmcdp_1").track("schedule_view", "cdp_event", data);
        data = new LinkedHashMap<>();
        // The screen name is built from screenDate, not dateId. For example, "Fri" gives
        // "schedule_view/fri". A null screenDate sends an empty screen payload, because the
        // exception from toLowerCase skips the put.
        try { data.put("screen_name", "schedule_view/" + screenDate.toLowerCase()); } catch (Exception e) { }
        // firebase_1 receives both a "screen" event and a "page_view" custom event for this one
        // view.
        sEnvironment.getTracker("firebase_1").track("schedule_view", "screen", data);
        data = new LinkedHashMap<>();
        try { data.put("event_name", "page_view"); } catch (Exception e) { }
        try { data.put("page_name", "schedule_view"); } catch (Exception e) { }
        try { data.put("page_display_name", "Schedule"); } catch (Exception e) { }
        try { data.put("edition_day_id", dateId); } catch (Exception e) { }
        try { data.put("edition_day_name", dateName.toLowerCase()); } catch (Exception e) { }
        try { data.put("schedule_type", type.getValue()); } catch (Exception e) { }
        sEnvironment.getTracker("firebase_1").track("schedule_view", "custom_event", data);
        data = new LinkedHashMap<>();
        try { data.put("view_title", "schedule_view"); } catch (Exception e) { }
        try { data.put("tealium_event", "schedule_view"); } catch (Exception e) { }
        try { data.put("screen_name", "schedule"); } catch (Exception e) { }
        try { data.put("page_section", "schedule"); } catch (Exception e) { }
        try { data.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) { }
        try { data.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception e) { }
        try { data.put("countent_id", dateId); } catch (Exception e) { }
        // getPushToken and getAccountUserId are not lowercased. A null result stores a null value,
        // because LinkedHashMap accepts null values and no exception is thrown.
        try { data.put("push_token", sEnvironment.getPushToken()); } catch (Exception e) { }
        try { data.put("cognito_user_id", sEnvironment.getAccountUserId()); } catch (Exception e) { }
        sEnvironment.getTracker("mdlbeast_tealium").track("schedule_view", "view", data);
        data = new LinkedHashMap<>();
        try { data.put("page_title", "Schedule"); } catch (Exception e) { }
        try { data.put("page_language", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) { }
        // This put is skipped when either getPlatform() or its result's getValue() throws, for
        // example on a null platform.
        try { data.put("type", sEnvironment.getPlatform().getValue()); } catch (Exception e) { }
        try { data.put("article/brandID", sEnvironment.getEditionRouteIdentifier()); } catch (Exception e) { }
        try { data.put("user/id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) { }
        // The logged-in status is sent through getValue(), so a null status object leaves the key
        // out.
        try { data.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue()); } catch (Exception e) { }
        sEnvironment.getTracker("permutive_1").track("schedule_view", "page_view", data);
    }

    // endregion Events with additional metadata

    // region Events with additional metadata

    public void trackSearchStart(String keyword) {
        Map<String, String> data = new LinkedHashMap<>();
        // Unlike the dateId used in schedule_view, the keyword is lowercased before joining. A
        // null keyword drops the identifier, which leaves an empty map for the gamification
        // tracker.
        try { data.put("event_identifier", "search_start/" + keyword.toLowerCase()); } catch (Exception e) { }
        sEnvironment.getTracker("briterio_gamification").track("search_start", "app_event", data);
        data = new LinkedHashMap<>();
        try { data.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) { }
        try { data.put("type", "search_start"); } catch (Exception e) { }
        try { data.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) { }
        // The same lowercased keyword is sent under a different key to each tracker: keyword,
        // search_term, event_label and search_text.
        try { data.put("keyword", keyword.toLowerCase()); } catch (Exception e) { }
        sEnvironment.getTracker("cmcdp_1").track("search_start", "cdp_event", data);
        data = new LinkedHashMap<>();
        try { data.put("event_name", "search_start"); } catch (Exception e) { }
        try { data.put("search_term", keyword.toLowerCase()); } catch (Exception e) { }
        sEnvironment.getTracker("firebase_1").track("search_start", "custom_event", data);
        data = new LinkedHashMap<>();
        try { data.put("event_title", "search_action"); } catch (Exception e) { }
        try { data.put("tealium_event", "search_action"); } catch (Exception e) { }
        try { data.put("event_category", "search"); } catch (Exception e) { }
        try { data.put("event_action", "interact"); } catch (Exception e) { }
        try { data.put("event_label", keyword.toLowerCase()); } catch (Exception e) { }
        try { data.put("event_type", "click"); } catch (Exception e) { }
        try { data.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) { }
        try { data.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception e) { }
        // Of the search events, only search_start's tealium payload carries cognito_user_id.
        // search_view sends push_token instead.
        try { data.put("cognito_user_id", sEnvironment.getAccountUserId()); } catch (Exception e) { }
        sEnvironment.getTracker("mdlbeast_tealium").track("search_start", "event", data);
        data = new LinkedHashMap<>();
        try { data.put("event_name", "search_start"); } catch (Exception e) { }
        try { data.put("search_text", keyword.toLowerCase()); } catch (Exception e) { }
        sEnvironment.getTracker("briterio_lambda").track("search_start", "custom_event", data);
    }

    // endregion Events with additional metadata

    // region Events with additional metadata

    public void trackSearchView() {
        Map<String, String> data = new LinkedHashMap<>();
        // This identifier has no "/" suffix, because search_view takes no arguments.
        try { data.put("event_identifier", "search_view"); } catch (Exception e) { }
        sEnvironment.getTracker("briterio_gamification").track("search_view", "app_event", data);
        data = new LinkedHashMap<>();
        try { data.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1"); } catch (Exception e) { }
        try { data.put("type", "page_view"); } catch (Exception e) { }
        try { data.put("app_user_id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) { }
        try { data.put("page_id", "search_view"); } catch (Exception e) { }
        sEnvironment.getTracker("cmcdp_1").track("search_view", "cdp_event", data);
        data = new LinkedHashMap<>();
        try { data.put("screen_name", "search_view"); } catch (Exception e) { }
        sEnvironment.getTracker("firebase_1").track("search_view", "screen", data);
        data = new LinkedHashMap<>();
        try { data.put("event_name", "page_view"); } catch (Exception e) { }
        try { data.put("page_name", "search_view"); } catch (Exception e) { }
        try { data.put("page_display_name", "Search"); } catch (Exception e) { }
        sEnvironment.getTracker("firebase_1").track("search_view", "custom_event", data);
        data = new LinkedHashMap<>();
        try { data.put("view_title", "search_view"); } catch (Exception e) { }
        try { data.put("tealium_event", "search_view"); } catch (Exception e) { }
        try { data.put("screen_name", "search"); } catch (Exception e) { }
        try { data.put("page_section", "search"); } catch (Exception e) { }
        try { data.put("page_lang", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) { }
        try { data.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier()); } catch (Exception e) { }
        try { data.put("push_token", sEnvironment.getPushToken()); } catch (Exception e) { }
        sEnvironment.getTracker("mdlbeast_tealium").track("search_view", "view", data);
        data = new LinkedHashMap<>();
        try { data.put("page_title", "Search"); } catch (Exception e) { }
        try { data.put("page_language", sEnvironment.getLanguageCode().toLowerCase()); } catch (Exception e) { }
        try { data.put("type", sEnvironment.getPlatform().getValue()); } catch (Exception e) { }
        try { data.put("article/brandID", sEnvironment.getEditionRouteIdentifier()); } catch (Exception e) { }
        try { data.put("user/id", sEnvironment.getAppUserId().toLowerCase()); } catch (Exception e) { }
        try { data.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue()); } catch (Exception e) { }
        sEnvironment.getTracker("permutive_1").track("search_view", "page_view", data);
        data = new LinkedHashMap<>();
        try { data.put("event_name", "search_view"); } catch (Exception e) { }
        sEnvironment.getTracker("briterio_lambda").track("search_view", "custom_event", data);
    }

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

    /**
     * The string values are the exact labels sent to the trackers. Renaming a constant is
     * harmless, but changing a value changes the data each tracker receives.
     */
    public enum VendorClickSocialLinkLink {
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

        VendorClickSocialLinkLink(String value) {
            this.value = value;
        }

        /**
         * The lowercase label sent as the social attribute, for example "applemusic" for
         * APPLEMUSIC.
         */
        public String getValue() {
            return value;
        }
    }

    /**
     * The value reaches only the briterio_lambda "type" attribute in trackVendorsView.
     */
    public enum VendorsViewType {
        GRID("grid"),
        LIST("list");

        private final String value;

        VendorsViewType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The value is sent as "error" to cmcdp_1 and briterio_lambda. The firebase_1 call in
     * trackWalletAddFailed always sends "invalid" and does not read this value.
     */
    public enum WalletAddFailedError {
        NO_CONNECTION("no_connection"),
        INVALID("invalid"),
        UNKNOWN_ERROR("unknown_error");

        private final String value;

        WalletAddFailedError(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Sends five calls in a fixed order: two to briterio_lambda, then firebase_1, mdlbeast_tealium
     * and permutive_1. The first briterio_lambda call carries only event_name. A null argument
     * only drops the attributes built from it, because each put has its own catch. An exception
     * from getTracker or track is not caught, though, and it skips every later call in the method.
     */
    public void trackVendorClickSocialLink(String vendorName, String vendorId, String vendorExternalId, VendorClickSocialLinkLink socialLinkLink) {
        // briterio_lambda
        {
            // LinkedHashMap keeps insertion order, so the tracker receives the keys in the order
            // they are put here.
            Map<String, String> attributes = new LinkedHashMap<>();

            // Each put sits in its own try so that one failing value, such as a null vendorName in
            // toLowerCase, drops only that key and the rest still go out.
            try {
                attributes.put("event_name", "vendor_detail_select_social");
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("briterio_lambda").track("vendor_click_social_link", "custom_event", attributes);
        }

        // briterio_lambda
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_name", "vendor_detail_select_social");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                // A null vendorId does not throw. LinkedHashMap accepts null values, so the key is
                // sent with a null value rather than left out.
                attributes.put("artist_id", vendorId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("artist_external_id", vendorExternalId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                // toLowerCase throws on null, so a null vendorName leaves artist_name out of the
                // map completely.
                attributes.put("artist_name", vendorName.toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                // A null socialLinkLink throws here, so "social" is left out and the call is still
                // sent.
                attributes.put("social", socialLinkLink.getValue());
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("briterio_lambda").track("vendor_click_social_link", "custom_event", attributes);
        }

        // firebase
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_name", "vendor_detail_social");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("artist_id", vendorId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("artist_name", vendorName.toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("social_link", socialLinkLink.getValue());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_detail_social_id", vendorId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_detail_social_name", vendorName.toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            // firebase_1 gets the id and lowercased name twice, under two key pairs, from the same
            // arguments.
            sEnvironment.getTracker("firebase_1").track("vendor_click_social_link", "custom_event", attributes);
        }

        // tealium
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_title", "vendor_click_social_link");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("tealium_event", "vendor_click_social_link");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("event_category", "vendors");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("event_action", "social_link");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("event_label", socialLinkLink.getValue());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("event_type", "click");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                // getLanguageCode is lowercased here, for example "EN" becomes "en". A null
                // language code drops page_lang.
                attributes.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_id", vendorId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_name", vendorName.toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("social_network_name", socialLinkLink.getValue());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                // The key is sent exactly as spelled. Any rename changes the field the tracker
                // receives.
                attributes.put("countent_id", vendorId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("cognito_user_id", sEnvironment.getAccountUserId());
            } catch(Exception ignored) {
                // do nothing
            }

            // This tracker uses the event type "event" instead of "custom_event".
            sEnvironment.getTracker("mdlbeast_tealium").track("vendor_click_social_link", "event", attributes);
        }

        // permutive
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_name", "LinkVendor");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                // appName comes from getEditionRouteIdentifier, while current_edition above reads
                // getSelectedEditionRouteIdentifier. These are separate calls on the environment.
                attributes.put("appName", sEnvironment.getEditionRouteIdentifier());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendorName", vendorName.toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("destination", socialLinkLink.getValue());
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("permutive_1").track("vendor_click_social_link", "page_event", attributes);
        }
    }


    /**
     * Sends eight calls: gamification, briterio_lambda, two to cmcdp_1, two to firebase_1 and two
     * to permutive_1. Here vendorName is sent as given and not lowercased, except in the values
     * built by concatenation.
     */
    public void trackVendorDetailView(String vendorName, String vendorId, String vendorExternalId) {
        // gamification
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                // String concatenation does not throw on null, so a null vendorId produces
                // "vendor_detail_view/null" and this key is always set.
                attributes.put("event_identifier", "vendor_detail_view" + "/" + vendorId);
            } catch(Exception ignored) {
                // do nothing
            }
            sEnvironment.getTracker("briterio_gamification").track("vendor_detail_view", "app_event", attributes);
        }

        // briterio_lambda
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_name", "vendor_detail_view");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_id", vendorId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_external_id", vendorExternalId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_name", vendorName);
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("briterio_lambda").track("vendor_detail_view", "custom_event", attributes);
        }

        // cmcdp
        {
            // The first cmcdp_1 call describes a page view of "vendor_detail_view". The second,
            // under the same event name, sends a vendor_view with the vendor fields.
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                // The same fixed event_type_id is sent with every cmcdp_1 call in this class. The
                // only thing that distinguishes the cmcdp calls is "type".
                attributes.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("type", "page_view");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                // A null getAppUserId drops app_user_id only. The remaining cmcdp attributes and
                // the call still go out.
                attributes.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("page_id", "vendor_detail_view");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("item_id", vendorId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("item_name", vendorName);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("item_type", "artist");
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("cmcdp_1").track("vendor_detail_view", "cdp_event", attributes);
        }

        // cmcdp
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("type", "vendor_view");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_id", vendorId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_name", vendorName);
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("cmcdp_1").track("vendor_detail_view", "cdp_event", attributes);
        }

        // firebase
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                // Concatenation turns a null vendorName into "vendor_detail_view/null" instead of
                // dropping the key.
                attributes.put("screen_name", "vendor_detail_view" + "/" + vendorName);
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("firebase_1").track("vendor_detail_view", "screen", attributes);
        }

        // firebase
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_name", "page_view");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("page_name", "vendor_detail_view");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("page_display_name", "Vendor Detail");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_id", vendorId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_name", vendorName);
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("firebase_1").track("vendor_detail_view", "custom_event", attributes);
        }

        // permutive
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                // For example, vendorName "Foo" gives "Vendor - Foo". A null name gives "Vendor -
                // null".
                attributes.put("page_title", "Vendor" + " - " + vendorName);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("page_language", sEnvironment.getLanguageCode().toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                // A null platform, or a null login status below, throws inside its own try and
                // drops only that key.
                attributes.put("type", sEnvironment.getPlatform().getValue());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                // The keys contain "/" literally. The map treats them as flat strings, not as
                // nested paths.
                attributes.put("article/brandID", sEnvironment.getEditionRouteIdentifier());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("article/vendorID", vendorId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                // The trailing backtick is appended to every name, so "Foo" is sent as "Foo`". A
                // null name is sent as "null`".
                attributes.put("article/vendorName", vendorName + "`");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("user/id", sEnvironment.getAppUserId().toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue());
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("permutive_1").track("vendor_detail_view", "page_view", attributes);
        }

        // permutive
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_name", "ViewVendor");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("appName", sEnvironment.getEditionRouteIdentifier());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendorName", vendorName);
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("permutive_1").track("vendor_detail_view", "page_event", attributes);
        }
    }


    /**
     * Sends five calls: gamification, briterio_lambda, cmcdp_1, firebase_1 and permutive_1, with
     * vendorName sent as given.
     */
    public void trackVendorFavouriteAdd(String vendorName, String vendorId, String vendorExternalId) {
        // gamification
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                // The per-vendor suffix keys the gamification event to one vendor, for example
                // "vendor_favourite_add/42".
                attributes.put("event_identifier", "vendor_favourite_add" + "/" + vendorId);
            } catch(Exception ignored) {
                // do nothing
            }
            sEnvironment.getTracker("briterio_gamification").track("vendor_favourite_add", "app_event", attributes);
        }

        // briterio_lambda
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                // This event_name is spelled "favorite", while the event name passed to track is
                // spelled "favourite". The two strings differ and are sent as written.
                attributes.put("event_name", "vendor_favorite_add");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_id", vendorId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_external_id", vendorExternalId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_name", vendorName);
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("briterio_lambda").track("vendor_favourite_add", "custom_event", attributes);
        }

        // cmcdp
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("type", "vendor_favorite_add");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_id", vendorId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_name", vendorName);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("cmcdp_1").track("vendor_favourite_add", "cdp_event", attributes);
        }

        // firebase
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_name", "vendor_favourited");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_id", vendorId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_name", vendorName);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_favourited_id", vendorId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_favourited_name", vendorName);
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("firebase_1").track("vendor_favourite_add", "custom_event", attributes);
        }

        // permutive
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                // permutive_1 receives "Favorite" with no vendor id. vendorName is the only vendor
                // field it gets.
                attributes.put("event_name", "Favorite");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("appName", sEnvironment.getEditionRouteIdentifier());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendorName", vendorName);
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("permutive_1").track("vendor_favourite_add", "page_event", attributes);
        }
    }

    /**
     * There is no permutive_1 call here, unlike trackVendorFavouriteAdd. briterio_lambda runs
     * last, so an uncaught failure in an earlier tracker also skips it. Names are lowercased, so a
     * null vendorName drops every name key.
     */
    public void trackVendorFavouriteRemove(String vendorName, String vendorId, String vendorExternalId) {
        // gamification
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_identifier", "vendor_favourite_remove" + "/" + vendorId);
            } catch(Exception ignored) {
                // do nothing
            }
            sEnvironment.getTracker("briterio_gamification").track("vendor_favourite_remove", "app_event", attributes);
        }

        // cmcdp
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("type", "vendor_favorite_remove");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_id", vendorId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_name", vendorName.toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("cmcdp_1").track("vendor_favourite_remove", "cdp_event", attributes);
        }

        // firebase
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_name", "vendor_unfavourited");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_id", vendorId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_name", vendorName.toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_unfavourited_id", vendorId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_unfavourited_name", vendorName.toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("firebase_1").track("vendor_favourite_remove", "custom_event", attributes);
        }

        // briterio_lambda
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_name", "vendor_favorite_remove");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_id", vendorId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_external_id", vendorExternalId);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("vendor_name", vendorName.toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("briterio_lambda").track("vendor_favourite_remove", "custom_event", attributes);
        }
    }

    /**
     * The gamification, cmcdp_1 and firebase_1 calls never read type. A null type only drops
     * "type" from the briterio_lambda map.
     */
    public void trackVendorsView(VendorsViewType type) {
        // gamification
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                // Unlike the vendor methods, there is no id suffix, so every overview view sends
                // the same identifier.
                attributes.put("event_identifier", "vendors_view");
            } catch(Exception ignored) {
                // do nothing
            }
            sEnvironment.getTracker("briterio_gamification").track("vendors_view", "app_event", attributes);
        }

        // briterio_lambda
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_name", "vendors_view");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("type", type.getValue());
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("briterio_lambda").track("vendors_view", "custom_event", attributes);
        }

        // cmcdp
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("type", "page_view");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("page_id", "vendors_view");
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("cmcdp_1").track("vendors_view", "cdp_event", attributes);
        }

        // firebase
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("screen_name", "vendors_view");
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("firebase_1").track("vendors_view", "screen", attributes);
        }

        // firebase
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_name", "page_view");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("page_name", "vendors_view");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("page_display_name", "Vendors");
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("firebase_1").track("vendors_view", "custom_event", attributes);
        }

        // permutive
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("page_title", "Vendors Overview");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("page_language", sEnvironment.getLanguageCode().toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("type", sEnvironment.getPlatform().getValue());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("article/brandID", sEnvironment.getEditionRouteIdentifier());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("user/id", sEnvironment.getAppUserId().toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("user/loggedInStatus", sEnvironment.getAccountUserLoggedIn().getValue());
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("permutive_1").track("vendors_view", "page_view", attributes);
        }
    }

    /**
     * walletCode reaches only cmcdp_1. firebase_1 gets walletAction and ticketTypeIdentifier.
     */
    public void trackWalletActionSelected(String walletCode, String walletAction, String ticketTypeIdentifier) {
        // firebase
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_name", "wallet_action");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("wallet_action", walletAction);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("ticket_type_identifier", ticketTypeIdentifier);
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("firebase_1").track("wallet_action_selected", "custom_event", attributes);
        }

        // cmcdp
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("type", "wallet_action");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("code", walletCode);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("action", walletAction);
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("cmcdp_1").track("wallet_action_selected", "cdp_event", attributes);
        }
    }

    /**
     * cmcdp_1 and briterio_lambda take the error label from the enum. A null error drops only
     * their "error" key.
     */
    public void trackWalletAddFailed(String walletCode, WalletAddFailedError error) {
        // cmcdp
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("type", "wallet_add_failed");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("code", walletCode);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("error", error.getValue());
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("cmcdp_1").track("wallet_add_failed", "cdp_event", attributes);
        }

        // firebase
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                // The three wallet add methods share event_name "wallet_added" on firebase_1. They
                // are told apart by wallet_add_result: "invalid", "valid" or
                // "validation_required".
                attributes.put("event_name", "wallet_added");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                // This value is a constant and does not vary with the error argument.
                attributes.put("wallet_add_result", "invalid");
            } catch(Exception ignored) {
                // do nothing
            }
            sEnvironment.getTracker("firebase_1").track("wallet_add_failed", "custom_event", attributes);
        }

        // briterio_lambda
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_name", "wallet_add_failed");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("wallet_code", walletCode);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("error", error.getValue());
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("briterio_lambda").track("wallet_add_failed", "custom_event", attributes);
        }
    }

    /**
     * email is sent to briterio_lambda and cmcdp_1 only. firebase_1 gets the result and ticket
     * type, not the email.
     */
    public void trackWalletAddSuccess(String walletCode, String email, String ticketTypeIdentifier) {
        // gamification
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_identifier", "wallet_add_success");
            } catch(Exception ignored) {
                // do nothing
            }
            sEnvironment.getTracker("briterio_gamification").track("wallet_add_success", "app_event", attributes);
        }

        // briterio_lambda
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_name", "wallet_add_success");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("wallet_code", walletCode);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("email", email);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                // The key here is type_identifier, while firebase_1 below receives the same value
                // as ticket_type_identifier.
                attributes.put("type_identifier", ticketTypeIdentifier);
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("briterio_lambda").track("wallet_add_success", "custom_event", attributes);
        }

        // cmcdp
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("type", "wallet_add_success");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("code", walletCode);
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("email", email);
            } catch(Exception ignored) {
                // do nothing
            }

            sEnvironment.getTracker("cmcdp_1").track("wallet_add_success", "cdp_event", attributes);
        }

        // firebase
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_name", "wallet_added");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("wallet_add_result", "valid");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("ticket_type_identifier", ticketTypeIdentifier);
            } catch(Exception ignored) {
                // do nothing
            }
            sEnvironment.getTracker("firebase_1").track("wallet_add_success", "custom_event", attributes);
        }
    }

    /**
     * walletCode and email are accepted, but this method sends only the fixed firebase_1
     * attributes.
     */
    public void trackWalletAddValidation(String walletCode, String email) {
        // firebase
        {
            Map<String, String> attributes = new LinkedHashMap<>();

            try {
                attributes.put("event_name", "wallet_added");
            } catch(Exception ignored) {
                // do nothing
            }

            try {
                attributes.put("wallet_add_result", "validation_required");
            } catch(Exception ignored) {
                // do nothing
            }
            sEnvironment.getTracker("firebase_1").track("wallet_add_validation", "custom_event", attributes);
        }
    }

    /**
     * The user navigated to a wallet detail screen
     *
     * @param code Wallet code
     */
    public void trackWalletDetailView(String code) {
        // CDP
        Map<String, String> cloudDatapool = new LinkedHashMap<>();
        // Each put is wrapped on its own so a failure for one key leaves the other keys in place;
        // a literal put on a fresh LinkedHashMap only fails for reasons outside this method.
        try {
            cloudDatapool.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
        } catch (Exception ignored) {
        }
        try {
            cloudDatapool.put("type", "page_view");
        } catch (Exception ignored) {
        }
        try {
            // If getAppUserId() returns null, toLowerCase() throws, the catch swallows it and the
            // payload is sent without "app_user_id" rather than with a null value.
            cloudDatapool.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
        } catch (Exception ignored) {
        }
        try {
            cloudDatapool.put("page_id", "wallet_detail_view");
        } catch (Exception ignored) {
        }
        try {
            // A null code is stored as a null value, since LinkedHashMap accepts nulls and nothing
            // throws.
            cloudDatapool.put("code", code);
        } catch (Exception ignored) {
        }
        // This track call is outside any try block, so an exception thrown here stops the method
        // and the Firebase events below are never sent.
        sEnvironment.getTracker("cmcdp_1").track("wallet_detail_view", "cdp_event", cloudDatapool);

        // Firebase
        Map<String, String> firebase = new LinkedHashMap<>();
        try {
            firebase.put("screen_name", "my_wallet_detail_view");
        } catch (Exception ignored) {
        }
        // The same tracker is called twice with the same event name, once as "screen" and once as
        // "custom_event", and each call carries a different payload.
        sEnvironment.getTracker("firebase_1").track("wallet_detail_view", "screen", firebase);

        // Firebase
        Map<String, String> firebase1 = new LinkedHashMap<>();
        try {
            firebase1.put("event_name", "page_view");
        } catch (Exception ignored) {
        }
        try {
            firebase1.put("page_name", "wallet_detail_view");
        } catch (Exception ignored) {
        }
        try {
            firebase1.put("page_display_name", "Cashless Wallet Detail");
        } catch (Exception ignored) {
        }
        // The screen_name sent above ("my_wallet_detail_view") differs from the page_name here
        // ("wallet_detail_view"); both strings are sent as they stand.
        sEnvironment.getTracker("firebase_1").track("wallet_detail_view", "custom_event", firebase1);
    }

    /**
     * The user selected a wallet from their wallets overview
     *
     * @param contentId      Wallet content id
     * @param ticketTypeName String representation of the wallet type
     */
    public void trackWalletSelected(String contentId, String ticketTypeName) {
        // Firebase
        Map<String, String> firebase = new LinkedHashMap<>();
        try {
            firebase.put("event_name", "wallet_opened");
        } catch (Exception ignored) {
        }
        try {
            // A null ticketTypeName is stored as a null value, since the put does not throw.
            firebase.put("ticket_type_identifier", ticketTypeName);
        } catch (Exception ignored) {
        }
        sEnvironment.getTracker("firebase_1").track("wallet_selected", "custom_event", firebase);

        // Tealium
        Map<String, String> tealium = new LinkedHashMap<>();
        try {
            tealium.put("view_title", "wallet_opened");
        } catch (Exception ignored) {
        }
        try {
            tealium.put("tealium_event", "wallet_opened");
        } catch (Exception ignored) {
        }
        try {
            tealium.put("screen_name", "wallet_detail");
        } catch (Exception ignored) {
        }
        try {
            tealium.put("page_section", "wallets");
        } catch (Exception ignored) {
        }
        try {
            tealium.put("page_subsection", "wallet_detail");
        } catch (Exception ignored) {
        }
        try {
            // If getLanguageCode() returns null, the key is left out, not sent as null.
            tealium.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
        } catch (Exception ignored) {
        }
        try {
            // Unlike the lowercased values, the edition identifier is passed on exactly as the
            // environment returns it, null included.
            tealium.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
        } catch (Exception ignored) {
        }
        try {
            // The key is sent as spelled here, so a change to it also changes the field name the
            // receiving end sees.
            tealium.put("countent_id", contentId);
        } catch (Exception ignored) {
        }
        // The method parameter contentId reaches only this tracker, and ticketTypeName reaches
        // only Firebase.
        sEnvironment.getTracker("mdlbeast_tealium").track("wallet_selected", "view", tealium);
    }

    /**
     * The user navigated to the wallets overview screen
     */
    public void trackWalletsView() {
        // Briterio gamification
        Map<String, String> gamificationDatapool = new LinkedHashMap<>();
        try {
            gamificationDatapool.put("event_identifier", "wallets_view");
        } catch (Exception ignored) {
        }
        // Trackers run one after another, so an exception from any track call skips every later
        // destination in this method.
        sEnvironment.getTracker("briterio_gamification").track("wallets_view", "app_event", gamificationDatapool);

        // Briterio lambda
        Map<String, String> lambdaDatapool = new LinkedHashMap<>();
        try {
            lambdaDatapool.put("event_name", "wallets_view");
        } catch (Exception ignored) {
        }
        sEnvironment.getTracker("briterio_lambda").track("wallets_view", "custom_event", lambdaDatapool);

        // CDP
        Map<String, String> cloudDatapool = new LinkedHashMap<>();
        try {
            cloudDatapool.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
        } catch (Exception ignored) {
        }
        try {
            cloudDatapool.put("type", "page_view");
        } catch (Exception ignored) {
        }
        try {
            // A null app user id drops the key through the caught exception, as in the wallet
            // detail event.
            cloudDatapool.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
        } catch (Exception ignored) {
        }
        try {
            cloudDatapool.put("page_id", "wallets_view");
        } catch (Exception ignored) {
        }
        sEnvironment.getTracker("cmcdp_1").track("wallets_view", "cdp_event", cloudDatapool);

        // Firebase
        Map<String, String> firebase = new LinkedHashMap<>();
        try {
            firebase.put("screen_name", "my_wallets_view");
        } catch (Exception ignored) {
        }
        sEnvironment.getTracker("firebase_1").track("wallets_view", "screen", firebase);

        // Firebase
        Map<String, String> firebase1 = new LinkedHashMap<>();
        try {
            firebase1.put("event_name", "page_view");
        } catch (Exception ignored) {
        }
        try {
            firebase1.put("page_name", "wallets_view");
        } catch (Exception ignored) {
        }
        try {
            firebase1.put("page_display_name", "Cashless Wallet");
        } catch (Exception ignored) {
        }
        sEnvironment.getTracker("firebase_1").track("wallets_view", "custom_event", firebase1);

        // Tealium
        Map<String, String> tealium = new LinkedHashMap<>();
        try {
            tealium.put("view_title", "my_wallets_view");
        } catch (Exception ignored) {
        }
        try {
            tealium.put("tealium_event", "my_wallets_view");
        } catch (Exception ignored) {
        }
        try {
            tealium.put("screen_name", "wallets");
        } catch (Exception ignored) {
        }
        try {
            tealium.put("page_section", "wallets");
        } catch (Exception ignored) {
        }
        try {
            tealium.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
        } catch (Exception ignored) {
        }
        try {
            tealium.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
        } catch (Exception ignored) {
        }
        try {
            // Push token and account user id are not lowercased and may be stored as null values.
            tealium.put("push_token", sEnvironment.getPushToken());
        } catch (Exception ignored) {
        }
        try {
            tealium.put("cognito_user_id", sEnvironment.getAccountUserId());
        } catch (Exception ignored) {
        }
        sEnvironment.getTracker("mdlbeast_tealium").track("wallets_view", "view", tealium);
    }

    /**
     * A web page or app has been opened within a webview
     *
     * @param url Link address
     */
    public void trackWebLinkView(String url) {
        // Firebase
        Map<String, String> firebase = new LinkedHashMap<>();
        try {
            firebase.put("screen_name", "web_link_view");
        } catch (Exception ignored) {
        }
        sEnvironment.getTracker("firebase_1").track("web_link_view", "screen", firebase);

        // Firebase
        Map<String, String> firebase1 = new LinkedHashMap<>();
        try {
            firebase1.put("event_name", "page_view");
        } catch (Exception ignored) {
        }
        try {
            firebase1.put("page_name", "web_link_view");
        } catch (Exception ignored) {
        }
        try {
            firebase1.put("page_display_name", "Internal Webview");
        } catch (Exception ignored) {
        }
        try {
            // The url is sent unmodified to Firebase, Tealium and the CDP tracker.
            firebase1.put("url", url);
        } catch (Exception ignored) {
        }
        sEnvironment.getTracker("firebase_1").track("web_link_view", "custom_event", firebase1);

        // Tealium
        Map<String, String> tealium = new LinkedHashMap<>();
        try {
            tealium.put("view_title", "web_link_view");
        } catch (Exception ignored) {
        }
        try {
            tealium.put("tealium_event", "web_link_view");
        } catch (Exception ignored) {
        }
        try {
            tealium.put("screen_name", "webview");
        } catch (Exception ignored) {
        }
        try {
            tealium.put("page_section", "webview");
        } catch (Exception ignored) {
        }
        try {
            tealium.put("page_lang", sEnvironment.getLanguageCode().toLowerCase());
        } catch (Exception ignored) {
        }
        try {
            tealium.put("current_edition", sEnvironment.getSelectedEditionRouteIdentifier());
        } catch (Exception ignored) {
        }
        try {
            tealium.put("url", url);
        } catch (Exception ignored) {
        }
        try {
            tealium.put("push_token", sEnvironment.getPushToken());
        } catch (Exception ignored) {
        }
        try {
            tealium.put("cognito_user_id", sEnvironment.getAccountUserId());
        } catch (Exception ignored) {
        }
        sEnvironment.getTracker("mdlbeast_tealium").track("web_link_view", "view", tealium);

        // CDP
        Map<String, String> cloudDatapool = new LinkedHashMap<>();
        try {
            // The same event_type_id literal is used by every CDP event in this class, so it does
            // not tell page views and web link views apart.
            cloudDatapool.put("event_type_id", "4dacf7af-6a36-41cf-aaad-baeda56ac9a1");
        } catch (Exception ignored) {
        }
        try {
            // Here "type" is the event name, whereas the other CDP events in this class send
            // "page_view".
            cloudDatapool.put("type", "web_link_view");
        } catch (Exception ignored) {
        }
        try {
            cloudDatapool.put("app_user_id", sEnvironment.getAppUserId().toLowerCase());
        } catch (Exception ignored) {
        }
        try {
            cloudDatapool.put("url", url);
        } catch (Exception ignored) {
        }
        sEnvironment.getTracker("cmcdp_1").track("web_link_view", "cdp_event", cloudDatapool);
    }

    /**
     * Location permission view; sends no events to any tracker.
     */
    public void trackLocationPermissionView() {
    }
}
