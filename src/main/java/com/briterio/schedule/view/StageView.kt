/*
 * Header view for one stage in the schedule: once inflated it finds its indicator and title views,
 * and bind fills them from a Stage. bind needs onFinishInflate to have run, because it
 * dereferences txtTitle. As a ScheduleEntryView it reports the Stage entry type; its times and
 * categoryIndex start at 0, and nothing in this class assigns them.
 */
package com.briterio.schedule.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.performers.model.database.entity.Stage
import com.briterio.schedule.R
import com.briterio.schedule.view.scheduleview.ScheduleEntryView

class StageView : LinearLayout, IBindableView<Stage>, ScheduleEntryView
{
    var indicator: View? = null
    var txtTitle: TextView? = null

    override val entryType = ScheduleEntryView.EntryType.Stage

    override var startTime: Long = 0

    override var endTime: Long = 0

    override var categoryIndex: Int = 0

    constructor(context: Context) : super(context)
    {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?)
    {
    }

    override fun onFinishInflate()
    {
        super.onFinishInflate()

        // The indicator may be absent from the inflated layout; bind checks for it, while txtTitle
        // is assumed present.
        indicator = ButterKnife.findById(this, R.id.indicator)
        txtTitle = ButterKnife.findById(this, R.id.txt_title)
        // Marks the stage header as a heading, so screen readers can jump from stage to stage.
        isAccessibilityHeading = true
    }

    override fun bind(model: Stage)
    {
        // Same colour rule as the schedule: a null or empty colour uses the brand colour.
        val stageColor = if (!TextUtils.isEmpty(model.color))
        {
            Color.parseColor(model.color)
        }
        else
        {
            resources.getColor(com.briterio.base.R.color.main_brand_color)
        }

        // Trims every leading and trailing character at or below a space, covering control
        // characters as well as blanks; name must be non-null.
        txtTitle!!.text = model.name!!.trim { it <= ' ' }

        // The indicator takes the colour with its alpha, but the title fallback forces full
        // opacity, so "#80FF0000" becomes opaque red there.
        if (indicator != null)
        {
            indicator!!.setBackgroundColor(stageColor)
        }
        else
        {
            // Without an indicator, the title text takes the stage colour
            txtTitle!!.setTextColor(Color.argb(255, Color.red(stageColor), Color.green(stageColor), Color.blue(stageColor)))
        }
    }
}
