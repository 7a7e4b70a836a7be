/*
 * Shows one performance as a grid cell with a title, a time line, an optional stage and an artist
 * image, and gets its content from bind. bind fills the texts and loads the image at once only
 * when the view already has a width and the artist has an image URL. Otherwise it shows the
 * default artist drawable, and onSizeChanged loads the real image once a size is known.
 * mImageLoaded links the two paths: bind clears it, and whichever path loads an image sets it, so
 * each binding loads at most one image from onSizeChanged.
 */
package com.briterio.lineup.performance.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.base.ConfigurationProvider
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.core.date.DateRes
import com.briterio.core.date.formatter.format
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.lineup.databinding.LineupDayPerformanceListitemBinding
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.database.entity.Performance
import com.squareup.picasso.Picasso

open class PerformanceGridItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    IBindableView<Performance> {

    init {
        isClickable = true
    }

    /**
     * Set in onFinishInflate, so setSpanSize and bind must not run before inflation ends. It is
     * internal so that PerformanceLineupView can reach btnFavorite for the shared element
     * transition.
     */
    internal lateinit var binding: LineupDayPerformanceListitemBinding

    private var mArtist: Artist? = null
    private var mImageLoaded = false
    var showStages: Boolean = true
    /**
     * -1 means no size has been seen yet. mWidthWithMargin stays -1 until onSizeChanged gets past
     * its early return.
     */
    private var mWidthWithMargin = -1
    private var mWidth = -1

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = LineupDayPerformanceListitemBinding.bind(this)

        // Both guidelines inset the content by the same configured contentPadding, once per
        // inflation.
        val configurationProvider: ConfigurationProvider = DataProviders.from(context).get(ConfigurationProvider::class.java)
        binding.guidelineStart.setGuidelineBegin(configurationProvider.contentPadding)
        binding.guidelineEnd.setGuidelineEnd(configurationProvider.contentPadding)

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        mWidth = w

        // The width is recorded even on early return, so a later bind knows the view has been laid
        // out. Nothing is reloaded while the current binding's image is already in place.
        if (mArtist == null || mImageLoaded) {
            return
        }

        // The requested image width is the view width plus ScreenUtils.dp2px(context, 20f),
        // truncated to Int.
        mWidthWithMargin = (w + ScreenUtils.dp2px(context, 20f)).toInt()

        val imageUrl = mArtist?.image?.getUrl(mWidthWithMargin)
        if (imageUrl == null) {
            Picasso.get().load(R.drawable.img_thumbs_artist_huge).into(binding.imgArtist)
        } else {
            // Cancel any pending load on the target view
            val target = binding.imgArtist
            Picasso.get().cancelRequest(target)

            // fit() waits until the target is measured and then resizes to its bounds, and
            // centerCrop fills those bounds. The error drawable is the same default image that is
            // used when there is no URL.
            Picasso.get().load(imageUrl)
                .fit()
                .centerCrop()
                .circularProgressPlaceholder(context)
                .error(R.drawable.img_thumbs_artist_huge)
                .into(target)
        }

        // Later size changes for this binding no longer reload until bind clears the flag again.
        mImageLoaded = true
    }

    override fun bind(data: Performance) {
        // A performance without an artist still binds, using the fallbacks below, so a reused
        // cell does not keep the previous performance's content.
        mArtist = data.artist?.get()

        val bindings = DataProviders.from(context)

        val editionDate = bindings.get(EditionDataProvider::class.java).findEditionDate(data.date_id)

        // Cleared first, so a resize after rebinding loads this performance's image and not the
        // old one.
        mImageLoaded = false

        // The performance name is used only if it is non-empty after trimming. For example, a name
        // of "  " trims to "" and falls through to the trimmed artist name, or to "" when there is
        // no artist.
        val title = data.name?.trim().takeIf { !it.isNullOrEmpty() } ?: mArtist?.name?.trim() ?: ""
        val stage = data.stage?.get()?.name
        // This uses the width recorded by the last onSizeChanged, which is still -1 before the
        // first one.
        val image =  mArtist?.image?.getUrl(mWidthWithMargin)

        var hour = DateRes.PerformanceLineUp.format(context, data, editionDate)

        binding.btnFavorite.setTrackingInfo(data.name)
        binding.btnFavorite.bind(data)

        //Artist name
        binding.txtTitle.setText(title)

        //hours+day
        binding.txtInfo.setText(hour)
        // An empty formatted time hides the row, so it takes no space.
        binding.txtInfo.visibility = if (binding.txtInfo.text.isNullOrEmpty()) View.GONE else View.VISIBLE

        // With showStages false the text is set to null, and the next line hides the stage row.
        binding.txtStage.setText(if (this.showStages) stage?.let { it } else null)
        binding.txtStage.visibility = if (binding.txtStage.text.isNullOrEmpty()) View.GONE else View.VISIBLE

        //Artist image
        when {
            // The image loads here only when the view has been measured and a URL exists;
            // mImageLoaded then blocks a second load from onSizeChanged. In the other case the
            // default drawable shows, and the flag stays false so onSizeChanged can load the image
            // later.
            mWidth != -1 && image != null -> {
                val target = binding.imgArtist

                Picasso.get().load(image)
                    .circularProgressPlaceholder(context)
                    .error(R.drawable.img_thumbs_artist_huge)
                    .into(target)
                mImageLoaded = true
            }

            else -> {
                Picasso.get().load(R.drawable.img_thumbs_artist_huge).into(binding.imgArtist)
            }
        }
    }

    /**
     * Sets the image's width-to-height ratio from the grid span. For example, span 2 gives "2:1",
     * an image twice as wide as it is tall.
     */
    fun setSpanSize(spanSize: Int) {
        //then set it to the view that is about to get bound
        val v = binding.imgArtist
        val lp = v.layoutParams as ConstraintLayout.LayoutParams
                lp.dimensionRatio = "$spanSize:1"
                v.layoutParams = lp
    }
}
