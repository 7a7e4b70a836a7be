/*
 * A ScrollView that takes every touch for itself and feeds it to a gesture detector. Vertical
 * flings become swipe-up or swipe-down callbacks, and single taps are passed on to the children by
 * hand. scrollingEnabled only decides whether the base class also scrolls.
 */
package com.briterio.fullmap.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ScrollView
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.children

class ToggleScrollView(
        context: Context,
        attrs: AttributeSet?,
) : ScrollView(context, attrs), GestureDetector.OnGestureListener {
	var onSwipeUp: (() -> Unit)? = null
	var onSwipeDown: (() -> Unit)? = null
	var scrollingEnabled = true
	private val gestureDetector = GestureDetectorCompat(context, this)

	// region Lifecycle
	override fun onTouchEvent(ev: MotionEvent?): Boolean {
		// The detector sees every event even while scrolling is off, so swipes and taps keep
		// working.
		ev?.let { gestureDetector.onTouchEvent(it) }
		return if (scrollingEnabled) {
			super.onTouchEvent(ev)
		} else {
			true
		}
	}
	// endregion Lifecycle

	// region OnGestureListener
	override fun onDown(e: MotionEvent) = true

	override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) = true

	override fun onSingleTapUp(e: MotionEvent): Boolean {
		// children is a lazy sequence, so each child in turn gets a synthetic down and up, and
		// forwarding stops at the first child that returns true; the event is left with ACTION_UP.
		return children.map { child ->
			// forward the click
			e.action = MotionEvent.ACTION_DOWN
			child.dispatchTouchEvent(e)
			e.action = MotionEvent.ACTION_UP
			child.dispatchTouchEvent(e)
		}.firstOrNull { it } ?: false
	}

	override fun onShowPress(e: MotionEvent) {
	}

	override fun onLongPress(e: MotionEvent) {
	}

	override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
		// A negative Y velocity means the finger moved up; a velocity of exactly zero fires
		// neither callback.
		if (velocityY < 0) {
			onSwipeUp?.invoke()
		} else if (velocityY > 0) {
			onSwipeDown?.invoke()
		}
		return true
	}
	// endregion OnGestureListener

	override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
		// Because this always intercepts, children never get touches directly, which is why
		// onSingleTapUp forwards taps.
		return true
	}
}
