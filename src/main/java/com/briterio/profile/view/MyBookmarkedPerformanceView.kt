/*
 * Shows one bookmarked performance as a clickable list row. After inflation the view binds its
 * children, rounds the artist image and applies the configured horizontal padding to the content
 * container. Each bind then looks up the performance's artist, stage and edition date, and fills
 * the title, stage line, date line, favourite button and image. The binding is set in
 * onFinishInflate, so bind must come after inflation. Missing values either hide their text view
 * or fall back to a default, so a recycled row shows nothing from an earlier performance.
 */
package com.briterio.profile.view

import android.content.Context
import android.text.TextUtils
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
import com.briterio.core.date.DateRes
import com.briterio.core.date.formatter.format
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.view.ArtistViewPerformanceData
import com.briterio.profile.databinding.ProfileViewFavoritePerformanceBinding
import com.squareup.picasso.Picasso

internal class MyBookmarkedPerformanceView : FrameLayout, IBindableView<ArtistViewPerformanceData> {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    private lateinit var binding: ProfileViewFavoritePerformanceBinding

    private fun init(context: Context, attrs: AttributeSet?) {
        isClickable = true
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = ProfileViewFavoritePerformanceBinding.bind(this@MyBookmarkedPerformanceView)

        val settingsProvider: ConfigurationProvider = DataProviders
            .from(context)[ConfigurationProvider::class.java]
        val imageCornerRadius = settingsProvider.contentImageCornerRadius
        binding.imgArtist.applyCornerRadius(imageCornerRadius)

        val padding = settingsProvider.contentPadding
        // Only start and end padding are replaced; top and bottom keep the layout's values. The
        // relative form makes start and end follow the layout direction.
        binding.contentContainer.setPaddingRelative(
            padding,
            binding.contentContainer.paddingTop,
            padding,
            binding.contentContainer.paddingBottom,
        )

    }

    override fun bind(data: ArtistViewPerformanceData) {

        val performance: Performance = data.performance
        // A performance without an artist still binds, using the fallbacks below, so a reused
        // view does not keep the previous row's content.
        val artist: Artist? = performance.artist?.get()

        val editionProvider = DataProviders.from(context)[EditionDataProvider::class.java]
        // Looked up by the performance's date_id and may be null. It is passed to the date
        // formatter.
        val editionDate: EditionDate? = editionProvider.findEditionDate(performance.date_id)

        // Worked cases: a name of " Opening Set " gives "Opening Set". A name of "  " trims to
        // empty, becomes null and falls back to the trimmed artist name. With neither, the title
        // is "".
        val title = performance.name?.trim()
            ?.ifEmpty { null }
            ?: artist?.name?.trim()
            ?: ""

        val stage = performance.stage?.get()?.name

        val url = artist?.image?.getUrl(ScreenUtils.dp2px(context, 48f).toInt())

        val dateFormat = DateRes.PerformanceList
        // Formatted in the performance-list style. Whether the result is empty decides below
        // whether txtInfo is shown.
        val dateRes = dateFormat.format(context, performance, editionDate)

        binding.btnFavorite.bind(performance)
        // Uses the raw performance name, not the fallback title computed above.
        binding.btnFavorite.setTrackingInfo(performance.name)

        binding.txtTitle.text = title

        if (!TextUtils.isEmpty(stage)) {
            // Single-line mode is reapplied on every bind that shows a stage.
            binding.txtStage.isSingleLine = true
            binding.txtStage.text = stage
            binding.txtStage.visibility = View.VISIBLE
        } else {
            binding.txtStage.visibility = View.GONE
        }


        if (!TextUtils.isEmpty(dateRes)) {
            binding.txtInfo.text = dateRes
            binding.txtInfo.visibility = View.VISIBLE
        } else {
            binding.txtInfo.visibility = View.GONE
        }

        // The thumbnail is used when there is no artist or the artist has no image, replacing any
        // picture from a recycled row.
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
