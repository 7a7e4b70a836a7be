/*
 * A grid cell that shows a vendor's name, image and favorite button. When inflation finishes, it
 * binds the child views and applies the configured content padding on both sides. bind shows the
 * trimmed name, waits for layout to load an image URL sized to the view's width, and hands the
 * vendor to the favorite button.
 */
package com.briterio.vendors.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePaddingRelative
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.ui.util.afterLayout
import com.briterio.base.ConfigurationProvider
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.vendor.model.entity.Vendor
import com.briterio.vendors.databinding.VendorGridItemViewBinding
import com.squareup.picasso.Picasso

class VendorGridItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IBindableView<Vendor> {

    /**
     * Set in onFinishInflate; calling bind before that throws, because the lateinit is still
     * unset.
     */
    lateinit var binding: VendorGridItemViewBinding
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = VendorGridItemViewBinding.bind(this)

        val config = DataProviders.from(context).get(ConfigurationProvider::class.java)
        // Padding is read from configuration once per inflation, with the same value at start and
        // end.
        binding.vendorItemContainer.updatePaddingRelative(start = config.contentPadding, end = config.contentPadding)
    }

    override fun bind(model: Vendor) {
        binding.txtTitle.text = model.name?.trim()

        // The image URL is requested for the view's width, so loading waits until layout has given
        // the view a width.
        afterLayout {
            val imageUrl = model.image?.getUrl(width)
            fun showDefault() = Picasso.get()
                    .load(R.drawable.img_thumbs_artist_big)
                    .into(binding.imgVendor)

            // When the vendor has no image, or no URL comes back, the bundled placeholder drawable
            // is shown.
            if (imageUrl == null) {
                showDefault()
            } else {
                // On a recycled cell, this cancels any pending load so an earlier vendor's image
                // cannot arrive after this one.
                Picasso.get().cancelRequest(binding.imgVendor)
                Picasso.get()
                        .load(imageUrl)
                        .circularProgressPlaceholder(context)
                        .error(R.drawable.img_thumbs_artist_big)
                        .into(binding.imgVendor)
            }
        }

        // The button is always made visible, bound to this vendor and reset to the Photo icon.
        binding.btnFavorite.visibility = View.VISIBLE
        binding.btnFavorite.bind(model)
        binding.btnFavorite.setType(FavoriteVendorButton.Type.Photo)
    }
}
