/*
 * Row view for one Stage in the stages list, filled in through bind. After inflation it binds its
 * layout and applies the configured content padding to both sides. bind then sets the name, loads
 * the stage image or a fallback drawable with Picasso, and shows the capacity label with a tinted
 * icon only when a capacity exists. It also makes a click open the stage's app URI.
 */
package com.briterio.stages.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updatePaddingRelative
import androidx.core.widget.TextViewCompat
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.base.ConfigurationProvider
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.performers.model.database.entity.Stage
import com.briterio.stages.databinding.StagesLiItemBinding
import com.squareup.picasso.Picasso

class StagesListItemView : FrameLayout, IBindableView<Stage> {
    private lateinit var binding: StagesLiItemBinding


    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }


    /**
     * Ignores both arguments; layout work waits for onFinishInflate, once the children exist.
     */
    private fun init(context: Context, attrs: AttributeSet?) {}


    override fun onFinishInflate() {
        super.onFinishInflate()

        // The child views are only attached once inflation finishes, so binding happens here and
        // bind must not be called before this.
        binding = StagesLiItemBinding.bind(this)

        val config = DataProviders.from(context).get(ConfigurationProvider::class.java)
        with(binding.contentContainer) {
            updatePaddingRelative(
                start = config.contentPadding,
                end = config.contentPadding
            )
        }
    }


    override fun bind(model: Stage) {
        binding.txtTitle.text = model.name

        if (model.image != null) {
            // The URL is requested for the full screen width in pixels, and fit with centerCrop
            // scales the result to the image view's bounds.
            Picasso.get()
                .load(model.image!!.getUrl(ScreenUtils.getWidthPx(context)))
                .fit()
                .centerCrop()
                .circularProgressPlaceholder(context)
                .into(binding.imgStage)
        } else {
            Picasso.get()
                .load(R.drawable.img_thumbs_artist_huge)
                .into(binding.imgStage)
        }

        val capacity = model.capacity
        binding.txtCapacity.visibility = if (capacity != null) VISIBLE else GONE
        binding.txtCapacity.text = capacity?.name

        if (capacity != null) {
            try {
                // Color.parseColor throws IllegalArgumentException for a colour string it can't
                // read; the catch lets bind continue with the icon already set but untinted.
                ContextCompat.getDrawable(context, R.drawable.icon_capacity).apply {
                    binding.txtCapacity.setCompoundDrawablesRelativeWithIntrinsicBounds(this, null, null, null)
                    TextViewCompat.setCompoundDrawableTintList(binding.txtCapacity, ColorStateList.valueOf(Color.parseColor(capacity.color)))
                }
            } catch (e: Exception) {
            }
        } else {
            // Rows are recycled, so an icon left from a previous stage with a capacity has to be
            // cleared here.
            binding.txtCapacity.setCompoundDrawables(null, null, null, null)
        }

        //click
        setOnClickListener {
            // The listener is replaced on each bind so a recycled row opens its current stage; a
            // stage with id 42 opens the path stages/42.
            val app = CoreApp.from(context)
            app.open(
                context,
                app.uriBuilder.setPath("stages/${model.id}").build()
            )
        }
    }
}
