/*
 * Shows one performance as a tappable block in a schedule grid and lets the user bookmark it.
 * Views are looked up once in onFinishInflate, then bind() copies the performance, artist and
 * stage color into fields and styles the block. Tap opens the artist page, and a long press or the
 * favorite button toggles the bookmark. Each toggle re-colors the block with a fade and sends an
 * analytics event. While attached to a window, a receiver registered with the favorites provider
 * redraws the bookmark state without animation, and an accessibility delegate states the bookmark
 * action as the long-click label.
 */
package com.briterio.schedule.view

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.TextView

import co.selrania.android.application.util.ScreenUtils
import com.briterio.base.ConfigurationProvider
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.StyleUtil
import com.briterio.base.util.applyCornerRadius
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.base.util.provideHapticFeedbackForClick
import com.briterio.core.date.DateRes
import com.briterio.core.date.formatter.format
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.schedule.util.ScheduleScale
import com.briterio.schedule.view.scheduleview.ScheduleEntryFrameLayout
import com.squareup.picasso.Picasso
import kotlin.math.roundToInt

/**
 * The view and delegate properties below are initialized after the super call and before either
 * constructor body, so a11yDelegate is already set when init() assigns it.
 */
class PerformanceView : ScheduleEntryFrameLayout, View.OnClickListener, View.OnLongClickListener {
    /**
     * These view fields are filled in onFinishInflate and stay null when the layout lacks that id;
     * whether imgArtist is present decides the corner radius, image handling and manual layout
     * below.
     */
    var viewContainer: ViewGroup? = null

    var contentContainer: ViewGroup? = null

    var bgContainer: View? = null

    var txtTitle: TextView? = null
    var txtInfo: TextView? = null
    var imgArtist: ImageView? = null
    var btnFavorite: ImageView? = null

    /**
     * Copies taken in bind() so that click, toggle, analytics and accessibility code can work
     * without the model; defaults of 0 and null hold until bind() runs.
     */
    private var mPerformanceId = 0
    private var mPerformanceName: String? = null
    private var mPerformanceExternalId: String? = null
    private var mArtistId = 0
    private var mArtistName: String? = null
    private var mArtistExternalId: String? = null
    private var mFavoritesDataProvider: FavoritesDataProvider? = null
    private var mStageColor = 0

    /**
     * Resolved once from text styles in init(); the unselected title has no style value because it
     * uses the stage color instead.
     */
    private var mInfoColorSelected = 0
    private var mInfoColorUnselected = 0
    private var mTitleColorSelected = 0

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        if (!isInEditMode) {
            // In the layout editor no provider is fetched, so the bookmark state reads as false
            // there.
            mFavoritesDataProvider = DataProviders.from(context).get(FavoritesDataProvider::class.java)
        }

        setOnClickListener(this)
        setOnLongClickListener(this)
        accessibilityDelegate = a11yDelegate

        // Each color falls back to the given constant when the style lacks android:textColor.
        mInfoColorUnselected = StyleUtil.getColorFromStyle(getContext(), R.style.schedule_item_time, android.R.attr.textColor, Color.LTGRAY)
        mInfoColorSelected = StyleUtil.getColorFromStyle(getContext(), R.style.schedule_item_time_favourite, android.R.attr.textColor, Color.WHITE)
        mTitleColorSelected = StyleUtil.getColorFromStyle(getContext(), R.style.schedule_item_title_favourite, android.R.attr.textColor, Color.WHITE)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        viewContainer = findViewById(com.briterio.schedule.R.id.view_container)
        contentContainer = findViewById(com.briterio.schedule.R.id.content_container)
        bgContainer = findViewById(com.briterio.schedule.R.id.bg_container)
        txtTitle = findViewById(com.briterio.schedule.R.id.txt_title)
        txtInfo = findViewById(com.briterio.schedule.R.id.txt_info)
        imgArtist = findViewById(com.briterio.schedule.R.id.img_artist)
        btnFavorite = findViewById(com.briterio.schedule.R.id.btn_favorite)

        btnFavorite?.setOnClickListener { view ->
            toggleFavorite()
            view.provideHapticFeedbackForClick()
        }
        // The button is hidden from accessibility services because the same toggle is offered as
        // the long-click action of the whole item.
        btnFavorite?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        // Clipping to the background outline makes children follow the rounded corners of the
        // container's background drawable.
        viewContainer?.outlineProvider = ViewOutlineProvider.BACKGROUND
        viewContainer?.clipToOutline = true
    }

    override fun onAttachedToWindow() {
        // The receiver is registered only while attached, so detached views get no bookmark
        // callbacks.
        mFavoritesDataProvider?.subscribeOnPerformances(mReceiver)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        mFavoritesDataProvider?.unsubscribe(mReceiver)
        super.onDetachedFromWindow()
    }

    /**
     * Needs onFinishInflate to have run; a second call rebinds the same view to another
     * performance.
     */
    fun bind(model: Performance, stageColor: Int, date: EditionDate, isHorizontalSchedule: Boolean) {
        // 8dp gap on the end and bottom edges separates adjacent blocks; the vertical schedule
        // also adds it on the start edge.
        val spacing: Int = ScreenUtils.dp2px(context, 8f).toInt()

        if (isHorizontalSchedule) {
            setPadding(0, 0, spacing, spacing)
        } else {
            setPadding(spacing, 0, spacing, spacing)
        }

        mPerformanceId = model.id
        mPerformanceName = model.name
        mPerformanceExternalId = model.external_id
        mStageColor = stageColor
        val artist = model.artist?.get() ?: Artist.createEmpty()
        // artist_id must be non-null text in base-10 digits, and it becomes the id in the artist
        // link.
        mArtistId = model.artist_id!!.toInt(10)
        // Trimming with it <= ' ' removes leading and trailing spaces and control characters.
        mArtistName = artist.name?.trim { it <= ' ' } ?: ""
        mArtistExternalId = artist.external_id

        // The image layout uses the schedule item radius; layouts without an artist image use the
        // general item radius.
        val cornerRadiusDp =
                if (imgArtist != null)
                    DataProviders.from(context).get(ConfigurationProvider::class.java).scheduleItemCornerRadius.toFloat()
                else
                    DataProviders.from(context).get(ConfigurationProvider::class.java).itemCornerRadius.toFloat()

        viewContainer?.let { container ->
            container.foreground = GradientDrawable().apply {
                cornerRadius = cornerRadiusDp
                // A 1dp outline in the stage color is drawn as a transparent-filled foreground so
                // it sits above the content; the background keeps the same radius with its stroke
                // removed.
                setStroke(ScreenUtils.dp2px(context, 1f).toInt(), mStageColor)
                setColor(Color.TRANSPARENT)
            }
        }
        (viewContainer?.background as? GradientDrawable)?.apply {
            cornerRadius = cornerRadiusDp
            setStroke(0, Color.TRANSPARENT)
        }

        imgArtist?.let { imgArtist ->
            imgArtist.applyCornerRadius(cornerRadiusDp)
            viewContainer?.applyCornerRadius(cornerRadiusDp)

            val imageTargetPx: Int = ScreenUtils.dp2px(context, 56f).toInt()
            // The image URL is requested for a 56dp target size.
            val imageUrl = artist.image?.getUrl(imageTargetPx)

            val hideImage = imageUrl.isNullOrEmpty() || !model.show_image_in_schedule
            val pixelsPerHour = ScheduleScale.getHourWidth(context, date)
            val lengthInHours: Float = (model.endMillis - model.startMillis) / DateUtils.HOUR_IN_MILLIS.toFloat()
            val performanceLengthPx = pixelsPerHour * lengthInHours
            // An image is shown only when the block is at least half the screen width long.
            // Example: 200px per hour and a 90-minute slot give 300px, which is under 540 on a
            // 1080px screen, so the image is hidden.
            val hideImageAsSpaceIsNotEnough = performanceLengthPx < ScreenUtils.getWidthPx(context).toFloat() / 2f

            this.imgArtist?.visibility = if (hideImage || hideImageAsSpaceIsNotEnough) View.GONE else View.VISIBLE

            if(hideImage || hideImageAsSpaceIsNotEnough) {
                // Start padding is the corner radius capped at 12dp in pixels; e.g. radius 8
                // against a 36px cap gives 8.
                val contentDefaultPadding = cornerRadiusDp.coerceAtMost(ScreenUtils.dp2px(context, 12f))
                contentContainer?.setPaddingRelative(contentDefaultPadding.roundToInt(), contentContainer?.paddingTop ?: 0, contentContainer?.paddingEnd ?: 0, contentContainer?.paddingBottom ?: 0)
                // Cancelling any pending load keeps an earlier request from filling the now hidden
                // image after a rebind.
                imgArtist?.let { Picasso.get().cancelRequest(it) }
            } else {
                Picasso.get()
                    .load(imageUrl)
                    .fit()
                    .centerCrop()
                    .circularProgressPlaceholder(context)
                    .into(this.imgArtist)

                // When the image is shown the content gets no start padding.
                contentContainer?.setPaddingRelative(0, contentContainer?.paddingTop ?: 0, contentContainer?.paddingEnd ?: 0, contentContainer?.paddingBottom ?: 0)
            }
        }

        // Runs after mPerformanceId and mStageColor are set, since it reads both.
        updateFavoriteState(false)
        val modelName = model.name
        if (!modelName.isNullOrEmpty()) {
            txtTitle?.text = modelName.trim { it <= ' ' }
        } else {
            txtTitle?.text = artist.name?.trim { it <= ' ' } ?: ""
        }
        // The time text is formatted from the performance and its edition date.
        txtInfo?.text = DateRes.PerformanceSchedule.format(context, model, date)

        // Performances of at least half an hour get two lines, except in the horizontal schedule
        if ((model.endMillis - model.startMillis) < 30 * DateUtils.MINUTE_IN_MILLIS || isHorizontalSchedule) {
            txtInfo?.maxLines = 1
            txtInfo?.ellipsize = TextUtils.TruncateAt.END

            txtTitle?.maxLines = 1
            txtTitle?.ellipsize = TextUtils.TruncateAt.END
        } else {
            txtInfo?.maxLines = 2
            txtInfo?.ellipsize = TextUtils.TruncateAt.END

            txtTitle?.maxLines = 2
            txtTitle?.ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Bookmarked means the background is filled with the stage color and the selected text colors
     * are used; otherwise the title takes the stage color over a transparent background. With
     * animated true the background fades over 200ms and the text colors switch only when the fade
     * ends.
     */
    private fun updateFavoriteState(animated: Boolean) {
        // With no provider the performance counts as not bookmarked.
        val isBookmarkedPerformance = mFavoritesDataProvider?.isBookmarkedPerformance(mPerformanceId) ?: false

        // Keeps the RGB bits and clears alpha, giving a fully transparent form of the stage color;
        // e.g. 0xFF3366CC becomes 0x003366CC, so fades run only through opacity.
        val colorUnselected =
                mStageColor and 0x00000000ffffff
        if (isBookmarkedPerformance) {
            if (animated) {
                val fadeAnim =
                        ValueAnimator.ofObject(ArgbEvaluator(), colorUnselected, mStageColor).apply {
                    addUpdateListener { valueAnimator ->
                        bgContainer?.setBackgroundColor(valueAnimator.animatedValue as Int) }
                            addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            txtTitle?.setTextColor(mTitleColorSelected)
                            txtInfo?.setTextColor(mInfoColorSelected)
                        }
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    duration = 200
                }

                fadeAnim.start()
            } else {
                txtTitle?.setTextColor(mTitleColorSelected)
                txtInfo?.setTextColor(mInfoColorSelected)
                bgContainer?.setBackgroundColor(mStageColor)
            }
            btnFavorite?.setImageResource(R.drawable.icon_fav_schedule_active)
        } else {
            if (animated) {
                val fadeAnim =
                        ValueAnimator.ofObject(ArgbEvaluator(), mStageColor, colorUnselected) .apply {
                    addUpdateListener { valueAnimator ->
                        bgContainer?.setBackgroundColor(valueAnimator.animatedValue as Int)
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationEnd(animation: Animator) {
                            txtTitle?.setTextColor(mStageColor)
                            txtInfo?.setTextColor(mInfoColorUnselected)
                        }
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                    })
                    duration = 200
                }
                fadeAnim.start()
            } else {
                txtTitle?.setTextColor(mStageColor)
                txtInfo?.setTextColor(mInfoColorUnselected)
                bgContainer?.setBackgroundColor(colorUnselected)
            }
            btnFavorite?.setImageResource(R.drawable.icon_fav_schedule_inactive)
        }
    }

    /**
     * The link carries the artist id as its path and the performance id, the tracking source and
     * navigation flags as parameters, then CoreApp opens it.
     */
    override fun onClick(v: View) {
        val context = v.context
        val coreApp = CoreApp.from(context)
        // Opens the artist detail for this performance
        val uri = coreApp.uriBuilder
                .setPath("artists/$mArtistId")
                .setParam("tracking", "schedule")
                .setParam("performanceId", mPerformanceId.toString() + "")
                .setParam("keep_current_menu_selection", "true")
                .setParam("showBackButton", "true")
                .build()
        coreApp.open(context, uri)
    }

    override fun onLongClick(v: View): Boolean {
        // Returning true consumes the long press so no click follows it.
        v.provideHapticFeedbackForClick()
        toggleFavorite()
        return true
    }

    private fun toggleFavorite() {
        val dp = mFavoritesDataProvider!!
        // favIt is the state before the toggle, so false means a bookmark was just added and the
        // add event is tracked.
        val favIt = dp.isBookmarkedPerformance(mPerformanceId)
        dp.setBookmarkedPerformance(mPerformanceId, !favIt)
        // The new state is written first because updateFavoriteState reads it back from the
        // provider.
        updateFavoriteState(true)

        val tracker = Analytics.getAnalytics()
        if (!favIt) {
            tracker.trackPerformanceBookmarkAdd(mPerformanceName ?: "", "" + mPerformanceId, mPerformanceExternalId ?: "", mArtistName ?: "", "" + mArtistId, mArtistExternalId ?: "")
        } else {
            tracker.trackPerformanceBookmarkRemove(mPerformanceName ?: "", "" + mPerformanceId, mPerformanceExternalId ?: "", mArtistName ?: "", "" + mArtistId, mArtistExternalId ?: "")
        }
    }

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any broadcast about performances redraws the bookmark state straight away, with no
            // animation.
            updateFavoriteState(false)
        }
    }

    /**
     * Only the layout without an image is sized here, and only when bounds change.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (changed) {
            if (viewContainer != null) {
                // Inner size is the new bounds minus this view's padding; e.g. 300px wide with 0
                // start and 8 end padding gives 292.
                val width = right - left - paddingLeft - paddingRight
                val height = bottom - top - paddingTop - paddingBottom

                if (imgArtist == null) {
                    // The container is measured to exactly the inner size and placed at the
                    // padding offset so it fills the block.
                    viewContainer?.measure(
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                    )
                    viewContainer?.layout(paddingLeft, paddingTop, paddingLeft + width, paddingTop + height)

                    // Text width is capped at the content container's width minus its padding;
                    // without a content container there is no cap.
                    val contentWidth = contentContainer?.let { container ->
                            container.width - container.paddingStart - container.paddingEnd
                        } ?: Int.MAX_VALUE

                    txtTitle?.maxWidth = contentWidth
                    txtInfo?.maxWidth = contentWidth
                }
            }
        }
    }

    private val a11yDelegate =
        object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            val context = host.context

            super.onInitializeAccessibilityNodeInfo(host, info)

            // The favourite state is announced through the long-click action label
            info.isSelected = false

            // The hint text depends on whether the performance is bookmarked.
            val hint = if (mFavoritesDataProvider?.isBookmarkedPerformance(mPerformanceId) ?: false)
                context.getString(R.string.accessibility_performance_item_favorite_hint_active)
            else
                context.getString(R.string.accessibility_performance_item_favorite_hint_inactive)
            // The {performance_name} placeholder in the string resource is replaced with the
            // cached name, or removed when no name is set.
            val personalizedHint = hint.replace("{performance_name}", mPerformanceName ?: "")
            // The hint becomes the label of the long-click action, which toggles the bookmark
            // through onLongClick.
            val action = AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_LONG_CLICK, personalizedHint)
            info.addAction(action)
        }
    }
}
