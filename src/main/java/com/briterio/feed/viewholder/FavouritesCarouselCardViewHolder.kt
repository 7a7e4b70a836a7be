/*
 * Binds a feed card as a horizontal carousel of artists, merging the user's favourite artists with
 * exactly matched recommended artists. onBind builds and orders the list, works out item sizes
 * from the screen width and the card's settings, and passes them to the nested Adapter, which
 * fills one subitem ViewHolder per artist. Scroll offsets survive rebinding through a map in the
 * companion object: stop() saves the snap helper's offset there, and onBind reads it back and
 * scrolls once layout is done. from() inflates the carousel layout and builds the holder.
 */
package com.briterio.feed.viewholder

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.afterLayout
import co.selrania.android.ui.util.onClick
import co.selrania.android.ui.util.setHeight
import co.selrania.android.ui.util.setWidth
import co.selrania.android.ui.widget.SpaceItemDecoration

import com.briterio.base.ConfigurationProvider
import com.briterio.base.CoreApp
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.ColorUtil
import com.briterio.base.util.applyCornerRadius
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.base.util.getContentDescription
import com.briterio.cards.model.database.entity.Card
import com.briterio.feed.R
import com.briterio.feed.databinding.FeedCardCarouselBinding
import com.briterio.feed.databinding.FeedCardFavouritesCarouselSubitemBinding
import com.briterio.feed.util.StartSnapHelper
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.provider.ArtistDataProvider
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.recommendations.entity.Recommendation
import com.briterio.recommendations.provider.RecommendationsDataProvider
import com.briterio.recommendations.provider.RecommendedArtist
import com.squareup.picasso.Picasso

import kotlin.collections.sortedWith
import kotlin.ranges.coerceAtLeast

class FavouritesCarouselCardViewHolder constructor(itemView: View) : CardViewHolder(itemView),
    View.OnClickListener {

    private var binding: FeedCardCarouselBinding = FeedCardCarouselBinding.bind(itemView)
    private val snapHelper = StartSnapHelper()
    private val favoritesDataProvider: FavoritesDataProvider =
        DataProviders.from(itemView.context).get(FavoritesDataProvider::class.java)
    private val recommendationDataProvider: RecommendationsDataProvider =
        DataProviders.from(itemView.context).get(RecommendationsDataProvider::class.java)
    private val artistDataProvider: ArtistDataProvider =
        DataProviders.from(itemView.context).get(ArtistDataProvider::class.java)

    override fun onBind(card: Card) {
        val context = binding.root.context
        this.card = card

        binding.headerTitle.text = card.title
        binding.headerTitle.isVisible = card.title.isNullOrEmpty().not()
        binding.headerTitleBg.isVisible = card.title.isNullOrEmpty().not()
        binding.btnHeaderLink.isVisible = card.link != null

        binding.btnHeaderLink.setOnClickListener(this)
        binding.headerTitle.setOnClickListener(this)

        // Favourite ids whose artist cannot be found are dropped. The rest get an empty
        // Recommendation so they can be merged and sorted with the recommended artists.
        val favouriteArtists = favoritesDataProvider.favoriteArtistIds
            .mapNotNull { id ->
                artistDataProvider.getArtist(id)
            }
            .map {
                RecommendedArtist(it, Recommendation())
            }

        val recommendationArtists = recommendationDataProvider.getArtistsFromRecommendations().filter {
            it.recommendation.matchExactly == true
        }

        // Sorts by highest matchScore first, then by ascending priority. distinctBy keeps the
        // first entry it meets, so an artist that is both a favourite and a recommendation keeps
        // whichever entry sorted earlier.
        val artists = (favouriteArtists + recommendationArtists)
            .sortedWith(compareByDescending<RecommendedArtist> {
                it.recommendation.matchScore
            }.thenBy {
                it.artist.priority
            })
            .distinctBy { it.artist.id }
            .map {
                it.artist
            }

        var itemPadding: Int = DataProviders.from(context).get(ConfigurationProvider::class.java).itemPadding
        // The configured padding is never below 8dp. Each item's decoration later adds half of it
        // on each side, so neighbouring items end up a full itemPadding apart.
        itemPadding = itemPadding.coerceAtLeast(ScreenUtils.dp2px(context, 8f).toInt())
        val sideItemPadding = itemPadding / 2
        binding.headerTitle.setPadding(itemPadding, binding.headerTitle.paddingTop, itemPadding, binding.headerTitle.paddingBottom)
        binding.listview.setPadding(sideItemPadding, sideItemPadding, sideItemPadding, itemPadding)

        if (artists.isEmpty()) {
            // Always clear out the list view if the data isn't there,
            // otherwise a recycled viewHolder may still display stale data.
            binding.listview.adapter = null
        } else {
            // A missing itemsVisibleOnScreen value shows one item per screen. A value of zero
            // is treated the same way, as the width is divided by it.
            val itemCountToDisplay = card.itemsVisibleOnScreen?.takeIf { it != 0 } ?: 1
            val hasOverflowingItems = artists.size > itemCountToDisplay
            // Calculate the size of each item so that chosen 'itemCountToDisplay' are shown on screen.
            val screenWidth = ScreenUtils.getWidthPx(context)
            // Example: screenWidth 1080, itemPadding 24, list paddings 12 + 12, and more artists
            // than fit. That gives 1080 - 24 - 24 - 24 = 1008. With 3 items, elementSpace is 48,
            // so itemWidth is (1008 - 48) / 3 = 320, and an aspect ratio of 1.5 gives an image
            // height of 480.
            val widthForElements =
                screenWidth - itemPadding - (binding.listview.paddingStart + binding.listview.paddingEnd) - (if (hasOverflowingItems) itemPadding else 0)
            val elementSpace = itemPadding * (itemCountToDisplay - 1)
            val itemWidth = (widthForElements - elementSpace) / itemCountToDisplay
            val itemImageHeight = itemWidth * (card.itemHeightAspectRatio?.toFloat() ?: 1f)

            // Keeps the list at least one image tall before any item has been laid out.
            binding.listview.minimumHeight = itemImageHeight.toInt()
            val adapter = Adapter(
                artists,
                itemWidth,
                itemImageHeight,
                itemCardBgColor = ColorUtil.tryParseColor(card.bg_color),
                itemCardTitleColor = ColorUtil.tryParseColor(card.font_color)
            )
            // The holder is recycled and onBind runs again, so the decoration is added only once;
            // adding it on every bind would stack the spacing.
            if (binding.listview.itemDecorationCount == 0) {
                binding.listview.addItemDecoration(
                    SpaceItemDecoration(
                        right = sideItemPadding,
                        left = sideItemPadding
                    )
                )
            }
            // A new horizontal layout manager is set on every bind, together with the new adapter.
            binding.listview.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding.listview.adapter = adapter
            snapHelper.snappingEnabled = card.snapItems

            // Only attach the snap helper if the list view has none yet.
            if (binding.listview.onFlingListener == null) {
                // Initialize snapper.
                snapHelper.attachToRecyclerView(binding.listview)
            }

            // Scroll the list to it's previous position.
            storedScrollPositions[generateScrollOffsetCardId(card)]?.let { scrollXPositionPx ->
                binding.listview.afterLayout {
                    // scrollBy runs only after layout, because before that the list has no
                    // children to scroll through.
                    binding.listview.scrollBy(scrollXPositionPx, 0)
                }
                // The snap helper gets the restored offset, so a later stop() with no scrolling in
                // between saves the same value again.
                snapHelper.scrollPxOffset = scrollXPositionPx
            }
        }
    }

    /**
     * Both the header title and the link button send their clicks here; nothing happens when no
     * card is bound or the card has no link.
     */
    override fun onClick(v: View?) {
        trackOnClick()
        this.card?.link?.executeAction(itemView.context)
    }

    override fun stop() {
        super.stop()
        // Before the first bind there is no card, so there is no key to save under.
        val card = this.card ?: return

        // Save the horizontal scroll position to an in-memory map.
        storedScrollPositions[generateScrollOffsetCardId(card)] = snapHelper.scrollPxOffset
    }

    /**
     * The key includes modified_at, so a changed card gets a new key and does not reuse an old
     * offset.
     */
    private fun generateScrollOffsetCardId(card: Card) : String {
        return "${card.serverId}_${card.modified_at}"
    }

    /**
     * Receives sizes already worked out by onBind. A null colour leaves the subitem's current
     * colour unchanged.
     */
    class Adapter(
        private val artists: List<Artist>,
        private val itemWidth: Int,
        private val itemImageHeight: Float,
        private val itemCardBgColor: Int?,
        private val itemCardTitleColor: Int?
    ) : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.feed_card_favourites_carousel_subitem, parent, false)
            val configurationProvider: ConfigurationProvider =
                DataProviders.from(view.context).get(ConfigurationProvider::class.java)
            // The corner radius is the smaller of the content-image radius and the item radius.
            val radius = configurationProvider.contentImageCornerRadius
                .coerceAtMost(configurationProvider.itemCornerRadius)
            view.applyCornerRadius(radius.toFloat())

            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return artists.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val artist = artists[position]

            holder.binding.itemTitle.text = artist.name
            holder.binding.root.setWidth(itemWidth)
            holder.binding.itemImage.setHeight(itemImageHeight.toInt())

            // The image URL is requested for the item's width in pixels.
            val imageUrl = artist.image?.getUrl(itemWidth)

            // Fall back to the default artist artwork when there is no image URL.
            if (imageUrl != null) {
                holder.binding.itemImage.contentDescription = artist.image?.getContentDescription()
                val request = Picasso
                    .get()
                    .load(imageUrl)
                    .fit().centerCrop()
                    .circularProgressPlaceholder(holder.binding.root.context)

                request.into(holder.binding.itemImage)
            } else {
                // Cancels any load still pending for this recycled ImageView, so it cannot
                // overwrite the default artwork set next.
                Picasso.get().cancelRequest(holder.binding.itemImage)
                holder.binding.itemImage.setImageResource(com.briterio.base.R.drawable.img_thumbs_artist_big)
            }
            itemCardBgColor?.let(holder.binding.backgroundView::setBackgroundColor)
            itemCardTitleColor?.let(holder.binding.itemTitle::setTextColor)

            // The title gets 4dp of side padding unless the background is missing or is a fully
            // transparent ColorDrawable. A non-colour background also gets the padding, because
            // the safe cast gives null, which is not 0.
            val padding =
                if (holder.binding.backgroundView.background != null && (holder.binding.backgroundView.background as? ColorDrawable)?.color != 0) {
                    ScreenUtils.dp2px(holder.binding.root.context, 4f).toInt()
                } else 0

            holder.binding.itemTitle.setPadding(padding, holder.binding.itemTitle.paddingTop, padding, holder.binding.itemTitle.paddingBottom)

            // Opens the artist's page through the app URI path artists/<id>.
            holder.itemView.onClick {
                val coreApp = CoreApp.from(it.context)

                val uri = coreApp.uriBuilder
                    .setPath("artists/${artist.id}")
                    .build()

                coreApp.open(it.context, uri)
            }
        }
    }

    /**
     * Holds the view binding for one carousel subitem.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = FeedCardFavouritesCarouselSubitemBinding.bind(view)
    }

    /**
     * The map belongs to the companion object and so is shared by every instance; any holder that
     * binds the same card restores its offset.
     */
    companion object {
        // this map maintains the information about each card's scroll x offset in memory.
        private val storedScrollPositions = mutableMapOf<String, Int>()

        /**
         * Inflates the carousel layout without attaching it, leaving RecyclerView to add the view.
         */
        @JvmStatic
        fun from(parent: ViewGroup): FavouritesCarouselCardViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.feed_card_carousel, parent, false)
            return FavouritesCarouselCardViewHolder(view)
        }
    }
}
