package com.briterio;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int profileInIntake = 0x7f050007;

        private bool() {
        }
    }

    public static final class color {
        public static final int dexterColorPrimary = 0x7f060065;
        public static final int dexterColorPrimaryDark = 0x7f060066;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_foreground_layers = 0x7f08012a;

        private drawable() {
        }
    }

    public static final class id {
        public static final int imgSplash = 0x7f0a0213;

        private id() {
        }
    }

    public static final class layout {
        public static final int splash_activity = 0x7f0d0121;

        private layout() {
        }
    }

    public static final class string {
        public static final int accountForgotPasswordUrl = 0x7f13008e;
        public static final int accountRegisterUrl = 0x7f13008f;
        public static final int analyticsServices = 0x7f1300a5;
        public static final int androidAppVersion = 0x7f1300a6;
        public static final int androidApplicationId = 0x7f1300a7;
        public static final int androidVersionCode = 0x7f1300a8;
        public static final int api_function_url = 0x7f1300aa;
        public static final int api_url_v6 = 0x7f1300ab;
        public static final int apnsApplication = 0x7f1300ac;
        public static final int app_build_info = 0x7f1300ad;
        public static final int app_git_sha1 = 0x7f1300ae;
        public static final int appearance = 0x7f1300b1;
        public static final int applicationName = 0x7f1300b2;
        public static final int askTrackingConsent = 0x7f1300c6;
        public static final int associatedDomains = 0x7f1300c7;
        public static final int beatswitchAccessToken = 0x7f1300f8;
        public static final int beatswitchEventId = 0x7f1300f9;
        public static final int brazeApiKeyAndroid = 0x7f130100;
        public static final int brazeApiKeyIos = 0x7f130101;
        public static final int brazeCustomEndpoint = 0x7f130102;
        public static final int brazeLocationEnabled = 0x7f130103;
        public static final int cdpProductToken = 0x7f13012e;
        public static final int cdpTenantId = 0x7f13012f;
        public static final int cmPushApplicationKey = 0x7f130134;
        public static final int cmSeatedShopId = 0x7f130135;
        public static final int cognitoCustomDomain = 0x7f130136;
        public static final int cognitoRedirectUrl = 0x7f130137;
        public static final int cognitoRegion = 0x7f130138;
        public static final int cognitoSignOutUrl = 0x7f130139;
        public static final int cognitoUserPoolAppClientId = 0x7f13013a;
        public static final int cognitoUserPoolAppClientSecret = 0x7f13013b;
        public static final int cognitoUserPoolId = 0x7f13013c;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f130142;
        public static final int cookieInformationClientId = 0x7f130155;
        public static final int cookieInformationClientSecret = 0x7f130156;
        public static final int cookieInformationSolutionId = 0x7f130157;
        public static final int crowdConnectedIndoorLocation = 0x7f13015b;
        public static final int crowdConnectedKey = 0x7f13015c;
        public static final int crowdConnectedSecret = 0x7f13015d;
        public static final int crowdConnectedToken = 0x7f13015f;
        public static final int dataOwner = 0x7f130160;
        public static final int deezerAppId = 0x7f130184;
        public static final int defaultLocale = 0x7f130185;
        public static final int default_web_client_id = 0x7f130186;
        public static final int editionRouteIdentifier = 0x7f13019b;
        public static final int facebookAppId = 0x7f1301e9;
        public static final int facebookClientToken = 0x7f1301ea;
        public static final int festivalRouteIdentifier = 0x7f130221;
        public static final int firebase_database_url = 0x7f130222;
        public static final int gcmApplication = 0x7f130246;
        public static final int gcm_defaultSenderId = 0x7f130247;
        public static final int gdprPolicy = 0x7f130249;
        public static final int getMomentsClientId = 0x7f13026c;
        public static final int getMomentsFirebaseScheme = 0x7f13026d;
        public static final int googleAnalyticsAccount = 0x7f13026e;
        public static final int googleAnalyticsDimension = 0x7f13026f;
        public static final int google_api_key = 0x7f130270;
        public static final int google_app_id = 0x7f130271;
        public static final int google_crash_reporting_api_key = 0x7f130272;
        public static final int hasHeatmap = 0x7f130273;
        public static final int hasIpadSupport = 0x7f130274;
        public static final int hidePerformanceEndTimes = 0x7f130278;
        public static final int insiderPartnerName = 0x7f13027b;
        public static final int iosAppVersion = 0x7f13027e;
        public static final int iosBundleIdentifier = 0x7f13027f;
        public static final int iosTargetName = 0x7f130280;
        public static final int keycloakRealm = 0x7f130282;
        public static final int limitMapToBounds = 0x7f130283;
        public static final int nfcPermission = 0x7f130330;
        public static final int openidBaseUrl = 0x7f13033e;
        public static final int openidClientId = 0x7f13033f;
        public static final int openidClientSecret = 0x7f130340;
        public static final int permutiveApiKey = 0x7f130360;
        public static final int permutiveOrganisationId = 0x7f130361;
        public static final int playlistName = 0x7f130362;
        public static final int project_id = 0x7f13039c;
        public static final int pwcLicenseKey = 0x7f13039d;
        public static final int pwcRegistrationKey = 0x7f13039e;
        public static final int reminderTime = 0x7f1303a3;
        public static final int salesforceAccessToken = 0x7f1303aa;
        public static final int salesforceApplicationId = 0x7f1303ab;
        public static final int salesforceMarketingCloudUrl = 0x7f1303ac;
        public static final int salesforceMid = 0x7f1303ad;
        public static final int scheduleScale = 0x7f1303ae;
        public static final int secondaryFirebaseApiKey = 0x7f1303e0;
        public static final int secondaryFirebaseAppId = 0x7f1303e1;
        public static final int secondaryFirebaseProjectId = 0x7f1303e2;
        public static final int secondaryLocales = 0x7f1303e3;
        public static final int snsTopic = 0x7f130418;
        public static final int sns_identity_pool_id = 0x7f130419;
        public static final int sportsAllianceKey = 0x7f13041d;
        public static final int sportsAllianceOrigin = 0x7f13041e;
        public static final int sportsAllianceSecret = 0x7f13041f;
        public static final int sportsAllianceTenant = 0x7f130420;
        public static final int spotifyClientId = 0x7f130421;
        public static final int spotifyScopes = 0x7f130422;
        public static final int spotifySecretId = 0x7f130423;
        public static final int supportedLocales = 0x7f130437;
        public static final int ticketmasterConsumerKeyAndroid = 0x7f130442;
        public static final int ticketmasterConsumerKeyIos = 0x7f130443;
        public static final int ticketmasterRedirectUrlSchemeAndroid = 0x7f130444;
        public static final int ticketmasterRegion = 0x7f130445;
        public static final int urlScheme = 0x7f130446;
        public static final int x_Protect = 0x7f130479;

        private string() {
        }
    }

    public static final class style {
        public static final int SplashTheme = 0x7f1401ce;

        private style() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 0x7f170002;

        private xml() {
        }
    }
}
