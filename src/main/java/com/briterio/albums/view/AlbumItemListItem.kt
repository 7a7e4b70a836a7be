/*
 * Binds one AlbumItem into a thumbnail cell that looks different in grid and list layouts. The
 * cell must be inflated from layout XML, because onFinishInflate creates the binding that bind
 * depends on. Set albumLayoutType before bind, since bind reads it to choose the Picasso scaling
 * and which views show. bind loads the image, then sets the title, description and video icon, and
 * last applies the Grid or List layout. Once the image arrives, mAttacher is asked to update, if
 * one is set.
 */
package com.briterio.albums.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.application.util.getDrawable
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.albums.databinding.AlbumsLiItemDetailBinding
import com.briterio.albums.model.AlbumLayoutType
import com.briterio.albums.model.entity.AlbumItem
import com.briterio.base.R
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.base.util.getContentDescription
import com.squareup.picasso.Picasso
import uk.co.senab.photoview.PhotoViewAttacher

class AlbumItemListItem : ConstraintLayout, IBindableView<AlbumItem> {

    /**
     * Assigned only in onFinishInflate, so calling bind on an instance that was not inflated from
     * XML throws on this lateinit access.
     */
    lateinit var binding: AlbumsLiItemDetailBinding

    var mModel: AlbumItem? = null

    // Holds the instance of PhotoViewAttacher
    var mAttacher: PhotoViewAttacher? = null

    var albumLayoutType: AlbumLayoutType = AlbumLayoutType.Grid

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = AlbumsLiItemDetailBinding.bind(this)
        // Setting a listener, even an empty one, makes the view clickable.
        setOnClickListener { }
    }

    @SuppressLint("LongLog", "CheckResult")
    override fun bind(model: AlbumItem) {
        mModel = model
        // The image is requested at half the screen width, so a 1080 px wide screen asks for 540
        // px. If imageSet or the URL is null, no request is made.
        val url: String? = model.imageSet?.getUrl(context, ScreenUtils.getWidthPx(context) / 2)

        // Accessibility
        binding.itemThumbnail.contentDescription = model.imageSet?.getContentDescription()

        url?.let { url ->
            Picasso.get()
                .load(url)
                .fit()
                .run {
                    // In Grid the image is cropped to fill the cell. In List the whole image is
                    // scaled to fit inside it.
                    when (albumLayoutType) {
                        AlbumLayoutType.Grid -> {
                            centerCrop()
                        }
                        AlbumLayoutType.List -> {
                            centerInside()
                        }
                    }
                }
                .circularProgressPlaceholder(context)
                .into(binding.itemThumbnail, object : com.squareup.picasso.Callback {
                    override fun onSuccess() {
                        // Once the new drawable is in place, the attacher is refreshed so it uses
                        // that image's size. A null attacher is skipped.
                        mAttacher?.update()
                    }

                    override fun onError(e: java.lang.Exception?) {

                    }
                })
        }

        binding.apply {
            itemTitle.text = model.title

            // Visibility is set on every bind, so a recycled view shows the description again
            // for items that have text.
            if (model.description != null && model.description!!.length > 0) {
                itemDescription.text = model.description
                itemDescription.visibility = View.VISIBLE
            } else itemDescription.visibility = View.GONE

            val isVideo = model.isVideoType
            // Vimeo and YouTube use fixed resources. Any other type is looked up by a name built
            // from it, so type "x" gives "ico_video_x", and a null type or video gives
            // "ico_video_null".
            if (model.video?.type == "vimeo") {
                imgVideoIcon.setImageResource(R.drawable.icon_video_vimeo)
            } else if (model.video?.type == "youtube") {
                imgVideoIcon.setImageResource(R.drawable.icon_video_youtube)
            } else {
                imgVideoIcon.setImageDrawable(context?.getDrawable("ico_video_${model.video?.type}"))
            }

            when (albumLayoutType) {
                AlbumLayoutType.Grid -> {
                    infoContainer.visibility = View.GONE
                    imgPlayIconBig.visibility = View.GONE
                    // The grid cell shows only the small play overlay, and only for videos; the
                    // title and description are hidden with infoContainer.
                    imgPlayIconSmall.visibility =
                        if (isVideo) View.VISIBLE else View.GONE
                    itemThumbnail.adjustViewBounds = false
                    val params: ConstraintLayout.LayoutParams =
                        itemThumbnail.getLayoutParams() as ConstraintLayout.LayoutParams
                    params.dimensionRatio = "W,1:1" // square thumbnail
                }
                AlbumLayoutType.List -> {
                    // A non-null but empty description still shows the container, even though
                    // itemDescription itself was set to GONE above.
                    infoContainer.visibility =
                        if (model.title != null || model.description != null) View.VISIBLE else View.GONE
                    imgVideoIcon.visibility = if (isVideo) View.VISIBLE else View.GONE
                    imgPlayIconBig.visibility =
                        if (isVideo) View.VISIBLE else View.GONE
                    imgPlayIconSmall.visibility = View.GONE
                    // With adjustViewBounds on and no ratio, the thumbnail height follows the
                    // loaded image.
                    itemThumbnail.adjustViewBounds = true
                    val params: ConstraintLayout.LayoutParams =
                        itemThumbnail.getLayoutParams() as ConstraintLayout.LayoutParams
                    params.dimensionRatio = null // height follows the image's own proportions
                }
            }
        }
    }

    private fun init(context: Context, attrs: AttributeSet?) {

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }
}
