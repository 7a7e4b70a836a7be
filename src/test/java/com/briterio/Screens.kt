/*
 * Lets screen tests open deep links and wait on the main looper. open with a link builds
 * MainActivity from the intent CoreApp.open started, the two-argument open follows links inside
 * it, and waitFor drives the looper between steps. festivalServer starts the stub server on an
 * edited copy of the data.
 */
package com.briterio

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.base.CoreApp
import com.briterio.base.tabs.MainActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.content.ContentServer
import java.io.File
import java.time.Duration

/** Opens the app's deep links as a link from outside does: CoreApp.open brings up the shell, which shows the module's screen. */
object Screens {

    fun open(link: String): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        AppLauncher.battery()
        CoreApp.from(app).open(app, Uri.parse(link))
        // The intent CoreApp.open started is taken from the shadow's queue and used to build the
        // shell, as Android would launch it.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // A condition of true returns after one 100 ms idle, which is enough for posted work to
        // run once.
        waitFor { true }
        return main
    }

    /** A link followed inside the shell, as a tap on a card or banner does. */
    fun open(main: MainActivity, link: String): Boolean = CoreApp.from(main).open(main, Uri.parse(link)).also { waitFor { true } }

    /** The screen on top, once the looper ran. */
    fun shown(main: MainActivity): Fragment = AppLauncher.resumedFragment(main)

    fun texts(view: View): List<String> = AppLauncher.texts(view)

    /**
     * The filter's view models and the factory that holds the application live as long as the process; each test
     * starts the app afresh without them.
     */
    fun forgetViewModels() {
        // Both fields are private and set by reflection: the map is replaced with an empty one and
        // sInstance is nulled, so the next factory lookup builds a fresh factory.
        ViewModelSingleton::class.java.getDeclaredField("storedViewModels").apply { isAccessible = true }.set(ViewModelSingleton, emptyMap<Any, Any>())
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper with the clock (debounces, background work posting back) until the condition holds. */
    fun waitFor(condition: () -> Boolean) {
        // The deadline is 20 s of wall clock. The condition is tested after each 100 ms of looper
        // clock, and once more after the deadline, so a late success still passes.
        val end = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        assertTrue("timed out", condition())
    }
}

/** The content server on a copy of the data file, after [change] (given the parsed file) has been applied to it. */
fun festivalServer(change: (JsonObject) -> Unit = {}): ContentServer {
    val data = File.createTempFile("festival", ".json").apply { deleteOnExit() }
    // Working on a copy keeps the shared data file unchanged for other tests; the caller must stop
    // the returned server, which is already started.
    ContentServer.DATA.copyTo(data, overwrite = true)
    val server = ContentServer(data, ContentServer.PORT)
    server.data(server.data().also(change))
    return server.start()
}
