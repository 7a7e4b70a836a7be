/*
 * A section header that shows a text title. Once inflated, it finds the title view and pads it at
 * the start by the configured content padding; bind replaces the title text.
 */
package com.briterio.vendors.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.updatePaddingRelative
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.base.ConfigurationProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.vendors.R

class VendorSectionHeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IBindableView<String> {

    /**
     * Null until onFinishInflate finds the view; until then, or if the id is absent, bind changes
     * nothing.
     */
    private var mTxtHeader: TextView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        mTxtHeader = findViewById(R.id.txt_title)

        // Padding is applied once, at inflation, and only on the start side.
        val config = DataProviders.from(context).get(ConfigurationProvider::class.java)
        mTxtHeader?.updatePaddingRelative(start = config.contentPadding)
    }

    override fun bind(model: String) {
        mTxtHeader?.text = model
    }
}
