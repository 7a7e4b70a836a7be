/*
 * Shows one card's detail page, looked up by the server id stored in the arguments by newInstance.
 * onViewCreated binds the layout and routes system insets into toolbar and container padding. It
 * then fills the more-info link button, detail image, titles, date and author subtitle, body and
 * tags from the card. If no card is found, it returns right after the insets setup and leaves the
 * layout as inflated. The plain title group is hidden while an image is requested and shown again
 * if Picasso fails.
 */
package com.briterio.feed.presentation

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updatePadding
import co.selrania.android.application.util.ScreenUtils
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.StyleUtil
import com.briterio.base.util.getContentDescription
import com.briterio.base.view.CoreFragment
import com.briterio.cards.model.database.entity.Card
import com.briterio.cards.model.provider.CardDataProvider
import com.briterio.core.date.DateRes
import com.briterio.core.date.formatter.format
import com.briterio.core.date.isoStringToCalendar
import com.briterio.feed.R
import com.briterio.feed.databinding.CardDetailFragmentBinding
import com.briterio.tags.entity.asTagList
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import dev.chrisbanes.insetter.Insetter

class CardDetailFragment : CoreFragment(R.layout.card_detail_fragment) {

    private lateinit var binding: CardDetailFragmentBinding
    private var mActionBarBackgroundDrawable: Drawable? = null
    private var mCard: Card? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = CardDetailFragmentBinding.bind(view)

        val context = view.context

        // Padding is set to the current inset values and is not added to the layout's own padding,
        // so any top padding on the toolbar or bottom padding on the container is replaced.
        Insetter.setOnApplyInsetsListener(view) { v, insets, initialState ->
            binding.toolbar.updatePadding(top = insets.systemWindowInsetTop)
            binding.container.updatePadding(bottom = insets.systemWindowInsetBottom)
        }

        // Get the Id from the arguments
        arguments?.getString(KEY_ID)?.let { id ->
            mCard = DataProviders.from(context).get(CardDataProvider::class.java).findCardByServerId(
                id
            )
        }

        val card = mCard ?: return // nothing to show without a card

        // Without a link, the whole more-info group is hidden and the button gets no click
        // listener.
        if (card.link == null) {
            binding.moreInfoGroup.visibility = View.GONE
        } else {
            // The separator only divides body text from the button, so it is hidden when both body
            // fields are empty.
            if (card.body.isNullOrEmpty() && card.article_body.isNullOrEmpty()) {
                binding.moreInfoSeparator.visibility = View.GONE
            }

            // The icon tint comes from the text colour of the external-link style, falling back to
            // white, so it matches the button label.
            val textColor = StyleUtil.getColorFromStyle(
                binding.btnMoreInfo.context,
                com.briterio.base.R.style.detailpages_externallink,
                android.R.attr.textColor,
                Color.WHITE
            )

            var openExternalIcon: Drawable? = ResourcesCompat.getDrawable(
                binding.btnMoreInfo.context.resources,
                com.briterio.base.R.drawable.icon_link_card,
                binding.btnMoreInfo.context.theme
            )
            try {
                // mutate() gives this drawable its own state, so the colour filter does not tint
                // other users of the same resource.
                openExternalIcon = openExternalIcon?.mutate()
                openExternalIcon?.colorFilter =
                    PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_ATOP)
            } catch (ignored: Exception) {
            }

            binding.btnMoreInfo.setCompoundDrawablesRelativeWithIntrinsicBounds(openExternalIcon, null, null, null)
            // action_tag, when present, replaces the default read-more label.
            binding.btnMoreInfo.text = card.action_tag ?: getString(com.briterio.base.R.string.news_card_news_btn_readmore)
            binding.btnMoreInfo.setOnClickListener {
                openUri(context, card)
            }
        }

        // Also there might be times where we do not have a card_detail_image
        if (card.card_detail_image == null || card.card_detail_image.isNullOrEmpty()) {
            binding.detailImg.visibility = View.GONE
        } else {
            binding.detailImg.contentDescription = card.card_detail_image?.getContentDescription()

            // The URL is built for the screen width in pixels. Loading is asynchronous, so the
            // visibility check below always runs before onSuccess or onError.
            Picasso.get()
                .load(card.card_detail_image!!.getUrl(context, ScreenUtils.getWidthPx(context)))
                .into(binding.detailImg, object : Callback {
                    override fun onSuccess() {
                    }

                    override fun onError(e: Exception?) {
                        // fall back to the plain title when the image can't be loaded
                        binding.detailImg.visibility = View.GONE
                        binding.titleGroup.visibility = View.VISIBLE
                    }
                })
        }

        // Since we have the image, there is no need for this, so hide it ;-)
        if (binding.detailImg.visibility == View.VISIBLE) {
            // Whenever an image is requested, the title group is hidden; onError restores it if
            // the load fails.
            binding.titleGroup.visibility = View.GONE
        }

        binding.txtHeaderTitle.text = card.title
        binding.txtTitle.text = card.title

        // With author X, the subtitle becomes the formatted start date, then " - ", the by-author
        // string, a space, and X. The header subtitle copies it.
        var subtitle = DateRes.NewsCard.format(context, card.start_date.isoStringToCalendar() )
        if(!card.author.isNullOrEmpty()) {
            subtitle += " - " + getString(com.briterio.base.R.string.news_card_detail_by_author) + " " + card.author
        }
        binding.txtSubtitle.text = subtitle

        binding.txtHeaderSubtitle.text = binding.txtSubtitle.text

        // article_body takes precedence over body, and with neither an empty string is bound.
        binding.detailBody.bind(card.article_body ?: card.body ?: "")
        binding.tagsFlowLayout.bind(card.tagLinks.asTagList(), false)
    }


    private fun openUri(context: Context, card: Card) {
        // The listener exists only when link was non-null at setup. The ?. call still makes this a
        // no-op if link is null.
        card.link?.executeAction(context, null)
    }

    companion object {
        private const val KEY_ID = "id"

        /**
         * Creating the fragment this way stores KEY_ID. Without that argument, onViewCreated finds
         * no card and fills nothing.
         */
        fun newInstance(id: String) = CardDetailFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_ID, id)
            }
        }
    }
}
