/*
 * Binds a list row from ArtistViewData but fills it only for performance rows. Artist rows return
 * at once and leave the view as it was. Binding looks up the edition date through
 * EditionDataProvider, hands the performance to the bookmark button, and loads the artist image
 * with a fallback drawable.
 */
package com.briterio.performers.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.core.date.DateRes
import com.briterio.core.date.formatter.format
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.performers.databinding.PerformersArtistPerformanceListLiItemBinding
import com.squareup.picasso.Picasso

/**
 * Row of a performance list grouped per day: artist image, title, time, stage and bookmark.
 */
class ArtistView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), IBindableView<ArtistViewData> {

    /**
     * Set in onFinishInflate; a bind before that would throw because the lateinit is not
     * initialized.
     */
    private lateinit var binding: PerformersArtistPerformanceListLiItemBinding

    init {
        // Makes the whole row take clicks.
        isClickable = true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = PerformersArtistPerformanceListLiItemBinding.bind(this)
    }

    override fun bind(data: ArtistViewData) {
        // Artist rows end here, so the view keeps whatever content it had.
        val performance = (data as? ArtistViewPerformanceData)?.performance ?: return
        val artist = performance.artist?.get()
        val date = DataProviders.from(context).get(EditionDataProvider::class.java).findEditionDate(performance.date_id)

        binding.btnFavorite.bind(performance)
        binding.btnFavorite.setTrackingInfo(artist?.name)

        // The performance name wins when it has non-blank text; otherwise the trimmed artist name,
        // otherwise "". A name of "  " therefore shows the artist name.
        binding.txtTitle.text = performance.name?.trim()?.takeIf { it.isNotEmpty() } ?: artist?.name?.trim() ?: ""

        val time = DateRes.PerformanceList.format(context, performance, date)
        binding.txtInfo.text = time
        // Hidden when the formatter gives null or "", so an empty line takes no space.
        binding.txtInfo.isVisible = !time.isNullOrEmpty()

        val stage = performance.stage?.get()?.name
        binding.txtStage.text = stage
        binding.txtStage.isVisible = !stage.isNullOrEmpty()

        // The image is asked for at 48dp converted to pixels.
        val url = artist?.image?.getUrl(ScreenUtils.dp2px(context, 48f).toInt())
        // Without a url the drawable is loaded directly. With one, the image is cropped to fit,
        // shows a progress placeholder, and falls back to the same drawable on error.
        if (url == null) {
            Picasso.get().load(R.drawable.img_thumbs_artist_small).into(binding.imgArtist)
        } else {
            Picasso.get().load(url)
                .fit()
                .centerCrop()
                .circularProgressPlaceholder(context)
                .error(R.drawable.img_thumbs_artist_small)
                .into(binding.imgArtist)
        }
    }
}
