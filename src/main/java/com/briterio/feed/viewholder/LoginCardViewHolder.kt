/*
 * Binds a login-style feed card: an icon, a background image, and title and body text whose
 * colors, typefaces and container background come from the card or from fixed styles. onBind first
 * clears both images and cancels their pending loads. It then loads the icon or falls back to
 * bundled drawables, and loads a background image when the card has one. When bg_color is absent,
 * colors, typefaces and the container background come from the cards_login_spotify styles;
 * otherwise only the parsed color is applied. Taps on the content view reach onClick, which passes
 * the bound card to openUri.
 */
package com.briterio.feed.viewholder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.application.util.TypefaceUtils
import co.selrania.android.ui.util.afterLayout
import co.selrania.android.ui.util.setHeight

import com.briterio.base.R
import com.briterio.base.util.ColorUtil
import com.briterio.base.util.a11yFadeInCheck
import com.briterio.base.util.StyleUtil
import com.briterio.cards.model.database.entity.Card
import com.briterio.feed.databinding.FeedCardLoginBinding
import com.squareup.picasso.Picasso

class LoginCardViewHolder(itemView: View) : CardViewHolder(itemView), View.OnClickListener {
    private var binding: FeedCardLoginBinding

    init {
        binding = FeedCardLoginBinding.bind(itemView)

        binding.content.setOnClickListener(this)

        // Gives the background image and the foreground border the same height once a laid-out
        // height is known.
        binding.content.afterLayout {
            binding.imgBg.setHeight(height)
            binding.foregroundBorder.setHeight(height)
        }
    }

    override fun onBind(card: Card) {
        val context = itemView.context

        this.card = card

        // Clears the old images and cancels pending loads so a recycled holder shows nothing stale
        // while loading.
        resetImage()
        // The icon URL is requested for 64 dp in pixels. An empty URL counts as missing and
        // selects the bundled icon and background.
        card.card_overview_image
            ?.getUrl(ScreenUtils.dp2px(context, 64F).toInt())
            ?.takeUnless { TextUtils.isEmpty(it) }
            ?.let { url ->
                binding.imgImage.visibility = View.VISIBLE

                Picasso.get()
                    .load(url)
                    .a11yFadeInCheck(context)
                    .into(binding.imgImage)
            } ?: run {
                binding.imgImage.setImageResource(R.drawable.icon_socialcard_spotify)
                binding.imgBg.setImageResource(R.drawable.img_card_background_spotify)
            }

        // Styling
        styleBorder(context, R.style.cards_login_spotify_border)
        // Runs after the fallback, so a background image URL replaces the bundled background
        // drawable.
        card.card_background_image?.getUrl(ScreenUtils.getWidthPx(binding.imgBg.context))?.let {
            Picasso.get()
                .load(it)
                .fit()
                .centerCrop()
                .a11yFadeInCheck(context)
                .into(binding.imgBg)
        }

        binding.txtTitle.text = card.title
        binding.txtBody.text = card.body

        // Text colors are white when tryParseColor gives null for a missing or unparsable value.
        var titleFontColor = ColorUtil.tryParseColor(card.font_color) ?: Color.WHITE
        var bodyFontColor = ColorUtil.tryParseColor(card.body_color) ?: Color.WHITE
        var titleFont: String? = null
        var bodyFont: String? = null
        var backgroundDrawable: Drawable? = null

        // A non-null bg_color that fails to parse leaves the background untouched and still skips
        // every style lookup below.
        if (card.bg_color != null) {
            ColorUtil.tryParseColor(card.bg_color)?.let {
                binding.content.setBackgroundColor(it)
            }
        } else {
            // The style's textColor wins; the card's own font color is used only when the style
            // lacks one.
            titleFontColor = StyleUtil.getColorFromStyle(
                context,
                R.style.cards_login_spotify_title,
                android.R.attr.textColor,
                titleFontColor
            )
            titleFont = StyleUtil.getStringFromStyle(
                context,
                R.style.cards_login_spotify_title,
                co.selrania.android.library.ui.R.attr.typeface
            )
            // Falls back to the title color resolved just above, so a body style without textColor
            // makes the body match the title.
            bodyFontColor = StyleUtil.getColorFromStyle(
                context,
                R.style.cards_login_spotify_body,
                android.R.attr.textColor,
                titleFontColor
            )
            bodyFont = StyleUtil.getStringFromStyle(
                context,
                R.style.cards_login_spotify_body,
                co.selrania.android.library.ui.R.attr.typeface
            )
            backgroundDrawable = StyleUtil.getDrawableFromStyle(
                context,
                R.style.cards_login_spotify_container,
                android.R.attr.background
            )
        }

        // Only the style branch can set backgroundDrawable, so a card with bg_color keeps the
        // color set above.
        if (backgroundDrawable != null) {
            binding.content.background = backgroundDrawable
        }

        // An empty or absent typeface leaves whatever typeface the view already has, including one
        // set during an earlier bind of this holder.
        if (!TextUtils.isEmpty(titleFont)) {
            binding.txtTitle.typeface = TypefaceUtils.load(context, titleFont!!)
        }
        if (!TextUtils.isEmpty(bodyFont)) {
            binding.txtBody.typeface = TypefaceUtils.load(context, bodyFont!!)
        }

        binding.txtTitle.setTextColor(titleFontColor)
        binding.txtBody.setTextColor(bodyFontColor)
    }

    /**
     * Resource id 0 clears each image, and cancelling stops an earlier load from landing in the
     * recycled views.
     */
    private fun resetImage() {
        binding.imgImage.setImageResource(0)
        Picasso.get().cancelRequest(binding.imgImage)
        binding.imgBg.setImageResource(0)
        Picasso.get().cancelRequest(binding.imgBg)
    }

    private fun styleBorder(context: Context, styleRes: Int) {
        binding.foregroundBorder.background = StyleUtil.getDrawableFromStyle(
            context,
            styleRes,
            android.R.attr.background
        )
    }

    /**
     * Every tap is tracked, but openUri runs only once a card has been bound.
     */
    override fun onClick(v: View) {
        trackOnClick()

        card?.let {
            val context = v.context

            openUri(context, it)
        }
    }

    companion object {
        @JvmStatic
        fun from(parent: ViewGroup): LoginCardViewHolder {
            return LoginCardViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    com.briterio.feed.R.layout.feed_card_login,
                    parent,
                    false
                )
            )
        }
    }
}
