/*
 * A list row that shows a vendor's name, image and favorite button. Each bind reads the
 * configuration to round the image corners and pad the content container at its start. It then
 * sets the trimmed name, loads the image after layout at the view's width, and binds the favorite
 * button. The binding comes from onFinishInflate, so bind must run only after inflation.
 */
package com.briterio.vendors.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.updatePaddingRelative
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.ui.util.afterLayout
import com.briterio.base.ConfigurationProvider
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.applyCornerRadius
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.vendor.model.entity.Vendor
import com.briterio.vendors.databinding.VendorListItemViewBinding
import com.squareup.picasso.Picasso

class VendorListItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IBindableView<Vendor> {

    lateinit var binding: VendorListItemViewBinding
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = VendorListItemViewBinding.bind(this)
    }

    override fun bind(model: Vendor) {
        binding.txtTitle.text = model.name?.trim()

        // Configuration is fetched again on every bind, so the radius and padding match the
        // current provider values for each row.
        val config = DataProviders.from(context).get(ConfigurationProvider::class.java)
        val imageRadius = config.contentImageCornerRadius
        // The integer radius from configuration is passed as a float.
        binding.imgVendor.applyCornerRadius(imageRadius.toFloat())
        binding.contentContainer.updatePaddingRelative(start = config.contentPadding)

        // Deferred until layout, because the URL request depends on width.
        afterLayout {
            val imageUrl = model.image?.getUrl(width)
            fun showDefault() = Picasso.get()
                    .load(R.drawable.img_thumbs_artist_big)
                    .into(binding.imgVendor)

            // With no image or no URL, the default drawable is loaded instead.
            if (imageUrl == null) {
                showDefault()
            } else {
                // Cancels any earlier request for this view before starting a new one, so a
                // recycled row cannot show the previous vendor's image.
                Picasso.get().cancelRequest(binding.imgVendor)
                Picasso.get()
                        .load(imageUrl)
                        .circularProgressPlaceholder(context)
                        .error(R.drawable.img_thumbs_artist_big)
                        .into(binding.imgVendor)
            }
        }

        // The row always shows the favorite button, bound to this vendor, with the Photo icon.
        binding.btnFavorite.visibility = View.VISIBLE
        binding.btnFavorite.bind(model)
        binding.btnFavorite.setType(FavoriteVendorButton.Type.Photo)
    }
}
