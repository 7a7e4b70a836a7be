/*
 * Shows a favourites-reminder card. It reuses InfoCardViewHolder's binding with favourites styles
 * and an image forced visible, then sets the title, the body and a background image stretched to
 * the card's height. A click runs the card's link action when the link has an action type.
 * Otherwise it opens the favourites selection screen, falling back to the lineup screen when the
 * favourites module is not installed.
 */
package com.briterio.feed.viewholder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.afterLayout
import co.selrania.android.ui.util.setHeight

import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.cards.model.database.entity.Card
import com.squareup.picasso.Picasso

class FavReminderCardViewHolder(itemView: View) : InfoCardViewHolder(itemView) {

    override fun getContainerStyle() = R.style.cards_fav_container
    override fun getTitleStyle() = R.style.cards_fav_title
    override fun getBodyStyle() = R.style.cards_fav_body

    override fun hasImage() = true

    override fun onBind(card: Card): Unit = with(itemView) {
        // The visibility and texts below are set after super.onBind, so they replace any values it
        // gave these views.
        super.onBind(card)

        // Show image.
        imgImage?.visibility = View.VISIBLE

        with(txtTitle) {
            text = card.title
        }

        with(txtBody) {
            text = card.body
        }

        // Resize background to fit.
        afterLayout {
            // This callback is registered on every bind and sizes img_bg to the item's height once
            // layout has measured it.
            findViewById<View>(com.briterio.feed.R.id.img_bg).setHeight(itemView.height)
        }

        // Load background.
        card.card_background_image?.let { image ->
            val imgView = findViewById<ImageView>(com.briterio.feed.R.id.img_bg)
            val url = image.getUrl(ScreenUtils.getWidthPx(imgView.context))
            // No request is made when the image has no URL for the screen width.
            if (url != null) {
                Picasso.get()
                        .load(url)
                        .fit()
                        .centerCrop()
                        .into(imgView)
            }
        }
    }

    override fun onClick(v: View) {
        val context = v.context

        // If there is a link, execute it.
        if (card?.link != null && card?.link?.actionType != null) {
            card?.link?.executeAction(context, null)

        }
        // Otherwise open the favorites module, or the lineup if it is not available.
        else {
            // The favourites intent is built first and is swapped for the lineup intent below when
            // the module is absent. getIntent can give null, in which case nothing is started.
            var intent: Intent? = CoreApp.from(context).getIntent(context, CoreApp.from(context).uriBuilder
                    .setPath("selectfavourites")
                    .build())

            if (!CoreApp.from(context).hasModule("com.briterio.selectfavorites")) {
                intent = CoreApp.from(context).getIntent(context, CoreApp.from(context).uriBuilder
                        .setPath("lineup")
                        .build())
            }

            if (intent != null) {
                context.startActivity(intent)
            }
        }
    }

    companion object {
        @JvmStatic
        fun from(parent: ViewGroup): FavReminderCardViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(com.briterio.feed.R.layout.feed_card_favreminder, parent, false)
            return FavReminderCardViewHolder(view)
        }
    }
}
