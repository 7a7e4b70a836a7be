/*
 * Shows one loyalty entry. It reads the toolbar title and banner id from the fragment arguments
 * and shows a loader. It then loads the entry by id through LoyaltyDataProvider. The provider
 * callback stores the result in the loyalty field, then hides the loader and runs setupUI on the
 * UI thread. setupUI fills the text views and, once the image view has been laid out, draws the
 * code with ZXing.
 */
package com.briterio.loyalty.view

import android.os.Bundle
import android.view.View
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.afterLayout
import co.selrania.android.ui.util.setMargin
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreFragment
import com.briterio.loyalty.R
import com.briterio.loyalty.databinding.LoyaltyFragmentBinding
import com.briterio.loyalty.model.entity.Loyalty
import com.briterio.loyalty.model.entity.LoyaltyCodeType
import com.briterio.loyalty.model.provider.LoyaltyDataProvider
import com.briterio.loyalty.service.CodeTypeConverter
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import java.util.EnumMap

class LoyaltyFragment : CoreFragment(R.layout.loyalty_fragment) {

    /**
     * Stays null until the provider callback runs. setupUI and the barcode step read it
     * afterwards.
     */
    private var loyalty: Loyalty? = null

    private lateinit var binding: LoyaltyFragmentBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = LoyaltyFragmentBinding.bind(view)

        val navTitle = arguments?.getString("nav_title")

        binding.txtToolbarTitle.text = navTitle
        binding.toolbar.title = navTitle

        val bannerId = arguments?.getString("banner_id")
        binding.sponsorBannerView.bind(bannerId)

        binding.loader.visibility = View.VISIBLE

        // If there are no arguments or no id under ARG_LOYALTY_ID, nothing is fetched and the
        // loader stays visible.
        arguments?.let { args ->
            args.getString(ARG_LOYALTY_ID)?.let { loyaltyId ->
                DataProviders.from(this)
                    .get(LoyaltyDataProvider::class.java)
                    .getLoyalty(loyaltyId) { loyalty, _ ->
                        this.loyalty = loyalty
                        // Views may only be touched on the UI thread. If the fragment has no
                        // activity, activity is null and setupUI is skipped.
                        activity?.runOnUiThread {
                            binding.loader.visibility = View.GONE
                            setupUI()
                        }
                    }
            }
        }
    }

    private fun setupUI() {
        binding.toolbar.title = arguments?.getString("nav_title")
        binding.textTitle.text = loyalty?.title
        binding.descriptionTitle.text = loyalty?.description
        binding.textSubtitle.text = loyalty?.subtitle
        binding.webViewBiography.bind(loyalty?.content ?: "")

        // The bitmap size comes from the view's width, which is 0 before layout. So generating
        // waits until afterLayout.
        if (loyalty != null) {
            binding.imgBarcode.afterLayout {
                generateBarcode(loyalty!!)
            }
        }

        // The code and subtitle show only when codeHidden is exactly false. Both null and true
        // hide them.
        if (loyalty?.codeHidden == false) {
            binding.imgBarcode.visibility = View.VISIBLE
            binding.textSubtitle.visibility = View.VISIBLE
        } else {
            binding.imgBarcode.visibility = View.GONE
            binding.textSubtitle.visibility = View.GONE
        }

        // Empty strings stand in for the id and code when no loyalty was loaded.
        Analytics.getAnalytics().trackLoyaltyDetailView(loyalty?.id ?: "", loyalty?.code ?: "")
    }

    /**
     * Generate a barcode picture for this loyalty
     */
    private fun generateBarcode(loyalty: Loyalty) {
        val padding = ScreenUtils.dp2px(
            requireContext(),
            16f
        ).toInt()

        val multiFormatWriter = MultiFormatWriter()

        // For example, a 900 px wide view gives a 600 by 600 QR code, or a 900 by 300 linear
        // barcode.
        val width =
            if (loyalty.codeType == LoyaltyCodeType.qr)
                (binding.imgBarcode.width / 1.5).toInt()
            else
                binding.imgBarcode.width
        val height =
            if (loyalty.codeType == LoyaltyCodeType.qr)
                (binding.imgBarcode.width / 1.5).toInt()
            else
                binding.imgBarcode.width / 3

        // Only non-QR codes get a top and side margin plus vertical padding of 16 dp converted to
        // pixels.
        if (loyalty.codeType != LoyaltyCodeType.qr) {
            binding.imgBarcode.setMargin(padding, padding, padding, 0)
            binding.imgBarcode.setPadding(0, padding, 0, padding)
        }

        val encodeHints: MutableMap<EncodeHintType, Any> =
            EnumMap(com.google.zxing.EncodeHintType::class.java)
        // Sets the quiet zone around the symbol to one module.
        encodeHints[EncodeHintType.MARGIN] = 1

        try {
            // A null codeType passes a null format. Any exception from encoding or bitmap creation
            // is caught, and the image is left as it was.
            val bitMatrix = multiFormatWriter.encode(
                loyalty.code,
                loyalty.codeType?.let { type ->
                    CodeTypeConverter.makeBarcodeFormat(type)
                },
                width, height, encodeHints
            )
            val barcodeEncoder = BarcodeEncoder()
            val bitmap = barcodeEncoder.createBitmap(bitMatrix)
            binding.imgBarcode.setImageBitmap(bitmap)
        } catch (ex: Exception) {
        }
    }

    companion object {
        const val ARG_LOYALTY_ID = "LoyaltyFragment.Arg.LoyaltyID"
    }
}
