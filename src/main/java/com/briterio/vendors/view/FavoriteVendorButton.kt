/*
 * A toggle image button that shows whether the bound vendor is a favorite and changes that on
 * click. bind stores the vendor's id, name and external id, then reads the favorite state from the
 * favorites provider into isSelected. A click writes the opposite state to the provider and logs
 * an analytics event. It does not set isSelected itself; the shown state changes when
 * loadFavoritedState runs again, through the receiver, a later bind or reattachment. While
 * attached, the button is subscribed to provider broadcasts and may animate selection changes; a
 * custom accessibility delegate supplies its own state text and announcements.
 */
package com.briterio.vendors.view

import android.annotation.SuppressLint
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
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.provideHapticFeedbackForClick
import com.briterio.base.util.runSelectedScaleAnimation
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.vendor.model.entity.Vendor
import com.briterio.vendor.model.repository.VendorRepository

class FavoriteVendorButton : NoveImageButton,
        IBindableView<Vendor>,
        View.OnClickListener {

    /**
     * Picks which favorite icon drawable setType applies.
     */
    enum class Type {
        List,
        Photo,
        TopBar
    }

    /**
     * Assigned in init, which both constructors call, so it is ready before any bind.
     */
    private lateinit var favoritesDataProvider: FavoritesDataProvider

    private lateinit var vendorRepository: VendorRepository
    /**
     * Stays 0 until bind is called, so reading or writing the state before binding uses id 0.
     */
    private var vendorId: Int = 0
    private var vendorName: String? = null
    private var vendorExternalId: String? = null
    /**
     * Read by setSelected to decide whether to animate; true while attached to a window, and
     * overridden only for the span of bind(vendor, allowAnimation).
     */
    private var allowAnimation = false

    /**
     * Re-reads the favorite state on every broadcast it receives; it is registered in
     * onAttachedToWindow and unregistered in onDetachedFromWindow.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadFavoritedState()
        }
    }

    private val a11yDelegate = object : View.AccessibilityDelegate() {

        @SuppressLint("StringFormatInvalid")
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            val context = host.context
            super.onInitializeAccessibilityNodeInfo(host, info)

            // Make sure that the state description is not applied, because we have our own a11y text
            info.isSelected = false

            // The spoken description is the vendor name followed by the active or inactive value
            // string, chosen from the host's selected state.
            val contentDesc = vendorName + ": " + if (host.isSelected)
                context.getString(R.string.accessibility_vendor_item_favorite_value_active)
            else
                context.getString(R.string.accessibility_vendor_item_favorite_value_inactive)
            info.contentDescription = contentDesc

            // The hint text may contain a {vendor_name} placeholder, which is replaced below with
            // the name, or with an empty string when there is none.
            val actionDesc = if (host.isSelected)
                context.getString(R.string.accessibility_vendor_item_favorite_hint_active)
            else
                context.getString(R.string.accessibility_vendor_item_favorite_hint_inactive)

            // Compute the vendor name; watch out that it might be null
            val vendorName = vendorName ?: ""
            // Labels the click action with the hint, so accessibility services read it instead of
            // a generic click label.
            info.addAction(
                AccessibilityNodeInfo.AccessibilityAction(
                    AccessibilityNodeInfo.ACTION_CLICK,
                    actionDesc.replace("{vendor_name}", vendorName)
                )
            )
        }

        override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
            val context = host.context
            // For a click, the default action (the click itself) runs first, and the announcement
            // is posted 100 ms later so it reads isSelected at that later moment; every other
            // action falls through to the default handling.
            if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                val actionResult = super.performAccessibilityAction(host, action, args)
                host.postDelayed({
                    val state = if (host.isSelected)
                        context.getString(R.string.accessibility_vendor_item_favorite_value_active)
                    else
                        context.getString(R.string.accessibility_vendor_item_favorite_value_inactive)
                    host.announceForAccessibility("$vendorName $state")
                }, 100)
                return actionResult
            }

            return super.performAccessibilityAction(host, action, args)
        }
    }

    /**
     * Both constructors route to init; there is no defStyleAttr form.
     */
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }
    /**
     * Makes this view its own click listener, sets a 48dp minimum touch target, drops the
     * background so only the icon shows, installs the accessibility delegate, and fetches the
     * provider and repository.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        setOnClickListener(this)

        minimumWidth = ScreenUtils.dp2px(context, 48f).toInt()
        minimumHeight = ScreenUtils.dp2px(context, 48f).toInt()
        background = null

        accessibilityDelegate = a11yDelegate

        favoritesDataProvider = DataProviders.from(context).get(FavoritesDataProvider::class.java)
        vendorRepository = DatabaseStorage.get(context).getRepository(Vendor::class.java) as VendorRepository
    }
    /**
     * Views inflated from XML start with the Photo icon; callers can switch it afterwards with
     * setType.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        setType(Type.Photo)
    }
    /**
     * Sets the animation flag only for this one bind, then restores it. For example, an attached,
     * recycled button (flag true) bound with false shows the new vendor's state without the scale
     * animation.
     */
    fun bind(vendor: Vendor, allowAnimation: Boolean) {
        val oldValue = this.allowAnimation
        this.allowAnimation = allowAnimation
        bind(vendor)
        this.allowAnimation = oldValue
    }
    override fun bind(vendor: Vendor) {
        this.vendorId = vendor.id
        this.vendorName = vendor.name
        this.vendorExternalId = vendor.external_id
        loadFavoritedState()
    }
    fun setType(type: Type) {
        when (type) {
            Type.List -> setImageResource(R.drawable.ico_favorite_artist_list)
            Type.Photo -> setImageResource(R.drawable.ico_favorite_artist_photo)
            Type.TopBar -> setImageResource(R.drawable.ico_favorite_artist_topbar)
        }
    }
    /**
     * Only writes to the provider; isSelected is left as it is.
     */
    fun favorite(isFavorited: Boolean) {
        favoritesDataProvider.setFavoritedVendor(vendorId, isFavorited)
    }
    private fun loadFavoritedState() {
        isSelected = favoritesDataProvider.isBookmarkedVendor(vendorId)
    }
    /**
     * The new state is the inverse of the current isSelected. If the button is selected, the click
     * removes the favorite and logs a remove event.
     */
    override fun onClick(v: View) {
        v.provideHapticFeedbackForClick()

        val newFavouriteState = !isSelected
        favorite(newFavouriteState)

        // A missing name or external id is sent to analytics as an empty string.
        if (newFavouriteState) {
            Analytics.getAnalytics().trackVendorFavouriteAdd(
                vendorName ?: "",
                vendorId.toString(),
                vendorExternalId ?: ""
            )
        } else {
            Analytics.getAnalytics().trackVendorFavouriteRemove(
                vendorName ?: "",
                vendorId.toString(),
                vendorExternalId ?: ""
            )
        }
    }
    /**
     * isSelected is read before super, so it still holds the old value. The animation runs only
     * when animation is allowed and the value really changes.
     */
    override fun setSelected(selected: Boolean) {
        if (allowAnimation && isSelected != selected) {
            runSelectedScaleAnimation(selected)
        }
        super.setSelected(selected)
    }
    /**
     * Subscribes, then reloads in case the state changed while detached. Animation is enabled only
     * after this reload, so the reload never animates.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        favoritesDataProvider.subscribeOnVendors(receiver)
        loadFavoritedState()
        allowAnimation = true
    }
    /**
     * Stops listening and disables animation, so later state changes made while detached are not
     * animated.
     */
    override fun onDetachedFromWindow() {
        favoritesDataProvider.unsubscribe(receiver)
        super.onDetachedFromWindow()
        allowAnimation = false
    }
}
