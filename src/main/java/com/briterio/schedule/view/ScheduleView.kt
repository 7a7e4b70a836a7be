/*
 * Lays out performances on a time grid, either horizontally with one row per stage or vertically
 * with one column per stage. loadData drives the whole flow. It rebuilds the stage colour and
 * index maps and derives a time window from the performances, or from the date's own bounds when
 * there are none. It rounds the window start down to a full hour, builds the matching layout
 * manager and swaps in a ScheduleAdapter that gets the same maps and window.
 * generateContentDimensions and stageWidth read state that loadData sets, so loadData must run
 * before either is used.
 */
package com.briterio.schedule.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.database.entity.Stage
import com.briterio.schedule.R
import com.briterio.schedule.util.ScheduleScale
import com.briterio.schedule.view.scheduleview.ScheduleAdapter
import com.briterio.schedule.view.scheduleview.VerticalScheduleLayoutManager
import com.briterio.schedule.view.scheduleview.horizontal.HorizontalScheduleLayoutManager
import com.briterio.schedule.view.scheduleview.horizontal.RowDimensions
import com.briterio.schedule.viewmodel.ScheduleViewModel
import com.briterio.stagehosts.entity.StageHost
import java.util.Vector
import kotlin.math.abs
import kotlin.math.max

class ScheduleView : RecyclerView
{
    private var mDefaultStageWidth = 0
    private var mDefaultStageHeight = 0
    private var mStageWidth = 0

    private var mStages: MutableList<Stage>? = null
    private var mStageColors: MutableMap<Int, Int>? = null
    private var mStageIndices: MutableMap<Int, Int>? = null

    private var mIsHorizontal = false

    var timeWindow: Pair<Long, Long>? = null
        private set

    constructor(context: Context) : super(context)
    {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?)
    {
        mDefaultStageWidth = this.resources.getDimension(R.dimen.schedule_stage_width).toInt()
        mDefaultStageHeight = this.resources.getDimension(R.dimen.schedule_stage_height).toInt()
    }

    // Horizontal start offset in pixels: the saved scroll is used when the date has not started,
    // has ended, or a non-zero scroll was saved. Otherwise the offset points to 30 minutes before
    // now. For example, a window from 18:00 with now at 20:30 is 2 hours in, which gives 2 ×
    // hourWidth (400 at 200px per hour). A null date matches neither date check, so only the saved
    // scroll decides.
    private fun calculateStartXPosition(currentDate: EditionDate?, startScrollX: Int, windowStart: Long): Int
    {
        return if (currentDate?.hasStarted() == false || currentDate?.hasEnded() == true) abs(startScrollX)
        else if (startScrollX != 0) abs(startScrollX)
        else (context?.let { zestContext ->
            ((System.currentTimeMillis() - DateUtils.MINUTE_IN_MILLIS * 30 - windowStart) / DateUtils.HOUR_IN_MILLIS.toFloat()) * ScheduleScale.getHourWidth(zestContext, currentDate)
        }?.toInt() ?: 0)
    }

    /**
     * Loads the stages and performances of the given schedule data, builds the
     * matching layout manager and swaps in a new adapter.
     *
     * @param scheduleData Data object containing all the needed dependencies
     */
    fun loadData(scheduleData: ScheduleViewModel.ScheduleData)
    {
        // Reset on every load so stageWidth starts from the default width again.
        mStageWidth = mDefaultStageWidth
        mIsHorizontal = scheduleData.isHorizontal
        val numStages = scheduleData.stages.size
        // Fresh collections on each call, so stages from an earlier load never linger in the maps
        // handed to the adapter.
        mStages = Vector()
        mStageColors = LinkedHashMap()
        mStageIndices = LinkedHashMap()

        for (i in 0 until numStages)
        {
            val stage = scheduleData.stages[i]
            mStages!!.add(stage)
            // A null or empty stage colour falls back to the brand colour.
            mStageColors!![stage.id] = if (!TextUtils.isEmpty(stage.color)) Color.parseColor(stage.color) else resources.getColor(com.briterio.base.R.color.main_brand_color)
            // In right-to-left layouts the index is mirrored: with 3 stages, the first stage gets
            // index 2 and the last gets 0.
            mStageIndices!![stage.id] = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) numStages - i - 1 else i
        }
        val pair = calculateTimeWindow(scheduleData.performances)
        val windowStart: Long
        val windowEnd: Long
        // With no performances, the window falls back to the whole edition date.
        if (pair != null)
        {
            windowStart = pair.first
            windowEnd = pair.second
        }
        else
        {
            windowStart = scheduleData.currentDate.startMillis
            windowEnd = scheduleData.currentDate.endMillis
        }
        // Rounds down to a whole hour of epoch time; a start 20 minutes past an hour becomes that
        // hour, so grid lines fall on hour marks.
        val windowStartAsFullHour = windowStart - (windowStart % DateUtils.HOUR_IN_MILLIS)
        // This overwrites the unrounded window that calculateTimeWindow stored;
        // generateContentDimensions, called just below for horizontal layouts, reads this value.
        timeWindow = Pair(windowStartAsFullHour, windowEnd)
        // Only the horizontal path computes a start offset; the vertical path gets the saved
        // scroll as it is.
        layoutManager = if (scheduleData.isHorizontal) buildHorizontalLayoutManager(scheduleData.stages, scheduleData.stageHosts, scheduleData.currentDate, windowStartAsFullHour, windowEnd, calculateStartXPosition(scheduleData.currentDate, scheduleData.startScrollX, windowStartAsFullHour), scheduleData.startScrollY)
        else buildVerticalLayoutManager(scheduleData.currentDate, numStages, windowStartAsFullHour, windowEnd, scheduleData.startScrollX, scheduleData.startScrollY)
        // The stage list goes to the adapter only in horizontal mode, where stages are drawn as
        // rows.
        swapAdapter(ScheduleAdapter(mIsHorizontal, mStageIndices ?: emptyMap(), mStageColors ?: emptyMap(), scheduleData.currentDate, scheduleData.performances, if (mIsHorizontal) scheduleData.stages else null, scheduleData.stageHosts, timeWindow), true)
        // Stops any fling from the previous data before the full rebind below.
        stopScroll()
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Calculates the time window spanned by the given performances.
     *
     * @param performances the list of the all performances
     * @return a pair with the earliest start and the latest end, or null when there are no performances
     */
    private fun calculateTimeWindow(performances: List<Performance>?): Pair<Long, Long>?
    {
        if (performances.isNullOrEmpty())
        {
            return null
        }
        // -1 marks unset; each bound is replaced by the first performance and then widened. An
        // empty list returns null.
        var minStart: Long = -1
        var maxEnd: Long = -1

        for (performance in performances)
        {
            // Example: performances 19:00–20:00, 17:00–18:30 and 21:00–23:00 give the window
            // 17:00–23:00.
            if (performance.startMillis < minStart || minStart == (-1).toLong())
            {
                minStart = performance.startMillis
            }

            if (performance.endMillis > maxEnd || maxEnd == (-1).toLong())
            {
                maxEnd = performance.endMillis
            }
        }
        // Stores the raw bounds; loadData replaces them with the hour-rounded pair.
        timeWindow = Pair(minStart, maxEnd)
        return timeWindow
    }

    private fun buildVerticalLayoutManager(currentDate: EditionDate?, numStages: Int, windowStart: Long, windowEnd: Long, startScrollX: Int, startScrollY: Int): VerticalScheduleLayoutManager
    {
        // Columns use stageWidth, so mStages must already be filled.
        return VerticalScheduleLayoutManager(numStages, stageWidth, windowStart, windowEnd, ScheduleScale.getHourScaleVertical(context, currentDate), startScrollX, startScrollY)
    }

    private fun buildHorizontalLayoutManager(stages: List<Stage>, stageHosts: List<StageHost>?, currentDate: EditionDate?, windowStart: Long, windowEnd: Long, startScrollX: Int, startScrollY: Int): HorizontalScheduleLayoutManager
    {
        val rowItemDimensions = generateContentDimensions(stages, stageHosts)
        return HorizontalScheduleLayoutManager(rowItemDimensions, windowStart, windowEnd, ScheduleScale.getHourScaleHorizontal(context, currentDate), startScrollX, startScrollY)
    }

    // Stacks one row per stage, top to bottom, starting just below the timeline; each row gets its
    // top, content height, title height and a stage-host band height. Each next top is the
    // previous top plus contentHeight, title height and host height. For example, with
    // contentHeight 80, title 20 and host 30, a row at 40 with a host pushes the next row to 170,
    // and a row without a host adds 100.
    fun generateContentDimensions(stages: List<Stage>, stageHosts: List<StageHost>?): List<RowDimensions>
    {
        val stageHostStageIds = stageHosts?.mapNotNull { it.stage_id } ?: emptyList()
        // The taller "today" timeline is used only when now lies inside the window; a window
        // wholly in the future or past uses the normal height. A null window counts as past, since
        // its end defaults to 0.
        val timelineHeight = when
        {
            (timeWindow?.first ?: 0L) >= System.currentTimeMillis() -> context.resources.getDimensionPixelSize(R.dimen.horizontal_schedule_timeline_height)
            (timeWindow?.second ?: 0L) <= System.currentTimeMillis() -> context.resources.getDimensionPixelSize(R.dimen.horizontal_schedule_timeline_height)
            else -> context.resources.getDimensionPixelSize(R.dimen.horizontal_schedule_timeline_height_today)
        }
        val stageTitleHeight = context.resources.getDimensionPixelSize(R.dimen.horizontal_schedule_stage_title_height)
                .toFloat()
        val stageHeight = context.resources.getDimension(R.dimen.schedule_stage_height)
        val stageHostHeight = context.resources.getDimension(R.dimen.horizontal_schedule_stagehost_height)

        var top = timelineHeight.toFloat()
        return stages.map { stage ->
            RowDimensions(top, stageHeight, stageTitleHeight, if (stageHostStageIds.contains("${stage.id}")) stageHostHeight else 0f).also {
                top += it.contentHeight + stageTitleHeight + it.stageHostHeight
            }
        }
    }

    /**
     * Returns the width of a stage as a function of the view's
     * width and the number of stages.
     */
    val stageWidth: Int
        get()
        {
            // Example: 1080px available, 3 stages, default 300 → max(300, 360) = 360; with 5
            // stages, 216 is raised to 300. Before measuring, measuredWidth is 0, so the default
            // width wins.
            return (if (mStages!!.isNotEmpty()) max(mStageWidth, (measuredWidth - paddingLeft - paddingRight) / mStages!!.size) else 1)
        }

    override fun scrollTo(x: Int, y: Int)
    {
        super.scrollTo(x, y)
    }
}
