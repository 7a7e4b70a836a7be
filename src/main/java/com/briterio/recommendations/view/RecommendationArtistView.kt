/*
 * Shows one recommended artist as a clickable list cell. onFinishInflate creates the view binding
 * and rounds the artist image corners with the radius from the configuration provider, so it must
 * run before bind, which reads that binding. bind then sets the favorite button, the trimmed name
 * and a 48dp thumbnail loaded with Picasso.
 */
package com.briterio.recommendations.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.base.ConfigurationProvider
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.applyCornerRadius
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.performers.view.FavoriteArtistButton
import com.briterio.recommendations.databinding.RecommendationsViewArtistBinding
import com.briterio.recommendations.provider.RecommendedArtist
import com.squareup.picasso.Picasso

class RecommendationArtistView :
    FrameLayout,
    IBindableView<RecommendedArtist> {

    /**
     * Both constructors go through init, which makes the whole cell clickable.
     */
    constructor(context: Context) : super(context) { this.init(context, null) }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { this.init(context, attrs) }

    private fun init(context: Context, attrs: AttributeSet?) {
        isClickable = true
    }

    /**
     * Assigned in onFinishInflate; calling bind before inflation finishes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: RecommendationsViewArtistBinding

    override fun onFinishInflate() {
        super.onFinishInflate()

        this.binding = RecommendationsViewArtistBinding.bind(this)

        val cornerRadius = DataProviders.from(context)
            .get(ConfigurationProvider::class.java).contentImageCornerRadius
        binding.imgArtist.applyCornerRadius(cornerRadius.toFloat())

    }

    /**
     * The image request is chosen first and then passed to into. With an image URL for 48dp (e.g.
     * 144px at density 3), the request shows a circular progress placeholder and falls back to the
     * thumbnail drawable on error. With no image or no URL, the drawable itself is loaded.
     */
    override fun bind(data: RecommendedArtist) {

        // GONE rather than INVISIBLE, so the hidden button takes no space; the button is still
        // bound either way.
        binding.btnFavorite.visibility = if (data.artist.allowFavoriting) View.VISIBLE else View.GONE
        binding.btnFavorite.bind(data.artist)
        binding.btnFavorite.setType(FavoriteArtistButton.Type.List)

        // A null name shows as empty text.
        binding.txtTitle.text = data.artist.name?.trim() ?: ""

        // Load image
        val size = ScreenUtils.dp2px(context, 48f).toInt()
        (data.artist.image?.getUrl(size)?.let { url ->
            Picasso.get()
                .load(url)
                .circularProgressPlaceholder(context)
                .error(R.drawable.img_thumbs_artist_huge)
        } ?: run {
            Picasso.get()
                .load(R.drawable.img_thumbs_artist_huge)
        }).into(binding.imgArtist)

    }

}
