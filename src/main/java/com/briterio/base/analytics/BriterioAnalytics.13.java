package com.briterio.base.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fans each app action out to several named trackers. Every method builds one fresh attribute map
 * per tracker call, so no map is shared between calls. Trackers are reached only through
 * sEnvironment, which must be set before any track method runs; otherwise the first getTracker
 * call throws.
 */
public final class BriterioAnalytics {
    /**
     * Supplies the trackers by name, plus the language, edition, platform, user and login values
     * copied into attributes. Every track method reads it on each call, so the values reflect the
     * moment of the event.
     */
    private AnalyticsEnvironment sEnvironment;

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
}
