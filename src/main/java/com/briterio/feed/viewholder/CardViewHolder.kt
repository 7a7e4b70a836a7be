/*
 * Gives feed card holders a shared bind path that keeps the card, lifecycle hooks start and stop
 * for subclasses, and tap handling that either routes to the card's detail page or executes its
 * link.
 */
package com.briterio.feed.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.cards.model.database.entity.Card
import com.briterio.edition.model.database.entity.ItemLink
import com.briterio.webview.view.WebviewFragment

/**
 * Base of the feed's card holders: keeps the bound card and opens its detail page or its link.
 */
abstract class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Null until the first bind; trackOnClick then does nothing.
     */
    var card: Card? = null

    private var hasDetail = false

    abstract fun onBind(card: Card)

    fun bind(card: Card) {
        // Stored before onBind, so a subclass reading card during onBind sees the new card.
        this.card = card
        onBind(card)
    }

    /**
     * Called when the card is attached to the window.
     */
    open fun start() {
    }

    /**
     * Called when the card leaves the window or is recycled.
     */
    open fun stop() {
    }

    fun setHasDetail(hasDetail: Boolean) {
        this.hasDetail = hasDetail
    }

    fun hasDetail() = hasDetail

    fun trackOnClick() {
        card?.let { Analytics.analytics.trackCardSelected(it.serverId, it.title, it.card_type.toString()) }
    }

    /**
     * A tap on a card with a detail page opens that page (`cards/<server id>`); the more-info button
     * and cards without detail follow the card's link. A web link opens in the in-app web view where
     * [supportsOpeningInWebview] allows it, else in the browser.
     */
    fun openUri(context: Context, card: Card, fromMoreInfo: Boolean = false) {
        // All three must hold: e.g. a card with serverId 7 and hasDetail true opens cards/7 unless
        // the tap came from the more-info button.
        if (!fromMoreInfo && hasDetail && card.serverId != null) {
            Analytics.analytics.trackCardDetailView(card.serverId, card.title, card.body)
            val app = CoreApp.from(context)
            app.open(context, app.getUriBuilder().setPath("cards/${card.serverId}").build())
            return
        }
        val link = card.link ?: return
        Analytics.analytics.trackCardLinkSelected(card.serverId, card.title, card.card_type.toString())
        val url = link.url
        // Only a Link action whose URL the web view cannot open is rerun with the browser link
        // type; other actions, and links without a URL, run as they are.
        if (link.actionType == ItemLink.ActionType.Link && url != null && !supportsOpeningInWebview(url)) {
            link.copy(linkType = Card.URITYPE_LINK_BROWSER).executeAction(context)
        } else {
            link.executeAction(context)
        }
    }

    /**
     * Open so a holder can widen or narrow which URLs stay in the app.
     */
    open fun supportsOpeningInWebview(uri: String) = WebviewFragment.supportsOpeningInWebview(uri)
}
