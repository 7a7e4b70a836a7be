package com.briterio.base.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BriterioAnalytics {
    private AnalyticsEnvironment sEnvironment;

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

    /**
     * Reason the account login process failed
     */
    public enum AccountLoginFailedLoginError {
        /**
         * Each constant carries the exact string sent to trackers, and getValue() returns it;
         * renaming a constant leaves the sent value as it is.
         */
        NO_CONNECTION("no_connection"),
        CANCELLED("cancelled"),
        INVALID_CREDENTIALS("invalid_credentials"),
        UNKNOWN_ERROR("unknown_error");

        private final String value;

        AccountLoginFailedLoginError(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Reason the account logout process failed
     */
    public enum AccountLogoutFailedLogoutError {
        NO_CONNECTION("no_connection"),
        CANCELLED("cancelled"),
        UNKNOWN_ERROR("unknown_error");

        private final String value;

        AccountLogoutFailedLogoutError(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Which artist social link has been clicked
     */
    public enum ArtistClickSocialLinkLink {
        /**
         * The same set of links appears in the vendor enum, and the two must be kept in step by
         * hand.
         */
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

        ArtistClickSocialLinkLink(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Which layout the artist view has
     */
    public enum ArtistsViewType {
        GRID("grid"),
        LIST("list");

        private final String value;

        ArtistsViewType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Mode of navigation
     */
    public enum DynamicMapSwitchModeMode {
        MAP("map"),
        /**
         * This value contains a space, unlike the underscore style of most values in this class.
         */
        STATIC_MAP("static map"),
        AR("ar");

        private final String value;

        DynamicMapSwitchModeMode(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Which type has been triggered
     */
    public enum EmergencyButtonTriggeredType {
        CALL("call"),
        SMS("sms"),
        WHATSAPP("whatsapp"),
        LINK("link");

        private final String value;

        EmergencyButtonTriggeredType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Which type has been tapped
     */
    public enum MenuMoreHeaderSelectedLinkType {
        /**
         * NONE is a real value sent as "none", not an absent value.
         */
        NONE("none"),
        LINK("link"),
        BROWSER_LINK("browser_link"),
        INTERNAL_LINK("internal_link"),
        EXTERNAL_APP("external_app");

        private final String value;

        MenuMoreHeaderSelectedLinkType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Name of the screen on which next was used
     */
    public enum MusicplayerNextScreenName {
        /**
         * The four music player screen-name enums hold the same values, and each must be changed
         * on its own.
         */
        NEWSFEED("newsfeed"),
        /**
         * The sent value is "artist detail" with a space, not the constant name.
         */
        ARTIST_DETAIL("artist detail"),
        FAVOURITES("favourites"),
        PLAYLIST("playlist");

        private final String value;

        MusicplayerNextScreenName(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Name of the screen on which play was used
     */
    public enum MusicplayerPlayScreenName {
        NEWSFEED("newsfeed"),
        ARTIST_DETAIL("artist detail"),
        FAVOURITES("favourites"),
        PLAYLIST("playlist");

        private final String value;

        MusicplayerPlayScreenName(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Name of the screen on which previous was used
     */
    public enum MusicplayerPreviousScreenName {
        NEWSFEED("newsfeed"),
        ARTIST_DETAIL("artist detail"),
        FAVOURITES("favourites"),
        PLAYLIST("playlist");

        private final String value;

        MusicplayerPreviousScreenName(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Name of the track start screen
     */
    public enum MusicplayerTrackStartScreenName {
        NEWSFEED("newsfeed"),
        ARTIST_DETAIL("artist detail"),
        FAVOURITES("favourites"),
        PLAYLIST("playlist");

        private final String value;

        MusicplayerTrackStartScreenName(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Name of the track stop screen
     */
    public enum MusicplayerTrackStopScreenName {
        NEWSFEED("newsfeed"),
        ARTIST_DETAIL("artist detail"),
        FAVOURITES("favourites"),
        PLAYLIST("playlist");

        private final String value;

        MusicplayerTrackStopScreenName(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Which permission has been accepted
     */
    public enum PermissionAcceptedPermissionType {
        CAMERA("camera"),
        LOCATION("location"),
        NOTIFICATIONS("notifications");

        private final String value;

        PermissionAcceptedPermissionType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Which permission has been declined
     */
    public enum PermissionDeclinedPermissionType {
        CAMERA("camera"),
        LOCATION("location"),
        NOTIFICATIONS("notifications");

        private final String value;

        PermissionDeclinedPermissionType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Which orientation the schedule has changed to
     */
    public enum ScheduleOrientationChangedOrientation {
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

    /**
     * Which layout the schedule view is in
     */
    public enum ScheduleViewType {
        HORIZONTAL("horizontal"),
        VERTICAL("vertical"),
        LIST("list");

        private final String value;

        ScheduleViewType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Reason the ticket was not added
     */
    public enum TicketAddFailedError {
        /**
         * Wallet add failures use the same three values, so changing one enum does not change the
         * other.
         */
        NO_CONNECTION("no_connection"),
        INVALID("invalid"),
        UNKNOWN_ERROR("unknown_error");

        private final String value;

        TicketAddFailedError(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Which vendor social link has been clicked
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

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Which layout the vendor view has
     */
    public enum VendorsViewType {
        GRID("grid"),
        LIST("list");

        private final String value;

        VendorsViewType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Reason the wallet was not added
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
            return this.value;
        }
    }
}
