package com.briterio.edition.model.database.entity

import android.content.Context
import android.content.pm.PackageInfo
import co.selrania.android.orm.type.ISO8601Date
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.logging.LoggingService
import com.briterio.base.R
import com.briterio.base.util.VersionComparator
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Computes a nice, user-readable form of the edition's dates. These 2 lambdas allow the caller
 * to customize the text (eg for different languages, or adding a 'h' for hour in a time format)
 */
fun Edition.getFormattedDates(
    context: Context,
    longFormat: () -> String = { context.getString(R.string.edition_select_item_dateformat) },
    rangeFormat: () -> String = { context.getString(R.string.edition_select_item_daterange) },
): String {
    // The pattern comes from the caller, so a malformed pattern throws here, before the date
    // check.
    val dateFormat = SimpleDateFormat(longFormat.invoke(), Locale.getDefault())
    val calendarFrom: Calendar
    val calendarTo: Calendar

    // A missing or unparsable start or end date yields an empty string instead of throwing.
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
        calendarTo.timeZone = TimeZone.getTimeZone(it)
    }

    //Move the end back 8 hours, so an end in the early hours still counts as the previous day
    calendarTo.add(Calendar.HOUR_OF_DAY, -8)

    // Only the day of year is compared, so the same day in different years counts as a single
    // date.
    return if (calendarFrom[Calendar.DAY_OF_YEAR] == calendarTo[Calendar.DAY_OF_YEAR]) {
        dateFormat.format(calendarFrom.time)
    } else {
        val startString = dateFormat.format(calendarFrom.time)
        val endString = dateFormat.format(calendarTo.time)
        val range = rangeFormat.invoke()
        // The range text must contain the {from} and {to} placeholders; any that is absent is
        // simply left out.
        val s2 = range.replace("{from}", startString)
        s2.replace("{to}", endString)
    }
}

/**
 * The file name includes the hash of the URL, so a changed image URL maps to a new cache file.
 * With no external cache dir the path starts with "null".
 */
fun Edition.getSplashBgFile(context: Context, imageUrl: String?) =
    imageUrl?.let { File(context.externalCacheDir?.path + "/splash_" + edition_alias + "_" + it.hashCode() + ".png") }

fun Edition.getFeedBgFile(context: Context, imageUrl: String?) =
    imageUrl?.let { File(context.externalCacheDir?.path + "/feed_bg_" + edition_alias + "_" + it.hashCode() + ".png") }

/**
 * Unlike the other two, no underscore separates "feed_hero" from the alias.
 */
fun Edition.getFeedHeroFile(context: Context, imageUrl: String?) =
    imageUrl?.let { File(context.externalCacheDir?.path + "/feed_hero" + edition_alias + "_" + it.hashCode() + ".png") }

fun Edition.isCompatibleWithAppVersion(context: Context): Boolean {
    // Get the package info for the current app
    val packageInfo: PackageInfo
    // If the version name cannot be read, an empty string is compared against the bounds.
    val versionName: String = try {
        packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        packageInfo.versionName!!
    } catch (e: Exception) {
        ""
    }

    // Make sure an eventual min version is met
    if (android_min_version != null) {
        // The app version must be at least the minimum, so it is passed as the second argument.
        val minVersionRequirement = VersionComparator.isRequirementMet(android_min_version!!, versionName)
        if (!minVersionRequirement) {
            ServiceProvider.get(LoggingService::class.java)
                .log("Edition", "Skipping item $name because the min/max version doesn't match")
            return false
        }
    }

    // Make sure an eventual max version is met (or not)
    if (android_max_version != null) {
        // The argument order is swapped here so that the app version is checked against the upper
        // bound.
        val maxVersionRequirement = VersionComparator.isRequirementMet(versionName, android_max_version!!)
        if (!maxVersionRequirement) {
            ServiceProvider.get(LoggingService::class.java)
                .log("Edition", "Skipping item $name because the min/max version doesn't match")
            return false
        }
    }

    return true
}

fun Edition.isIndoorLocationEnabled(context: Context): Boolean {
    // The flag is read from a string resource, and only the exact text "true" enables it.
    val crowdConnected = context.getString(R.string.crowdConnectedIndoorLocation)
    return crowdConnected == "true"
}
