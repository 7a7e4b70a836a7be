/*
 * Binds a playlist card: a title, a background colour and text colour parsed from the card, and a
 * background image. A default drawable is shown first, and Picasso replaces it when the card gives
 * a usable URL. Every branch sets each view property, so a recycled row does not keep the previous
 * card's colours or image. A tap on either the image or the root opens the card's URI through the
 * same onClick.
 */
package com.briterio.feed.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.selrania.android.application.util.ScreenUtils

import com.briterio.base.R
import com.briterio.base.util.ColorUtil
import com.briterio.base.util.StyleUtil
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.cards.model.database.entity.Card
import com.briterio.feed.databinding.FeedCardPlaylistBinding
import com.squareup.picasso.Picasso

class PlaylistCardViewHolder(itemView: View) : CardViewHolder(itemView), View.OnClickListener {

    /**
     * Set by onBind and read with !! in onClick, so the row must be bound before it can be
     * clicked.
     */
    private var mCard: Card? = null
    private val binding = FeedCardPlaylistBinding.bind(itemView)

    init {
        binding.imgBackground.setOnClickListener(this)
        binding.imgBackground.clipToOutline = true
    }

    override fun onBind(card: Card) {
        mCard = card

        binding.txtTitle.text = card.title

        // A colour that cannot be parsed is treated as absent.
        val bgColor: Int? = ColorUtil.tryParseColor(card.bg_color)
        if (bgColor != null) {
            binding.root.setBackgroundColor(bgColor)
        } else {
            // Clearing the background is what stops a recycled row from keeping the last card's
            // colour.
            binding.root.background = null
        }

        val fontColor: Int? = ColorUtil.tryParseColor(card.font_color)
        if (fontColor != null) {
            binding.txtTitle.setTextColor(fontColor)
        } else {
            // Uses the textColor from the cards_media_music_title style. If the style has no such
            // value, the view's current colour is used instead.
            binding.txtTitle.setTextColor(StyleUtil.getColorFromStyle(
                    binding.root.context,
                    R.style.cards_media_music_title, android.R.attr.textColor,
                    binding.txtTitle.currentTextColor))
        }

        // Set before any load, so it stays on screen when the card has no image or no URL, and
        // while Picasso is loading.
        binding.imgBackground.setImageResource(R.drawable.img_card_background_music)

        if (card.card_background_image != null) {
            val context = itemView.context
            val url = card.card_background_image?.getUrl(
                    context,
                    ScreenUtils.getWidthPx(context))
            if (url != null) {
                Picasso.get().load(url)
                        .circularProgressPlaceholder(context)
                        .into(binding.imgBackground)
            }
        }

        // Clicks on the root and on imgBackground both go to onClick.
        binding.root.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        trackOnClick()
        openUri(v.context, mCard!!)
    }

    override fun supportsOpeningInWebview(uri: String) = true

    companion object {

        @JvmStatic
        fun from(parent: ViewGroup): PlaylistCardViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(com.briterio.feed.R.layout.feed_card_playlist, parent, false)
            return PlaylistCardViewHolder(view)
        }
    }
}
