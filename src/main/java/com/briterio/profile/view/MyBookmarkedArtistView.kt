/*
 * Shows one bookmarked artist as a clickable list row. When inflation finishes, the view binds to
 * its child views and rounds the artist image using the configured corner radius. Each bind call
 * then fills the favourite button, title and image from the given artist data. Because the binding
 * is created in onFinishInflate, bind works only on a view inflated from its layout; calling it
 * earlier throws on the uninitialised lateinit field.
 */
package com.briterio.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView

import com.briterio.base.ConfigurationProvider
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.base.util.applyCornerRadius
import com.briterio.performers.view.ArtistViewArtistData
import com.briterio.performers.view.FavoriteArtistButton
import com.briterio.profile.databinding.ProfileViewFavoriteArtistBinding
import com.squareup.picasso.Picasso

internal class MyBookmarkedArtistView : FrameLayout, IBindableView<ArtistViewArtistData> {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    private lateinit var binding: ProfileViewFavoriteArtistBinding

    /**
     * Both constructors route here, so the row is clickable however it is created.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        isClickable = true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Must follow super.onFinishInflate so the child views already exist when the binding
        // looks them up.
        binding = ProfileViewFavoriteArtistBinding.bind(this@MyBookmarkedArtistView)

        val settingsProvider: ConfigurationProvider = DataProviders.from(context)[ConfigurationProvider::class.java]
        val imageCornerRadius = settingsProvider.contentImageCornerRadius
        binding.imgArtist.applyCornerRadius(imageCornerRadius)
    }


    override fun bind(data: ArtistViewArtistData) {
        // GONE rather than INVISIBLE, so the button takes no space. It is still bound below, so a
        // recycled row never keeps the previous artist's state.
        binding.btnFavorite.visibility = if (data.artist.allowFavoriting) View.VISIBLE else View.GONE

        binding.btnFavorite.bind(data.artist)
        binding.btnFavorite.setType(FavoriteArtistButton.Type.List)


        // A null name becomes empty text, which clears any title left from a recycled row.
        binding.txtTitle.text = (data.artist.name ?: "").trim()


        // Asks for an image sized to 48dp in pixels, e.g. 144 px at 3x density. The result is null
        // when the artist has no image.
        val url = data.artist.image?.getUrl(ScreenUtils.dp2px(context, 48f).toInt())
        // The thumbnail is loaded explicitly, not just left unset, so a recycled row drops the
        // previous artist's picture.
        if (url == null) {
            Picasso.get()
                .load(R.drawable.img_thumbs_artist_huge)
                .into(binding.imgArtist)
        } else {
            Picasso.get()
                .load(url)
                .circularProgressPlaceholder(context)
                .error(R.drawable.img_thumbs_artist_huge)
                .into(binding.imgArtist)
        }
    }
}
