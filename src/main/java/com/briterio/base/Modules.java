/*
 * Holds the module identifier strings and decides which of them count as enabled. ENABLED_MODULES
 * starts as a copy of MODULES. When the services host mode is anything other than Google services,
 * initialize moves the Google-only modules into DISABLED_MODULES and then strips every disabled
 * identifier from the enabled list. Both lists are shared mutable static state, so initialize must
 * run before other code reads them or calls moduleIsDisabled. That method answers either by
 * identifier or by the part of a menu item's internal link after "://".
 */
package com.briterio.base;

import co.selrania.android.mobileservices.core.MSCore;
import co.selrania.android.mobileservices.core.enums.MSHostMode;

import com.briterio.edition.model.database.entity.EditionMenuItem;

import java.util.ArrayList;
import java.util.Arrays;

public class Modules
{
	public static final String CALENDAR = "com.briterio.calendar";
	public static final String CASHLESS = "com.briterio.wallet";
	public static final String CORE = "com.briterio.core";
	public static final String CROWDCONNECTED = "com.briterio.crowdconnected";
	public static final String EMERGENCY_BUTTON = "com.briterio.emergencybutton";
	public static final String EXPLORE = "com.briterio.explore";
	public static final String FEED = "com.briterio.feed";
	public static final String FRIENDFINDER = "com.briterio.friendfinder";
	public static final String FULLMAP = "com.briterio.fullmap";
	public static final String GEO_REGIONS = "com.briterio.georegions";
	public static final String LINEUP = "com.briterio.lineup";
	public static final String MUSICPLAYER = "com.briterio.musicplayer";
	public static final String NOTIFICATION_CENTER = "com.briterio.notificationcenter";
	public static final String PERFORMERS = "com.briterio.performers";
	public static final String PERMISSIONS = "com.briterio.permissions";
	public static final String PRACTICAL = "com.briterio.practical";
	public static final String PRIVACY = "com.briterio.privacy";
	public static final String PRIVACY_COOKIE_INFORMATION = "com.briterio.privacy.cookieinformation";
	public static final String PRIVACY_ONETRUST = "com.briterio.privacy.onetrust";
	public static final String PROFILE = "com.briterio.profile";
	public static final String SELECT_EDITION = "com.briterio.selectedition";
	public static final String SELECT_FAVORITES = "com.briterio.selectfavorites";
	public static final String SCHEDULE = "com.briterio.schedule";
	public static final String SPONSORS = "com.briterio.sponsors";
	public static final String SPOTIFY = "com.briterio.spotify";
	public static final String STAGES = "com.briterio.stages";
	public static final String TICKET_SCANNER = "com.briterio.ticketscanner";
	public static final String TICKETMASTER = "com.briterio.ticketmaster";
	public static final String TICKETMASTER_IGNITE = "com.briterio.ticketmaster_ignite";
	public static final String TML_RADIO = "com.briterio.tmlradio";
	public static final String VENDOR = "com.briterio.vendors";
    public static final String BASICMAP = "com.briterio.basicmap";
    public static final String FB_CONNECT = "com.briterio.facebookconnect";
    public static final String ALBUMS = "com.briterio.albums";
	public static final String RECOMMENDATIONS = "com.briterio.recommendations";
	public static final String INTERESTS = "com.briterio.interests";
	public static final String INSIDER = "com.briterio.insider";
	public static final String USER_CONTENT = "com.briterio.usercontent";

	public static final String LOYALTY = "com.briterio.loyalty";
	public static final String SALESFORCE = "com.briterio.salesforce";
	public static final String BRAZE_PUSH = "com.briterio.braze";
	public static final String GAMIFICATION = "com.briterio.gamification";
	public static final String GET_MOMENTS = "com.briterio.getmoments";
    public static final String PERMUTIVE = "com.briterio.permutive";
    public static final String TEALIUM = "com.briterio.tealium";

	/**
	 * Only identifiers listed here start out enabled: PERMUTIVE and TEALIUM are declared above but
	 * not listed, so they never appear in ENABLED_MODULES.
	 */
	public static final String[] MODULES =
	{
		CORE,
		BASICMAP,
		CALENDAR,
		EXPLORE,
		FEED,
		FULLMAP,
		LINEUP,
		VENDOR,
		FB_CONNECT,
		PERFORMERS,
		PRACTICAL,
		PROFILE,
		SCHEDULE,
		MUSICPLAYER,
		SPOTIFY,
		CROWDCONNECTED,
		FRIENDFINDER,
		TML_RADIO,
		PRIVACY,
		STAGES,
		PERMISSIONS,
		SELECT_FAVORITES,
		SELECT_EDITION,
		TICKET_SCANNER,
		SPONSORS,
		ALBUMS,
		GEO_REGIONS,
		EMERGENCY_BUTTON,
		NOTIFICATION_CENTER,
		PRIVACY_ONETRUST,
		CASHLESS,
		TICKETMASTER,
		TICKETMASTER_IGNITE,
		STAGES,
		PRIVACY_COOKIE_INFORMATION,
		GAMIFICATION,
		SALESFORCE,
		BRAZE_PUSH,
		GET_MOMENTS,
		USER_CONTENT,
		LOYALTY,
		INTERESTS,
		RECOMMENDATIONS,
		INSIDER
	};

	/**
	 * Each entry pairs a module identifier with the link part after "://", so either overload of
	 * moduleIsDisabled can match it.
	 */
	private static final DisabledModuleModel[] DISABLED_ON_NON_GMS = new DisabledModuleModel[]{
		// We need to disable the friends module & geo regions module in case it is not GMS
		new DisabledModuleModel(FRIENDFINDER, "friends"),
		new DisabledModuleModel(GEO_REGIONS, "regions"),
	};

	public static ArrayList<DisabledModuleModel> DISABLED_MODULES = new ArrayList<>();
	/**
	 * Starts with every entry of MODULES in order, repeats included, and shrinks only in
	 * initialize.
	 */
	public static ArrayList<String> ENABLED_MODULES = new ArrayList<>(Arrays.asList(MODULES)); // Any new module public fields also need to be added to this list

	public static void initialize()
	{
		// If we are not using GMS modify the modules list and disabled modules list accordingly
		if (MSCore.getServicesHostMode() != MSHostMode.GOOGLE_SERVICES)
		{
			// Each call adds these entries again, so calling initialize twice leaves duplicates in
			// DISABLED_MODULES; lookups still give the same answer.
			DISABLED_MODULES.addAll(Arrays.asList(DISABLED_ON_NON_GMS));
		}

		for (DisabledModuleModel disabledModuleModel : DISABLED_MODULES)
		{
			// ArrayList.remove(Object) drops only the first equal entry, which is enough for
			// identifiers listed once in MODULES.
			ENABLED_MODULES.remove(disabledModuleModel.identifier);
		}
	}

	public static boolean moduleIsDisabled(String identifier)
	{
		// A null identifier is reported as enabled rather than compared against the list.
		if (identifier == null)
		{
			return false;
		}

		for (final DisabledModuleModel disabledModuleModel : DISABLED_MODULES)
		{
			if (disabledModuleModel.identifier.equals(identifier))
			{
				return true;
			}
		}

		return  false;
	}

	/**
	 * Checks whether a module is disabled by checking its internalURL
	 */
	public static boolean moduleIsDisabled(final EditionMenuItem item)
	{
		// Items with no link or no internal URL count as enabled; item itself must be non-null, or
		// this line throws.
		if (item.link == null || item.link.internal_url == null)
		{
			return false;
		}

		String internalUrlTrunk = "";

		final String[] splittedInternalURL = item.link.internal_url.split("://");

		if (splittedInternalURL.length > 1)
		{
			// Splits the URL a second time; the result equals splittedInternalURL[1].
			internalUrlTrunk = item.link.internal_url.split("://")[1];
		}

		for (DisabledModuleModel disabledModuleModel : DISABLED_MODULES)
		{
			// The comparison is exact and case-sensitive, so "Friends" would not match "friends".
			if (disabledModuleModel.internalUrl.equals(internalUrlTrunk))
			{
				return true;
			}
		}

		return  false;
	}

	/**
	 * Immutable pair of module identifier and link trunk, read by both moduleIsDisabled overloads.
	 */
	static class DisabledModuleModel {

		public final String identifier;
		public final String internalUrl;

		DisabledModuleModel(String identifier, String internalUrl) {
			this.identifier = identifier;
			this.internalUrl = internalUrl;
		}
	}
}
