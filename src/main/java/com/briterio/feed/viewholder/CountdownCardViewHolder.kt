/*
 * Shows a feed card that counts down to the card's end date in days, hours, minutes and seconds,
 * over a background image. onBind fills the title, background and click handling, while the start
 * and stop overrides begin and end the countdown. start parses the end date into countdownTime. It
 * then either draws the remaining time once, when animations are disabled, or runs a one-second
 * BriterioCountDownTimer that calls tick on each step. tick splits the remaining milliseconds into
 * units and rewrites only the views whose value changed, using the m* fields as a cache that start
 * resets.
 */
package com.briterio.feed.viewholder

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.orm.type.ISO8601Date
import co.selrania.android.ui.util.afterLayout
import co.selrania.android.ui.util.setHeight

import com.briterio.base.util.a11yFadeInCheck
import com.briterio.base.util.areAnimationsEnabled
import com.briterio.cards.model.database.entity.Card
import com.briterio.feed.R
import com.squareup.picasso.Picasso

class CountdownCardViewHolder(itemView: View) : CardViewHolder(itemView), View.OnClickListener {

    private val imgBg: ImageView = itemView.findViewById(R.id.img_bg)
    private val foregroundBorder: View = itemView.findViewById(R.id.foregroundBorder)

    private val container: ViewGroup = itemView.findViewById(android.R.id.content)
    private val txtTitle: TextView = itemView.findViewById(R.id.txt_title)

    private val labelDays: TextView = itemView.findViewById(R.id.label_days)
    private val labelHours: TextView = itemView.findViewById(R.id.label_hours)
    private val labelMinutes: TextView = itemView.findViewById(R.id.label_minutes)
    private val labelSeconds: TextView = itemView.findViewById(R.id.label_seconds)

    private val valueDays: TextView = itemView.findViewById(R.id.value_days)
    private val valueHours: TextView = itemView.findViewById(R.id.value_hours)
    private val valueMinutes: TextView = itemView.findViewById(R.id.value_minutes)
    private val valueSeconds: TextView = itemView.findViewById(R.id.value_seconds)

    /**
     * End instant in epoch milliseconds, set by start from the card's end date; when parsing fails
     * it keeps its previous value, which is 0 before any success.
     */
    var countdownTime = 0L
    private val containerSeconds: ViewGroup = itemView.findViewById(R.id.container_seconds)

    private var mCountDownTimer: BriterioCountDownTimer? = null
    /**
     * Last values tick wrote for each unit. start sets them to -1 so the next tick rewrites every
     * field, since tick never produces a negative value.
     */
    private var mSeconds = 0
    private var mMinutes = 0
    private var mHours = 0
    private var mDays = 0

    init {
        // Resize background to fit.
        container.afterLayout {
            // A view's height is 0 until layout has run, so the background and border are sized to
            // the container inside this callback.
            imgBg.setHeight(container.height)
            foregroundBorder.setHeight(container.height)
        }
    }

    override fun onBind(card: Card) = with(itemView) {
        // Fill content.
        txtTitle.text = card.title

        // Hide if has not content.
        txtTitle.visibility = if (!card.title.isNullOrEmpty()) View.VISIBLE else View.GONE

        // Load background.
        card.card_background_image?.let { image ->
            val url = image.getUrl(ScreenUtils.getWidthPx(container.context))

            // When the image has no URL for this screen width, no load request is made.
            if (url != null) {
                Picasso.get()
                        .load(url)
                        .fit()
                        .centerCrop()
                        .a11yFadeInCheck(container.context)
                        .into(imgBg)
            }
        }

        container.setOnClickListener(this@CountdownCardViewHolder)

        // Hide/show seconds depending on if animations are enabled.
        containerSeconds.visibility = if (!labelSeconds.context.areAnimationsEnabled()) View.GONE else View.VISIBLE
    }

    /**
     * Keeps the holder in a nullable field so clear can cancel the timer and drop the reference;
     * any tick that arrives after clear does nothing.
     */
    class BriterioCountDownTimer(
            private var mHolder: CountdownCardViewHolder?,
            millisInFuture: Long,
            countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {

        fun clear() {
            cancel()
            mHolder = null
        }

        override fun onTick(millisUntilFinished: Long) {
            mHolder?.tick(millisUntilFinished) ?: return
        }

        /**
         * On finish the holder is set to zero and then detached.
         */
        override fun onFinish() {
            // Draws all zeros first, then clear drops the holder reference.
            mHolder?.tick(0)
            clear()
        }
    }

    /**
     * Cancels and detaches the running timer; when none is set, it does nothing.
     */
    override fun stop() {
        mCountDownTimer?.let { countDownTimer ->
            countDownTimer.clear()
            mCountDownTimer = null
        }
    }

    override fun start() {
        // A missing card or end_date throws from !! and is caught below like a parse failure,
        // leaving countdownTime unchanged.
        try {
            countdownTime = ISO8601Date.ISO8601.toCalendar(card!!.end_date!!).timeInMillis
        } catch (e: Exception) {
        }

        // This only cancels the old timer; the field is replaced below only when animations are
        // enabled.
        mCountDownTimer?.cancel()

        // The duration is negative once the end date has passed. tick clamps that to zero, and
        // CountDownTimer calls onFinish at once for a non-positive duration.
        var duration = countdownTime - System.currentTimeMillis()
        mSeconds = -1
        mMinutes = -1
        mHours = -1
        mDays = -1

        // Without animations, onBind hides the seconds row and the values are drawn once and then
        // never updated.
        if (!container.context.areAnimationsEnabled()) {
            // If animations are disabled, just set the remaining time.
            tick(duration)
        } else {
            mCountDownTimer = BriterioCountDownTimer(
                    this,
                    duration,
                    1000)

            // Shows zeros until the timer delivers its first onTick.
            tick(0)
            mCountDownTimer!!.start()
        }
    }

    /**
     * Worked example: 90061000 ms gives 90061 s, which splits into 1 second, 1 minute, 1 hour and
     * 1 day. Each label then picks its zero, one or other string from the value.
     */
    fun tick(millisUntilFinished: Long) {
        var seconds = Math.max(0, (millisUntilFinished / 1000).toInt())

        val context = itemView.context

        val secondsDiff = seconds % 60
        seconds -= secondsDiff

        val minutes = seconds / 60 % 60
        seconds -= minutes * 60

        val hours = seconds / 60 / 60 % 24
        seconds -= hours * 24

        val days = seconds / 60 / 60 / 24

        if (secondsDiff != mSeconds) {
            valueSeconds.text = secondsDiff.toString()
            labelSeconds.text = when (secondsDiff) {
                0 -> context.getString(com.briterio.base.R.string.news_card_countdown_seconds_zero)
                1 -> context.getString(com.briterio.base.R.string.news_card_countdown_seconds_one)
                else -> context.getString(com.briterio.base.R.string.news_card_countdown_seconds_other)
            }
            mSeconds = secondsDiff
        }

        if (minutes != mMinutes) {
            valueMinutes.text = minutes.toString()
            labelMinutes.text = when (minutes) {
                0 -> context.getString(com.briterio.base.R.string.news_card_countdown_minutes_zero)
                1 -> context.getString(com.briterio.base.R.string.news_card_countdown_minutes_one)
                else -> context.getString(com.briterio.base.R.string.news_card_countdown_minutes_other)
            }
            mMinutes = minutes
        }

        if (hours != mHours) {
            valueHours.text = hours.toString()
            labelHours.text = when (hours) {
                0 -> context.getString(com.briterio.base.R.string.news_card_countdown_hours_zero)
                1 -> context.getString(com.briterio.base.R.string.news_card_countdown_hours_one)
                else -> context.getString(com.briterio.base.R.string.news_card_countdown_hours_other)
            }
            mHours = hours
        }

        if (days != mDays) {
            valueDays.text = days.toString()
            labelDays.text = when (days) {
                0 -> context.getString(com.briterio.base.R.string.news_card_countdown_days_zero)
                1 -> context.getString(com.briterio.base.R.string.news_card_countdown_days_one)
                else -> context.getString(com.briterio.base.R.string.news_card_countdown_days_other)
            }
            mDays = days
        }
    }

    /**
     * Tracking runs first; with no card bound, nothing is opened.
     */
    override fun onClick(v: View) {
        trackOnClick()
        card?.let { openUri(v.context, it) }
    }

    companion object {
        @JvmStatic
        fun from(parent: ViewGroup): CountdownCardViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The parent supplies the layout params, but attachToRoot is false, so the caller adds
            // the view.
            val view = inflater.inflate(R.layout.feed_card_countdown, parent, false)
            return CountdownCardViewHolder(view)
        }
    }
}
