/*
 * Measures where the timetable lays out its tiles, stage headers, hour labels, hosts and now-line,
 * in both orientations. Each test starts a festival server, opens the schedule through openApp and
 * compares view bounds against the hour height or width from ScheduleScale. The server is stopped
 * in a finally block, and view models are forgotten after each test. Times in the data map to
 * pixels, so half an hour is half of ScheduleScale's hour size. The checks allow 1px of rounding.
 */
package com.briterio.schedule

import com.briterio.festivalServer
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.appcompat.widget.Toolbar
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.briterio.AppLauncher
import com.briterio.Screens
import com.briterio.base.model.preferences.UserPreferences
import com.briterio.base.tabs.MainActivity
import com.briterio.schedule.util.ScheduleScale
import com.briterio.schedule.view.PerformanceView
import com.briterio.schedule.view.ScheduleView
import com.briterio.schedule.view.StageView
import com.briterio.schedule.view.scheduleview.StageHostView
import android.widget.LinearLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TimetableTest {

    @After
    fun end() = Screens.forgetViewModels()

    private fun MainActivity.schedule(): ScheduleView = screen().findViewById(R.id.schedule)

    /**
     * associateBy keeps the last tile for a repeated title, so the Sunday test reads the children
     * directly instead.
     */
    private fun ScheduleView.performances() = childrenOf<PerformanceView>().associateBy { it.txtTitle!!.text.toString() }

    private fun StageView.title() = txtTitle!!.text.toString()

    @Test
    fun verticalTimetablePlacesEachPerformanceInItsStageColumnAtItsTime() {
        val server = festivalServer()
        try {
            val main = openApp("briterio://schedule/1")
            val schedule = main.schedule()
            // Vertical tiles scale with this pixel height per hour.
            val hour = ScheduleScale.getHourHeight(main, null)

            val stages = main.screen().findViewById<LinearLayout>(R.id.stageList).childrenOf<StageView>()
            assertEquals(listOf("Main Stage", "The Tent"), stages.map { it.title() })
            // Thursday: The Examples 20:00-21:30 on Main Stage, Sample Rate 20:30-22:00 in The Tent
            val (examples, sampleRate) = schedule.performances().let { it["The Examples"]!! to it["Sample Rate"]!! }
            // categoryIndex is the stage column a tile sits in.
            assertEquals(0, examples.categoryIndex)
            assertEquals(1, sampleRate.categoryIndex)
            assertEquals(listOf(stages[0].left, stages[1].left), listOf(examples.left, sampleRate.left))
            assertEquals(listOf(stages[0].width, stages[1].width), listOf(examples.width, sampleRate.width))
            // The two start times are 30 minutes apart, so the tops differ by half an hour's
            // height.
            assertEquals(hour / 2, (sampleRate.top - examples.top).toFloat(), 1f)
            // 90 minutes gives 1.5 hours' height.
            assertEquals(hour * 1.5f, examples.height.toFloat(), 1f)
            assertEquals(hour * 1.5f, sampleRate.height.toFloat(), 1f)
        } finally {
            server.stop()
        }
    }

    @Test
    fun horizontalTimetableStacksStageRowsWithTheHostsOfTheDay() {
        val server = festivalServer()
        try {
            val main = openApp("briterio://schedule/1#horizontal")
            val schedule = main.schedule()
            val hour = ScheduleScale.getHourWidth(main, null)

            val (examples, sampleRate) = schedule.performances().let { it["The Examples"]!! to it["Sample Rate"]!! }
            // In the horizontal layout time runs along x, so the 30-minute gap becomes half an
            // hour's width.
            assertEquals(hour / 2, (sampleRate.left - examples.left).toFloat(), 1f)
            assertEquals(hour * 1.5f, examples.width.toFloat(), 1f)
            val stages = schedule.childrenOf<StageView>().associateBy { it.title() }
            // Each stage's tiles start right below that stage's row header.
            assertEquals(examples.top, stages["Main Stage"]!!.bottom)
            assertEquals(sampleRate.top, stages["The Tent"]!!.bottom)
            assertTrue(stages["The Tent"]!!.top >= examples.bottom)
            // Only Thursday's host of a stage on screen, below that stage's performances, cut to the day's time window
            val host = schedule.childrenOf<StageHostView>().single()
            assertEquals("DJ Host", host.findViewById<TextView>(R.id.txtTitle).text)
            // The host spans from The Examples' left to Sample Rate's right, the window the
            // asserts pin.
            assertEquals(sampleRate.bottom, host.top)
            assertEquals(examples.left, host.left)
            assertEquals(sampleRate.right, host.right)
        } finally {
            server.stop()
        }
    }

    @Test
    fun stagesStandInTheOrderTheUserSaved() {
        val server = festivalServer()
        try {
            // The order is saved before opening, so the first layout already follows it.
            UserPreferences.setOrderedScheduleStages(RuntimeEnvironment.getApplication(), arrayOf("2", "1"))
            val main = openApp("briterio://schedule/1")

            val stages = main.screen().findViewById<LinearLayout>(R.id.stageList).childrenOf<StageView>()
            assertEquals(listOf("The Tent", "Main Stage"), stages.map { it.title() })
            // With the tent first, The Examples moves to column 1.
            assertEquals(1, main.schedule().performances()["The Examples"]!!.categoryIndex)
        } finally {
            server.stop()
        }
    }

    @Test
    fun anotherDayShowsItsOwnTimetable() {
        val server = festivalServer()
        try {
            val main = openApp("briterio://schedule/1")
            // Position 3 is the fourth day.
            main.screen().findViewById<AdapterView<*>>(R.id.dayselector).setSelection(3)
            idle(1000)

            // Sunday: Hello World twice in The Tent, 21:00-22:30 and 22:00-23:00, side by side in one column
            val sunday = main.schedule().childrenOf<PerformanceView>()
            assertEquals(listOf("Hello World", "Hello World"), sunday.map { it.txtTitle!!.text.toString() })
            // Same left means one column, and a top above the other's bottom means the two overlap
            // in time.
            assertEquals(sunday[0].left, sunday[1].left)
            assertTrue(sunday[1].top < sunday[0].bottom)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aTileCutByTheLeftEdgeKeepsItsTitleInView() {
        val server = festivalServer()
        try {
            val main = openApp("briterio://schedule/1#horizontal")
            val schedule = main.schedule()
            val examples = schedule.performances()["The Examples"]!!
            // Scrolling half an hour past the tile's left edge puts its start off screen.
            val half = ScheduleScale.getHourWidth(main, null).toInt() / 2

            schedule.scrollBy(examples.left + half, 0)
            // Drawing into an offscreen bitmap runs the draw-time code that moves the tile's
            // content. The check then compares that offset with the tile's left, within 1px.
            schedule.draw(Canvas(Bitmap.createBitmap(schedule.width, schedule.height, Bitmap.Config.ARGB_8888)))
            assertEquals(-examples.left.toFloat(), examples.findViewById<View>(R.id.content_container).translationX, 1f)
        } finally {
            server.stop()
        }
    }

    @Test
    fun draggingTheTimetableMovesTheHoursWithTheTilesUnderFixedStageHeaders() {
        val server = festivalServer()
        try {
            // Friday runs from 19:00 to 00:30, longer than the screen
            val main = openApp("briterio://schedule/2")
            val schedule = main.schedule()
            val examples = schedule.performances()["Null Pointers"]!!
            val hour = main.screen().findViewById<LinearLayout>(R.id.hourList).getChildAt(1)
            val stages = main.screen().findViewById<View>(R.id.stageList)
            // y returns a view's top on screen, so scrolling shows even when the view's own
            // position in its parent stays the same.
            val y = { v: View -> IntArray(2).also(v::getLocationOnScreen)[1] }
            val before = listOf(y(examples), y(hour), y(stages))

            // The drag starts in the middle of the width at three quarters of the height, leaving
            // room to move up.
            val (x, from) = schedule.width / 2f to schedule.height * 0.75f
            val start = android.os.SystemClock.uptimeMillis()
            // Events share one down time and are stamped 200 ms apart by step.
            fun touch(action: Int, at: Float, step: Int) =
                schedule.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 200L, action, x, at, 0))
            touch(MotionEvent.ACTION_DOWN, from, 0)
            // Ten moves of 15px make a 150px drag upward.
            for (step in 1..10) touch(MotionEvent.ACTION_MOVE, from - step * 15, step)
            // The shift is read before the up event, so any fling that follows is not counted.
            val moved = y(examples) - before[0]
            touch(MotionEvent.ACTION_UP, from - 150, 11)

            assertTrue(moved < 0)
            // The hour label moves exactly as far as the tiles, and the stage headers stay where
            // they were.
            assertEquals(listOf(before[1] + moved, before[2]), listOf(y(hour), y(stages)))
        } finally {
            server.stop()
        }
    }

    @Test
    fun duringTheDayTheNowLineCrossesTheRunningPerformances() {
        // Thursday's times moved so that now is 20:45 on it
        val server = festivalServer { it.shiftTo(20, 45) }
        try {
            val main = openApp("briterio://schedule/1")
            val examples = main.schedule().performances()["The Examples"]!!
            val line = main.screen().findViewById<View>(R.id.nowLine)
            assertEquals(View.VISIBLE, line.visibility)
            val y = { v: View -> IntArray(2).also(v::getLocationOnScreen)[1] }
            // The line's on-screen y falls within The Examples' tile, which runs from 20:00 to
            // 21:30.
            assertTrue(y(line) in y(examples)..y(examples) + examples.height)

            // The list of the day puts the running performances under "Now"
            (main.screen().findViewById<Toolbar>(R.id.toolbar)).menu.performIdentifierAction(R.id.btn_show_as_list, 0)
            idle(1000)
            val texts = AppLauncher.texts(main.screen())
            // In the list, running performances come under "Now" ahead of the rest of the day.
            assertEquals(listOf("Now", "The Examples", "Sample Rate"), texts.filter { it == "Now" || it == "The Examples" || it == "Sample Rate" })
        } finally {
            server.stop()
        }
    }
}
