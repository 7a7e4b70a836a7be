/*
 * An image button lets the user bookmark a bound Performance, saving the choice through
 * FavoritesDataProvider and showing the saved state as the view's selected state. bind records the
 * performance's ids and reads its current bookmark state. A click writes the flipped state to the
 * provider, gives haptic feedback and sends an add or remove analytics event. While attached, a
 * broadcast receiver subscribed through the provider reloads the state, and only then may a
 * selection change play the scale animation. A custom accessibility delegate speaks the bookmark
 * state and announces the new state shortly after an accessibility click.
 */
package com.briterio.performers.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.ui.widget.NoveImageButton

import com.briterio.base.R
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.provideHapticFeedbackForClick
import com.briterio.base.util.runSelectedScaleAnimation
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.provider.FavoritesDataProvider

class FavoritePerformanceButton: NoveImageButton, IBindableView<Performance>, View.OnClickListener {
    enum class Type { List, Photo, TopBar }

    constructor(context: Context) : super(context) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    /**
     * Stays -1 until bind runs, and setBookmarked and loadBookmarkedState use it unchanged, so
     * calls made before bind address id -1.
     */
    private var performanceId = -1
    private var performanceExternalId: String? = null
    private var performance: Performance? = null
    private var trackingAction: String? = null

    private lateinit var favoritesDataProvider: FavoritesDataProvider

    /**
     * True only between onAttachedToWindow and onDetachedFromWindow, so state loaded while
     * detached changes the selection without animating.
     */
    private var allowAnimation = false
    
    /**
     * Rereads the bookmark state from the provider each time it fires; it is subscribed only while
     * the view is attached.
     */
    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadBookmarkedState()
        }
    }

    private fun init(context: Context) {
        favoritesDataProvider =
            DataProviders.from(context).get(FavoritesDataProvider::class.java)
        setOnClickListener(this)
        // Keeps the touch target at least 48dp square, whatever size the icon is.
        minimumWidth = ScreenUtils.dp2px(context, 48f).toInt()
        minimumHeight = ScreenUtils.dp2px(context, 48f).toInt()
        background = null

        // Constructor bodies run after all property initializers, so a11yDelegate is already set
        // here even though it is declared further down.
        accessibilityDelegate = a11yDelegate
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // setImageResource replaces any image given in the layout, so an inflated button shows the
        // List icon until setType is called again.
        setType(Type.List)
    }

    /**
     * Only stores the model and reads its state; the receiver subscription depends on attachment,
     * not on binding.
     */
    override fun bind(model: Performance) {
        performance = model
        performanceId = model.id
        performanceExternalId = model.external_id

        loadBookmarkedState()
    }

    fun setType(type: Type) {
        when(type) {
            Type.List -> setImageResource(R.drawable.ico_bookmark_performance_list)
            Type.Photo -> setImageResource(R.drawable.ico_bookmark_performance_photo)
            Type.TopBar -> setImageResource(R.drawable.ico_bookmark_performance_topbar)
        }
    }

    fun setTrackingInfo(trackingAction: String?) {
        this.trackingAction = trackingAction
    }

    fun setBookmarked(bookmarked: Boolean) {
        // Writes to the provider only; isSelected changes later, when loadBookmarkedState reads
        // the stored value back, for example from the receiver.
        favoritesDataProvider.setBookmarkedPerformance(performanceId, bookmarked)
    }

    override fun setSelected(selected: Boolean) {
        // Animates only for a real change while attached: reloading the same value, or any change
        // while detached, just sets the flag.
        if(allowAnimation && isSelected != selected) {
            runSelectedScaleAnimation(selected)
        }
        super.setSelected(selected)
    }

    private fun loadBookmarkedState() {
        isSelected = favoritesDataProvider.isBookmarkedPerformance(performanceId)
    }

    override fun onClick(v: View)  {
        // Captured before the provider is updated, so the analytics branch below follows the state
        // the user saw when tapping.
        val wasFavorite = isSelected
        setBookmarked(!wasFavorite)
        v.provideHapticFeedbackForClick()

        // Performance and artist may be missing; each missing field is sent to analytics as an
        // empty string.
        val artist = performance?.artist?.get()

        if (!wasFavorite) {
            Analytics.getAnalytics().trackPerformanceBookmarkAdd(
                trackingAction ?: "", performanceId.toString(),
                performanceExternalId ?: "", artist?.name ?: "",
                artist?.id?.toString() ?: "", artist?.external_id ?: ""
            )

        } else {
            Analytics.getAnalytics().trackPerformanceBookmarkRemove(
                trackingAction ?: "", performanceId.toString(),
                performanceExternalId ?: "", artist?.name ?: "",
                artist?.id?.toString() ?: "", artist?.external_id ?: ""
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        favoritesDataProvider.subscribeOnPerformances(receiver)
        // Changes made while detached were not received, so state is reread on attach, before
        // animation is enabled, so this load never animates.
        loadBookmarkedState()

        allowAnimation = true
    }

    override fun onDetachedFromWindow() {
        favoritesDataProvider.unsubscribe(receiver)
        super.onDetachedFromWindow()

        allowAnimation = false
    }


    private val a11yDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo
        ) {
            val context = host.context
            super.onInitializeAccessibilityNodeInfo(host, info)
            // The node is not marked selected; the bookmark state is spoken through the value text
            // in the content description instead.
            info.isSelected = false

            // Uses the performance name unless it is null or empty, and then falls back to the
            // artist's name.
            val performanceName =
                performance?.name?.takeIf { it.isNotEmpty() } ?:
                performance?.artist?.get()?.name

            val value = if (host.isSelected)
                context.getString(R.string.accessibility_performance_item_favorite_value_active)
            else
                context.getString(R.string.accessibility_performance_item_favorite_value_inactive)

            info.contentDescription = "$performanceName: $value"

            val hint = if (host.isSelected)
                context.getString(R.string.accessibility_performance_item_favorite_hint_active)
            else
                context.getString(R.string.accessibility_performance_item_favorite_hint_inactive)

            info.addAction(
                AccessibilityNodeInfo.AccessibilityAction(
                    AccessibilityNodeInfo.ACTION_CLICK,
                    hint.replace("{performance_name}", performanceName ?: "")
                )
            )
        }

        override fun performAccessibilityAction(
            host: View,
            action: Int,
            args: Bundle?
        ): Boolean {
            val context = host.context

            return if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                // The default handling performs the click, which runs onClick and writes the new
                // state to the provider.
                val result = super.performAccessibilityAction(host, action, args)

                // isSelected changes only once loadBookmarkedState runs after the provider update,
                // so the state is read 100 ms later, not straight after the click.
                host.postDelayed({
                    val value = if (host.isSelected)
                        context.getString(R.string.accessibility_performance_item_favorite_value_active)
                    else
                        context.getString(R.string.accessibility_performance_item_favorite_value_inactive)

                    val performanceName = performance?.name?.takeIf { it.isNotEmpty() } ?: performance?.artist?.get()?.name
                    host.announceForAccessibility("$performanceName $value")
                }, 100)

                result
            } else {
                super.performAccessibilityAction(host, action, args)
            }
        }
    }


}
