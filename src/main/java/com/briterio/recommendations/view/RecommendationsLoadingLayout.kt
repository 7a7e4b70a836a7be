/*
 * Shows a loading panel whose progress bar creeps toward 90 percent, based on elapsed time against
 * an estimated duration, while a text line rotates through a list of messages. startLoading
 * records the start time, resets both views and schedules two self-reposting runnables on a
 * main-looper Handler; each runnable stops itself once isLoading is false. completeLoading waits
 * out any remaining minimum display time, then animateToCompletion cancels the runnables and
 * animates the bar to 100. Only after a further 200 ms does it clear isLoading and call the
 * completion listener.
 */
package com.briterio.recommendations.view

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

class RecommendationsLoadingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val loadingMessage: TextView
    private val progressBar: ProgressBar
    /**
     * Posts go to the main looper, so the runnables and the delayed completion run on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val loadingMessages = listOf(
        context.getString(R.string.user_content_artist_recommendations_loading_1),
        context.getString(R.string.user_content_artist_recommendations_loading_2)
    )
    private var currentMessageIndex = 0

    private val messageUpdateIntervalMs = 5000L
    private var estimatedLoadTimeMs = 25000L // Estimated time to complete loading - modifiable
    private var minimumLoadTimeMs = 4000L  // Minimum time in milliseconds before completing
    /**
     * Wall-clock millis set by startLoading; both the progress estimate and the minimum-time check
     * measure from it.
     */
    private var startTime: Long = 0
    /**
     * While true, startLoading is ignored; once false, the updaters stop reposting. It stays true
     * through the finishing animation and the 200 ms pause.
     */
    private var isLoading = false
    private var onLoadingCompleteListener: (() -> Unit)? = null

    init {
        LayoutInflater.from(context)
            .inflate(com.briterio.recommendations.R.layout.recommendations_include_loading, this, true)
        loadingMessage = findViewById(com.briterio.recommendations.R.id.txt_loading_message)
        progressBar = findViewById(com.briterio.recommendations.R.id.progress_bar)
    }

    private val messageUpdater = object : Runnable {
        override fun run() {
            if (!isLoading) return

            // Wraps by list size, so with two messages the index goes 0, 1, 0, 1.
            currentMessageIndex = (currentMessageIndex + 1) % loadingMessages.size
            loadingMessage.text = loadingMessages[currentMessageIndex]
            // Reposts itself every 5 s until isLoading is false or the callback is removed.
            handler.postDelayed(this, messageUpdateIntervalMs)
        }
    }

    private val progressUpdater = object : Runnable {
        override fun run() {
            if (!isLoading) return

            val elapsedTime = System.currentTimeMillis() - startTime
            // Capped at 90 so the bar never looks finished before completeLoading; 10,000 ms
            // elapsed of a 25,000 ms estimate gives 40, and anything past 22,500 ms stays at 90.
            val progressPercentage = (elapsedTime * 100 / estimatedLoadTimeMs).coerceAtMost(90).toInt()
            progressBar.progress = progressPercentage
            // Refreshes the bar every 100 ms.
            handler.postDelayed(this, 100)
        }
    }

    /**
     * Starts the loading animation with customizable timing parameters
     * @param estimatedTimeMs The estimated time in milliseconds for the loading to complete
     * @param minimumTimeMs The minimum time in milliseconds before allowing completion
     */
    fun startLoading(estimatedTimeMs: Long = 25000L, minimumTimeMs: Long = 4000L) {
        // A second start while running keeps the original start time and timings.
        if (isLoading) return

        // Set custom timing values
        this.estimatedLoadTimeMs = estimatedTimeMs
        this.minimumLoadTimeMs = minimumTimeMs

        isLoading = true
        startTime = System.currentTimeMillis()
        currentMessageIndex = 0
        loadingMessage.text = loadingMessages[0]
        progressBar.progress = 0

        // The first message is already shown, so rotation waits a full interval, while progress
        // updates begin at once.
        handler.postDelayed(messageUpdater, messageUpdateIntervalMs)
        handler.post(progressUpdater)
        visibility = VISIBLE
    }

    fun completeLoading() {
        if (!isLoading) return

        val elapsedTime = System.currentTimeMillis() - startTime

        // With a 4000 ms minimum and completion at 1500 ms elapsed, the animation starts 2500 ms
        // later.
        if (elapsedTime < minimumLoadTimeMs) {
            val remainingTime = minimumLoadTimeMs - elapsedTime
            handler.postDelayed({
                animateToCompletion()
            }, remainingTime)
        } else {
            animateToCompletion()
        }
    }

    private fun animateToCompletion() {
        // Stop the progress updater and message updater
        handler.removeCallbacks(messageUpdater)
        // Stopping both runnables freezes the bar at its last value, which the animator then
        // starts from.
        handler.removeCallbacks(progressUpdater)

        // Animate quickly to 100%
        val animator = ValueAnimator.ofInt(progressBar.progress, 100)
        animator.duration = 500
        animator.interpolator = AccelerateInterpolator()
        animator.addUpdateListener { animation ->
            progressBar.progress = animation.animatedValue as Int
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The listener runs 200 ms after the bar reaches 100; visibility is left for the
                // caller to change.
                handler.postDelayed({
                    isLoading = false
                    onLoadingCompleteListener?.invoke()
                }, 200)
            }
        })
        animator.start()
    }

    /**
     * Only one listener is held; setting another replaces it.
     */
    fun setOnLoadingCompleteListener(listener: () -> Unit) {
        onLoadingCompleteListener = listener
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the two repeating runnables are removed here.
        handler.removeCallbacks(messageUpdater)
        handler.removeCallbacks(progressUpdater)
    }
}
