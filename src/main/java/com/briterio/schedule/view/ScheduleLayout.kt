/*
 * A FrameLayout that wraps a schedule RecyclerView and keeps its overlays (stage header row, hour
 * column, now line and zoom button) in step with it. loadData is the entry point: it passes the
 * data to the schedule view and then builds either the vertical overlays (stage headers, hour
 * list, now line view) or the horizontal item decorations (timeline, sticky content, now line).
 * One Handler runs a now-line refresh loop once a minute while the view is attached. It also posts
 * the start and stop scroll runnables, which fade the hour list and slide the stage list and zoom
 * button while the user drags. onFinishInflate must run before loadData, because it creates
 * binding and the background decorator that the loaders use.
 */
package com.briterio.schedule.view

import android.content.Context
import android.os.Handler
import android.text.format.DateUtils
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.view.isGone
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.ui.util.setMargin
import com.briterio.base.util.StyleUtil
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.schedule.R
import com.briterio.schedule.databinding.ScheduleIncludeSchedulelayoutBinding
import com.briterio.schedule.util.ScheduleScale
import com.briterio.schedule.view.scheduleview.BackgroundItemDecorator
import com.briterio.schedule.view.scheduleview.IScheduleLayoutManager
import com.briterio.schedule.view.scheduleview.horizontal.HorizontalNowLineDecoration
import com.briterio.schedule.view.scheduleview.horizontal.StickyContentDecoration
import com.briterio.schedule.view.scheduleview.horizontal.TimelineRecyclerviewDecorator
import com.briterio.schedule.viewmodel.ScheduleViewModel
import dev.chrisbanes.insetter.Insetter

class ScheduleLayout : FrameLayout
{
	companion object
	{
		// Interval of the now-line refresh loop in mUpdateNowLine: one minute.
		const val REFRESH_TIME = DateUtils.MINUTE_IN_MILLIS
	}

	constructor(context: Context) : super(context)
	{
		init(context, null)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	{
		init(context, attrs)
	}

	// Pixel width of one stage column; replaced on every load by the schedule view's own
	// stageWidth.
	private var mStageWidth = 0
	// Multiplies milliseconds directly, so it works as pixels per millisecond; it stays 1.0 until
	// loadData sets it from ScheduleScale.
	private var mHourScale = 0.0
	// Milliseconds by which the time window's start lies past a full hour; written by
	// buildHourList.
	private var mHourOffset: Long = 0

	// Start and end of the visible window in epoch millis; only loadVerticalSchedule assigns it.
	// While null, buildHourList leaves the hour list empty and the vertical now line stays hidden.
	private var mTimeWindow: Pair<Long, Long>? = null

	private var mIsHorizontal: Boolean = false

	// Top system inset recorded by the insets listener; while it is 0, mStartScroll falls back to
	// StyleUtil's status bar padding.
	private var mStatusbarHeight = 0

	private var mBackgroundItemDecorator: BackgroundItemDecorator? = null

	// Kept so that a later horizontal load can remove the old now-line decoration before it adds a
	// new one.
	private var mNowLineItemDecorator: HorizontalNowLineDecoration? = null

	private var mScheduleScrollListener: ScheduleScrollListener? = null

	// Both references let loadHorizontalSchedule remove the previous decorator before adding a
	// fresh one, so repeated loads don't stack decorations.
	private var timeIndicatorDecorator: TimelineRecyclerviewDecorator? = null
	private var stickyContentDecorator: StickyContentDecoration? = null

	// Whether to scroll to the now line on its next update; cleared once the user touches the schedule
	private var mShouldFocusOnNowLine = true

	// Created on the constructing thread's looper, so all posted runnables run there, on the UI
	// thread for a view.
	private val mHandler = Handler()

	private fun init(context: Context, attrs: AttributeSet?)
	{
		mStageWidth = resources.getDimension(R.dimen.schedule_stage_width).toInt()

		mHourScale = 1.0
	}

	private var mStageListOffset = 0

	// Cancels any running animation first so it can't overwrite the new offset; mStopScroll later
	// animates back to this same value.
	fun setStageListOffset(stageListOffset: Int)
	{
		mStageListOffset = stageListOffset
		binding.stageList.animate().cancel()
		binding.stageList.translationY = mStageListOffset.toFloat()
	}

	override fun onFinishInflate()
	{
		super.onFinishInflate()

		// Binds to this layout's own inflated children; every other member that touches binding
		// depends on this having run.
		binding = ScheduleIncludeSchedulelayoutBinding.bind(this)

		// Add separator to the ScheduleRecyclerView
		mBackgroundItemDecorator = BackgroundItemDecorator(context).also {
			this.binding.schedule.addItemDecoration(it)
		}

		// Start with hour list invisible
		binding.hourList.alpha = 0F

		// No data can be loaded before binding exists, so the listener is registered here;
		// onAttachedToWindow removes it and adds it again, which keeps a single registration.
		if (!mIsHorizontal) {
			binding.schedule.addOnScrollListener(mScrollListener)
		}

		// Stop focusing on the now line once the user touches the schedule
		binding.schedule.setOnTouchListener { _, _ ->
			mShouldFocusOnNowLine = false
			// Returning false leaves the event unconsumed, so the RecyclerView still scrolls
			// normally.
			false
		}

		updateZoomButtonState()

		binding.scheduleLayout.binding.btnZoomInOut.setOnClickListener {
			// The zoom flag is kept on ScheduleScale, not on this view, and the scale lookups in
			// loadData read it.
			ScheduleScale.isZoomedIn = !ScheduleScale.isZoomedIn
			updateZoomButtonState()

			// Try to get the current scroll offsets, if they're not available get them from the data.
			val newScrollX = (binding.schedule.layoutManager as? IScheduleLayoutManager)?.scrollX ?: data.startScrollX
			val newScrollY = (binding.schedule.layoutManager as? IScheduleLayoutManager)?.scrollY ?: data.startScrollY

			// Only the offset along the scroll axis is rescaled: in a vertical schedule, scrollY
			// 600 becomes 1200 on zoom in and 300 on zoom out, while scrollX passes through
			// unchanged.
			loadData(
				data.copy(
					startScrollX = if (data.isHorizontal) if (ScheduleScale.isZoomedIn) (newScrollX * 2f).toInt() else (newScrollX / 2f).toInt() else newScrollX,
					startScrollY = if (!data.isHorizontal) if (ScheduleScale.isZoomedIn) (newScrollY * 2f).toInt() else (newScrollY / 2f).toInt() else newScrollY
				)
			)
		}

		// Bottom inset lifts the zoom button; top inset pushes the schedule below the status bar.
		Insetter.setOnApplyInsetsListener(this) { view, insets, initialState ->
			mStatusbarHeight = insets.systemWindowInsetTop
			binding.scheduleLayout.binding.btnZoomInOut.setMargin(bottom = insets.systemWindowInsetBottom)
			binding.schedule.setMargin(top = insets.systemWindowInsetTop)
		}
	}

	private lateinit var data: ScheduleViewModel.ScheduleData

	private fun updateZoomButtonState()
	{
		val btn = binding.scheduleLayout.binding.btnZoomInOut

		if (ScheduleScale.isZoomedIn) {
			btn.setImageResource(com.briterio.base.R.drawable.btn_schedule_zoomout)
			btn.contentDescription = context.getString(com.briterio.base.R.string.schedule_btn_zoom_out)
		} else {
			btn.setImageResource(com.briterio.base.R.drawable.btn_schedule_zoomin)
			btn.contentDescription = context.getString(com.briterio.base.R.string.schedule_btn_zoom_in)
		}
	}

	lateinit var binding: ScheduleIncludeSchedulelayoutBinding

	// The schedule view is loaded first because stageWidth and timeWindow are read back from it
	// afterwards.
	fun loadData(scheduleData: ScheduleViewModel.ScheduleData)
	{
		this.data = scheduleData

		// Set data for scheduleview
		binding.schedule.loadData(scheduleData)

		// Update our stage width to the one used in the scheduleview
		mStageWidth = binding.schedule.stageWidth

		// Set scroll direction
		mIsHorizontal = scheduleData.isHorizontal

		// The scaling of the schedule
		mHourScale = ScheduleScale.getHourScaleVertical(context, scheduleData.currentDate)

		// Horizontal (timegrid) vs vertical (list)
		if (mIsHorizontal) {
			loadHorizontalSchedule(scheduleData)
		} else {
			loadVerticalSchedule(scheduleData)
		}

		// Set initial scroll position
		scheduleData.visibleStartTime?.let {
			(binding.schedule.layoutManager as? IScheduleLayoutManager)?.scrollToTime(it)
		}

		// The schedule is not scrolling now, so we stop the scroll animation
		mStopScroll.run()
	}

	private fun loadVerticalSchedule(data: ScheduleViewModel.ScheduleData)
	{
		// Add additional information necessary for the background drawer
		mBackgroundItemDecorator!!.hourHeight = ScheduleScale.getHourHeight(context, data.currentDate)

		// Update the top padding of the schedule
		binding.schedule.updatePadding(top = resources.getDimensionPixelSize(R.dimen.schedule_padding_top_vertical))

		// Reset the scroll animations
		mHandler.postDelayed(mStopScroll, 10)

		// Set the time window we get from the schedulerecyclerview
		mTimeWindow = binding.schedule.timeWindow

		// Build separator timeslot
		buildHourList(data.currentDate)

		// Build nowline
		updateVerticalNowLine()

		// Show stage headers
		binding.stageList.isGone = false

		// Set the size of the stagelist to the number of stages
		with(binding.stageList.layoutParams) {
			// The header row spans every stage column, e.g. 4 stages × 200 px gives 800 px.
			width = data.stages.size * mStageWidth
			binding.stageList.layoutParams = this
		}

		// Remove any stale stages
		binding.stageList.removeAllViews()

		// Build the stage headers
		val params = LinearLayout.LayoutParams(
			mStageWidth,
			ViewGroup.LayoutParams.WRAP_CONTENT)

		val inflater = LayoutInflater.from(context)
		// Each header is inflated without being attached and then added with the shared
		// column-width params, so the headers line up with the schedule's columns.
		for (i in data.stages.indices) {
			binding.stageList.addView(
				(inflater.inflate(R.layout.schedule_view_stage_vertical, binding.stageList, false) as StageView).apply {
					bind(data.stages[i])
				},
				params)
		}
	}

	private fun loadHorizontalSchedule(data: ScheduleViewModel.ScheduleData)
	{
		// Add additional information necessary for the background drawer
		mBackgroundItemDecorator!!.hourWidth = ScheduleScale.getHourWidth(context, data.currentDate)

		// Update the top padding of the schedule
		binding.schedule.updatePadding(top = resources.getDimensionPixelSize(R.dimen.schedule_padding_top_horizontal))

		// When the window is null, the timeline decorator is built with a 0..0 range.
		val timeWindow = binding.schedule.timeWindow
		
		timeIndicatorDecorator?.also {
			binding.schedule.removeItemDecoration(it)
		}

		TimelineRecyclerviewDecorator(context, timeWindow?.first ?: 0,
			timeWindow?.second ?: 0, data.currentDate)
			.also {
				this.binding.schedule.addItemDecoration(it)
				timeIndicatorDecorator = it
			}

		// Horizontal mode has no separate stage header row.
		binding.stageList.isGone = true

		// Remove previous sticky decoration
		stickyContentDecorator?.also {
			binding.schedule.removeItemDecoration(it)
		}

		stickyContentDecorator = StickyContentDecoration(0).also {
			binding.schedule.addItemDecoration(it)
		}

		// Replace the nowline, only add it if now is within the time window
		mNowLineItemDecorator?.also {
			binding.schedule.removeItemDecoration(it)
		}

		val curTime = System.currentTimeMillis()
		// The bounds are inclusive; outside the window the old decoration has already been removed
		// and no new one is added.
		if (timeWindow != null && curTime >= timeWindow.first && curTime <= timeWindow.second)
		{
			HorizontalNowLineDecoration(
				0,
				context,
				data.currentDate,
				timeWindow.first
			).also {
				mNowLineItemDecorator = it
				binding.schedule.addItemDecoration(it)
			}
		}
	}
	
	// Example: a window of 8 hours (28,800,000 ms) whose start lies 30 min past the hour gives
	// mHourOffset 1,800,000, a 30‑min spacer, and then 8 hour views labelled from start + 30 min
	// onwards.
	private fun buildHourList(date: EditionDate)
	{
		// Remove old hours if necessary
		binding.hourList.removeAllViews()

		// Get time window
		val timeWindow = mTimeWindow ?: return

		// Get hour range (i.e: 0pm - 11pm)
		val endTime = timeWindow.second
		val hourRange = endTime - timeWindow.first

		// Offset of the window start from the full hour
		mHourOffset = timeWindow.first % DateUtils.HOUR_IN_MILLIS

		// Size the hour list to the time window
		with(binding.hourList.layoutParams) {
			height = (hourRange * mHourScale).toInt()
			binding.hourList.layoutParams = this
		}

		// A window shorter than an hour still gets one label, and one longer than 72 hours is
		// capped at 72.
		val rangeInHours = Math.floor((hourRange / 1000f / 60f / 60f).toDouble()).toInt().coerceIn(1, 72)

		// Adjusted params for margin
		val offsetParams = LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			(mHourOffset * mHourScale).toInt())
		val offsetView = Space(context)
		binding.hourList.addView(offsetView, offsetParams)

		// Add hour indicators, 72 max
		val params = LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			(DateUtils.HOUR_IN_MILLIS * mHourScale).toInt())

		val inflater = LayoutInflater.from(context)

		for (i in 0 until rangeInHours) {
			val time = timeWindow.first + mHourOffset + i * DateUtils.HOUR_IN_MILLIS
			val hourView = inflater.inflate(R.layout.schedule_view_timeslot, binding.hourList, false) as HourView
			hourView.bind(time, date.time_zone)
			binding.hourList.addView(hourView, params)
		}
	}

	// The scroll listener subtracts this so that the hour list and now line stay aligned with the
	// schedule content.
	val scaledHourOffset: Double
		get() = mHourOffset * mHourScale

	private fun updateVerticalNowLine()
	{
		val time = System.currentTimeMillis()
		val timeWindow = mTimeWindow
		if (timeWindow != null && time in timeWindow.first..timeWindow.second)
		{
			// Top margin = elapsed × scale + schedule padding, which places the line at the
			// current time inside the content.
			val elapsedMillis = time - timeWindow.first
			(elapsedMillis * mHourScale + binding.schedule.paddingTop).let { topMargin ->
				(binding.nowLine.layoutParams as FrameLayout.LayoutParams).let {
					it.setMargins(0, topMargin.toInt(), 0, 0)
					binding.nowLine.layoutParams = it
				}
			}

			binding.nowLine.visibility = VISIBLE

			if (mShouldFocusOnNowLine)
			{
				// only focus once
				mShouldFocusOnNowLine = false

				// Scrolls so that the now line ends up about two hours below the top; if less than
				// two hours have passed, the value is negative and the schedule scrolls up.
				val scrollTo = (elapsedMillis - 2 * DateUtils.HOUR_IN_MILLIS) * mHourScale + binding.schedule.paddingTop
				binding.schedule.smoothScrollBy(0, scrollTo.toInt())
			}
		}
		else
		{
			binding.nowLine.visibility = GONE
		}
	}

	fun setScheduleScrollListener(scheduleScrollListener: ScheduleScrollListener?)
	{
		mScheduleScrollListener = scheduleScrollListener
	}

	override fun onAttachedToWindow()
	{
		super.onAttachedToWindow()

		// Starts the self-reposting refresh loop, which onDetachedFromWindow stops.
		mHandler.post(mUpdateNowLine)

		binding.schedule.removeOnScrollListener(mScrollListener)
		binding.schedule.addOnScrollListener(mScrollListener)
	}

	override fun onDetachedFromWindow()
	{
		mHandler.removeCallbacks(mUpdateNowLine)

		binding.schedule.removeOnScrollListener(mScrollListener)

		super.onDetachedFromWindow()
	}

	// Returns the overlays to rest, in case the view paused mid-scroll.
	fun onResume()
	{
		mStopScroll.run()
	}

	// Slides the stage headers down by the status bar height, fades the hour list in and, in
	// vertical mode only, lowers the zoom button by half its bottom margin.
	var mStartScroll: Runnable = Runnable {
		binding.stageList.clearAnimation()
		binding.stageList.animate()
			.translationY((if (mStatusbarHeight > 0) {
				mStatusbarHeight
			} else {
				StyleUtil.getStatusBarPadding(context)
		}).toFloat())
			.setStartDelay(0)
			.setDuration(250)
			.start()

		binding.hourList.clearAnimation()
		binding.hourList.animate()
			.alpha(1.0f)
			.setStartDelay(0)
			.setDuration(250)
			.start()

		if (!mIsHorizontal) {
			binding.scheduleLayout.binding.btnZoomInOut.also {
				it.animate()
					.translationY(((it.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0) / 2f)
					.start()
			}
		}

		this.mScheduleScrollListener?.onStartScroll()
	}

	// Reverses mStartScroll: the stage list returns to mStageListOffset, the hour list fades out
	// and the zoom button goes back to 0.
	var mStopScroll: Runnable = Runnable {
		binding.stageList.clearAnimation()
		binding.stageList.animate()
			.translationY(mStageListOffset.toFloat())
			.setStartDelay(0)
			.setDuration(250)
			.start()

		binding.hourList.clearAnimation()
		binding.hourList.animate()
			.alpha(0.0f)
			.setStartDelay(0)
			.setDuration(250)
			.start()

		binding.scheduleLayout.binding.btnZoomInOut.also {
			it.animate()
				.translationY(0f)
				.start()
		}

		this.mScheduleScrollListener?.onStopScroll()
	}

	// Updates the now line and then posts itself again after REFRESH_TIME, so it keeps running
	// until its callbacks are removed.
	var mUpdateNowLine: Runnable = object : Runnable
	{
		override fun run()
		{
			updateVerticalNowLine()
			mHandler.postDelayed(this, REFRESH_TIME)
		}
	}

	// Receives the moments when the overlays switch into and out of scrolling mode.
	interface ScheduleScrollListener
	{
		fun onStartScroll()

		fun onStopScroll()
	}

	private val mScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener()
	{
		override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
		{
			// Callbacks that arrive while the state is idle are skipped, so only dragging or
			// settling moves the overlays.
			if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE)
			{
				// We can ignore automatic scrolling
				return
			}

			val offsetX = (recyclerView.layoutManager as IScheduleLayoutManager).scrollX
			val offsetY = ((recyclerView.layoutManager as IScheduleLayoutManager).scrollY - scaledHourOffset).toInt()

			// In RTL, the header translation accumulates the negated dx and is clamped at 0; in
			// LTR it mirrors scrollX directly.
			if (recyclerView.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
				binding.stageList.translationX = Math.max(0f, binding.stageList.translationX - dx)
			} else
			{
				binding.stageList.translationX = offsetX.toFloat()
			}
			binding.hourList.translationY = offsetY.toFloat()
			binding.nowLine.translationY = offsetY.toFloat()
		}

		override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
		{
			super.onScrollStateChanged(recyclerView, newState)

			// Idle queues the stop 250 ms later and dragging starts at once; settling posts
			// nothing, so the overlays stay in scroll mode until the view is idle.
			if (newState == RecyclerView.SCROLL_STATE_IDLE)
			{
				mHandler.removeCallbacks(mStartScroll)
				mHandler.removeCallbacks(mStopScroll)
				mHandler.postDelayed(mStopScroll, 250)
			} else if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
			{
				mHandler.removeCallbacks(mStartScroll)
				mHandler.removeCallbacks(mStopScroll)
				mHandler.post(mStartScroll)
			}
		}
	}
}
