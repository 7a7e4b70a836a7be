/*
 * Shows one album as a card: a cover image, the album name and an item-count line. onFinishInflate
 * looks up the three child views and applies the configured content padding. bind then fills them
 * from an Album. The child views are nullable, so the title and description updates are skipped
 * when a view is missing from the inflated layout.
 */
package com.briterio.albums.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.albums.R
import com.briterio.albums.model.entity.Album
import com.briterio.base.ConfigurationProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.base.util.getContentDescription
import com.squareup.picasso.Picasso

class AlbumListItem : FrameLayout, IBindableView<Album> {

    private var imgView: ImageView? = null
    private var titleTextView: TextView? = null
    private var descriptionTextView: TextView? = null

    var mModel: Album? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        this.imgView = findViewById(R.id.albumThumbnail)
        this.titleTextView = findViewById(R.id.albumTitle)
        this.descriptionTextView = findViewById(R.id.albumDescription)

        val config = DataProviders.from(context).get(ConfigurationProvider::class.java)

        titleTextView?.apply {
            // Only start and end padding come from the configuration; top and bottom keep the
            // values from the layout.
            setPaddingRelative(config.contentPadding, paddingTop, config.contentPadding, paddingBottom)
        }
        descriptionTextView?.apply {
            setPaddingRelative(config.contentPadding, paddingTop, config.contentPadding, paddingBottom)
        }
    }

    @SuppressLint("LongLog", "CheckResult")
    override fun bind(model: Album) {
        mModel = model
        // The cover is requested at half the screen width, to match the two-column grid of
        // AlbumsListView.
        val url: String? = model.image?.getUrl(context, ScreenUtils.getWidthPx(context) / 2)
        imgView?.contentDescription = model.image?.getContentDescription()
        url?.let { url ->
            Picasso.get()
                .load(url)
                .fit()
                .centerCrop()
                .circularProgressPlaceholder(context)
                .into(imgView)
        }

        titleTextView?.text = model.name

        val itemCount: Int = model.itemCount
        // Exactly 1 uses the singular string, giving "1 " plus that text. Any other count,
        // including 0, uses the plural one, e.g. "5 " plus the plural text.
        descriptionTextView?.text  =
            if (itemCount == 1) "$itemCount " + context.getString(com.briterio.base.R.string.albums_number_of_items_one)
            else "$itemCount " + context.getString(com.briterio.base.R.string.albums_number_of_items_other)
    }

    private fun init(context: Context, attrs: AttributeSet?) {

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }
}
