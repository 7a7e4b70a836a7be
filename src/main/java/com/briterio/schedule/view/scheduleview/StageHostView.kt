/*
 * Displays one stage host as a schedule entry with a title, an optional image and a tap action,
 * drawn with the configured corner radius. onFinishInflate has to run before bind because it
 * creates the view binding that bind writes to. The adapter sets startTime, endTime and
 * categoryIndex separately from bind.
 */
package com.briterio.schedule.view.scheduleview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.base.ConfigurationProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.applyCornerRadius
import com.briterio.edition.model.database.entity.ItemLink
import com.briterio.schedule.databinding.ScheduleViewStagehostHorizontalBinding
import com.briterio.stagehosts.entity.StageHost
import com.squareup.picasso.Picasso

class StageHostView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), IBindableView<StageHost>, ScheduleEntryView
{
    override val entryType: ScheduleEntryView.EntryType = ScheduleEntryView.EntryType.StageHost

    override var startTime: Long = 0

    override var endTime: Long = 0

    override var categoryIndex: Int = 0

    private lateinit var binding: ScheduleViewStagehostHorizontalBinding

    override fun onFinishInflate()
    {
        super.onFinishInflate()

        this.binding = ScheduleViewStagehostHorizontalBinding.bind(this)

        // set the radius
        val config = DataProviders.from(context).get(ConfigurationProvider::class.java)
        // The radius is applied to the root and, when the root's background is a GradientDrawable,
        // to that background as well.
        val radius = config.scheduleItemHostCornerRadius.toFloat()
        binding.root.apply {
            this.applyCornerRadius(radius)
            (background as? GradientDrawable)?.cornerRadius = radius
        }

    }

    override fun bind(model: StageHost)
    {
        binding.txtTitle.text = model.name
        // The image is requested at 48dp converted to pixels. With no URL, any pending load is
        // cancelled so a recycled view cannot later receive an earlier host's image, and the image
        // is hidden.
        model.image?.getUrl(ScreenUtils.dp2px(context, 48f).toInt())?.let { imgUrl ->
            binding.imgStageHost.visibility = VISIBLE
            Picasso.get().load(imgUrl).into(binding.imgStageHost)
        } ?: run {
            Picasso.get().cancelRequest(binding.imgStageHost)
            binding.imgStageHost.visibility = GONE
        }

        // A host without a link still gets a click listener, which then does nothing.
        binding.root.setOnClickListener { model.link?.executeAction(it.context) }
    }
}
