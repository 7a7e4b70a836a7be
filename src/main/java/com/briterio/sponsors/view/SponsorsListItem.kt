/*
 * One row of the sponsor list, bound through IBindableView to a Sponsors model. It shows the
 * sponsor's logo through Picasso, or the sponsor title as text when there is no image URL or the
 * load fails. bind also stores the link and model in public fields, which SponsorsListView reads
 * when the row is clicked. The child views are found in onFinishInflate, and every access goes
 * through safe calls, so binding before that point leaves the views untouched.
 */
package com.briterio.sponsors.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.base.util.getContentDescription
import com.briterio.edition.model.database.entity.ItemLink
import com.briterio.sponsors.R
import com.briterio.sponsors.model.entity.Sponsors
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

class SponsorsListItem : FrameLayout, IBindableView<Sponsors> {

    /**
     * Null until onFinishInflate finds the logo view.
     */
    private var imgView: ImageView? = null
    /**
     * Shows the title when the logo cannot be shown.
     */
    private var errorTxtView: TextView? = null
    /**
     * Read by SponsorsListView.onItemClicked, which decides analytics and navigation from it.
     */
    var mItemLink: ItemLink? = null
    var mModel: Sponsors? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        imgView = findViewById(R.id.sponsorlogo)
        errorTxtView = findViewById(R.id.sponsors_loading)
        // The row is made clickable so the adapter's item click listener can pick up the click.
        isClickable = true
    }

    private fun init(context: Context, attrs: AttributeSet?) {}

    override fun bind(model: Sponsors) {

        // The title is captured here so the asynchronous error callback shows this model's title.
        val contentDescription = model.title
        mItemLink = model.link
        mModel = model

        // The image URL is sized to the screen width in pixels.
        val imgUrl = model.image?.getUrl(context, ScreenUtils.getWidthPx(context))
        if (imgUrl != null) {
            // The image's own description is preferred, falling back to the sponsor title.
            imgView?.contentDescription = model.image?.getContentDescription() ?: model.title
            imgView?.isVisible = true
            Picasso.get()
                .load(imgUrl)
                .fit()
                .centerCrop()
                .circularProgressPlaceholder(context)
                .into(imgView, object : Callback {
                    override fun onSuccess() {
                        imgView?.isVisible = true
                        // Hides error text that a previous bind of this recycled row may have left
                        // visible.
                        errorTxtView?.isVisible = false
                    }

                    override fun onError(e: Exception) {
                        loadingError(contentDescription)
                    }
                })
        } else {
            loadingError(contentDescription)
        }
    }

    /**
     * Swaps the logo for the title text. A null title still shows the error view, just with no
     * text.
     */
    private fun loadingError(contentDescription: String?) {
        errorTxtView?.text = contentDescription
        errorTxtView?.isVisible = true
        imgView?.isVisible = false
    }
}
