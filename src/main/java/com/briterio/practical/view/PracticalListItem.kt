/*
 * A list row that shows a Practical's title on an inner button and applies the configured content
 * padding to that button. Button clicks are forwarded to the row itself. The button is looked up
 * only in onFinishInflate, so bind must not run before inflation finishes.
 */
package com.briterio.practical.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.base.ConfigurationProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.practical.R
import com.briterio.practical.model.entity.Practical

/**
 * Practical list view item
 */
class PracticalListItem : FrameLayout, IBindableView<Practical> {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    // --------

    var btnText: Button? = null

    // --------

    private fun init(context: Context, attrs: AttributeSet?) {

    }

    // --------

    override fun onFinishInflate() {
        super.onFinishInflate()

        // findViewById returns null if the layout has no such child, and btnText then stays null.
        btnText = findViewById<Button>(R.id.text)?.apply {
            setOnClickListener {
                // Clicking the row rather than the button lets listeners attached to the row
                // receive the tap.
                this@PracticalListItem.performClick()
            }
        }

        // Setup default padding for list items in the View level
        val config = DataProviders.from(context).get(ConfigurationProvider::class.java)
        // Only the start and end padding come from configuration; the top and bottom keep the
        // button's current values.
        btnText?.apply { setPaddingRelative(config.contentPadding, paddingTop, config.contentPadding, paddingBottom) }
    }

    // --------

    override fun bind(model: Practical) {
        // The predicate it <= ' ' strips leading and trailing spaces and control characters, so
        // "\t Intro \n" becomes "Intro". A null title shows as empty text, and a null btnText
        // throws.
        btnText!!.text = model.title?.trim { it <= ' ' } ?: ""
    }

    // --------

}
