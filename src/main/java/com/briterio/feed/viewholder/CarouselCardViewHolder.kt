/*
 * Shows a card as a header with an optional title and link button above a horizontal carousel of
 * sub-items. onBind filters and orders the sub-items, sizes them from the screen width, padding
 * and visible count, builds the nested Adapter, attaches a StartSnapHelper and restores a saved
 * scroll offset. stop() records the snap helper's offset in a companion map shared by every
 * instance, keyed by card id and modification time, so a later onBind of the same card version
 * scrolls back. The Adapter sizes each row, loads its image with Picasso, applies card colors and
 * runs the sub-item link on tap.
 */
package com.briterio.feed.viewholder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.afterLayout
import co.selrania.android.ui.util.onClick
import co.selrania.android.ui.util.setHeight
import co.selrania.android.ui.util.setWidth
import co.selrania.android.ui.widget.SpaceItemDecoration
import com.briterio.base.ConfigurationProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.ColorUtil
import com.briterio.base.util.applyCornerRadius
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.base.util.getContentDescription
import com.briterio.base.util.unpackLazyList
import com.briterio.cards.model.database.entity.Card
import com.briterio.cards.model.database.entity.CardSubItem
import com.briterio.feed.R
import com.briterio.feed.databinding.FeedCardCarouselBinding
import com.briterio.feed.databinding.FeedCardCarouselSubitemBinding
import com.briterio.feed.util.StartSnapHelper
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.squareup.picasso.Picasso

class CarouselCardViewHolder(itemView: View) :
    CardViewHolder(itemView),
    View.OnClickListener {

    private val binding = FeedCardCarouselBinding.bind(itemView)

    /**
     * One snap helper per holder; it is attached to the list only on the first bind that finds no
     * fling listener set.
     */
    private val snapHelper: StartSnapHelper = StartSnapHelper()

    /**
     * Supplies the favorite interests that decide which sub-items survive the filter in onBind.
     */
    private val favoritesDataProvider =
        DataProviders.from(itemView.context).get(
        FavoritesDataProvider::class.java
    )

    override fun onBind(card: Card) {
        val context = binding.root.context
        this.card = card

        // Card
        binding.headerTitle.text = card.title
        // The title and its background are hidden together whenever the title is null or empty.
        binding.headerTitle.visibility =
            if (card.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.headerTitleBg.visibility =
            if (card.title.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Both header views route taps to onClick, which only acts when the card has a link.
        binding.btnHeaderLink.visibility = if (card.link != null) View.VISIBLE else View.GONE
        binding.btnHeaderLink.setOnClickListener(this)
        binding.headerTitle.setOnClickListener(this)

        // Sub items
        val subItems = card.items
            ?.unpackLazyList()
            ?.sortedBy { it.priority }
            ?.filter { it.interestIds().isEmpty() || it.interestIds().any { x -> favoritesDataProvider.favoriteInterests.map { t -> t.id }.contains(x) } }

        // Clearing the adapter keeps a recycled holder from showing the previous card's items.
        if (subItems.isNullOrEmpty()) {
            binding.listview.adapter = null
        } else {
            val configurationProvider = DataProviders.from(context).get(
                ConfigurationProvider::class.java
            )
            // Padding is never below 8dp; with a configured 4px on a density of 2 the result is
            // 16px.
            val padding = configurationProvider.itemPadding.coerceAtLeast(ScreenUtils.dp2px(context, 8f).toInt())
            // Half the padding goes on the list and half comes from each item decoration, so items
            // sit a full padding from the edges.
            val minimumMargin = padding / 2 // RecyclerView padding is offset by item margin

            // Title
            binding.headerTitle.updatePadding(
                left = padding,
                right = padding
            )

            binding.listview.updatePadding(
                left = minimumMargin,
                right = minimumMargin,
                top = minimumMargin,
                bottom = padding
            )

            // List specs
            val visibleAmount = card.itemsVisibleOnScreen?.takeIf { it != 0 } ?: 1
            // Extra spacing is only reserved when there are more items than fit, so a partly
            // visible next item hints at scrolling.
            val spacingBetweenItems = (if (subItems.size > visibleAmount) padding else 0)
            // Reads the list padding set just above; e.g. width 1080, padding 32, two visible,
            // three items: (1080-32-32-32-32)/2 = 476px.
            val maxItemWidth =
                (ScreenUtils.getWidthPx(context) - padding - (binding.listview.paddingStart + binding.listview.paddingEnd) - spacingBetweenItems - (padding * (visibleAmount - 1))) / visibleAmount
            // A missing ratio gives square images; a ratio of 0.75 with width 476 gives 357px.
            val itemHeight = ((card.itemHeightAspectRatio ?: 1.0f) * maxItemWidth)
            binding.listview.minimumHeight = itemHeight.toInt()

            // Adapter
            val adapter = Adapter(subItems, maxItemWidth, itemHeight,
                subItems.any { it.title != null || it.subtitle != null },
                ColorUtil.tryParseColor(card.bg_color),
                ColorUtil.tryParseColor(card.font_color),
                ColorUtil.tryParseColor(card.body_color)
            )

            // The holder is rebound many times, so the decoration is added once; adding it each
            // bind would stack margins.
            if (binding.listview.itemDecorationCount == 0) {
                binding.listview.addItemDecoration(
                    SpaceItemDecoration(
                        minimumMargin,
                        minimumMargin,
                        0,
                        0
                    )
                )
            }
            binding.listview.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.listview.adapter = adapter
            snapHelper.setSnappingEnabled(card.snapItems)
            if (binding.listview.onFlingListener == null) {
                snapHelper.attachToRecyclerView(binding.listview)
            }

            // Restore scroll position
            storedScrollPositions[generateScrollOffsetCardId(card)]?.let { scrollPosition ->
                binding.listview.afterLayout {
                    binding.listview.scrollBy(scrollPosition, 0)
                }
                snapHelper.setScrollPxOffset(scrollPosition)
            }
        }
    }

    /**
     * Handles taps on the header title and link button.
     */
    override fun onClick(v: View) {
        trackOnClick()

        card?.link?.executeAction(itemView.context)
    }

    /**
     * Saves the current offset so a rebind of this card can restore it; nothing is stored when no
     * card was bound.
     */
    override fun stop() {
        super.stop()

        val card = card
            ?: return

        val cardId = generateScrollOffsetCardId(card)
        storedScrollPositions[cardId] = snapHelper.getScrollPxOffset()
    }

    /**
     * Including the modification time means an updated card starts unscrolled instead of reusing
     * an old offset.
     */
    private fun generateScrollOffsetCardId(card: Card): String = "${card.serverId}_${card.modified_at}"


    class Adapter(
        private val subItems: List<CardSubItem>,
        private val itemWidth: Int,
        private val itemImageHeight: Float,
        private val showText: Boolean,
        private val itemCardBgColor: Int?,
        private val itemCardTitleColor: Int?,
        private val itemCardSubtitleColor: Int?,
    ) : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Create a new view, which defines the UI of the list item
            val layout = LayoutInflater.from(parent.context).inflate(
                R.layout.feed_card_carousel_subitem,
                parent,
                false
            )
            val configurationProvider = DataProviders.from(layout.context).get(
                ConfigurationProvider::class.java
            )
            // Uses the smaller of the two configured radii.
            val cornerRadius = configurationProvider.contentImageCornerRadius.coerceAtMost(configurationProvider.itemCornerRadius)
            // A missing background, a non-color drawable or any alpha below 255 counts as
            // transparent; then only the image is rounded, otherwise the whole item is.
            val itemHasTransparentBackground =
                layout.background?.let {
                    it !is ColorDrawable || Color.alpha(it.color) < 255
                } ?: true

            return ViewHolder(layout).apply {
                if (itemHasTransparentBackground) {
                    binding.itemImage.applyCornerRadius(cornerRadius.toFloat())
                } else {
                    layout.applyCornerRadius(cornerRadius.toFloat())
                }
            }
        }

        override fun getItemCount(): Int = subItems.size

        /**
         * The click listener is set on every bind so it captures the sub-item at this position.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val subItem = subItems[position]
            holder.binding.itemTitle.text = subItem.title
            holder.binding.itemSubtitle.text = subItem.subtitle
            holder.binding.itemTitle.isVisible = showText
            // The subtitle needs both text enabled and a non-empty value.
            holder.binding.itemSubtitle.isVisible = showText && !subItem.subtitle.isNullOrEmpty()
            holder.binding.backgroundView.isVisible = showText
            holder.binding.root.setWidth(itemWidth)
            holder.binding.itemImage.setHeight(itemImageHeight.toInt())

            // The image URL is requested for the item width; with no URL any pending load is
            // cancelled and the image cleared so a recycled row does not show an earlier image.
            subItem.image?.getUrl(itemWidth)?.let { imageUrl ->
                holder.binding.itemImage.contentDescription = subItem.image?.getContentDescription()
                Picasso.get()
                    .load(imageUrl)
                    .fit()
                    .centerCrop()
                    .circularProgressPlaceholder(holder.binding.root.context)
                    .into(holder.binding.itemImage)
            } ?: run {
                Picasso.get().cancelRequest(holder.binding.itemImage)
                holder.binding.itemImage.setImageResource(0)
            }

            // Tint views based on branding passed by carousel if needed
            itemCardBgColor?.let { holder.binding.backgroundView.setBackgroundColor(it) }
            itemCardTitleColor?.let { holder.binding.itemTitle.setTextColor(it) }
            itemCardSubtitleColor?.let { holder.binding.itemSubtitle.setTextColor(it) }

            val background = holder.binding.backgroundView.background
            val backgroundColor = background as? ColorDrawable
            // Text is inset 4dp only when a visible, non-transparent background sits behind it.
            val horizontalPadding =
                if (background == null || backgroundColor?.color == Color.TRANSPARENT) 0 else ScreenUtils.dp2px(holder.binding.root.context, 4f).toInt()
            holder.binding.itemTitle.updatePadding(
                left = horizontalPadding,
                right = horizontalPadding
            )
            holder.binding.itemSubtitle.updatePadding(
                left = horizontalPadding,
                right = horizontalPadding
            )

            holder.itemView.onClick {
                subItem.link?.executeAction(it.context)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = FeedCardCarouselSubitemBinding.bind(view)

    }

    companion object {

        /**
         * Lives in the companion, so offsets persist across holders and binds for the life of the
         * process.
         */
        private val storedScrollPositions = mutableMapOf<String, Int>()

        /**
         * Inflates the carousel layout without attaching it, leaving attachment to the
         * RecyclerView.
         */
        @JvmStatic
        fun from(parent: ViewGroup): CarouselCardViewHolder {
            // Create a new view, which defines the UI of the list item
            val layout = LayoutInflater.from(parent.context).inflate(
                R.layout.feed_card_carousel,
                parent,
                false
            )

            return CarouselCardViewHolder(layout)
        }
    }


}
