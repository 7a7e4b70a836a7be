/*
 * Shared helpers for the feed tests: starting the app onto the feed, finding its list, getting an
 * item's holder, and advancing the main looper alongside real time.
 */
package com.briterio.feed

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.briterio.AppLauncher
import com.briterio.base.tabs.MainActivity
import com.briterio.feed.presentation.FeedFragment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the app as a user does on a fresh install (through the intake) and returns the feed it lands on. */
fun startOnFeed(): Pair<MainActivity, FeedFragment> {
    // The cast fails if the intake does not end on the main activity, and the next cast fails if
    // the resumed fragment is not the feed.
    val main = AppLauncher.tapThroughIntake(AppLauncher.start(null)).get() as MainActivity
    return main to AppLauncher.resumedFragment(main) as FeedFragment
}

fun FeedFragment.list(): RecyclerView = requireView().findViewById(R.id.feedlist)

/** The holder of the list's item at position, scrolled into view. */
fun RecyclerView.holderAt(position: Int): RecyclerView.ViewHolder {
    scrollToPosition(position)
    idle(200)
    // Throws if the item is still not laid out after the scroll and 200 ms of idling.
    return findViewHolderForAdapterPosition(position)!!
}

/** Runs the main looper in step with the clock, so that background work can hand back its results. */
fun idle(millis: Long) {
    // Steps of 50 ms, so idle(500) runs ten rounds, and idle(120) runs three rounds, 150 ms in
    // all.
    for (waited in 0 until millis step 50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
}
