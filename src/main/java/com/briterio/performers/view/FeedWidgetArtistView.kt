/*
 * Binds one Performance into a card with a bookmark button, title, time, stage, a now or next tag,
 * the artist image, and a click that opens the artist page. Any performance not playing at bind
 * time gets the next tag, so the card relies on FeedWidgetView passing only performances that have
 * not ended.
 */
package com.briterio.performers.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.isVisible
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.ui.util.onClick
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.core.date.DateRes
import com.briterio.core.date.formatter.format
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.performers.databinding.PerformersViewFeedwidgetArtistBinding
import com.briterio.performers.model.database.entity.Performance
import com.squareup.picasso.Picasso

/**
 * One bookmarked performance of the feed widget, tagged "now" while it plays and "next" before.
 */
class FeedWidgetArtistView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), IBindableView<Performance> {

    /**
     * Set in onFinishInflate; a bind before that throws.
     */
    private lateinit var binding: PerformersViewFeedwidgetArtistBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = PerformersViewFeedwidgetArtistBinding.bind(this)
    }

    override fun bind(model: Performance) {
        val artist = model.artist?.get()
        val date = DataProviders.from(context).get(EditionDataProvider::class.java).findEditionDate(model.date_id)

        binding.btnBookmark.bind(model)
        // Bookmark taps from this card are tracked as "feed".
        binding.btnBookmark.setTrackingInfo("feed")
        // The performance name when non-blank, else the trimmed artist name, else "".
        binding.txtTitle.text = model.name?.trim()?.takeIf { it.isNotEmpty() } ?: artist?.name?.trim() ?: ""
        binding.txtInfo.text = DateRes.PerformanceList.format(context, model, date)
        binding.txtStage.text = model.stage?.get()?.name
        // Exactly one of the two tags shows. Both are judged at bind time and stay as they are
        // until the next bind, even after the performance starts.
        binding.cardsScheduleTagNow.isVisible = model.isNow()
        binding.cardsScheduleTagNext.isVisible = !model.isNow()

        // The image is asked for at 56dp converted to pixels; without a url the drawable is used.
        val url = artist?.image?.getUrl(ScreenUtils.dp2px(context, 56f).toInt())
        if (url == null) {
            Picasso.get().load(R.drawable.img_thumbs_artist_small).into(binding.imgArtist)
        } else {
            Picasso.get().load(url).fit().centerCrop()
                .circularProgressPlaceholder(context)
                .error(R.drawable.img_thumbs_artist_small)
                .into(binding.imgArtist)
        }

        // Set again on every bind, so the listener captures the current model. The link carries
        // the artist id in its path, plus "feed" tracking and the performance id as parameters.
        onClick {
            val app = CoreApp.from(context)
            app.open(context, app.uriBuilder
                .setPath("artists/" + model.artist_id)
                .setParam("tracking", "feed")
                .setParam("performanceId", model.id.toString())
                .build())
        }
    }
}
