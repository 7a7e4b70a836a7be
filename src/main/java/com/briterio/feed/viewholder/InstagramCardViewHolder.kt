/*
 * Binds an Instagram-style feed card: a relative timestamp, body text led by a clickable account
 * handle and clickable hashtags, and an optional image that plays a video or opens the post.
 * onBind builds the styled text by calling applyStyle on each styled range. Handle, hashtag and
 * non-video image taps go through openInstagram, which tries the Instagram app before any other
 * viewer. Taps elsewhere on the card reach onClick, which passes the bound card to openUri. The
 * foreground border's height is matched to the content's height after the first layout and again
 * after each bind.
 */
package com.briterio.feed.viewholder

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.text.SpannableStringBuilder
import co.selrania.android.ui.util.afterLayout
import co.selrania.android.ui.util.setHeight

import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.base.util.StyleUtil
import com.briterio.cards.model.database.entity.Card
import com.briterio.core.date.isoStringToCalendar
import com.briterio.core.date.DateRes
import com.briterio.core.date.formatter.formatRelative
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.feed.databinding.FeedCardInstagramBinding
import com.squareup.picasso.Picasso

import java.util.regex.Pattern

class InstagramCardViewHolder(itemView: View) : CardViewHolder(itemView), View.OnClickListener {
    private var binding: FeedCardInstagramBinding

    init {
        binding = FeedCardInstagramBinding.bind(itemView)

        itemView.setOnClickListener(this)

        // Deferred until layout so the border copies a measured content height instead of the zero
        // a view has before it is laid out.
        itemView.afterLayout {
            binding.foregroundBorder.setHeight(binding.content.height)
        }
    }

    override fun onBind(card: Card) {
        this.card = card

        val context = itemView.context

        binding.txtTime.text = DateRes.InstagramCard.formatRelative(
            context,
            card.start_date.isoStringToCalendar()
        )

        // The handle is the edition's instagram_user when it is non-empty; a missing edition,
        // missing links or an empty user all fall back to the application name. Example:
        // instagram_user "" gives the app name.
        val instagramUser = DataProviders.from(context)
            .get(EditionDataProvider::class.java)
            .edition
            ?.links
            ?.let {
                it.instagram_user.takeUnless { user -> TextUtils.isEmpty(user) }
                    ?: context.getString(R.string.applicationName)
            }
            ?: context.getString(R.string.applicationName)

        val text = card.body ?: ""

        val instagramUserText = SpannableStringBuilder(context, instagramUser)
        instagramUserText.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openInstagram(Uri.parse("https://instagram.com/$instagramUser"), context)
                }

                // Keeps the style from applyStyle instead of the default link look
                override fun updateDrawState(ds: TextPaint) {
                }
            },
            0,
            instagramUser.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // At this point the builder holds only the handle, so the range 0 to its length is the
        // whole text and a textAllCaps style can upper-case it; the padding and body are appended
        // only afterwards.
        applyStyle(context, instagramUserText, R.style.cards_instagram_handle, 0, instagramUser.length)
        instagramUserText.appendPaddingDp(8)

        // Set up clickable links
        val textBuilder = SpannableStringBuilder(context, text)
        // Matches '#' followed by one or more letters, digits, '_' or '-'. Example: in "Hi
        // #sun_set! #" it matches "#sun_set" at 3 to 11, while the lone trailing '#' is not
        // matched.
        val tagExpression = Pattern.compile("#([A-Za-z0-9_-]+)")
        val tagsMatcher = tagExpression.matcher(text)

        while (tagsMatcher.find()) {
            val from = tagsMatcher.start()
            val to = tagsMatcher.end()
            // Drops the leading '#' so the explore URL gets "sun_set" rather than "#sun_set".
            val tag = tagsMatcher.group().substring(1)

            // Offsets refer to the body alone. This is valid because the spans are placed on
            // textBuilder before it is appended behind the handle.
            applyStyle(context, textBuilder, R.style.cards_instagram_tags, from, to)
            textBuilder.underline(from, to)
            textBuilder.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        openInstagram(Uri.parse("https://instagram.com/explore/tags/$tag"), context)
                    }

                    // Keeps the style from applyStyle instead of the default link look
                    override fun updateDrawState(ds: TextPaint) {
                    }
                },
                from,
                to,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        instagramUserText.append(textBuilder)

        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        binding.txtBody.movementMethod = LinkMovementMethod()
        binding.txtBody.text = instagramUserText.build()

        // The image is requested at the screen width in pixels; a card with no overview image or
        // no URL takes the run branch and hides the image view.
        card.card_overview_image
            ?.getUrl(ScreenUtils.getWidthPx(context))
            ?.let { url ->
                binding.imgImageBody.setAspectRatio(card.instagram_aspectratio)
                // The new aspect ratio only affects the view's size after a fresh layout pass.
                binding.root.requestLayout()
                binding.imgImageBody.visibility = View.VISIBLE

                Picasso.get()
                    .load(url)
                    .fit()
                    .centerCrop()
                    .circularProgressPlaceholder(binding.root.context)
                    .into(binding.imgImageBody)

                // The video path needs instagram_type to be exactly "video" and a non-empty video
                // URI; anything else makes the image open the post page built from instagram_code.
                if (TextUtils.equals("video", card.instagram_type) && !TextUtils.isEmpty(card.instagram_video_uri)) {
                    binding.imgBtnPlay.visibility = View.VISIBLE
                    binding.imgImageBody.let {
                        it.setOnClickListener { view ->
                            try {
                                view.context.startActivity(
                                    Intent(Intent.ACTION_VIEW).apply {
                                        setDataAndType(Uri.parse(card.instagram_video_uri), "video/*")
                                    }
                                )
                            } catch (e: ActivityNotFoundException) {
                            }
                        }
                    }
                } else {
                    binding.imgBtnPlay.visibility = View.GONE
                    binding.imgImageBody.setOnClickListener {
                        Uri.parse("https://instagram.com/p/${card.instagram_code}")
                            .also { uri ->
                                openInstagram(uri, context)
                            }
                    }
                }
            } ?: run { binding.imgImageBody.visibility = View.GONE }

        // Posted so it runs after the new text and image have changed the content's height,
        // keeping the border in step on every rebind.
        binding.content.post {
            binding.foregroundBorder.setHeight(binding.content.height)
        }
    }

    /**
     * Pinning the Instagram package opens the app when it is installed; otherwise the same URI is
     * offered to any ACTION_VIEW handler, such as a browser.
     */
    private fun openInstagram(uri: Uri, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, uri)

        intent.setPackage("com.instagram.android")

        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When nothing handles ACTION_VIEW for the URI either, the tap does nothing.
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    /**
     * Reads typeface, text size, color and all-caps from the style resource and applies them as
     * spans over from..to. Missing attributes default to 12 dp in pixels and white.
     */
    private fun applyStyle(context: Context, spannable: SpannableStringBuilder, styleRes: Int, from: Int, to: Int) {
        val font = StyleUtil.getStringFromStyle(context, styleRes, co.selrania.android.library.ui.R.attr.typeface)
        val textSize = StyleUtil.getDimenFromStyle(
            context,
            styleRes,
            android.R.attr.textSize,
            ScreenUtils.dp2px(context, 12F).toInt()
        )
        val color = StyleUtil.getColorFromStyle(context, styleRes, android.R.attr.textColor, Color.WHITE)
        // An enabled textAllCaps reads back as -1
        val allCaps = StyleUtil.getIntFromStyle(context, styleRes, android.R.attr.textAllCaps, 0) == -1

        spannable.textSize(0, textSize, from, to)
        spannable.color(color, from, to)

        // Upper-casing only happens when the range covers the whole builder (from 0 to -1 or to
        // its full length), so a hashtag in the middle of the body never changes case.
        if (allCaps && from == 0 && (to == -1 || to == spannable.build().length)) spannable.toUpperCase()
        if (font != null) spannable.setTypeface(font, from, to)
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

    /**
     * Answers false for every URI, whatever its value.
     */
    override fun supportsOpeningInWebview(uri: String): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun from(parent: ViewGroup): InstagramCardViewHolder {
            return InstagramCardViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    com.briterio.feed.R.layout.feed_card_instagram,
                    parent,
                    false
                )
            )
        }
    }
}
