/*
 * Shared helpers for the line-up tests: launching the app until its line-up is stored, opening
 * deep links, reading a view's texts, and advancing the main looper alongside real time so work on
 * other threads can post its results back. idle and waitFor both step in 50 ms slices, each
 * advancing the looper's clock and sleeping the same real time.
 */
package com.briterio.lineup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.briterio.AppLauncher
import com.briterio.BriterioApp
import com.briterio.base.CoreApp
import com.briterio.base.tabs.MainActivity
import com.briterio.performers.model.provider.StageDataProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

val app get() = RuntimeEnvironment.getApplication() as BriterioApp

/** Starts the app's shell as a user does and waits until its sync has stored the line-up (artists, performances, stages). */
fun startApp(): MainActivity {
    AppLauncher.battery()
    // Set by the receiver when the stage provider broadcasts. The receiver is registered before
    // the activity is built so that broadcast cannot be missed.
    var done = false
    LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            done = true
        }
    }, IntentFilter(StageDataProvider.ACTION))
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Waits at most 30 s in 50 ms slices, then fails with "line-up not synced" if no broadcast
    // came.
    val end = System.currentTimeMillis() + 30_000
    while (!done && System.currentTimeMillis() < end) idle(50)
    check(done) { "line-up not synced" }
    return main
}

/** Opens the deep link in the app as its own links do and returns the screen shown. */
fun MainActivity.open(link: String): Fragment {
    // Goes through the app's own link handling, then idles half a second before reading the
    // resumed fragment.
    CoreApp.from(this).open(this, Uri.parse(link))
    idle(500)
    return AppLauncher.resumedFragment(this)
}

/** Runs the main looper in step with the clock, so that background work can hand back its results. */
fun idle(millis: Long) {
    // Rounds up to whole 50 ms slices: 300 gives six slices, 30 gives one, and 0 gives none.
    for (waited in 0 until millis step 50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}

/** The texts shown in the view, in view order. */
fun View.texts(): List<String> = AppLauncher.texts(this)

/** Waits, running the main looper, until [condition] holds. */
fun waitFor(condition: () -> Boolean) {
    // Polls for up to 20 s. The condition is checked once more after the loop, so a condition that
    // holds only at the deadline still passes.
    val end = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < end) idle(50)
    check(condition()) { "timed out" }
}
