/*
 * Shows one vendor's detail screen. onViewCreated looks up the vendor from the fragment arguments,
 * fills the header, tags, favorite button, biography and social link buttons, and wires a scroll
 * listener that fades the toolbar title. onResume then reports the view to analytics. mVendor is
 * the state the two share: it is set during view creation, and if the lookup finds nothing,
 * binding stops early and no tracking happens.
 */
package com.briterio.vendors.fragment

import android.animation.ObjectAnimator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.isVisible
import co.selrania.android.application.util.ScreenUtils
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.applyA11yDelegate
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.base.view.CoreFragment
import com.briterio.vendor.model.entity.Vendor
import com.briterio.vendor.model.provider.VendorDataProvider
import com.briterio.vendors.R
import com.briterio.vendors.databinding.VendorDetailFragmentBinding
import com.briterio.vendors.view.FavoriteVendorButton
import com.google.android.flexbox.FlexboxLayout
import com.squareup.picasso.Picasso
import dev.chrisbanes.insetter.Insetter

class VendorDetailFragment : CoreFragment(R.layout.vendor_detail_fragment) {

	/**
	 * Null when the lookup failed, which makes onViewCreated return before binding and onResume
	 * skip tracking.
	 */
	private var mVendor: Vendor? = null
	private var mActionBarBackgroundDrawable: Drawable? = null
	private lateinit var binding: VendorDetailFragmentBinding

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding = VendorDetailFragmentBinding.bind(view)
		binding.txtToolbarTitle.alpha = 0f

		// The bottom inset pads the content so the last items clear the navigation bar, and the
		// top inset pads the toolbar below the status bar; the other padding sides are kept.
		binding.container.let {
			Insetter.setOnApplyInsetsListener(it) { _, insets, _ ->
				binding.contentContainer.run {
					setPadding(paddingLeft, paddingTop, paddingRight, insets.systemWindowInsetBottom)
				}
				binding.toolbar.run {
					setPadding(paddingLeft, insets.systemWindowInsetTop, paddingRight, paddingBottom)
				}
			}
		}

		// txtTitle.top is relative to vendorItemContainer, so adding the container's top gives the
		// title's offset in the scroll content; with 300 and 40, the title fades in once scrollY
		// passes 340.
		binding.container.setOnScrollChangeListener { _, _, scrollY, _, _ ->
			if (scrollY > binding.txtTitle.top + binding.vendorItemContainer.top) {
				// Only the exact end values start an animation, so a fade already running (alpha
				// between 0 and 1) is not restarted.
				if (binding.txtToolbarTitle.alpha == 0f) {
					val anim = ObjectAnimator.ofFloat(binding.txtToolbarTitle, "alpha", 0f, 1f)
					anim.duration = 200
					anim.interpolator = DecelerateInterpolator()
					anim.start()
				}
			} else {
				if (binding.txtToolbarTitle.alpha == 1f) {
					val anim = ObjectAnimator.ofFloat(binding.txtToolbarTitle, "alpha", 1f, 0f)
					anim.duration = 200
					anim.interpolator = DecelerateInterpolator()
					anim.start()
				}
			}
		}

		// A missing id becomes an empty string, which is still passed to the lookup.
		val vendorId = arguments?.getString("vendorId") ?: ""
		val isExternalId = arguments?.getBoolean("use_external_id", false) ?: false

		val vendorProvider = DataProviders.from(this).get(VendorDataProvider::class.java)
		mVendor = if (isExternalId) {
			vendorProvider.findByExternalId(vendorId)
		} else {
			vendorProvider.find(vendorId)
		}

		if (mVendor == null) {
			return
		}
		binding.tagsFlowLayout.bind(mVendor!!.linkedTags, showFilterable = false)
		binding.btnFavoriteVendor.bind(mVendor!!, allowAnimation = false)
		binding.btnFavoriteVendor.setType(FavoriteVendorButton.Type.Photo)

		Bundle().apply {
			putString("vendorId", vendorId)
		}

		if (mVendor!!.shouldShowImageOnDetail) {
			// The predicate trim strips spaces and control characters (anything at or below ' ')
			// from both ends.
			binding.txtTitle.text = mVendor!!.name?.trim { it <= ' ' } ?: ""

			binding.vendordetailview.visibility = View.VISIBLE

			// The image is requested for the screen width in pixels; a null URL or a failed load
			// shows the fallback artist drawable.
			val url = mVendor!!.image?.getUrl(ScreenUtils.getWidthPx(view.context))
			if (url != null) {
				Picasso.get()
					.load(url)
					.circularProgressPlaceholder(view.context)
					.error(com.briterio.base.R.drawable.img_thumbs_artist_huge)
					.into(binding.imgVendor)
			} else {
				binding.imgVendor.setImageResource(com.briterio.base.R.drawable.img_thumbs_artist_huge)
			}

		} else {
			binding.vendordetailview.visibility = View.GONE
			mActionBarBackgroundDrawable?.alpha = 255

		}

		binding.txtToolbarTitle.text = mVendor!!.name?.trim { it <= ' ' }

		binding.webViewBiography.bind(mVendor!!.biography ?: "")
		// Reads visibility after bind, so the header appears only when the biography view stayed
		// visible and the vendor wants section titles.
		binding.headerBiography.visibility = if (mVendor!!.show_section_titles && binding.webViewBiography.isVisible) {
			View.VISIBLE
		} else {
			View.GONE
		}

		// True for a null list (null != false) or an empty one; returning here ends setup, so no
		// social buttons are built.
		if (mVendor!!.links?.asList()?.isEmpty() != false) {
			binding.headerSocials.visibility = View.GONE
			return
		}
		binding.headerSocials.visibility = if (mVendor!!.show_section_titles) View.VISIBLE else View.GONE

		mVendor!!.links!!.asList().forEach { link ->
			val button = AppCompatImageButton(ContextThemeWrapper(requireContext(), link.type.styleRes))
			button.apply {
				val padding = ScreenUtils.dp2px(requireContext(), 4f).toInt()
				setPadding(padding, padding, padding, padding)
				background = null
				applyA11yDelegate(
					contentDescription = getString(link.a11yLabelRes),
					action = AccessibilityNodeInfo.AccessibilityAction(
						AccessibilityNodeInfo.ACTION_CLICK,
						getString(link.a11yHintRes).replace("{artist_name}", mVendor!!.name ?: "")
					)
				)
				layoutParams = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
				setOnClickListener { link.launch(requireActivity(), link.value) }
			}
			binding.socialContainer.addView(button)
		}
	}

	override fun onResume() {
		super.onResume()
		// A null external_id is sent as the text "null", because toString() on a null value
		// returns that.
		if (mVendor != null) {
			Analytics.getAnalytics().trackVendorDetailView(
				mVendor!!.name ?: "",
				mVendor!!.id.toString(),
				mVendor?.external_id.toString()
			)
		}
	}
}
