package com.briterio.base.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helper class to track application events in order to simplify usage and centralize names.
 */
public final class BriterioAnalytics {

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

    // endregion Events with additional metadata

    private AnalyticsEnvironment sEnvironment;
}
