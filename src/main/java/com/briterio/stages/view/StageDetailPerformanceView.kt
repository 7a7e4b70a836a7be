/*
 * A list row that shows one Performance: it loads the artist image, fills in the name and time,
 * sets up a favorite button, shows a now or next tag while the edition is running, and opens the
 * artist screen on tap. onFinishInflate must run before bind, because bind uses the binding
 * created there. Configuration and edition data are looked up through DataProviders from the
 * view's context.
 */
package com.briterio.stages.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.ui.util.onClick
import com.briterio.base.ConfigurationProvider
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.applyCornerRadius
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.core.date.DateRes
import com.briterio.core.date.formatter.format
import com.briterio.edition.model.database.entity.Edition
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.view.FavoritePerformanceButton
import com.briterio.stages.databinding.StagesViewLiPerformanceBinding
import com.squareup.picasso.Picasso

class StageDetailPerformanceView(
    context: Context, attrs: AttributeSet
) : ConstraintLayout(context, attrs), IBindableView<Performance> {

    /**
     * Set in onFinishInflate; calling bind before inflation finishes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: StagesViewLiPerformanceBinding

    /** Binds the child views and rounds the corners of the artist image. */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = StagesViewLiPerformanceBinding.bind(this)
        binding.imgArtist.applyCornerRadius(
            DataProviders.from(context).get(ConfigurationProvider::class.java).contentImageCornerRadius.toFloat()
        )
    }

    /** Bind performance to view. */
    override fun bind(model: Performance) {
        // Artist may be null; then the image is hidden, the tracking name is null and the name has
        // no artist fallback.
        val artist = model.artist?.get()

        val editionProvider = DataProviders.from(context).get(EditionDataProvider::class.java)
        val editionDate = editionProvider.findEditionDate(model.date_id)

        // Asks for an image sized to 48dp in pixels, e.g. 144 px at 3x density; fit() then scales
        // it to the view's bounds.
        val imageUrl = artist?.image?.getUrl(ScreenUtils.dp2px(context, 48f).toInt())
        if(imageUrl != null) {
            binding.imgArtist.visibility = View.VISIBLE
            Picasso.get()
                .load(imageUrl)
                .fit()
                .centerCrop()
                .circularProgressPlaceholder(context)
                .error(R.drawable.img_thumbs_artist_small)
                .into(binding.imgArtist)
        } else {
            // GONE, so the missing image takes no space in the layout.
            binding.imgArtist.visibility = View.GONE
        }

        val txtTime = DateRes.PerformanceList.format(context, model, editionDate)
        binding.favoriteButton.setTrackingInfo(artist?.name)
        binding.favoriteButton.setType(FavoritePerformanceButton.Type.List)
        binding.favoriteButton.bind(model)

        // The performance name is used unless it is null or blank, in which case the artist name
        // is used; e.g. name "  " with artist "X" shows "X".
        binding.txtName.text = (model.name?.takeIf { it.isNotBlank() } ?: artist?.name)?.trim()
        // Hidden when neither name gives any text after trimming.
        binding.txtName.isVisible = !binding.txtName.text.isNullOrEmpty()
        binding.txtDate.text = txtTime?.trim()
        binding.txtDate.isVisible = !txtTime.isNullOrEmpty()

        val currentState = editionProvider.edition?.currentState
        // Both tags are hidden outside the DURING state, including when no edition is loaded.
        if (currentState == Edition.State.DURING) {
            if (model.isNow()) {
                binding.tagNext.visibility = View.GONE
                binding.tagNow.visibility = View.VISIBLE
            } else {
                binding.tagNext.visibility = View.VISIBLE
                binding.tagNow.visibility = View.GONE
            }
        } else {
            binding.tagNext.visibility = View.GONE
            binding.tagNow.visibility = View.GONE
        }

        // The click lambda captures the model passed to this bind call.
        binding.root.onClick {
            val appModel = CoreApp.from(it.context)
            // E.g. artist_id 12 and id 7 give path "artists/12" with performanceId=7, plus flags
            // for the back button and menu selection.
            val uri = appModel.uriBuilder
                .setPath("artists/${model.artist_id}")
                .setParam("performanceId", "${model.id}")
                .setParam("showBackButton", "true")
                .setParam("keep_current_menu_selection", "true")
                .build()
            appModel.open(it.context, uri)
        }
    }
}
