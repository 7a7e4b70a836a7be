/*
 * Image view that shows one sponsor banner, looked up by id and an optional edition date id, and
 * hides itself when there is no banner, no image URL or a failed load. bind does all the work in
 * order: lookup, visibility, aspect ratio, the Picasso load, accessibility text and the click
 * action. The accessibility delegate reports the view as an ImageButton with no long-click action.
 * It is announced as clickable only when bind found a link.
 */
package com.briterio.sponsors.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.onClick
import co.selrania.android.ui.widget.NoveImageView
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.sponsors.model.provider.SponsorsDataProvider
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class SponsorBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NoveImageView(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the provider is looked up on the first bind rather than while the view is being
     * constructed.
     */
    private val dataProvider by lazy { DataProviders.from(context).get(SponsorsDataProvider::class.java) }

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    override fun getAccessibilityClassName() = "android.widget.ImageButton"

    private val a11yDelegate = object : AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(
            host: View,
            info: AccessibilityNodeInfo,
        ) {
            super.onInitializeAccessibilityNodeInfo(host, info)

            // Don't announce a long-click action
            info.isLongClickable = false
            info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK)

            // Only announce as clickable when the banner is clickable
            info.isClickable = isClickable
        }
    }

    fun bind(bannerId: String?, editionDateId: Int? = null) {
        accessibilityDelegate = a11yDelegate

        // A null bannerId skips the lookup and is treated like a missing banner.
        val sponsorBanner = bannerId?.let { dataProvider.getSponsorBanner(it, editionDateId) }
        // GONE is set before the early return, so a rebind with no banner hides a view that showed
        // one before.
        this.visibility = if (sponsorBanner != null) VISIBLE else GONE
        sponsorBanner ?: return

        this.aspectRatio = sponsorBanner.bannerHeightRatio
        // The URL is requested for the full screen width in pixels. A null image or URL hides the
        // banner in the else branch.
        val imageUrl = sponsorBanner.image?.getUrl(ScreenUtils.getWidthPx(context))
        if (imageUrl != null) {
            // The {sponsor_name} placeholder in the label becomes the sponsor title, or is removed
            // when the title is null.
            contentDescription = context.getString(R.string.accessibility_sponsor_banner_label)
                .replace("{sponsor_name}", sponsorBanner.title ?: "")
            setOnLongClickListener(null)
            isLongClickable = false

            Picasso.get().load(imageUrl).into(this,
                object : Callback {
                    override fun onSuccess() {}
                    override fun onError(e: Exception) {
                        // A load error hides the banner even though it was made VISIBLE above.
                        this@SponsorBannerView.visibility = GONE
                    }
                })
        } else visibility = GONE

        // The link is handled even when the image is missing. Clearing the listener when there is
        // no link stops a rebound view from keeping the previous banner's action.
        if (sponsorBanner.link != null) onClick { sponsorBanner.link?.executeAction(it.context) }
        else setOnClickListener(null)
        isClickable = sponsorBanner.link != null
    }

}
