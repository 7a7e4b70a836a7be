/*
 * Shows a progress bar and rotating text while a poster is made, driven by two self-rescheduling
 * runnables on a main-thread handler. startLoading resets state and schedules both, and
 * completeLoading waits out any remaining minimum time before it stops them, animates the bar to
 * 100 and, after a short pause, calls the completion listener. The isLoading flag gates every
 * step, so a new start is ignored until that final callback.
 */
package com.briterio.usercontent.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.briterio.base.R

/**
 * Include layout used while poster is generated.
 */
class PosterLoadingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val loadingMessages = listOf(
        context.getString(R.string.user_content_poster_loading_1),
        context.getString(R.string.user_content_poster_loading_2),
        context.getString(R.string.user_content_poster_loading_3),
        context.getString(R.string.user_content_poster_loading_4)
    )

    private val messageUpdateIntervalMs = 5000L
    private val handler = Handler(Looper.getMainLooper())

    private lateinit var loadingMessage: TextView
    private lateinit var progressBar: ProgressBar

    private var isLoading = false
    private var currentMessageIndex = 0
    private var startTime: Long = 0
    private var estimatedLoadTimeMs = 25_000L // Estimated time for progress animation
    private var minimumLoadTimeMs = 4_000L // Minimum loading time
    
    private var onLoadingCompleteListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(com.briterio.usercontent.R.layout.usercontent_include_loading, this, true)

        loadingMessage = findViewById(com.briterio.usercontent.R.id.txt_loading_message)
        progressBar = findViewById(com.briterio.usercontent.R.id.progress_bar)
    }

    /**
     * Moves to the next message once per interval, so with four messages the index runs 0, 1, 2,
     * 3, 0. Because startLoading posts it with a delay, the first text stays for five seconds.
     */
    private val messageUpdater = object : Runnable {
        override fun run() {
            if (!isLoading) return

            currentMessageIndex = (currentMessageIndex + 1) % loadingMessages.size
            loadingMessage.text = loadingMessages[currentMessageIndex]
            handler.postDelayed(this, messageUpdateIntervalMs)
        }
    }

    private val progressUpdater = object : Runnable {
        override fun run() {
            if (!isLoading) return

            val elapsed = System.currentTimeMillis() - startTime
            // Progress is a time estimate capped at 90, so the bar cannot look finished before
            // completeLoading runs: 12,500 ms of 25,000 gives 50, and anything past 22,500 ms
            // stays at 90.
            val progress = (elapsed * 100 / estimatedLoadTimeMs).coerceAtMost(90).toInt()
            progressBar.progress = progress
            handler.postDelayed(this, 100)
        }
    }

    fun startLoading(estimatedTimeMs: Long = 25_000L, minimumTimeMs: Long = 4_000L) {
        // A second call while loading, or during the closing animation, is ignored and keeps the
        // first timing values.
        if (isLoading) return

        this.estimatedLoadTimeMs = estimatedTimeMs
        this.minimumLoadTimeMs = minimumTimeMs
        isLoading = true
        startTime = System.currentTimeMillis()
        currentMessageIndex = 0
        loadingMessage.text = loadingMessages[0]
        progressBar.progress = 0

        handler.postDelayed(messageUpdater, messageUpdateIntervalMs)
        handler.post(progressUpdater)

        visibility = VISIBLE
    }

    fun completeLoading() {
        if (!isLoading) return

        // Ensure minimum loading time
        val elapsedTime = System.currentTimeMillis() - startTime
        // For example, with a 4,000 ms minimum and completion after 1,500 ms, completion is
        // delayed by 2,500 ms; a zero or negative value means the minimum has already passed.
        val remainingTime = minimumLoadTimeMs - elapsedTime

        if (remainingTime > 0) {
            // Wait a bit before completing
            handler.postDelayed({ animateToCompletion() }, remainingTime)
        } else {
            animateToCompletion()
        }
    }

    fun setOnLoadingCompleteListener(listener: () -> Unit) {
        onLoadingCompleteListener = listener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the repeating runnables when the view leaves the window, so they no longer
        // reschedule themselves.
        handler.removeCallbacks(messageUpdater)
        handler.removeCallbacks(progressUpdater)
    }

    private fun animateToCompletion() {
        // Both runnables are removed first, so neither can overwrite the animated progress or the
        // message.
        handler.removeCallbacks(messageUpdater)
        handler.removeCallbacks(progressUpdater)

        // Animate progress bar to 100%
        val progressAnimator = ValueAnimator.ofInt(progressBar.progress, 100).apply {
            duration = 500
            interpolator = AccelerateInterpolator()
            addUpdateListener { 
                progressBar.progress = it.animatedValue as Int 
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Brief pause after reaching 100%
                    handler.postDelayed({
                        // isLoading is cleared only here, after the bar reaches 100 and 200 ms
                        // pass, so startLoading works again from this point.
                        isLoading = false
                        onLoadingCompleteListener?.invoke()
                    }, 200)
                }
            })
        }

        progressAnimator.start()
    }
}
