/*
 * Shows one artist as a grid cell with the trimmed name, a photo and a favorite button.
 * onFinishInflate has to run before bind, because it creates the view binding that bind writes to.
 * It also swaps the container's horizontal padding for the configured content padding. The photo
 * request is deferred until after layout, so the image URL can be chosen for the cell's measured
 * width.
 */
package com.briterio.lineup.artist.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.ui.util.afterLayout
import com.briterio.base.ConfigurationProvider
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.lineup.databinding.LineupListitemGridArtistBinding
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.view.FavoriteArtistButton
import com.squareup.picasso.Picasso

class ArtistGridItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), IBindableView<Artist> {
    lateinit var binding: LineupListitemGridArtistBinding
        private set
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = LineupListitemGridArtistBinding.bind(this)
        // Only the start and end padding come from the configuration; the top and bottom padding
        // keep the values from the inflated layout.
        val app = DataProviders.from(context).get(ConfigurationProvider::class.java)
        binding.artistItemContainer.setPaddingRelative(
            app.contentPadding,
            binding.artistItemContainer.paddingTop,
            app.contentPadding,
            binding.artistItemContainer.paddingBottom,
        )
    }
    override fun bind(model: Artist) {
        binding.txtTitle.text = model.name?.trim()
        // Waits for layout because width is 0 before measurement, and getUrl receives the actual
        // cell width. The URL is null when the artist has no image or getUrl returns null, and
        // then the bundled placeholder drawable is loaded.
        afterLayout {
            model.image?.getUrl(width).let { url ->
                if (url == null) {
                    Picasso.get().load(R.drawable.img_thumbs_artist_big)
                        .into(binding.imgArtist)
                } else {
                    // In the URL branch, any pending request on this image view is cancelled
                    // before the new artist's image is loaded.
                    Picasso.get().cancelRequest(binding.imgArtist)
                    Picasso.get().load(url)
                        .fit().centerCrop()
                        .circularProgressPlaceholder(context)
                        .error(R.drawable.img_thumbs_artist_big)
                        .into(binding.imgArtist)
                }
            }
        }
        binding.btnFavorite.run {
            // The button is still bound and styled when hidden, so it is in a consistent state if
            // the same view is later bound to an artist that allows favoriting.
            visibility = if (model.allowFavoriting) View.VISIBLE else View.GONE
            bind(model)
            setType(FavoriteArtistButton.Type.Photo)
        }
    }
}
