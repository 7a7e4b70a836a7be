package com.briterio.pois.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.widget.AppCompatImageButton
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.base.R
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.provideHapticFeedbackForClick
import com.briterio.base.util.runSelectedScaleAnimation
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.pois.model.database.entity.Poi

/**
 * A button that changes state when pressed.
 *
 * The [FavoritePoiButton] will communicate with the [FavoritesDataProvider] to know if a certain POI is bookmarked, and it'll also set that info for this POI when pressed.
 *
 * To use, add the following to your XML layout:
 *
 *     <com.briterio.pois.view.FavoritePoiButton
 *         android:layout_width="wrap_content"
 *         android:layout_height="wrap_content"
 *         android:id="@+id/favorite_button"/>
 *
 * You will then only need to use the following methods when referencing this view, on the view's `id` for example:
 *
 * ```
 *     favorite_button.setType(FavoritePoiButton.Type.List)
 *     favorite_button.bind(poi)
 * ```
 */
class FavoritePoiButton : AppCompatImageButton, IBindableView<Poi>, View.OnClickListener {

    enum class Type {
        List,
        Photo,
        TopBar
    }

    private var poiId: Int = 0

    private lateinit var favoritesDataProvider: FavoritesDataProvider

    private var poiName: String? = null

    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Called on every provider broadcast for POIs, so a change made elsewhere, or by this
            // button's own click, updates the selected state here.
            loadBookmarkedState()
        }
    }

    private var trackingId: String? = null
    private var trackingName: String? = null

    private val a11yDelegate = object : AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            val context = host.context

            super.onInitializeAccessibilityNodeInfo(host, info)
            // Clears the platform's selected flag so the reader speaks only the custom "name:
            // state" description set below.
            info.isSelected = false

            val poiName = poiName
            val state = if (host.isSelected)
                context.getString(R.string.accessibility_poi_item_favorite_value_active)
            else
                context.getString(R.string.accessibility_poi_item_favorite_value_inactive)


            // A null poiName is shown as the text "null", because bind(id) alone never sets the
            // name.
            info.contentDescription = "$poiName: $state"
            info.addAction(
                AccessibilityNodeInfo.AccessibilityAction(
                    AccessibilityNodeInfo.ACTION_CLICK, (if (host.isSelected)
                        context.getString(R.string.accessibility_poi_item_favorite_hint_active)
                    else
                        context.getString(R.string.accessibility_poi_item_favorite_hint_inactive)
                            ).replace("{poi_name}", poiName ?: "")
                )
            )
        }

        override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
            val context = host.context

            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                // The click runs first, and the new state is announced 100 ms later so that
                // isSelected has time to update.
                var result = super.performAccessibilityAction(host, action, args)

                // Announce new state for the accessibility reader
                host.postDelayed({
                    val state = if (host.isSelected)
                        context.getString(R.string.accessibility_poi_item_favorite_value_active)
                    else
                        context.getString(R.string.accessibility_poi_item_favorite_value_inactive)

                    host.announceForAccessibility(poiName + " " + state)
                }, 100)

                return result
            }

            return super.performAccessibilityAction(host, action, args)
        }
    }

    private var allowAnimation: Boolean = false

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        // Start listening to clicks
        setOnClickListener(this)

        // Force the minimum size to 48dp for better accessibility
        val size = ScreenUtils.dp2px(context, 48F).toInt()
        setMinimumWidth(size)
        setMinimumHeight(size)

        // Remove some default styles
        background = null

        // Set accessibility delegate for a good reader support
        accessibilityDelegate = a11yDelegate

        // In the layout preview there is no data provider, so favoritesDataProvider stays
        // uninitialized; calling bind or clicking there would throw.
        if (!isInEditMode) {
            favoritesDataProvider = DataProviders.from(context)[FavoritesDataProvider::class.java]
        }
    }

    /**
     * Sets the List icon for views inflated from XML; views made in code get no icon until setType
     * is called.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Set default type
        setType(Type.List)
    }

    override fun bind(model: Poi) {
        // The id is bound and the state loaded before the name is set; the name is only used for
        // accessibility text.
        bind(model.id.toInt())
        poiName = model.name
    }

    fun bind(id: Int) {
        poiId = id
        loadBookmarkedState()
    }

    fun setType(value: Type) {
        when (value) {
            Type.List -> {
                setImageResource(R.drawable.ico_bookmark_poi_list)
            }
            Type.Photo -> {
                setImageResource(R.drawable.ico_bookmark_poi_photo)
            }
            Type.TopBar -> {
                setImageResource(R.drawable.ico_bookmark_poi_topbar)
            }
        }
    }

    fun setTrackingInfo(itemId: String?, itemName: String?) {
        trackingId = itemId
        trackingName = itemName
    }

    /**
     * @param isBookmarked Use `true` to bookmark the POI.
     */
    fun setBookmarked(isBookmarked: Boolean) {
        favoritesDataProvider.setFavoritedPoi(poiId, isBookmarked)
    }

    /**
     * Shows the stored favorite state in isSelected, which onClick reads back as the current
     * state, so the button must stay in sync with the provider.
     */
    private fun loadBookmarkedState() {
        val isBookmarked = favoritesDataProvider.isBookmarkedPoi(poiId)
        isSelected = isBookmarked
    }

    override fun onClick(v: View) {
        // We first want to provide the haptic feedback that the user expects to confirm their click
        v.provideHapticFeedbackForClick()

        // Toggle the bookmarked state
        val isBookmarked = isSelected
        // isSelected is not changed here; the new state is expected to arrive through the provider
        // broadcast handled by mReceiver.
        setBookmarked(!isBookmarked)

        // Track if the tracking info has been set
        if (trackingId != null && trackingName != null) {
            if (!isBookmarked) {
                Analytics.getAnalytics().trackPoiBookmarkAdd(trackingName ?: "", trackingId ?: "")
            } else {
                Analytics.getAnalytics().trackPoiBookmarkRemove(trackingName ?: "", trackingId ?: "")
            }
        }
    }

    /**
     * Only animates on a real state change while attached, so the first load in bind() and updates
     * before the view is on screen just set the state without animating.
     */
    override fun setSelected(value: Boolean) {
        if (allowAnimation && isSelected != value) {
            runSelectedScaleAnimation(value)
        }

        super.setSelected(value)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (!isInEditMode) {
            // Subscribed only while attached; onDetachedFromWindow undoes this, so the listener
            // does not outlive the view.
            favoritesDataProvider.subscribeOnPois(mReceiver)
        }

        allowAnimation = true
    }

    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            favoritesDataProvider.unsubscribe(mReceiver)
        }

        super.onDetachedFromWindow()

        allowAnimation = false
    }
}
