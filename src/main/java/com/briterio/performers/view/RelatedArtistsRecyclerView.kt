/*
 * A horizontal RecyclerView lists related artists, found by string key in ArtistDataProvider and
 * sorted by priority and then name. Each item shows a round image and the artist's name, sized so
 * about four fit across the screen. The provider is fetched in onFinishInflate, so bind works only
 * after inflation. Each bind call sets its own visibility, a new layout manager and a new adapter.
 * Tapping an item opens that artist's screen through the app's URI routing.
 */
package com.briterio.performers.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.onClick
import co.selrania.android.ui.util.setWidth
import co.selrania.android.ui.widget.SpaceItemDecoration

import com.briterio.base.CoreApp
import com.briterio.base.model.provider.DataProviders
import com.briterio.intake.util.CircleTransformation
import com.briterio.performers.R
import com.briterio.performers.databinding.PerformersViewLiRelatedartistBinding
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.provider.ArtistDataProvider
import com.squareup.picasso.Picasso

import kotlin.math.roundToInt

class RelatedArtistsRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Set in onFinishInflate; calling bind before then fails with lateinit's
     * uninitialized-property exception.
     */
    private lateinit var artistDataProvider: ArtistDataProvider

    override fun onFinishInflate() {
        super.onFinishInflate()

        artistDataProvider =
            DataProviders.from(context).get(ArtistDataProvider::class.java)

        addItemDecoration(
            SpaceItemDecoration(
                ScreenUtils.dp2px(context, 6f).toInt()
            )
        )
    }

    fun bind(relatedArtists: List<String>?) {
        // A null list hides the view, while an empty list keeps it visible with no items.
        this.isVisible = relatedArtists != null

        relatedArtists ?: return

        // Keys the provider cannot resolve are dropped; the rest are ordered by priority, with
        // ties broken by name.
        val items = relatedArtists.mapNotNull {
            artistDataProvider.getArtist(it)
        }.sortedWith(
            compareBy(
                Artist::priority,
                Artist::name
            )
        )

        // Screen width minus 74dp, split four ways: a 360dp-wide screen gives (360 − 74) / 4 =
        // 71.5dp per item.
        val itemWidth =
            ((ScreenUtils.getWidthPx(context).toFloat()) - ScreenUtils.dp2px(context, 74f)) / 4
        // Clamped to 64–104dp: a 320dp screen gives 61.5dp, raised to 64dp, and a 600dp screen
        // gives 131.5dp, cut to 104dp.
        val itemWidthInRange =
            itemWidth
                .coerceAtLeast(ScreenUtils.dp2px(context, 64f))
                .coerceAtMost(ScreenUtils.dp2px(context, 104f))

        layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        // The float width is rounded to whole pixels once here, and every item uses that value.
        adapter = Adapter(items, itemWidthInRange.roundToInt())
    }


    class Adapter(
        private val artists: List<Artist>,
        private val itemWidth: Int
    ) : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.performers_view_li_relatedartist,
                parent,
                false
            )

            return ViewHolder(view)
        }

        override fun getItemCount() = artists.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val artist = artists[position]

            holder.binding.txtArtist.text = artist.name

            // Each bound item gets the computed width, whatever width the inflated layout
            // declares.
            holder.itemView.setWidth(itemWidth)

            // Asks for an image URL sized for 48dp; the null case below shows the default artist
            // thumbnail instead.
            val itemImageUrl =
                artist.image?.getUrl(ScreenUtils.dp2px(holder.itemView.context, 48f).toInt())

            if (itemImageUrl != null) {
                Picasso
                    .get()
                    .load(itemImageUrl)
                    .transform(CircleTransformation())
                    .fit()
                    .centerCrop()
                    .into(holder.binding.imgArtist)
            } else {
                // Cancels any load still pending on this recycled ImageView before the default
                // thumbnail is loaded into it.
                Picasso
                    .get()
                    .cancelRequest(holder.binding.imgArtist)


                Picasso
                    .get()
                    .load(com.briterio.base.R.drawable.img_thumbs_artist_huge)
                    .transform(CircleTransformation())
                    .fit()
                    .centerCrop()
                    .into(holder.binding.imgArtist)
            }


            // The click listener is set again on every bind, so a recycled row opens the artist
            // now bound to it, with back-button and keep-menu-selection parameters.
            holder.itemView.onClick {
                val app = CoreApp.from(it.context)
                val uri = app.getUriBuilder()
                    .setPath("artists/${artist.id}")
                    .setParam("showBackButton", "true")
                    .setParam("keep_current_menu_selection", "true")
                    .build()
                app.open(it.context, uri)
            }

        }

    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = PerformersViewLiRelatedartistBinding.bind(view)
    }

}
