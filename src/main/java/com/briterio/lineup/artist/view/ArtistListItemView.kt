/*
 * Renders one artist row in a list. After inflation it binds the generated view binding and
 * applies the configured image corner radius and horizontal padding. Each bind call then fills the
 * title, thumbnail and favorite button from an Artist. Because bind reads the lateinit binding,
 * onFinishInflate must run first.
 */
package com.briterio.lineup.artist.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.base.ConfigurationProvider
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.applyCornerRadius
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.lineup.databinding.LineupListitemArtistBinding
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.view.FavoriteArtistButton
import com.squareup.picasso.Picasso

class ArtistListItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IBindableView<Artist> {

    lateinit var binding: LineupListitemArtistBinding
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = LineupListitemArtistBinding.bind(this)

        val provider = DataProviders.from(context).get(ConfigurationProvider::class.java)
        val radius = provider.contentImageCornerRadius

        binding.imgArtist.applyCornerRadius(radius.toFloat())

        val padding = provider.contentPadding
        // Only start and end padding come from configuration; top and bottom keep the values from
        // the layout.
        binding.contentContainer.setPaddingRelative(
            padding,
            binding.contentContainer.paddingTop,
            padding,
            binding.contentContainer.paddingBottom
        )
    }

    override fun bind(model: Artist) {
        binding.txtTitle.text = model.name?.trim()

        // The size hint is 48dp in pixels, for example 144 on a 3x density screen; imgUrl is null
        // when the artist has no image.
        val imgUrl = model.image?.getUrl(ScreenUtils.dp2px(context, 48f).toInt())

        binding.imgArtist.visibility =
            if (model.shouldShowImageOnOverview) View.VISIBLE else View.GONE

        if (model.shouldShowImageOnOverview) {
            if (imgUrl == null) {
                Picasso.get().load(R.drawable.img_thumbs_artist_big).into(binding.imgArtist)
            } else {
                // Cancelling the pending request for this view keeps an earlier load from landing
                // in it after rebinding.
                Picasso.get().cancelRequest(binding.imgArtist)
                Picasso.get().load(imgUrl).fit().centerCrop()
                    .circularProgressPlaceholder(context)
                    .error(R.drawable.img_thumbs_artist_big)
                    .into(binding.imgArtist)
            }
        }

        binding.btnFavorite.visibility =
            if (model.allowFavoriting) View.VISIBLE else View.GONE
        binding.btnFavorite.bind(model)
        binding.btnFavorite.setType(FavoriteArtistButton.Type.List)
    }
}
