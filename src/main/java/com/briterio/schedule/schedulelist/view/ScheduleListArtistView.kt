/*
 * Renders one performance row of the schedule list. After inflation it binds the layout's child
 * views and applies the configured image corner radius and start padding. Each bind call then
 * fills the title, stage, time and artist image from a performance. Configuration and edition
 * dates are fetched through DataProviders from the view's context, and images load through
 * Picasso, with a bundled thumbnail used for a missing or failed URL. bind needs onFinishInflate
 * to have run first, since binding is lateinit.
 */
package com.briterio.schedule.schedulelist.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.base.ConfigurationProvider
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.applyCornerRadius
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.core.date.DateRes
import com.briterio.core.date.formatter.format
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.database.entity.Stage
import com.briterio.performers.view.ArtistViewData
import com.briterio.performers.view.ArtistViewPerformanceData
import com.briterio.schedule.databinding.ScheduleListLiPerformanceBinding
import com.squareup.picasso.Picasso

class ScheduleListArtistView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), IBindableView<ArtistViewData> {

    /**
     * Set in onFinishInflate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ScheduleListLiPerformanceBinding
    private val dateFormatter: DateRes.PerformanceList = DateRes.PerformanceList

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ScheduleListLiPerformanceBinding.bind(this)

        isClickable = true

        val configProvider: ConfigurationProvider =
            DataProviders.from(context).get(ConfigurationProvider::class.java)

        //region Rounded corners.
        val cornerRadius: Int = configProvider.contentImageCornerRadius
        binding.imgArtist.applyCornerRadius(cornerRadius.toFloat())
        //endregion

        //region Paddings.
        with(binding.root) {
            val newPadding: Int = configProvider.contentPadding
            // Only the start padding is replaced, and top, end and bottom keep their inflated
            // values; for example, a contentPadding of 16 gives a start padding of 16 while the
            // others stay as the layout set them.
            setPaddingRelative(newPadding, paddingTop, paddingEnd, paddingBottom)
        }
        //endregion
    }

    override fun bind(data: ArtistViewData) {
        // Any other ArtistViewData subtype returns here and leaves the view's previous content in
        // place.
        val performanceData: ArtistViewPerformanceData = data as? ArtistViewPerformanceData ?: return
        val performance: Performance = performanceData.performance
        // A performance without an artist still binds, using the fallbacks below, so a reused
        // view does not keep the previous row's content.
        val artist: Artist? = performance.artist?.get()

        val date: EditionDate? = DataProviders
            .from(context)
            .get(EditionDataProvider::class.java)
            .findEditionDate(performance.date_id)

        binding.btnFavorite.bind(performance)

        // A blank or whitespace-only performance name falls back to the trimmed artist name, then
        // to an empty string; for example, the name "  " trims to empty, so the artist's name is
        // shown.
        val title: String = performance.name?.trim()?.takeIf { it.isNotEmpty() }
            ?: artist?.name?.trim()
            ?: ""
        binding.txtTitle.text = title

        val stage: Stage? = performance.stage?.get()
        binding.txtStage.text = stage?.name

        // Hidden when the stage or its name is null or empty, so no blank line remains.
        binding.txtStage.isVisible = !stage?.name.isNullOrEmpty()

        val performanceTime: String? =
            dateFormatter.format(
                context,
                performance,
                date
            )

        binding.txtInfo.text = performanceTime

        binding.txtInfo.isVisible = !performanceTime.isNullOrEmpty()

        // The image is requested at 60dp converted to pixels for the device's screen density.
        val url: String? = artist
            ?.image
            ?.getUrl(ScreenUtils.dp2px(context, 60f).toInt())

        // Without an artist the image stays visible, and because url is then null it shows the
        // fallback drawable.
        binding.imgArtist.isVisible = artist?.shouldShowImageOnOverview ?: true

        // A null URL loads the bundled thumbnail directly. Otherwise the remote image is fitted
        // and center-cropped behind a progress placeholder, and the same thumbnail is shown on
        // error.
        if (url == null) {
            Picasso.get()
                .load(R.drawable.img_thumbs_artist_huge)
                .into(binding.imgArtist)
        } else {
            Picasso.get()
                .load(url)
                .fit()
                .centerCrop()
                .circularProgressPlaceholder(context)
                .error(R.drawable.img_thumbs_artist_huge)
                .into(binding.imgArtist)
        }
    }
}
