/*
 * Fills one calendar card from an `ArtistViewPerformanceData`: favourite button, title, stage,
 * date line and artist image. The view binding is only created in `onFinishInflate`, so `bind`
 * must come after inflation. Each bind rewrites every field, and hides the stage and date when
 * they are empty, so a recycled card shows no leftovers from an earlier performance.
 */
package com.briterio.calendar.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updatePaddingRelative

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView

import com.briterio.base.ConfigurationProvider
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.calendar.databinding.CalendarViewPerformanceBinding
import com.briterio.core.date.DateRes
import com.briterio.core.date.formatter.format
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.performers.view.ArtistViewData
import com.briterio.performers.view.ArtistViewPerformanceData
import com.squareup.picasso.Picasso

class CalendarPerformanceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), IBindableView<ArtistViewData> {

    /**
     * This is assigned in `onFinishInflate`. Calling `bind` earlier throws an
     * uninitialized-property error.
     */
    private lateinit var binding: CalendarViewPerformanceBinding

    private val dateFormatter = DateRes.PerformanceCalendar

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = CalendarViewPerformanceBinding.bind(this)

        isClickable = true

        val config = DataProviders.from(context).get(ConfigurationProvider::class.java)

        // The text block gets the configured content padding on both the start and end sides.
        binding.textContainer.updatePaddingRelative(start = config.contentPadding, end = config.contentPadding)
    }

    override fun bind(data: ArtistViewData) {
        // Any other data type returns early and leaves the card's current content unchanged.
        if(data !is ArtistViewPerformanceData) return

        val perf = data.performance
        // Performances without an artist are still bound, with the artist left null, so a recycled
        // view does not keep the previous row's content.
        val lazyArtist = perf.artist
        val artist = lazyArtist?.get()

        // The edition date is looked up by `date_id` so the formatter can build the date line for
        // that day.
        val editionDate = DataProviders.from(context).get(EditionDataProvider::class.java).findEditionDate(perf.date_id)

        binding.btnFavorite.bind(perf)

        // Example: a name of "  " trims to empty, so the trimmed artist name is used. If that is
        // missing too, the title is "".
        binding.txtTitle.text = perf.name?.trim()?.takeIf { it.isNotEmpty() } ?: artist?.name?.trim() ?: ""

        // set stage
        val stage = perf.stage?.get()?.name
        binding.txtStage.text = stage
        // A null or empty stage name hides the label instead of leaving a blank row.
        binding.txtStage.isVisible = stage.isNullOrEmpty().not()

        // set date
        val date = dateFormatter.format(context, perf, editionDate)
        binding.txtInfo.text = date
        binding.txtInfo.isVisible = date.isNullOrEmpty().not()

        // set image
        artist?.image?.getUrl(ScreenUtils.getWidthPx(context))?.also {

            val target =
                Picasso.get()
                .load(it)
                .fit()
                .centerCrop()

            target
                .circularProgressPlaceholder(context)
                .error(R.drawable.img_thumbs_artist_huge)
                .into(binding.imgArtist)

        } ?: run {

            // With no artist or no URL, the default thumbnail is loaded so the previous row's
            // image is replaced.
            val target =
                Picasso.get()
                .load(R.drawable.img_thumbs_artist_huge)

            target
                .into(binding.imgArtist)

        }
    }
}
