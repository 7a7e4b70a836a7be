/*
 * Shows one recommended artist as a clickable row with a rounded thumbnail, a trimmed name and an
 * optional favorite button. The binding is created in onFinishInflate, so the view must be
 * inflated from XML with its children before bind is called. Each bind call then refills every
 * child from the artist.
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
import com.briterio.recommendations.databinding.RecommendationViewArtistBinding
import com.briterio.recommendations.provider.RecommendedArtist
import com.squareup.picasso.Picasso

class MyRecommendationArtistView : FrameLayout, IBindableView<RecommendedArtist> {

  constructor(context: Context) : super(context) {
    init(context, null)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(context, attrs)
  }

  private fun init(context: Context, attrs: AttributeSet?) {
    isClickable = true
  }

  private lateinit var binding: RecommendationViewArtistBinding

  override fun onFinishInflate() {
    super.onFinishInflate()
    // Calling bind before this line runs throws, because the lateinit binding is still unset.
    binding = RecommendationViewArtistBinding.bind(this)
    binding.imgArtist.applyCornerRadius(DataProviders.from(context).get(ConfigurationProvider::class.java).contentImageCornerRadius.toFloat())
  }

  override fun bind(data: RecommendedArtist) {
    // GONE also frees the button's space, but the button is bound below in either case.
    binding.btnFavorite.visibility = if (data.artist.allowFavoriting) View.VISIBLE else View.GONE
    binding.btnFavorite.bind(data.artist)
    binding.btnFavorite.setType(FavoriteArtistButton.Type.List)
    binding.txtTitle.text = data.artist.name?.trim() ?: ""

    // Converts 48dp to pixels for the screen density, so density 2 gives 96. The url is null when
    // the artist has no image.
    val url = data.artist.image?.getUrl(ScreenUtils.dp2px(context, 48f).toInt())

    if (url == null) {
      Picasso.get().load(R.drawable.img_thumbs_artist_huge).into(binding.imgArtist)
    } else {
      // A spinner shows while loading, and a failed load falls back to the same default thumbnail.
      Picasso.get().load(url)
        .circularProgressPlaceholder(context)
        .error(R.drawable.img_thumbs_artist_huge)
        .into(binding.imgArtist)
    }
  }
}
