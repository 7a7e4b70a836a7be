/*
 * Shows one Interest as a list row with a title, an optional subtitle, a Picasso-loaded thumbnail
 * and a favorite button. newInstance inflates the row layout. init applies the configured corner
 * radius and horizontal padding once per holder. bind runs on every reuse, so it resets each view,
 * including clearing the thumbnail when there is no image URL. A tap anywhere on the row container
 * is passed on to the favorite button.
 */
package com.briterio.interests.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.onClick
import com.briterio.base.ConfigurationProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.applyCornerRadius
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.interests.FavoriteInterestButton
import com.briterio.interests.R
import com.briterio.interests.databinding.InterestLiItemBinding
import com.briterio.interests.model.Interest
import com.squareup.picasso.Picasso

class InterestViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

    private val binding = InterestLiItemBinding.bind(itemView)
    val favoriteInterestButton = itemView.findViewById<FavoriteInterestButton>(R.id.favoriteBtn)

    init {
        val configProvider = DataProviders.from(itemView.context).get(ConfigurationProvider::class.java)
        binding.imgThumbnail.applyCornerRadius(configProvider.contentImageCornerRadius.toFloat())

        binding.contentContainer.run {
            setPaddingRelative(configProvider.contentPadding, paddingTop, configProvider.contentPadding, paddingBottom)
        }
    }

    fun bind(model: Interest) {
        binding.interestTitle.text = model.name
        binding.interestSubtitle.text = model.summary
        // Hiding the subtitle when the summary is null or empty keeps a blank line out of the row.
        binding.interestSubtitle.isVisible = !model.summary.isNullOrEmpty()
        favoriteInterestButton.bind(model)

        // The requested size is 72dp converted to pixels. The URL is null when the model has no
        // image or getUrl gives none.
        val url = model.image?.getUrl(ScreenUtils.dp2px(itemView.context, 72f).toInt())
        binding.imgThumbnail.isVisible = (url != null)

        if (url != null) {
            Picasso.get()
                    .load(url)
                    .fit()
                    .centerInside()
                    .circularProgressPlaceholder(binding.root.context)
                    .into(binding.imgThumbnail)
        } else {
            // Cancelling the request stops an earlier load from a recycled row landing here, and
            // resource 0 clears the old drawable.
            Picasso.get().cancelRequest(binding.imgThumbnail)
            binding.imgThumbnail.setImageResource(0)
        }

        // The listener is set again on each bind, so it always uses this holder's button.
        binding.interestItemContainer.onClick {
            binding.favoriteBtn.onClick(itemView)
        }
    }

    companion object {
        fun newInstance(parent: ViewGroup): InterestViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.interest_li_item, parent, false)
            return InterestViewHolder(itemView)
        }
    }

}
