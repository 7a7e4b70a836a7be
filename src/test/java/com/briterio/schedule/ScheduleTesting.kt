package com.briterio.schedule

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.briterio.AppLauncher
import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.base.CoreApp
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.tabs.MainActivity
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.performers.model.provider.ArtistDataProvider
import com.briterio.performers.model.provider.StageDataProvider
import com.briterio.stagehosts.provider.StageHostDataProvider
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.content.ContentServer
import java.io.File
import java.time.Duration

/** The content server on a copy of the data file, after [change] (given the parsed file) has been applied to it. */
fun festivalServer(change: (JsonObject) -> Unit = {}): ContentServer {
    val data = File.createTempFile("festival", ".json").apply { deleteOnExit() }
    ContentServer.DATA.copyTo(data, overwrite = true)
    val server = ContentServer(data, ContentServer.PORT)
    server.data(server.data().also(change))
    return server.start()
}

/**
 * Syncs the edition and the line-up as the app does when it starts, then opens the deep link as the app does: outside
 * the shell, the link brings the shell up.
 */
fun startApp(uri: String): ActivityController<MainActivity> {
    AppLauncher.battery()
    val app = RuntimeEnvironment.getApplication()
    DataProviders.from(app).run {
        get(EditionDataProvider::class.java).sync()
        get(ArtistDataProvider::class.java).sync()
        get(StageDataProvider::class.java).sync()
        get(StageHostDataProvider::class.java).sync()
    }
    CoreApp.from(app).open(app, Uri.parse(uri))
    val shell = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    idle(1000)
    return shell
}

fun openApp(uri: String): MainActivity = startApp(uri).get()

/** The view of the fragment on screen. */
fun MainActivity.screen(): View = AppLauncher.resumedFragment(this).requireView()

/**
 * The filter view models are shared through statics (the app's cache and the factory that holds the application), which
 * would otherwise reach the next test's app.
 */
fun endProcess() {
    ViewModelSingleton::class.java.getDeclaredField("storedViewModels").apply { isAccessible = true }.set(ViewModelSingleton, emptyMap<Any, Any>())
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
}

/** Runs the main looper in step with the clock, so that layout, animations and background work finish. */
fun idle(millis: Long) {
    for (waited in 0 until millis step 50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}

/** The children of a view group of the given type, in order. */
inline fun <reified T : View> ViewGroup.childrenOf(): List<T> = (0 until childCount).map { getChildAt(it) }.filterIsInstance<T>()

/** The performances of the data file, as (artist, performance) pairs. */
fun JsonObject.performances(): List<Pair<JsonObject, JsonObject>> =
    getAsJsonObject("resources").getAsJsonArray("artists").map { it.asJsonObject }
        .flatMap { artist -> artist.getAsJsonArray("performances").map { artist to it.asJsonObject } }
