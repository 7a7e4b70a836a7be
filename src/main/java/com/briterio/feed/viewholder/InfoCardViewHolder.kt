/*
 * Binds a Card record into a feed info card: the title and body are trimmed to a line budget,
 * colours come from the card or fall back to theme styles, an overview image goes into the left or
 * right ImageView, and an optional more-info link button is shown. onBind stores the card and sets
 * up every view. handleEllipsize cuts text to fit and marks the holder as having detail when it
 * has to cut. Taps on the card root and on the more-info area both call trackOnClick and then
 * openUri with the bound card. Subclasses can override the style getters and hasImage, and can
 * replace the protected views or turn off mHasMaxLines.
 */
package com.briterio.feed.viewholder

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import co.selrania.android.application.util.ScreenUtils
import com.briterio.base.ConfigurationProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.ColorUtil
import com.briterio.base.util.StyleUtil
import com.briterio.base.util.applyCornerRadius
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.base.util.getContentDescription
import com.briterio.cards.model.database.entity.Card
import com.briterio.feed.R
import com.squareup.picasso.Picasso

open class InfoCardViewHolder(itemView: View) : CardViewHolder(itemView), View.OnClickListener {
    companion object {
        /**
         * Inflates with attachToRoot false, because the RecyclerView attaches the item view
         * itself.
         */
        @JvmStatic
        fun from(parent: ViewGroup) = InfoCardViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.feed_card_info, parent, false))
    }

    /**
     * The clickable card surface. Its background and foreground are replaced on each bind.
     */
    private val rootView = itemView.findViewById<View>(android.R.id.content)
    /**
     * Nullable because a layout may have no left image. It is a var so subclasses can swap the
     * view.
     */
    protected var imgImage = itemView.findViewById<ImageView?>(R.id.img_image)
    private var imgImageRight = itemView.findViewById<ImageView?>(R.id.img_image_right)
    protected var txtTitle = itemView.findViewById<TextView>(R.id.txt_title)
    protected var txtBody = itemView.findViewById<TextView>(R.id.txt_body)
    private val btnMoreInfo: TextView? = itemView.findViewById(R.id.btn_more_info)
    private val containerMoreInfo: View? = itemView.findViewById(R.id.btn_more_info_container)
    private val separatorMoreInfo: View? = itemView.findViewById(R.id.more_info_separator)
    /**
     * When false, handleEllipsize shows the full text and never truncates it, so it never flags
     * detail.
     */
    protected var mHasMaxLines = true

    enum class ImageAlignment {
        LEFT, RIGHT
    }

    init {
        // Taps on the root call openUri without the third argument. The more-info listeners below
        // pass true.
        rootView.setOnClickListener(this)
        containerMoreInfo?.setOnClickListener { view ->
            trackOnClick()
            // Copies the mutable card property into a local so Kotlin can smart-cast it to
            // non-null.
            val card = card
            if (card != null) {
                openUri(view.context, card, true)
            }
        }
        itemView.context.let {
            @SuppressLint("PrivateResource")
            rootView.foreground = StyleUtil.getDrawableFromStyle(it, com.briterio.base.R.style.cards_newsfeed_border, android.R.attr.background)
        }
    }

    /**
     * Open so subclasses can supply their own style. The style's background is used when the card
     * has no valid bg_color.
     */
    open fun getContainerStyle(): Int {
        return com.briterio.base.R.style.cards_info_container
    }

    open fun getTitleStyle(): Int {
        return com.briterio.base.R.style.cards_info_title
    }

    open fun getBodyStyle(): Int {
        return com.briterio.base.R.style.cards_info_body
    }

    override fun onBind(card: Card) {
        this.card = card

        // Local copy of the nullable field so the null check below smart-casts.
        val btnMoreInfo = this.btnMoreInfo
        if (containerMoreInfo != null && btnMoreInfo != null) {
            // Reset first, because a recycled holder may still show the previous card's state.
            containerMoreInfo.visibility = View.GONE

            if (!card.action_tag.isNullOrEmpty() && hasMoreInfoLink()) {
                containerMoreInfo.visibility = View.VISIBLE
            }

            @SuppressLint("PrivateResource")
            var colorMoreInfo = StyleUtil.getColorFromStyle(btnMoreInfo.context, com.briterio.base.R.style.cards_info_externallink, android.R.attr.textColor, Color.WHITE)
            // A parsable body_color tints both the link and the separator. Otherwise the separator
            // takes the list-item separator style.
            if (!card.body_color.isNullOrEmpty() && ColorUtil.tryParseColor(card.body_color) != null) {
                colorMoreInfo = ColorUtil.tryParseColor(card.body_color) ?: Color.WHITE
                separatorMoreInfo?.setBackgroundColor(colorMoreInfo)
            } else {
                separatorMoreInfo?.setBackgroundColor(StyleUtil.getColorFromStyle(btnMoreInfo.context, com.briterio.base.R.style.separator_listitem_newsfeedcard, android.R.attr.background, Color.WHITE))
            }
            // Get moreInfo icon
            var card_link = ResourcesCompat.getDrawable(btnMoreInfo.context.resources, com.briterio.base.R.drawable.icon_link_card, btnMoreInfo.context.theme)
            // Apply color filter
            try {
                    // mutate gives this holder its own drawable state, so the colour filter does
                    // not tint other users of the icon. Any failure leaves the icon untinted.
                    card_link = card_link?.mutate()
                    card_link?.colorFilter = PorterDuffColorFilter(colorMoreInfo, PorterDuff.Mode.SRC_ATOP)
            } catch (ex: Exception) {}

            btnMoreInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(card_link, null, null, null)
            btnMoreInfo.setTextColor(colorMoreInfo)
            btnMoreInfo.text = card.action_tag
            // The lambda captures the card from this bind. Rebinding sets a new listener.
            btnMoreInfo.setOnClickListener { v ->
                trackOnClick()
                openUri(itemView.context, card, true)
            }
        }

        // Line budgets: with no action tag, the title gets 2 lines and the body 3. With a tag, the
        // title may use 3 lines. The body then gets 2 lines if the title wrapped and 3 if not.
        if (card.action_tag.isNullOrEmpty()) {
            handleEllipsize(txtTitle, card.title, 2)
            handleEllipsize(txtBody, card.body, 3)
        } else {
            handleEllipsize(txtTitle, card.title, 3)
            // Posted so the check runs after layout, when lineCount reflects the title's wrapped
            // lines.
            txtTitle.post {
                handleEllipsize(txtBody, card.body, if (txtTitle.lineCount > 1) 2 else 3)
            }
        }


        if (card.bg_color != null) {
            try {
                // Color.parseColor throws on a malformed string, such as "blue-ish", so the style
                // background is used instead. The background is set on every bind so a recycled
                // view does not keep another card's colour.
                rootView.setBackgroundColor(Color.parseColor(card.bg_color))
            } catch (e: Exception) {
                @SuppressLint("PrivateResource")
                rootView.background = StyleUtil.getDrawableFromStyle(rootView.context, getContainerStyle(), android.R.attr.background)
            }
        } else {
            @SuppressLint("PrivateResource")
            rootView.background = StyleUtil.getDrawableFromStyle(rootView.context, getContainerStyle(), android.R.attr.background)
        }

        if (card.font_color != null) {
            try {
                val color = Color.parseColor(card.font_color)
                txtTitle.setTextColor(color)
            } catch (e: Exception) {
                // Falls back to the title style's textColor, or to white when the style has none.
                txtTitle.setTextColor(StyleUtil.getColorFromStyle(txtTitle.context, getTitleStyle(), android.R.attr.textColor, Color.WHITE))
            }

        } else {
            txtTitle.setTextColor(StyleUtil.getColorFromStyle(txtTitle.context, getTitleStyle(), android.R.attr.textColor, Color.WHITE))
        }

        if (card.body_color != null) {
            try {
                val color = Color.parseColor(card.body_color)
                txtBody.setTextColor(color)
            } catch (e: Exception) {
                txtBody.setTextColor(StyleUtil.getColorFromStyle(txtBody.context, getBodyStyle(), android.R.attr.textColor, Color.WHITE))
            }

        } else {
            txtBody.setTextColor(StyleUtil.getColorFromStyle(txtBody.context, getBodyStyle(), android.R.attr.textColor, Color.WHITE))
        }

        // Matches the name without regard to case. For example, "right" gives RIGHT, while null or
        // "center" keeps the LEFT default.
        var alignment = ImageAlignment.LEFT
        for (value in ImageAlignment.values()) {
            if (value.name.equals(card.card_image_alignment, ignoreCase = true)) alignment = value
        }

        val provider = DataProviders.from(rootView.context)[ConfigurationProvider::class.java]

        if (imgImage != null) {
            // Both image views get the corner radius from the configuration provider, whether or
            // not they end up visible.
            imgImage!!.applyCornerRadius(provider.itemCornerRadius.toFloat())
            imgImage!!.contentDescription = card.card_overview_image?.getContentDescription()
            if (alignment == ImageAlignment.LEFT && card.card_overview_image != null && !card.card_overview_image!!.isEmpty()) {
                // Cancels any pending load for a recycled view, so an earlier card's image cannot
                // land here.
                Picasso.get().cancelRequest(imgImage!!)
                // Requests the image at 96dp converted to pixels. At a density of 3, that is 288
                // px.
                val url = card.card_overview_image!!.getUrl(ScreenUtils.dp2px(rootView.context, 96f).toInt())
                Picasso.get().load(url).fit().centerCrop()
                        .circularProgressPlaceholder(rootView.context)
                        .into(imgImage)
                imgImage!!.visibility = View.VISIBLE
            } else {
                // Hidden when the image is aligned right, or when the card has no usable image.
                imgImage!!.visibility = View.GONE
            }
        }

        if (imgImageRight != null) {
            imgImageRight!!.applyCornerRadius(provider.itemCornerRadius.toFloat())
            imgImageRight!!.contentDescription = card.card_overview_image?.getContentDescription()
            if (alignment == ImageAlignment.RIGHT && card.card_overview_image != null && !card.card_overview_image!!.isEmpty()) {
                Picasso.get().cancelRequest(imgImageRight!!)
                val url = card.card_overview_image!!.getUrl(ScreenUtils.dp2px(rootView.context, 96f).toInt())
                Picasso.get().load(url).fit().centerCrop()
                        .circularProgressPlaceholder(rootView.context)
                        .into(imgImageRight)
                imgImageRight!!.visibility = View.VISIBLE
            } else {
                imgImageRight!!.visibility = View.GONE
            }
        }


        // The final visibility of the more-info area depends only on whether the card has a link.
        containerMoreInfo?.visibility = if (card.link != null) View.VISIBLE else View.GONE

        // This only ever sets detail to true. Nothing in this bind sets it back to false.
        if (card.article_body != null) {
            setHasDetail(true)
        }
    }

    /**
     * This class reports no image. Subclasses may override this.
     */
    open fun hasImage(): Boolean {
        return false
    }

    private fun handleEllipsize(view: TextView, text: String?, maxLines: Int) {
        // A null or empty text hides the view entirely.
        if (text.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = text
            if (mHasMaxLines) {
                // Truncates the text to fit the available width over maxLines; a cut marks the card as having detail
                val measure = Runnable {
                    // The text is treated as one strip whose length is the content width times
                    // maxLines. For example, a width of 1000 px with a padding of 32 px and 3
                    // lines allows (1000 - 64) * 3 = 2808 px.
                    val _padding = ScreenUtils.dp2px(view.context, 16f).toInt()
                    view.text = TextUtils.ellipsize(text, view.paint,
                            ((view.measuredWidth - _padding * 2) * maxLines).toFloat(),
                            TextUtils.TruncateAt.END, false
                    ) { index, end ->
                        if (index != 0) {
                            // TextUtils reports the range (0, 0) when nothing was cut, so a
                            // non-zero start means the text was truncated.
                            setHasDetail(true)
                        }
                    }
                }

                // A width of 0 means the view has not been measured yet, so the work waits until
                // after layout.
                if (view.measuredWidth == 0) {
                    view.post(measure)
                } else {
                    measure.run()
                }
            }
        }
    }

    override fun onClick(v: View) {
        trackOnClick()
        // Local copy for a null-safe smart cast. A tap before any bind does nothing beyond
        // tracking.
        val card = card
        if (card != null) {
            openUri(v.context, card)
        }
    }

    private fun hasMoreInfoLink(): Boolean {
        // True when the card has a link, or when an earlier truncation or the article body has
        // flagged detail.
        return hasDetail() || card?.link != null
    }
}
