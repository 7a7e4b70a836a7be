package com.briterio.base.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fans a single user action out to several named trackers, each receiving its own key set built
 * for that destination. Trackers are called one after another, so the order of blocks in a method
 * is the order in which events are handed over.
 */
public final class BriterioAnalytics
{

	//region Fields
	private AnalyticsEnvironment sEnvironment;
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
}
