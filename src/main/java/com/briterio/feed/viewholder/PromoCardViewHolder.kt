/*
 * Binds a promo card that shows only its detail image inside a border. Each bind hides the image
 * and the border and clears the old bitmap. Picasso's success callback is the only place that
 * makes them visible again and sizes the border to the image. The card is kept in the inherited
 * card property, and onClick reads it null-safely.
 */
package com.briterio.feed.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.setHeight

import com.briterio.base.util.a11yFadeInCheck
import com.briterio.base.util.getContentDescription
import com.briterio.cards.model.database.entity.Card
import com.briterio.feed.R
import com.briterio.feed.databinding.FeedCardPromoBinding
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class PromoCardViewHolder(itemView: View) : CardViewHolder(itemView), View.OnClickListener {

    private val binding = FeedCardPromoBinding.bind(itemView)

    init {
        binding.content.setOnClickListener(this)
        binding.content.clipToOutline = true
    }

    override fun onBind(card: Card) {
        // Stored in the card property inherited from CardViewHolder, not in a field of this class.
        this.card = card

        // Both views stay hidden until an image loads. A recycled row therefore never shows the
        // previous card's picture or border.
        binding.content.visibility = View.GONE
        binding.foregroundBorder.visibility = View.GONE
        binding.content.setImageBitmap(null)
        // Uses the title if there is one, and otherwise the detail image's description.
        binding.content.contentDescription = card.title ?: card.card_detail_image?.getContentDescription()
        if (card.card_detail_image != null) {
            val context = itemView.context

            val url = card.card_detail_image?.getUrl(
                    context,
                    ScreenUtils.getWidthPx(context))

            if (url != null) {
                Picasso.get().load(url).a11yFadeInCheck(context)
                        .into(binding.content, object : Callback {
                            override fun onSuccess() {
                                binding.content.visibility = View.VISIBLE
                                binding.foregroundBorder.visibility = View.VISIBLE

                                // Match the border to the image height once it has been laid out.
                                binding.content.post {
                                    binding.foregroundBorder.setHeight(binding.content.height)
                                }
                            }

                            // On failure both views stay GONE, so a promo whose image does not
                            // load takes up no visible space.
                            override fun onError(e: Exception) {

                            }
                        })
            }
        }
    }

    override fun onClick(v: View) {
        trackOnClick()
        // If the row is clicked before any bind, the click is tracked but no URI is opened.
        card?.let { openUri(v.context, it) }
    }

    override fun supportsOpeningInWebview(uri: String) = true

    companion object {

        @JvmStatic
        fun from(parent: ViewGroup): PromoCardViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.feed_card_promo, parent, false)
            return PromoCardViewHolder(view)
        }
    }
}
