package com.briterio;

import java.util.Arrays;
import java.util.List;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  @SuppressWarnings("unused")
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.greencopper.android.eurosonic";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "prod";

  @SuppressWarnings("unused")
  public static final int VERSION_CODE = 53;

  @SuppressWarnings("unused")
  public static final String VERSION_NAME = "20.0.3";

  @SuppressWarnings("unused")
  public static final List<String> AVAILABLE_MODULES = Arrays.asList(
          "com.briterio.permissions",
          "com.briterio.friendfinder",
          "com.briterio.tmlradio",
          "com.briterio.performers",
          "com.briterio.georegions",
          "com.briterio.tealium",
          "com.briterio.schedule",
          "com.briterio.musicplayer",
          "com.briterio.vendors",
          "com.briterio.loyalty",
          "com.briterio.gamification",
          "com.briterio.getmoments",
          "com.briterio.notificationcenter",
          "com.briterio.wallet",
          "com.briterio.salesforce",
          "com.briterio.interests",
          "com.briterio.profile",
          "com.briterio.sponsors",
          "com.briterio.privacy.onetrust",
          "com.briterio.facebookconnect",
          "com.briterio.stages",
          "com.briterio.privacy.cookieinformation",
          "com.briterio.privacy.briterio",
          "com.briterio.core",
          "com.briterio.practical",
          "com.briterio.fullmap",
          "com.briterio.feed",
          "com.briterio.ticketmaster",
          "com.briterio.insider",
          "com.briterio.emergencybutton",
          "com.briterio.recommendations",
          "com.briterio.albums",
          "com.briterio.calendar",
          "com.briterio.selectedition",
          "com.briterio.ticketscanner",
          "com.briterio.crowdconnected",
          "com.briterio.privacy",
          "com.briterio.ticket_default",
          "com.briterio.permutive",
          "com.briterio.braze",
          "com.briterio.ticketmaster_ignite",
          "com.briterio.lineup",
          "com.briterio.basicmap",
          "com.briterio.spotify",
          "com.briterio.explore",
          "com.briterio.selectfavorites",
          "com.briterio.usercontent");

  @SuppressWarnings("unused")
  public static final String[] DATA_CONNECTORS = new String[] {
      "EurosonicDataConnector"
  };

  @SuppressWarnings("unused")
  public static final List<String> EXPLICIT_MODULES = Arrays.asList(
          "com.briterio.core",
          "com.briterio.lineup",
          "com.briterio.calendar",
          "com.briterio.feed",
          "com.briterio.profile",
          "com.briterio.performers",
          "com.briterio.practical",
          "com.briterio.schedule",
          "com.briterio.privacy",
          "com.briterio.sponsors",
          "com.briterio.albums",
          "com.briterio.permissions",
          "com.briterio.notificationcenter",
          "com.briterio.stages",
          "com.briterio.gamification",
          "com.briterio.vendors",
          "com.briterio.usercontent",
          "com.briterio.recommendations",
          "com.briterio.basicmap",
          "com.briterio.fullmap",
          "com.briterio.explore",
          "com.briterio.ticketscanner",
          ":dataconnectors:EurosonicDataConnector",
          ":identityproviders:SpotifyIdentityProvider",
          ":identityproviders:CognitoIdentityProvider",
          "com.briterio.musicplayer",
          "com.briterio.spotify",
          "com.briterio.privacy.briterio",
          "com.briterio.emergencybutton",
          "com.briterio.cashless",
          "com.briterio.interests",
          "com.briterio.loyalty");

  @SuppressWarnings("unused")
  public static final String[] IDENTITY_PROVIDERS = new String[] {
      "SpotifyIdentityProvider",
      "CognitoIdentityProvider"
  };
}
