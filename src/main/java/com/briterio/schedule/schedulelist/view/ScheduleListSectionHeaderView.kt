/*
 * Shows a schedule section's time label as an accessibility heading, with a spoken description
 * built from a localized template. onFinishInflate looks up the header text view and applies the
 * configured content padding to the start and end edges. bind then sets the text and description,
 * so it must run after inflation.
 */
package com.briterio.schedule.schedulelist.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.base.ConfigurationProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.schedule.R
import com.briterio.schedule.schedulelist.ScheduleListDayFragment.ScheduleListGroup

class ScheduleListSectionHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), IBindableView<ScheduleListGroup> {

    private var mTxtHeader: TextView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        mTxtHeader = this.findViewById(R.id.txt_title)
        mTxtHeader?.isAccessibilityHeading = true

        val configProvider: ConfigurationProvider =
            DataProviders.from(context).get(ConfigurationProvider::class.java)

        setPaddingRelative(
            configProvider.contentPadding,
            paddingTop,
            configProvider.contentPadding,
            paddingBottom
        )
    }

    override fun bind(model: ScheduleListGroup) {
        // Requires onFinishInflate to have found txt_title; otherwise the non-null assertion
        // throws.
        this.mTxtHeader!!.text = model.timeLabel
        // The {hour_label} placeholder in the string resource is replaced with the time label, so
        // screen readers announce the section's hour.
        this.mTxtHeader!!.contentDescription = context
            .getString(com.briterio.base.R.string.accessibility_schedule_list_section_label)
            .replace("{hour_label}", model.timeLabel)
    }
}
