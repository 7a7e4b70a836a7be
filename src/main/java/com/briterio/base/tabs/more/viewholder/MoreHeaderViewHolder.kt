/*
 * Shows the banner image at the top of the More list and turns a tap on it into the link's action
 * plus an analytics event. Callers build the holder with create, which inflates the header layout
 * without attaching it to the parent, and then call bind with an image set and an optional link.
 * bind loads the image sized to the screen width and installs a click handler that captures the
 * link passed in that call.
 */
package com.briterio.base.tabs.more.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.orm.type.ImageSet
import co.selrania.android.ui.util.onClick
import com.briterio.base.R
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.BriterioAnalytics
import com.briterio.base.databinding.MainViewMoreHeaderBinding
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.edition.model.database.entity.ItemLink
import com.squareup.picasso.Picasso

class MoreHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The binding is created once per holder, so every bind call reuses the same view references.
     */
    private val binding = MainViewMoreHeaderBinding.bind(itemView)

    companion object {
        fun create(parent: ViewGroup) =
            MoreHeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.main_view_more_header,
                    parent,
                    false
                )
            )
    }

    fun bind(image: ImageSet, link: ItemLink?) {
        val context = this.itemView.context

        // Asks the image set for the variant matching the full screen width in pixels, because the
        // header spans the whole width.
        val headerImageUrl = image.getUrl(ScreenUtils.getWidthPx(context))
        // fit and centerCrop scale the download to the view's measured bounds and crop the
        // overflow, and a circular progress placeholder shows until loading finishes.
        Picasso.get()
            .load(headerImageUrl)
            .fit()
            .centerCrop()
            .circularProgressPlaceholder(context)
            .into(binding.imgHeader)

        //update click
        binding.imgHeader.onClick {

            //execute action
            link?.executeAction(it.context)

            //track analytics
            val linkType = when (link?.actionType) {
                ItemLink.ActionType.ExternalApp -> BriterioAnalytics.MenuMoreHeaderSelectedLinkType.EXTERNAL_APP
                ItemLink.ActionType.Link -> BriterioAnalytics.MenuMoreHeaderSelectedLinkType.LINK
                ItemLink.ActionType.BrowserLink -> BriterioAnalytics.MenuMoreHeaderSelectedLinkType.BROWSER_LINK
                ItemLink.ActionType.InternalLink -> BriterioAnalytics.MenuMoreHeaderSelectedLinkType.INTERNAL_LINK
                // A null link maps to NONE, so a tap on a header without a link is still tracked.
                null -> BriterioAnalytics.MenuMoreHeaderSelectedLinkType.NONE
            }

            // The reported target is the first non-null of url, android_app_url, android_app_id
            // and android_app_fallback_url; a link with only android_app_id reports that id, and a
            // null link or all-null fields report an empty string.
            val linkUrl = link?.url ?: link?.android_app_url ?: link?.android_app_id
            ?: link?.android_app_fallback_url
            ?: ""

            // Tracking runs after executeAction has returned.
            Analytics.getAnalytics()
                .trackMenuMoreHeaderSelected(linkType,linkUrl)
        }
    }


}
