/*
 * Shows a section title string in a header cell, using the txt_title child found once after
 * inflation.
 */
package com.briterio.recommendations.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.recommendations.R

class RecommendationSectionHeaderView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    IBindableView<String> {


    private var mTxtHeader: TextView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        mTxtHeader = findViewById(R.id.txt_title)

    }

    /**
     * If bind runs before inflation, or the layout has no txt_title, the reference is null and
     * binding does nothing.
     */
    override fun bind(model: String) {
        mTxtHeader?.text = model
    }

}
