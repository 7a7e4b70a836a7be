/*
 * A list item that shows one edition date as a day name, a day number and an optional subtitle,
 * with its three text views styled from style resources according to whether the item is selected.
 * onFinishInflate must run before bind, because it looks up the child views. Until then those
 * fields stay null, and bind and overrideStyle skip them. bind first applies the selected or plain
 * styles, then fills the texts, and hides the date container and spacing when both the title and
 * the subtitle are empty.
 */
package com.briterio.base.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import co.selrania.android.application.util.TypefaceUtils
import co.selrania.android.collections.bindable.view.IBindableView

import com.briterio.base.R
import com.briterio.base.util.StyleUtil
import com.briterio.edition.model.database.entity.EditionDate

class DaySelectorItemLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IBindableView<EditionDateEntry> {

    /**
     * Child views looked up in onFinishInflate; they stay null if the inflated layout lacks the
     * matching id.
     */
    var txtDaynumber: TextView? = null
    var txtDate: TextView? = null
    var txtDayname: TextView? = null
    var dateContainer: View? = null
    var spacing: View? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        //find views
        txtDaynumber = findViewById(R.id.txt_daynumber)
        txtDate = findViewById(R.id.txt_date)
        txtDayname = findViewById(R.id.txt_dayname)
        dateContainer = findViewById(R.id.dateContainer)
        spacing = findViewById(R.id.spacing)
    }

    /**
     * Styling follows isSelected at the time of the call, so a change in selection only shows once
     * bind runs again.
     */
    override fun bind(model: EditionDateEntry) {
        if (isSelected) {
            applyStyle(txtDate, R.style.titlebar_dropdown_datepicker_date_selected)
            applyStyle(txtDayname, R.style.titlebar_dropdown_datepicker_dayname_selected)
            applyStyle(txtDaynumber, R.style.titlebar_dropdown_datepicker_daynumber_selected)
        } else {
            applyStyle(txtDate, R.style.titlebar_dropdown_datepicker_date)
            applyStyle(txtDayname, R.style.titlebar_dropdown_datepicker_dayname)
            applyStyle(txtDaynumber, R.style.titlebar_dropdown_datepicker_daynumber)
        }

        // Extract date data
        val date: EditionDate = model.date
        val dayname = date.name
        val subtitle: String? = date.subtitle
        val day = date.title

        txtDayname?.text = dayname
        txtDayname?.gravity = Gravity.START

        //date
        txtDate?.text = subtitle
        // A null or empty subtitle hides the date line with GONE, so it takes no space in the row.
        txtDate?.visibility = if (TextUtils.isEmpty(subtitle)) View.GONE else View.VISIBLE

        txtDaynumber?.text = day
        // Example: a title of "12" with an empty subtitle still counts as a date. Only when both
        // are empty is the container hidden and the day name centred on its own.
        val noDate = TextUtils.isEmpty(day) && TextUtils.isEmpty(subtitle)

        //Un-hide the date container if we could extract date
        dateContainer?.visibility = if (noDate) View.GONE else View.VISIBLE
        spacing?.visibility = if (noDate) View.GONE else View.VISIBLE
        txtDayname?.gravity = if (noDate) Gravity.CENTER_HORIZONTAL else Gravity.START
    }

    /**
     * Reads the text colour from the style, falling back to white when it has none. Then it loads
     * the style's typeface attribute, but only when one is given, so otherwise the view keeps its
     * current typeface.
     */
    private fun applyStyle(txtView: TextView?, styleRes: Int) {
        if (txtView == null) return
        txtView.setTextColor(StyleUtil.getColorFromStyle(context, styleRes, android.R.attr.textColor, Color.WHITE))

        val typefaceName = StyleUtil.getStringFromStyle(context, styleRes, co.selrania.android.library.ui.R.attr.typeface)
        if (!TextUtils.isEmpty(typefaceName)) {
            val typeface = TypefaceUtils.load(context, typefaceName!!)
            txtView.typeface = typeface
        }
    }

    /**
     * Applies a single style to all three text views, replacing the selected or plain styling from
     * bind until bind runs again.
     */
    fun overrideStyle(styleRes: Int) {
        applyStyle(txtDate, styleRes)
        applyStyle(txtDayname, styleRes)
        applyStyle(txtDaynumber, styleRes)
    }
}
