/*
 * Binds one news card into a feed row: title, body, a formatted start date, an overview image
 * loaded with Picasso, and a read-more button whose label and visibility come from the card. The
 * constructor looks up the views once and sets up two click paths. The read-more button calls
 * openUri with a third argument of true, and the content container calls it without one. Both
 * paths dereference the card stored by onBind, so a row must be bound before it can be clicked.
 */
package com.briterio.feed.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.widget.NoveImageView

import com.briterio.base.util.StyleUtil
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.base.util.getContentDescription
import com.briterio.cards.model.database.entity.Card
import com.briterio.core.date.DateRes
import com.briterio.core.date.formatter.format
import com.briterio.core.date.isoStringToCalendar
import com.briterio.feed.R
import com.squareup.picasso.Picasso

class NewsCardViewHolder(itemView: View) : CardViewHolder(itemView), View.OnClickListener {

    lateinit var txtBody: TextView
    lateinit var txtTitle: TextView
    lateinit var txtDate: TextView
    lateinit var imgImage: NoveImageView
    lateinit var btnReadMore: TextView
    lateinit var container: ViewGroup
    lateinit var readMoreSeparator: View

    /**
     * Set on every bind. Both click handlers read it with !!, so a click before the first bind
     * throws a NullPointerException.
     */
    private var mCard: Card? = null

    init {
        txtBody = itemView.findViewById(R.id.txt_body)
        txtTitle = itemView.findViewById(R.id.txt_title)
        txtDate = itemView.findViewById(R.id.txt_date)
        imgImage = itemView.findViewById(R.id.img_image)
        btnReadMore = itemView.findViewById(R.id.txt_readmore)
        readMoreSeparator = itemView.findViewById(R.id.readmore_separator)
        // Looks up the view with id android.R.id.content inside this item's own layout.
        container = itemView.findViewById(android.R.id.content)

        btnReadMore.setOnClickListener {
            trackOnClick()
            openUri(it.context, mCard!!, true)
        }
        container.setOnClickListener(this)

        // Takes the android:attr/background value from the cards_newsfeed_border style and draws
        // it as the container's foreground, over the card content.
        container.foreground = StyleUtil.getDrawableFromStyle(
                itemView.context,
                com.briterio.base.R.style.cards_newsfeed_border,
                android.R.attr.background)
    }

    override fun onBind(card: Card) {
        mCard = card

        txtBody.text = card.body
        txtTitle.text = card.title
        setHasDetail(true)

        // If start_date cannot be parsed or formatted, the exception is caught and the date is
        // left blank, so the rest of the row still binds.
        try {

            when {
                card.start_date != null -> txtDate.text = DateRes.NewsCard.format(itemView.context, card.start_date!!.isoStringToCalendar())
                else -> txtDate.text = null
            }

        } catch (e: Exception) {
            txtDate.text = null
        }

        // Null and "" are treated the same, so both show the default read-more label.
        if (TextUtils.isEmpty(card.action_tag)) {
            btnReadMore.setText(com.briterio.base.R.string.news_card_news_btn_readmore)
        } else {
            btnReadMore.text = card.action_tag
        }
        btnReadMore.visibility = if (card.link?.actionType != null) View.VISIBLE else View.GONE
        txtBody.visibility = if (!card.body.isNullOrEmpty()) View.VISIBLE else View.GONE
        // Must come after the body visibility is set, because it reads it. The separator depends
        // only on link being non-null, not on the button being visible. A link whose actionType is
        // null therefore shows the separator without the button.
        readMoreSeparator.visibility = if (card.link != null && txtBody.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        // Image

        val url = card.card_overview_image?.getUrl(ScreenUtils.getWidthPx(itemView.context))

        if (url != null) {

            // The description comes from the detail image, while the URL comes from the overview
            // image.
            imgImage.contentDescription = card.card_detail_image?.getContentDescription()

            imgImage.visibility = View.VISIBLE

            // fit() waits until the view has been measured. error() shows the same drawable that
            // the no-URL branch sets.
            Picasso.get().load(url)
                    .fit()
                    .centerCrop()
                    .circularProgressPlaceholder(imgImage.context)
                    .error(com.briterio.base.R.drawable.img_thumbs_artist_huge)
                    .into(imgImage)
        } else {
            imgImage.setImageResource(com.briterio.base.R.drawable.img_thumbs_artist_huge)
        }

        // Replaces the listener set in init with one that does the same thing.
        btnReadMore.setOnClickListener {
            trackOnClick()
            openUri(it.context, mCard!!, true)
        }
    }

    override fun onClick(v: View) {
        trackOnClick()
        openUri(v.context, mCard!!)
    }

    /**
     * Returns true for every URI.
     */
    override fun supportsOpeningInWebview(uri: String) = true

    companion object {

        @JvmStatic
        fun from(parent: ViewGroup): NewsCardViewHolder {
            // attachToRoot is false, so the parent's layout params apply but the parent does not
            // attach the view.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.feed_card_news, parent, false)
            return NewsCardViewHolder(view)
        }
    }
}
