/*
 * Holds an edition's configuration, read from JSON by Gson under the serialized names given, and
 * adds helpers that work from its fields. currentState and getFormattedDates both parse start_date
 * and end_date as ISO 8601. When that parse fails they fall back to UNKNOWN or an empty string
 * instead of throwing. getActiveChildren keeps each child that passes isCompatibleWithAppVersion,
 * which checks the installed app's version name against android_min_version and
 * android_max_version through VersionComparator. The file helpers build paths in the external
 * cache directory from edition_alias and the hash of an image URL.
 */
package com.briterio.edition.model.database.entity

import android.content.Context
import co.selrania.android.orm.type.ISO8601Date
import co.selrania.android.orm.type.ImageSet
import com.briterio.base.Modules
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import android.content.pm.PackageInfo
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.logging.LoggingService
import com.briterio.base.R
import com.briterio.base.util.VersionComparator
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

data class Edition(
        @JvmField var name: String? = null,
        @JvmField var year: String? = null,
        @JvmField var start_date: String? = null,
        @JvmField var end_date: String? = null,
        @SerializedName("timezone") @JvmField var time_zone: String? = null,
        @JvmField var ar_enabled: Boolean = false,
        @JvmField var partner_uri: String? = null,
        @JvmField var static_map_bg_color: String? = null,
        @JvmField var static_map_image: ImageSet? = null,
        @JvmField var playlist_uri: String? = null,
        @JvmField var dates: List<EditionDate>? = null,
        @JvmField var children: List<Edition>? = null,
        @JvmField var edition_alias: String? = null,
        @JvmField var route_identifier: String? = null,
        @JvmField var sns_topic_arn: String? = null,
        @JvmField var has_profiles: Boolean = false,
        @JvmField var has_segments: Boolean = false,
        @JvmField var menu_items: List<EditionMenuItem>? = null,
        @JvmField var more_header_image: ImageSet? = null,
        @JvmField var more_header_link: ItemLink? = null,
        @JvmField var custom_fields: Map<String, Any?>? = null,
        @JvmField var splash_image: ImageSet? = null,
        @JvmField var feed_background_image: ImageSet? = null,
        @JvmField var feed_hero_image: ImageSet? = null,
        @JvmField var feed_background_color: String? = null,
        @JvmField var links: EditionLinks? = null,
        @JvmField var priority: Int = 0,
        @JvmField var app_icon: ImageSet? = null,
        @SerializedName("is_default")
        @JvmField var is_default_child: Boolean? = false,
        @JvmField var android_min_version: String? = null,
        @JvmField var android_max_version: String? = null,
        @JvmField var feed_action_1: String? = null,
        @JvmField var feed_action_2: String? = null,
        @SerializedName("carousel_items") @JvmField var carouselItems: List<EditionCarouselItem>? = null,
        @SerializedName("carousel_interval") @JvmField var carouselInterval: Int? = null,
        @SerializedName("chatbot_link") @JvmField var chatbotLink: ItemLink? = null,

        @SerializedName("tickets_linked_account") @JvmField var syncTicketsForLinkedAccount: Boolean? = false,
        @SerializedName("tickets_manual_add") @JvmField var allowTicketManualAdd: Boolean? = true,
        @SerializedName("tickets_scan_add") @JvmField var allowTicketScanAdd: Boolean? = true,

        @SerializedName("cashless_linked_account") @JvmField var syncWalletsForLinkedAccount: Boolean? = false,
        @SerializedName("cashless_manual_add") @JvmField var allowWalletManualAdd: Boolean? = false,
        @SerializedName("cashless_scan_add") @JvmField var allowWalletScanAdd: Boolean? = false,
        @SerializedName("cashless_nfc_add") @JvmField var allowWalletNfcAdd: Boolean? = false,

        @SerializedName("app_review_requests") var appReviewRequests: List<AppReviewRequest>? = null,

        // remote reminders
        @SerializedName("use_remote_reminders") var useRemoteReminders: Boolean? = false,

        // briterio analytics
        @SerializedName("has_briterio_analytics") var useBriterioAnalytics: Boolean? = false,


       @SerializedName("layout")
       var layout: EditionLayout? = null

) {

    // Transient so the lazy holder is skipped by serialization
    @delegate:Transient
    val enabled_menu_items : List<EditionMenuItem> by lazy {
        // Computed once on first access, so later changes to menu_items are not reflected. A null
        // menu_items gives an empty list.
        menu_items?.filter { !Modules.moduleIsDisabled(it) } ?: emptyList()
    }

    // Re-evaluated on every read against the current clock, so the result can change between
    // reads.
    val currentState : State get() {
        // Both dates are needed to place now inside the window; if either is missing the state is
        // UNKNOWN.
        if (start_date == null || end_date == null)
            return State.UNKNOWN

        val current = System.currentTimeMillis()

        val start : Calendar
        val end : Calendar
        // A date that cannot be parsed yields UNKNOWN rather than an exception.
        try {
            start = ISO8601Date.ISO8601.toCalendar(start_date!!)
            end = ISO8601Date.ISO8601.toCalendar(end_date!!)
        } catch (e: Exception) {
            return State.UNKNOWN
        }

        // Both bounds count as DURING: with start at 1000 ms, end at 5000 ms and now at 5000 ms,
        // neither earlier branch matches.
        return when {
            current < start.timeInMillis -> State.BEFORE
            end.timeInMillis < current -> State.AFTER
            else -> State.DURING
        }
    }

    // A null children list gives an empty list. Each child is checked against the installed app
    // version, and a child that fails is dropped.
    fun getActiveChildren(context : Context) : List<Edition> {
        return children?.filter { child -> child.isCompatibleWithAppVersion(context) } ?: emptyList()
    }

    // UNKNOWN covers a missing or unparseable start or end date.
    enum class State {
        UNKNOWN,
        BEFORE,
        DURING,
        AFTER
    }
}

/**
 * Computes a nice, user-readable form of the edition's dates. These 2 lambdas allow the caller
 * to customize the text (eg for different languages, or adding a 'h' for hour in a time format)
 */
fun Edition.getFormattedDates(
    context: Context,
    longFormat: () -> String = { context.getString(R.string.edition_select_item_dateformat) },
    rangeFormat: () -> String = { context.getString(R.string.edition_select_item_daterange) },
): String {
    // The pattern comes from longFormat, and names are formatted in the device's default locale.
    val dateFormat = SimpleDateFormat(longFormat.invoke(), Locale.getDefault())
    val calendarFrom: Calendar
    val calendarTo: Calendar

    // The !! on a null date throws inside this try, so a missing date also returns an empty
    // string.
    try {
        calendarFrom = ISO8601Date.ISO8601.toCalendar(start_date!!)
        calendarTo = ISO8601Date.ISO8601.toCalendar(end_date!!)
    } catch (e: Exception) {
        return ""
    }

    //A timezone has been defined on the edition
    time_zone?.let {
        //Update calendars with their correct timezone
        calendarFrom.timeZone = TimeZone.getTimeZone(it)
        // Without time_zone the calendars keep the zone they were parsed with, which can shift
        // which day each falls on.
        calendarTo.timeZone = TimeZone.getTimeZone(it)
    }

    //Move the end back 8 hours, so an end in the early hours still counts as the previous day
    calendarTo.add(Calendar.HOUR_OF_DAY, -8)

    // Only DAY_OF_YEAR is compared. For example, a start of June 1 18:00 and an end of June 2
    // 04:00 becomes an end of June 1 20:00 after the shift, so a single date is shown.
    return if (calendarFrom[Calendar.DAY_OF_YEAR] == calendarTo[Calendar.DAY_OF_YEAR]) {
        dateFormat.format(calendarFrom.time)
    } else {
        val startString = dateFormat.format(calendarFrom.time)
        val endString = dateFormat.format(calendarTo.time)
        val range = rangeFormat.invoke()
        // The range text must contain {from} and {to}; a pattern such as "{from} - {to}" gives
        // both formatted dates joined by a dash.
        range.replace("{from}", startString).replace("{to}", endString)
    }
}

/**
 * Returns null when imageUrl is null. Hashing the URL gives a new file name when an edition's
 * image URL changes.
 */
fun Edition.getSplashBgFile(context: Context, imageUrl: String?) =
    imageUrl?.let { File(context.externalCacheDir?.path + "/splash_" + edition_alias + "_" + it.hashCode() + ".png") }

fun Edition.getFeedBgFile(context: Context, imageUrl: String?) =
    imageUrl?.let { File(context.externalCacheDir?.path + "/feed_bg_" + edition_alias + "_" + it.hashCode() + ".png") }

fun Edition.getFeedHeroFile(context: Context, imageUrl: String?) =
    imageUrl?.let { File(context.externalCacheDir?.path + "/feed_hero" + edition_alias + "_" + it.hashCode() + ".png") }

fun Edition.isCompatibleWithAppVersion(context: Context): Boolean {
    // Get the package info for the current app
    val packageInfo: PackageInfo
    // If the package lookup fails or versionName is null, the empty string is what gets compared
    // with the version limits.
    val versionName: String = try {
        packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        packageInfo.versionName!!
    } catch (e: Exception) {
        ""
    }

    // Make sure an eventual min version is met
    if (android_min_version != null) {
        // The minimum is passed first and the installed version second. The max check below passes
        // the installed version first, so one ordering check serves both limits.
        val minVersionRequirement = VersionComparator.isRequirementMet(android_min_version!!, versionName)
        if (!minVersionRequirement) {
            // The same message is logged for a failed minimum and a failed maximum.
            ServiceProvider.get(LoggingService::class.java)
                .log("Edition", "Skipping item $name because the min/max version doesn't match")
            return false
        }
    }

    // Make sure an eventual max version is met (or not)
    if (android_max_version != null) {
        val maxVersionRequirement = VersionComparator.isRequirementMet(versionName, android_max_version!!)
        if (!maxVersionRequirement) {
            ServiceProvider.get(LoggingService::class.java)
                .log("Edition", "Skipping item $name because the min/max version doesn't match")
            return false
        }
    }

    // An edition with neither limit set is always compatible.
    return true
}

fun Edition.isIndoorLocationEnabled(context: Context): Boolean {
    // Reads an app string resource; only the exact text "true" turns indoor location on.
    val crowdConnected = context.getString(R.string.crowdConnectedIndoorLocation)
    return crowdConnected == "true"
}
