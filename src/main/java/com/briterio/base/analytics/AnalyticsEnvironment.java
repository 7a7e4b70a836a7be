/*
 * Holds the app's analytics context values (account, consent, device, edition and push details)
 * and forwards many of them to named trackers as each setter runs. The constructor creates a fresh
 * tracker map and then calls initializeTrackers, which subclasses override to register trackers.
 * Setters then fetch those trackers by name through getTracker and set variables on them. Plain
 * setters only store a value for the getters to read back. Setters that call a tracker send the
 * value at once, sometimes lowercased or under another key. Each small enum carries, through
 * getValue, the exact string a tracker receives.
 */
package com.briterio.base.analytics;

import android.content.Context;

import co.selrania.android.analytics.AnalyticsLogger;
import co.selrania.android.analytics.CoreAnalyticsEnvironment;

import java.util.HashMap;

public class AnalyticsEnvironment extends CoreAnalyticsEnvironment
{
    /**
     * Stays null until setAccountUserEmailOptIn runs; it is only stored, never sent to a tracker
     * here.
     */
    private AccountUserEmailOptIn account_user_email_opt_in;

    public enum AccountUserEmailOptIn
    {
        /**
         * getValue yields the lowercase words "yes", "no" or "unknown".
         */
        YES("yes"),
        NO("no"),
        UNKNOWN("unknown");

        private final String value;

        AccountUserEmailOptIn(final String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return this.value;
        }
    }

    private AccountUserPhoneOptIn account_user_phone_opt_in;

    public enum AccountUserPhoneOptIn
    {
        YES("yes"),
        NO("no"),
        UNKNOWN("unknown");

        private final String value;

        AccountUserPhoneOptIn(final String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return this.value;
        }
    }

    private AccountUserLoggedIn account_user_logged_in;

    public enum AccountUserLoggedIn
    {
        /**
         * Trackers would receive the text "true" or "false", not a boolean.
         */
        TRUE("true"),
        FALSE("false");

        private final String value;

        AccountUserLoggedIn(final String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return this.value;
        }
    }

    private Platform platform;

    /**
     * Platform is only stored and read back; no setter here sends it to a tracker.
     */
    public enum Platform
    {
        IOS("ios"),
        ANDROID("android");

        private final String value;

        Platform(final String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return this.value;
        }
    }

    private PermissionNotification permission_notification;

    public enum PermissionNotification
    {
        /**
         * These strings become the suffix of the gamification event, as in
         * "notification_permission_enable/declined".
         */
        ALLOWED("allowed"),
        DECLINED("declined");

        private final String value;

        PermissionNotification(final String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return this.value;
        }
    }

    private PermissionLocation permission_location;

    public enum PermissionLocation
    {
        /**
         * These strings are sent both as the permission_location variable and as the suffix of the
         * gamification event.
         */
        INAPP("inapp"),
        ALWAYS("always"),
        DECLINED("declined");

        private final String value;

        PermissionLocation(final String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return this.value;
        }
    }

    private ConnectionStatus connection_status;

    public enum ConnectionStatus
    {
        NONE("NONE"),
        GPRS("GPRS"),
        EDGE("EDGE"),
        /**
         * The leading underscore is needed because Java identifiers cannot start with a digit;
         * getValue still returns "3G".
         */
        _3G("3G"),
        _4G("4G"),
        _5G("5G"),
        WIFI("WIFI");

        private final String value;

        ConnectionStatus(final String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return this.value;
        }
    }

    /**
     * Every field starts null, so each getter returns null until its setter has run.
     */
    private String app_version;
    private String account_login_provider;
    private String account_user_email_address_sha256;
    private String account_user_id;
    private String app_user_id;
    private String device_language_code;
    private String device_carrier;
    private String device_screen_resolution;
    private String device_type;
    private String edition_route_identifier;
    private String event_route_identifier;
    private String festival_code;
    private String language_code;
    private String onetrust_category_c0002;
    private String onetrust_category_c0003;
    private String onetrust_category_c0004;
    private String onetrust_category_c0005;
    private String selected_edition_route_identifier;
    private String push_arn;
    private String push_token;
    private String account_user_birthday;
    private String account_user_phone_number;
    private String account_user_email_address;
    private String account_user_first_name;
    private String account_user_last_name;
    private String account_user_nationality;

    public AnalyticsEnvironment(Context context, boolean debug)
    {
        // Passes the analytics key to the superclass constructor, which runs before anything
        // below.
        super(context, "YOUR_ANALYTICS_KEY");

        AnalyticsLogger analyticsLogger = new AnalyticsLogger();
        // Logger output is enabled only when debug is true.
        analyticsLogger.setEnabled(debug);
        // mTrackers is inherited from CoreAnalyticsEnvironment. It is replaced before
        // initializeTrackers so registrations go into a fresh map.
        mTrackers = new HashMap<>();
        // This runs during construction, so an override executes before the subclass's own field
        // initialisers and constructor body; it must not rely on them.
        initializeTrackers(context, debug, analyticsLogger);
    }

    /**
     * Does nothing here; subclasses override it to register trackers under names such as
     * "firebase_1", "permutive_1" and "briterio_gamification", which the setters below look up.
     */
    protected void initializeTrackers(Context context, boolean debug, AnalyticsLogger analyticsLogger)
    {
    }

    public String getAccountLoginProvider()
    {
        return this.account_login_provider;
    }

    public String getAccountUserBirthday()
    {
        return this.account_user_birthday;
    }

    public String getAccountUserEmailAddress()
    {
        return this.account_user_email_address;
    }

    public String getAccountUserEmailAddressSha256()
    {
        return this.account_user_email_address_sha256;
    }

    public AccountUserEmailOptIn getAccountUserEmailOptIn()
    {
        return this.account_user_email_opt_in;
    }

    public String getAccountUserFirstName()
    {
        return this.account_user_first_name;
    }

    public String getAccountUserId()
    {
        return this.account_user_id;
    }

    public String getAccountUserLastName()
    {
        return this.account_user_last_name;
    }

    public AccountUserLoggedIn getAccountUserLoggedIn()
    {
        return this.account_user_logged_in;
    }

    public String getAccountUserNationality()
    {
        return this.account_user_nationality;
    }

    public String getAccountUserPhoneNumber()
    {
        return this.account_user_phone_number;
    }

    public AccountUserPhoneOptIn getAccountUserPhoneOptIn()
    {
        return this.account_user_phone_opt_in;
    }

    public String getAppUserId()
    {
        return this.app_user_id;
    }

    public String getAppVersion()
    {
        return this.app_version;
    }

    public ConnectionStatus getConnectionStatus()
    {
        return this.connection_status;
    }

    public String getDeviceCarrier()
    {
        return this.device_carrier;
    }

    public String getDeviceLanguageCode()
    {
        return this.device_language_code;
    }

    public String getDeviceScreenResolution()
    {
        return this.device_screen_resolution;
    }

    public String getDeviceType()
    {
        return this.device_type;
    }

    public String getEditionRouteIdentifier()
    {
        return this.edition_route_identifier;
    }

    public String getEventRouteIdentifier()
    {
        return this.event_route_identifier;
    }

    public String getFestivalCode()
    {
        return this.festival_code;
    }

    public String getLanguageCode()
    {
        return this.language_code;
    }

    public String getOnetrustCategoryC0002()
    {
        return this.onetrust_category_c0002;
    }

    public String getOnetrustCategoryC0003()
    {
        return this.onetrust_category_c0003;
    }

    public String getOnetrustCategoryC0004()
    {
        return this.onetrust_category_c0004;
    }

    public String getOnetrustCategoryC0005()
    {
        return this.onetrust_category_c0005;
    }

    public PermissionLocation getPermissionLocation()
    {
        return this.permission_location;
    }

    public PermissionNotification getPermissionNotification()
    {
        return this.permission_notification;
    }

    public Platform getPlatform()
    {
        return this.platform;
    }

    public String getPushArn()
    {
        return this.push_arn;
    }

    public String getPushToken()
    {
        return this.push_token;
    }

    public String getSelectedEditionRouteIdentifier()
    {
        return this.selected_edition_route_identifier;
    }

    /**
     * Like several setters below, this only assigns the field and notifies no tracker.
     */
    public void setAccountLoginProvider(String account_login_provider)
    {
        this.account_login_provider = account_login_provider;
    }

    public void setAccountUserBirthday(String account_user_birthday)
    {
        this.account_user_birthday = account_user_birthday;
    }

    public void setAccountUserEmailAddress(String account_user_email_address)
    {
        // The plain email address is kept locally only; just its hash reaches a tracker, through
        // setAccountUserEmailAddressSha256.
        this.account_user_email_address = account_user_email_address;
    }

    public void setAccountUserEmailAddressSha256(String account_user_email_address_sha256)
    {
        this.account_user_email_address_sha256 = account_user_email_address_sha256;
        // Reads app_user_id, so setAppUserId must already have run with a non-null value, or
        // toLowerCase throws NullPointerException after the hash field is assigned.
        this.getTracker("permutive_1").setVariable("app_install_id", this.app_user_id.toLowerCase());
        // Both variables are resent together, as in setAppUserId, so whichever of the two setters
        // runs last leaves the tracker holding both current values.
        this.getTracker("permutive_1").setVariable("email_sha256", this.account_user_email_address_sha256);
    }

    public void setAccountUserEmailOptIn(AccountUserEmailOptIn account_user_email_opt_in)
    {
        this.account_user_email_opt_in = account_user_email_opt_in;
    }

    public void setAccountUserFirstName(String account_user_first_name)
    {
        this.account_user_first_name = account_user_first_name;
    }

    public void setAccountUserId(String account_user_id)
    {
        this.account_user_id = account_user_id;
        // The id is forwarded unchanged, null included.
        this.getTracker("firebase_1").setVariable("account_user_id", account_user_id);
    }

    public void setAccountUserLastName(String account_user_last_name)
    {
        this.account_user_last_name = account_user_last_name;
    }

    public void setAccountUserLoggedIn(AccountUserLoggedIn account_user_logged_in)
    {
        this.account_user_logged_in = account_user_logged_in;
    }

    public void setAccountUserNationality(String account_user_nationality)
    {
        this.account_user_nationality = account_user_nationality;
    }

    public void setAccountUserPhoneNumber(String account_user_phone_number)
    {
        this.account_user_phone_number = account_user_phone_number;
    }

    public void setAccountUserPhoneOptIn(AccountUserPhoneOptIn account_user_phone_opt_in)
    {
        this.account_user_phone_opt_in = account_user_phone_opt_in;
    }

    public void setAppUserId(String app_user_id)
    {
        this.app_user_id = app_user_id;
        // Lowercases the install id, so "AB12-CD" becomes "ab12-cd". A null argument throws after
        // the field is already assigned.
        this.getTracker("permutive_1").setVariable("app_install_id", this.app_user_id.toLowerCase());
        // Sends the current hash, which is still null if setAccountUserEmailAddressSha256 has not
        // run yet.
        this.getTracker("permutive_1").setVariable("email_sha256", this.account_user_email_address_sha256);
    }

    public void setAppVersion(String app_version)
    {
        this.app_version = app_version;
    }

    public void setConnectionStatus(ConnectionStatus connection_status)
    {
        this.connection_status = connection_status;
        // connection_status must be non-null; the tracker receives the enum's string, so _4G is
        // sent as "4G".
        this.getTracker("firebase_1").setVariable("connection_status", connection_status.getValue());
    }

    public void setDeviceCarrier(String device_carrier)
    {
        this.device_carrier = device_carrier;
        // Lowercases the carrier before sending; a null argument throws after the field is
        // updated.
        this.getTracker("firebase_1").setVariable("device_carrier", device_carrier.toLowerCase());
    }

    public void setDeviceLanguageCode(String device_language_code)
    {
        this.device_language_code = device_language_code;
        // Sent unchanged under the key "device_language", whereas setLanguageCode lowercases its
        // value under "language".
        this.getTracker("firebase_1").setVariable("device_language", device_language_code);
    }

    public void setDeviceScreenResolution(String device_screen_resolution)
    {
        this.device_screen_resolution = device_screen_resolution;
        // Lowercased before sending, so "1080X2400" becomes "1080x2400".
        this.getTracker("firebase_1").setVariable("device_screen_resolution", device_screen_resolution.toLowerCase());
    }

    public void setDeviceType(String device_type)
    {
        this.device_type = device_type;
        this.getTracker("firebase_1").setVariable("device_type", device_type);
    }

    public void setEditionRouteIdentifier(String edition_route_identifier)
    {
        this.edition_route_identifier = edition_route_identifier;
        this.getTracker("firebase_1").setVariable("edition_route_identifier", edition_route_identifier);
    }

    public void setEventRouteIdentifier(String event_route_identifier)
    {
        this.event_route_identifier = event_route_identifier;
        this.getTracker("firebase_1").setVariable("event_route_identifier", event_route_identifier);
    }

    public void setFestivalCode(String festival_code)
    {
        this.festival_code = festival_code;
        this.getTracker("firebase_1").setVariable("festival_code", festival_code);
    }

    public void setLanguageCode(String language_code)
    {
        this.language_code = language_code;
        // "NL" is sent as "nl"; a null argument throws after the field is assigned.
        this.getTracker("firebase_1").setVariable("language", language_code.toLowerCase());
    }

    public void setOnetrustCategoryC0002(String onetrust_category_c0002)
    {
        this.onetrust_category_c0002 = onetrust_category_c0002;
        // Each OneTrust category value is sent unchanged under its own field name; the same holds
        // for the three setters below.
        this.getTracker("firebase_1").setVariable("onetrust_category_c0002", onetrust_category_c0002);
    }

    public void setOnetrustCategoryC0003(String onetrust_category_c0003)
    {
        this.onetrust_category_c0003 = onetrust_category_c0003;
        this.getTracker("firebase_1").setVariable("onetrust_category_c0003", onetrust_category_c0003);
    }

    public void setOnetrustCategoryC0004(String onetrust_category_c0004)
    {
        this.onetrust_category_c0004 = onetrust_category_c0004;
        this.getTracker("firebase_1").setVariable("onetrust_category_c0004", onetrust_category_c0004);
    }

    public void setOnetrustCategoryC0005(String onetrust_category_c0005)
    {
        this.onetrust_category_c0005 = onetrust_category_c0005;
        this.getTracker("firebase_1").setVariable("onetrust_category_c0005", onetrust_category_c0005);
    }

    public void setPermissionLocation(PermissionLocation permission_location)
    {
        this.permission_location = permission_location;
        // Two trackers are updated. For ALWAYS, firebase_1 gets "always" and the gamification
        // tracker gets the event "location_permission_enable/always". A null argument throws
        // before either tracker is called.
        this.getTracker("firebase_1").setVariable("permission_location", permission_location.getValue());
        this.getTracker("briterio_gamification").setVariable("event_identifier", "location_permission_enable/" + permission_location.getValue());
    }

    public void setPermissionNotification(PermissionNotification permission_notification)
    {
        this.permission_notification = permission_notification;
        this.getTracker("firebase_1").setVariable("permission_notification", permission_notification.getValue());
        // For ALLOWED, the gamification event becomes "notification_permission_enable/allowed".
        this.getTracker("briterio_gamification").setVariable("event_identifier", "notification_permission_enable/" + permission_notification.getValue());
    }

    public void setPlatform(Platform platform)
    {
        this.platform = platform;
    }

    public void setPushArn(String push_arn)
    {
        // The push ARN and push token are only stored, never forwarded here.
        this.push_arn = push_arn;
    }

    public void setPushToken(String push_token)
    {
        this.push_token = push_token;
    }

    public void setSelectedEditionRouteIdentifier(String selected_edition_route_identifier)
    {
        this.selected_edition_route_identifier = selected_edition_route_identifier;
        // Sent under the key "child_edition_identifier", distinct from the
        // "edition_route_identifier" key used by setEditionRouteIdentifier.
        this.getTracker("firebase_1").setVariable("child_edition_identifier", selected_edition_route_identifier);
    }
}
