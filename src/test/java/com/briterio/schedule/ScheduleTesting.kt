/*
 * Shared helpers for the schedule tests. openApp syncs the edition and line-up providers, opens a
 * deep link through CoreApp and builds MainActivity from the intent that link starts. follow() and
 * screen() then move through the app and read the resumed fragment's view. idle() advances the
 * main looper alongside real time so posted and background work finish. shiftTo() rewrites the
 * festival JSON's times so that a chosen hour on the first day falls on the present moment.
 */
package com.briterio.schedule

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.briterio.AppLauncher
import com.briterio.base.CoreApp
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.tabs.MainActivity
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.performers.model.provider.ArtistDataProvider
import com.briterio.performers.model.provider.StageDataProvider
import com.briterio.stagehosts.provider.StageHostDataProvider
import com.google.gson.JsonObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.Instant
import java.time.OffsetDateTime

/**
 * Syncs the edition and the line-up as the app does when it starts, then opens the deep link as the app does: outside
 * the shell, the link brings the shell up.
 */
fun openApp(uri: String): MainActivity {
    AppLauncher.battery()
    val app = RuntimeEnvironment.getApplication()
    // Syncing first means the shell opens with the edition, artists, stages and hosts already
    // stored.
    DataProviders.from(app).run {
        get(EditionDataProvider::class.java).sync()
        get(ArtistDataProvider::class.java).sync()
        get(StageDataProvider::class.java).sync()
        get(StageHostDataProvider::class.java).sync()
    }
    CoreApp.from(app).open(app, Uri.parse(uri))
    // The link does not show a screen itself but starts the shell, so the started intent is used
    // to build MainActivity.
    val shell = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    idle(1000)
    return shell
}

/** A link followed inside the app, as a tap does; returns the screen shown. */
fun MainActivity.follow(uri: String): View {
    // Unlike openApp, the link is opened from the running activity, so it navigates inside the
    // shell.
    CoreApp.from(this).open(this, Uri.parse(uri))
    idle(1000)
    return screen()
}

/** The view of the fragment on screen. */
fun MainActivity.screen(): View = AppLauncher.resumedFragment(this).requireView()

/** Runs the main looper in step with the clock, so that layout, animations and background work finish. */
fun idle(millis: Long) {
    // For 1000 ms this makes 20 steps of 50 ms. The real sleep lets background threads progress
    // while the looper clock moves.
    for (waited in 0 until millis step 50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}

/** The children of a view group of the given type, in order. */
inline fun <reified T : View> ViewGroup.childrenOf(): List<T> = (0 until childCount).map { getChildAt(it) }.filterIsInstance<T>()

/** Moves the days, performances and stage hosts by whole minutes, so that now is [hour]:[minute] on the first day. */
fun JsonObject.shiftTo(hour: Int, minute: Int) {
    val first = OffsetDateTime.parse(getAsJsonObject("edition").getAsJsonArray("dates")[0].asJsonObject["start_date"].asString)
    val now = Instant.ofEpochMilli(System.currentTimeMillis())
    // minutes is now minus the target time on the first day, truncated to whole minutes. For a
    // target of 20:45 with now at 21:00 that day it is 15, so 20:45 moves to 21:00.
    val minutes = Duration.between(first.withHour(hour).withMinute(minute).toInstant(), now).toMinutes()
    // The walk goes through arrays and objects and rewrites only primitive values under the four
    // time keys, leaving their offsets in place.
    fun shift(json: com.google.gson.JsonElement) {
        if (json.isJsonArray) json.asJsonArray.forEach(::shift)
        if (json.isJsonObject) json.asJsonObject.entrySet().forEach { (key, value) ->
            if (key in setOf("start_date", "end_date", "start_time", "end_time") && value.isJsonPrimitive)
                json.asJsonObject.addProperty(key, OffsetDateTime.parse(value.asString).plusMinutes(minutes).format(java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME))
            else shift(value)
        }
    }
    shift(getAsJsonObject("edition").getAsJsonArray("dates"))
    // Only the edition's dates and the artists and stage hosts are moved.
    getAsJsonObject("resources").run { shift(get("artists")); shift(get("stagehosts")) }
}
