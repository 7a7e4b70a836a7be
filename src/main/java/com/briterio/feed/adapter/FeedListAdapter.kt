/*
 * Feeds a RecyclerView with cards for an optional page id, always putting a placeholder widget
 * card in front of the cards that CardDataProvider returns. Each card's card_type becomes the view
 * type, and onCreateViewHolder maps that type to a holder. Type -1 gets a widget container that
 * CoreApp fills on its first bind. Holders that implement CardViewHolder are bound with their
 * card, started on attach, and stopped on detach or recycle. Each attach also reports the card as
 * visible to Analytics, and TaskDiffCallBack decides which rows a reload rebinds.
 */
package com.briterio.feed.adapter

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.cards.model.database.entity.Card
import com.briterio.cards.model.provider.CardDataProvider
import com.briterio.edition.model.database.entity.Edition
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.feed.R
import com.briterio.feed.viewholder.CardViewHolder
import com.briterio.feed.viewholder.CarouselCardViewHolder
import com.briterio.feed.viewholder.CountdownCardViewHolder
import com.briterio.feed.viewholder.FavReminderCardViewHolder
import com.briterio.feed.viewholder.FavouritesCarouselCardViewHolder
import com.briterio.feed.viewholder.InfoCardViewHolder
import com.briterio.feed.viewholder.InstagramCardViewHolder
import com.briterio.feed.viewholder.LoginCardViewHolder
import com.briterio.feed.viewholder.NewsCardViewHolder
import com.briterio.feed.viewholder.PlaylistCardViewHolder
import com.briterio.feed.viewholder.PromoCardViewHolder
import com.briterio.feed.viewholder.WidgetViewHolder

/**
 * The init block loads data at construction, so mContext must already be able to serve
 * DataProviders lookups.
 */
class FeedListAdapter(private val mContext: Context, private val pageId: String? = null) : ListAdapter<Card, RecyclerView.ViewHolder>(TaskDiffCallBack()) {

    private val cardDataProvider: CardDataProvider =
        DataProviders.from(mContext).get(CardDataProvider::class.java)
    private var edition: Edition? = null

    init {
        reloadData()
    }

    /**
     * Replaces the whole list. submitList diffs the new list against the current one with
     * TaskDiffCallBack, and prepending the placeholder keeps it at position 0.
     */
    fun reloadData() {
        Log.d("Card", "FeedListAdapter.reloadData()")
        submitList(listOf(Card.generatePlaceholderWidgetCard()) + cardDataProvider.getAllCards(pageId))
        edition = DataProviders.from(mContext).get(EditionDataProvider::class.java).edition
    }

    /**
     * card_type is narrowed to Int. A null card_type, or a null item, gives -1, which
     * onCreateViewHolder turns into the widget holder.
     */
    override fun getItemViewType(position: Int): Int {
        val card = getCard(position)
        return card?.card_type?.toInt() ?: -1
    }

    /**
     * The last digit marks which scheme produced the id. A numeric serverId of 42 gives 421;
     * otherwise an artist_id of 7 gives 72. RecyclerView consults this only when stable ids are
     * enabled.
     */
    override fun getItemId(position: Int): Long {
        val card = getCard(position)

        if (card != null && !TextUtils.isEmpty(card.serverId) && TextUtils.isDigitsOnly(card.serverId)) {
            return 10L * card.serverId!!.toLong() + 1L
        } else {
            if (card != null) {
                return 10L * card.artist_id + 2L
            }
        }

        // Reached only for a null card. The base implementation returns RecyclerView.NO_ID.
        return super.getItemId(position)
    }

    private fun getCard(position: Int): Card? {
        return getItem(position)
    }

    /**
     * Any view type not listed here throws, so every new card_type that can appear in the list
     * needs its own branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType.toLong()) {
            -1L -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.feed_item_widget, parent, false)
                WidgetViewHolder(view)
            }
            1L -> InfoCardViewHolder.from(parent)
            14L -> NewsCardViewHolder.from(parent)
            16L -> PromoCardViewHolder.from(parent)
            8L -> CountdownCardViewHolder.from(parent)
            10L -> FavReminderCardViewHolder.from(parent)
            12L -> LoginCardViewHolder.from(parent)
            13L -> InstagramCardViewHolder.from(parent)
            37L -> PlaylistCardViewHolder.from(parent)
            39L -> CarouselCardViewHolder.from(parent)
            41L -> FavouritesCarouselCardViewHolder.from(parent)
            else -> {
                throw IllegalStateException("No ViewHolder Found")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WidgetViewHolder) {
            // A child count of zero means the widget has not been inserted yet. Once it is filled,
            // later binds of the same holder skip this block.
            if ((holder.itemView as ViewGroup).childCount == 0) {
                val app = CoreApp.from(mContext)

                app.getWidget(
                    mContext,
                    "com.briterio.performers",
                    "feedwidget",
                    holder.itemView as ViewGroup,
                    null
                )
                // If getWidget added no view, the row collapses so the empty container takes no
                // space.
                holder.itemView.visibility = if (((holder.itemView as? ViewGroup)?.childCount ?: 0) != 0) View.VISIBLE else View.GONE
            }
            return
        }

        // From here on the holder is a card row. Holders that do not implement CardViewHolder stay
        // unbound.
        val card = getCard(position) ?: return

        if (holder is CardViewHolder) {
            holder.bind(card)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is CardViewHolder) {
            holder.stop()
        }
    }

    /**
     * holder.card!! relies on bind having set the card before the view is attached. Analytics
     * fires on every re-attach, such as scrolling back into view, not once per card.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is CardViewHolder) {
            holder.start()
            val card = holder.card!!
            if (card.title != null && card.serverId != null) Analytics.getAnalytics().trackCardVisible(
                card.serverId!!, card.title!!, card.card_type.toString()
            )
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is CardViewHolder) {
            holder.stop()
        }
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    class TaskDiffCallBack : DiffUtil.ItemCallback<Card>() {
        override fun areItemsTheSame(oldItem: Card, newItem: Card): Boolean {
            // Two cards that both have a null serverId count as the same item.
            return oldItem.serverId == newItem.serverId
        }

        override fun areContentsTheSame(oldItem: Card, newItem: Card): Boolean {
            // Returning false for types 39 and 41 means a reload marks them changed even when
            // serverId and modified_at both match.
            val isCarouselCard = (newItem.card_type == 39L || newItem.card_type == 41L)

            return oldItem.serverId == newItem.serverId && oldItem.modified_at == newItem.modified_at && !isCarouselCard // always rebind carousel cards
        }
    }
}
