/*
 * Fetches a personalised poster from a remote service, shows it over a background the user picks,
 * and offers ways to share it. onViewCreated builds the service client and calls startLoading,
 * which checks the network and can ask for custom text first; fetchPosterData then runs the
 * request and stores the reply in posterData. setupContent reads posterData to show the poster
 * image, build one preview circle per background option, apply the first option and wire the share
 * buttons. posterData and selectedBackgroundIndex are shared by the on-screen background and the
 * share intents, and backgroundSelectors is indexed the same way as background_options. Every
 * share path draws posterContainer into a bitmap, writes it as a JPEG in the external cache,
 * exposes it through FileProvider under "<packageName>.provider" and grants read access to the
 * receiving app.
 */
package com.briterio.usercontent.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import androidx.core.view.doOnLayout
import androidx.core.view.updatePadding
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService
import co.selrania.android.ui.util.setMargin
import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.api.Api
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.StyleUtil
import com.briterio.base.view.CoreFragment
import com.briterio.identityprovider.IdentityProviderManager
import com.briterio.intake.util.CircleTransformation
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.usercontent.R
import com.briterio.usercontent.data.BackgroundOptionDto
import com.briterio.usercontent.data.ErrorResponse
import com.briterio.usercontent.data.PosterResponse
import com.briterio.usercontent.databinding.UsercontentFragmentBinding
import com.briterio.usercontent.service.IPosterService
import com.squareup.picasso.Picasso
import dev.chrisbanes.insetter.Insetter
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PosterFragment : CoreFragment(R.layout.usercontent_fragment) {

    /**
     * Assigned in onViewCreated; every method that touches views depends on that having run first.
     */
    private lateinit var binding: UsercontentFragmentBinding
    /**
     * Stays null until a successful fetch; each reader uses a safe call or let, so a call made
     * before the data arrives returns without effect.
     */
    private var posterData: PosterResponse? = null
    /**
     * Index into posterData.background_options of the background on screen. Only applyBackground
     * changes it, and the two story-share methods read it to pick the background they send.
     */
    private var selectedBackgroundIndex = 0
    /**
     * Kept in the same order as background_options, so a selector's list index is its option
     * index; createBackgroundSelectors clears and refills it.
     */
    private val backgroundSelectors = mutableListOf<ImageView>()
    /**
     * With a SupervisorJob, one failing child does not cancel the scope. onDestroyView cancels
     * only the children, so the job stays active and a recreated view can launch new fetches.
     */
    private val job = SupervisorJob()
    /**
     * Runs on the main dispatcher so launched code can touch views directly; fetchPosterData moves
     * only the blocking request to IO.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var apiService: IPosterService

    companion object {
        /**
         * Argument key for the template name; when it is absent, both fetchPosterData and onStart
         * fall back to "poster".
         */
        const val ARG_TEMPLATE = "template"
        /**
         * Argument key for a Boolean; true makes startLoading show the custom-text dialog before
         * any request is made.
         */
        const val ARG_CUSTOM_TITLE = "custom_title"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = UsercontentFragmentBinding.bind(view)
        
        // The client is rebuilt each time the view is created; if functionApiUrl is null, the !!
        // throws a NullPointerException here before loading starts.
        apiService = Api.createRestAdapterBuilder(view.context)
            .baseUrl(CoreApp.from(view.context).functionApiUrl!!)
            .build().create(IPosterService::class.java)

        // Swaps the loading layout for the content and then calls setupContent, which shows
        // nothing new if posterData is still null.
        binding.loadingLayout.setOnLoadingCompleteListener {
            binding.layoutContent.visibility = View.VISIBLE
            binding.loadingLayout.visibility = View.GONE

            setupContent()
        }

        startLoading()

        // The back button is moved below the status bar and the share row is padded above the
        // navigation bar. The content's top padding waits for the back button's next layout,
        // because its bottom edge is only known once the new margin has been laid out.
        Insetter.setOnApplyInsetsListener(view) { _, insets, _ ->
            // Update loading and content layout with applied insets
            binding.btnBack.setMargin(top = insets.systemWindowInsetTop)

            binding.shareContainer.updatePadding(bottom = insets.systemWindowInsetBottom)
            // doOnLayout runs the block at once if the button is already laid out and not awaiting
            // layout; otherwise it waits for the next layout pass.
            binding.btnBack.doOnLayout {
                binding.layoutContent.updatePadding(top = binding.btnBack.bottom)
            }
        }
    }

    /**
     * Called from setupContent once posterData is present, so button visibility follows the
     * share_options of the poster just loaded. A null share_options counts as an empty list, which
     * hides the link and both story buttons.
     */
    private fun setupClickListeners() {
        val shareOptions = posterData?.share_options ?: emptyList()

        // Back button
        binding.btnBack.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // Share options - only show if available in API response and app is installed
        binding.btnCopyLink.setOnClickListener { copyLinkToClipboard() } // Always available

        binding.btnCustomLink.apply {
            visibility = if (shareOptions.any { it.type == "link" }) View.VISIBLE else View.GONE
            setOnClickListener { openCustomLink() }
        }

        // Both conditions must hold. For example, with Instagram installed but share_options
        // holding only a "link" entry, the button is hidden.
        binding.btnInstagramStories.apply {
            visibility = if (isAppInstalled("com.instagram.android") &&
                shareOptions.any { it.type == "instagram_story" }) View.VISIBLE else View.GONE
            setOnClickListener { shareToInstagramStories() }
        }

        binding.btnFacebookStories.apply {
            visibility = if (isAppInstalled("com.facebook.katana") &&
                shareOptions.any { it.type == "facebook_story" }) View.VISIBLE else View.GONE
            setOnClickListener { shareToFacebookStories() }
        }

        binding.btnShare.setOnClickListener { shareViaGeneric() }
    }

    /**
     * When the network check fails, only the dialog is shown: visibility is left as it is and no
     * request is made. Otherwise the content is hidden and the loading layout is shown before
     * either branch runs.
     */
    private fun startLoading() {
        // Check network availability first
        if (!isNetworkAvailable()) {
            showNoConnectionError()
            return
        }

        binding.layoutContent.visibility = View.GONE
        binding.loadingLayout.visibility = View.VISIBLE

        // Comparing with true turns missing arguments, or a missing key, into false.
        val editCustomText = arguments?.getBoolean(ARG_CUSTOM_TITLE, false) == true

        if (editCustomText) {
            // Show custom text dialog first
            showCustomTitleDialog()
        } else {
            // Start loading without custom text
            binding.loadingLayout.startLoading()
            fetchPosterData()
        }
    }

    /**
     * Returns true only when the active network reports a Wi-Fi, cellular or Ethernet transport.
     * If there is no active network, no capabilities, or only some other transport, the result is
     * offline.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, and OK goes back through the
     * back-press dispatcher, so the screen is left rather than retried.
     */
    private fun showNoConnectionError() {
        val themedContext = ContextThemeWrapper(requireContext(), android.R.style.Theme_Material_Dialog_NoActionBar)

        AlertDialog.Builder(themedContext)
            .setTitle(com.briterio.base.R.string.general_alert_error_no_connection_title)
            .setMessage(com.briterio.base.R.string.general_alert_error_no_connection_body)
            .setPositiveButton(com.briterio.base.R.string.general_alert_btn_ok) { _, _ ->
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * The loading animation starts only after the user answers. OK sends the typed text, and
     * Cancel sends null, exactly as the path without the dialog does.
     */
    private fun showCustomTitleDialog() {
        val themedContext = ContextThemeWrapper(requireContext(), android.R.style.Theme_Material_Dialog_NoActionBar)

        val input = AppCompatEditText(requireContext()).apply {
            id = View.generateViewId()
            val padding = ScreenUtils.dp2px(context, 16f).toInt()
            setPadding(padding, padding, padding, padding)
            hint = getString(com.briterio.base.R.string.user_content_poster_custom_message_alert_placeholder)

            // Apply theme colors
            val colorPrimary = StyleUtil.getColorFromStyle(requireContext(), android.R.style.Theme_Material_Dialog_NoActionBar, android.R.attr.textColor, Color.WHITE)
            // The text colour comes from the same dialog theme used for the AlertDialog, so the
            // input matches it; white is the fallback when the attribute cannot be read.
            setTextColor(colorPrimary)
            // The hint reuses the text colour with alpha 75 of 255, which is about 29 percent
            // opacity.
            setHintTextColor(ColorUtils.setAlphaComponent(currentTextColor, 75))
            // Input is capped at 100 characters.
            filters = arrayOf(InputFilter.LengthFilter(100))
        }


        AlertDialog.Builder(themedContext)
            .setTitle(com.briterio.base.R.string.user_content_poster_custom_message_alert_title)
            .setMessage(com.briterio.base.R.string.user_content_poster_custom_message_alert_body)
            .setView(input)
            .setPositiveButton(com.briterio.base.R.string.general_alert_btn_ok) { _, _ ->
                binding.loadingLayout.startLoading()
                // An untouched field yields an empty string, not null, so OK with no typing still
                // sends "" as the custom text.
                val customText = input.text?.toString()
                fetchPosterData(customText)
            }
            .setNegativeButton(com.briterio.base.R.string.general_alert_btn_cancel) { _, _ ->
                binding.loadingLayout.startLoading()
                fetchPosterData() // Load with default template
            }
            .setCancelable(false)
            .show()
    }

    /**
     * The template is read inside the coroutine. Any failure during the request, including the
     * null-body case below, ends in the generic error dialog and a failure analytics event.
     */
    private fun fetchPosterData(userText: String? = null) {
        coroutineScope.launch {
            val template = arguments?.getString(ARG_TEMPLATE) ?: "poster"

            try {
                // Favourite artist ids are joined with commas; for example, ids 12 and 40 become
                // "12,40", and no favourites gives "".
                val artistIds = DataProviders.from(requireContext()).get(FavoritesDataProvider::class.java).favoriteArtistIds.joinToString(",")

                // Get user's first name from identity provider
                val userFirstName = IdentityProviderManager.getInstance().currentIdentity?.firstName

                // Only the blocking execute() call runs on IO; everything after it resumes on the
                // main thread. Network failures thrown here go to the catch below.
                val response = withContext(Dispatchers.IO) {
                    apiService.getPersonalPoster(
                        Api.festival(requireContext()),
                        Api.edition(requireContext()),
                        Api.childEdition(requireContext()),
                        template,
                        artistIds,
                        userText,
                        userFirstName
                    ).execute()
                }

                // Stops the work when the view was destroyed while the request was running. A
                // cancellation from onDestroyView arrives as a CancellationException, which the
                // catch below also receives; showError then returns early because view is null.
                if (view == null) return@launch

                if (response.isSuccessful) {
                    // A successful response with no body makes the !! throw, which the catch turns
                    // into the generic error. posterData is assigned before completeLoading, so it
                    // is already set when setupContent reads it.
                    posterData = response.body()!!

                    // Complete loading and show content
                    binding.loadingLayout.completeLoading()

                    // Track successful poster generation
                    Analytics.getAnalytics().trackUserContentPosterGenerateSuccess(template)
                } else {
                    // A missing error body, or one without a usable message, passes null, so
                    // showError uses the generic text.
                    val errorMessage = parseErrorResponse(response.errorBody()?.string())
                    showError(errorMessage)

                    // Track generation failure
                    Analytics.getAnalytics().trackUserContentPosterGenerateFailed(template)
                }
            } catch (e: Exception) {
                // Reached for network errors, a null success body, and cancellation.
                showError(null) // Will use generic error message

                // Track generation failure
                Analytics.getAnalytics().trackUserContentPosterGenerateFailed(template)
            }
        }
    }

    /**
     * Returns error_message if it is set, otherwise error_type, otherwise null. Gson returns null
     * for an empty body, which the safe calls handle; malformed JSON is logged and gives null.
     */
    private fun parseErrorResponse(errorBody: String?): String? {
        if (errorBody == null) return null

        return try {
            val errorResponse = Api.getGson().fromJson(errorBody, ErrorResponse::class.java)
            errorResponse?.error_message ?: errorResponse?.error_type
        } catch (e: Exception) {
            Log.e("PosterFragment", "Error parsing error response", e)
            null
        }
    }

    /**
     * The selectors are built before applyBackground(0) so its highlight step has views to mark.
     * The share listeners are wired only here, after the data exists.
     */
    private fun setupContent() {
        posterData?.let { data ->
            Picasso.get().load(data.image_url).into(binding.imagePoster)

            // Setup background selectors
            createBackgroundSelectors(data.background_options)

            // Apply first background option
            applyBackground(0)


            // Hide loading and show content
            binding.loadingLayout.visibility = View.GONE
            binding.layoutContent.visibility = View.VISIBLE

            // Setup click listeners now that content is visible
            setupClickListeners()
        }
    }

    /**
     * Clearing both the container and the list first means a repeated call replaces the previews
     * instead of adding more. Each preview is a 40dp circle with 8dp on each side, so each one
     * takes 56dp of row width.
     */
    private fun createBackgroundSelectors(options: List<BackgroundOptionDto>) {
        binding.backgroundSelectorContainer.removeAllViews()
        backgroundSelectors.clear()

        // An option whose type is not image, color or gradient gets no preview image, only the
        // circle background, but it can still be tapped. A malformed colour string makes
        // Color.parseColor throw IllegalArgumentException, and a null colour field makes the !!
        // throw; neither is caught in this method.
        options.forEachIndexed { index, option ->
            val selector = ImageView(requireContext()).apply {
                id = View.generateViewId()
                layoutParams = LinearLayout.LayoutParams(
                    ScreenUtils.dp2px(context, 40f).toInt(), ScreenUtils.dp2px(context, 40f).toInt()
                ).apply {
                    marginStart = ScreenUtils.dp2px(context, 8f).toInt()
                    marginEnd = ScreenUtils.dp2px(context, 8f).toInt()
                }

                // Set up background preview
                setPadding(ScreenUtils.dp2px(context, 2f).toInt(), ScreenUtils.dp2px(context, 2f).toInt(), ScreenUtils.dp2px(context, 2f).toInt(), ScreenUtils.dp2px(context, 2f).toInt())
                // The 2dp padding leaves a ring where this background shows.
                // updateSelectorSelection draws its stroke on it only when the resource inflates
                // to a GradientDrawable.
                background = ContextCompat.getDrawable(requireContext(), R.drawable.usercontent_background_selector_circle)

                // Apply background preview
                when (option.type) {
                    "image" -> {
                        Picasso.get()
                            .load(option.image_url)
                            .fit()
                            .centerCrop()
                            .transform(CircleTransformation())
                            .into(this)
                    }
                    "color" -> {
                        val color = Color.parseColor(option.color!!)
                        val drawable = GradientDrawable().apply {
                            shape = GradientDrawable.OVAL
                            setColor(color)
                        }
                        setImageDrawable(drawable)
                    }
                    "gradient" -> {
                        val gradient = GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            intArrayOf(
                                Color.parseColor(option.color_top!!),
                                Color.parseColor(option.color_bottom!!)
                            )
                        ).apply {
                            shape = GradientDrawable.OVAL
                        }
                        setImageDrawable(gradient)
                    }
                }

                // Each listener captures its own index, so a tap applies the option at the same
                // position.
                setOnClickListener {
                    applyBackground(index)
                }
            }

            // The view and the list are appended together, which keeps their indexes aligned.
            binding.backgroundSelectorContainer.addView(selector)
            backgroundSelectors.add(selector)
        }

        // Update visual state
        updateSelectorSelection(0)
    }

    /**
     * Does nothing when posterData or its options are missing, or when the index is out of range.
     * For example, with an empty option list, applyBackground(0) returns and
     * selectedBackgroundIndex stays 0.
     */
    private fun applyBackground(index: Int) {
        val backgroundOptions = posterData?.background_options ?: return
        if (index < 0 || index >= backgroundOptions.size) return

        selectedBackgroundIndex = index
        updateSelectorSelection(index)

        // Apply background to main background view
        when (backgroundOptions[index].type) {
            "image" -> {
                Picasso.get()
                    .load(backgroundOptions[index].image_url)
                    .fit()
                    .centerCrop()
                    .into(binding.backgroundView)
            }
            "color" -> {
                // The full-screen colour uses a plain ColorDrawable that fills the view, while the
                // previews use ovals. Image backgrounds are loaded without the circle
                // transformation.
                val color = Color.parseColor(backgroundOptions[index].color!!)
                binding.backgroundView.setImageDrawable(ColorDrawable(color))
            }
            "gradient" -> {
                val gradient = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        Color.parseColor(backgroundOptions[index].color_top!!),
                        Color.parseColor(backgroundOptions[index].color_bottom!!)
                    )
                )
                binding.backgroundView.setImageDrawable(gradient)
            }
        }

    }

    /**
     * The selected preview gets a 2dp white stroke and every other preview gets width 0, which
     * removes its stroke.
     */
    private fun updateSelectorSelection(selectedIndex: Int) {
        backgroundSelectors.forEachIndexed { index, selector ->
            val isSelected = index == selectedIndex
            selector.isSelected = isSelected

            // Update border based on selection
            val strokeWidth = if (isSelected) ScreenUtils.dp2px(requireContext(), 2f).toInt() else 0
            // If the background is not a GradientDrawable, the cast gives null and no stroke is
            // drawn.
            val drawable = selector.background as? GradientDrawable
            drawable?.setStroke(strokeWidth, ContextCompat.getColor(requireContext(), android.R.color.white))
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package cannot be found, and that is
     * reported as not installed.
     */
    private fun isAppInstalled(packageName: String): Boolean {
        return try {
            requireContext().packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Uses the first "link" share option.
     */
    private fun copyLinkToClipboard() {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val linkUrl = posterData?.share_options?.find { it.type == "link" }?.url

        linkUrl?.let { url ->
            val uri = Uri.parse(url)
            val clip = ClipData.newPlainText(uri.host, url)
            clipboard.setPrimaryClip(clip)
        }
    }

    /**
     * Opens the first "link" option with ACTION_VIEW and does nothing when there is none.
     */
    private fun openCustomLink() {
        val linkUrl = posterData?.share_options?.find { it.type == "link" }?.url

        linkUrl?.let { url ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Throws ActivityNotFoundException if no app handles the URL; this method does not
            // catch it.
            startActivity(intent)
        }
    }

    /**
     * Steps: render the poster, cache it, get a content URI, describe the background, then send
     * everything to the resolved Instagram activity. Any exception along the way becomes a toast
     * and a log entry.
     */
    private fun shareToInstagramStories() {
        try {
            // 1. Get poster bitmap and save to cache
            val posterBitmap = createPosterBitmap()
            // The same file name is used by every share path, so each share overwrites the
            // previous poster file.
            val posterFile = saveBitmapToCache(posterBitmap, "poster_share.jpg")
            val posterUri = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().packageName}.provider",
                posterFile
            )

            // 2. Handle background image/color
            val backgroundOption = posterData?.background_options?.getOrNull(selectedBackgroundIndex)
            // Only "image" backgrounds produce a URI. For colour and gradient backgrounds it is
            // null, and the colours go into extras instead.
            val backgroundUri = createBackgroundUri(backgroundOption)

            // 3. Create Instagram Stories intent
            val storiesIntent = Intent("com.instagram.share.ADD_TO_STORY").apply {
                // Set background image URI (optional)
                setDataAndType(backgroundUri, "image/jpeg")
                // Assigning flags replaces any flags set before. The data URI set just above is
                // null unless the background is an image.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

                // Add the poster as sticker/overlay
                putExtra("interactive_asset_uri", posterUri)

                // Set source application
                putExtra("source_application", requireContext().packageName)

                // Set background color if no background image
                when (backgroundOption?.type) {
                    "color" -> {
                        // Raw colour strings from the API are passed as-is, the same strings
                        // Color.parseColor accepts elsewhere in this class.
                        backgroundOption.color?.let { color ->
                            putExtra("top_background_color", color)
                            putExtra("bottom_background_color", color)
                        }
                    }
                    "gradient" -> {
                        putExtra("top_background_color", backgroundOption.color_top)
                        putExtra("bottom_background_color", backgroundOption.color_bottom)
                    }
                }
            }

            // 4. Grant permissions and launch
            val resInfo = requireContext().packageManager.resolveActivity(
                storiesIntent,
                0
            )

            // resolveActivity with flags 0 finds the one activity that will receive the intent;
            // both URIs are also granted explicitly to its package, in addition to the intent
            // flag.
            if (resInfo != null) {
                requireContext().grantUriPermission(
                    resInfo.activityInfo.packageName,
                    posterUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )

                if (backgroundUri != null) {
                    requireContext().grantUriPermission(
                        resInfo.activityInfo.packageName,
                        backgroundUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }

                startActivity(storiesIntent)
            } else {
                Toast.makeText(requireContext(), "Instagram Stories not available", Toast.LENGTH_SHORT).show()
            }

        } catch (e: Exception) {
            // Covers failures such as a zero-size poster container, which makes
            // Bitmap.createBitmap throw IllegalArgumentException.
            Toast.makeText(requireContext(), "Failed to share to Instagram: ${e.message}", Toast.LENGTH_SHORT).show()
            Log.e("PosterFragment", "Instagram sharing error", e)
        }
    }

    /**
     * Follows the same steps as the Instagram share, with the Facebook action and an extra
     * carrying the app id from resources.
     */
    private fun shareToFacebookStories() {
        try {
            // 1. Get poster bitmap and save to cache
            val posterBitmap = createPosterBitmap()
            val posterFile = saveBitmapToCache(posterBitmap, "poster_share.jpg")
            val posterUri = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().packageName}.provider",
                posterFile
            )

            // 2. Handle background image/color
            val backgroundOption = posterData?.background_options?.getOrNull(selectedBackgroundIndex)
            val backgroundUri = createBackgroundUri(backgroundOption)

            // 3. Create Facebook Stories intent
            val storiesIntent = Intent("com.facebook.stories.ADD_TO_STORY").apply {
                // Set background image URI (optional)
                setDataAndType(backgroundUri, "image/jpeg")
                // The data URI set just above is null for colour and gradient backgrounds.
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

                // Add the poster as sticker/overlay
                putExtra("interactive_asset_uri", posterUri)

                // Set application ID
                putExtra("com.facebook.platform.extra.APPLICATION_ID", getString(com.briterio.base.R.string.facebookAppId))

                // Set source application
                putExtra("source_application", requireContext().packageName)

                // Set background color if no background image
                when (backgroundOption?.type) {
                    "color" -> {
                        backgroundOption.color?.let { color ->
                            putExtra("top_background_color", color)
                            putExtra("bottom_background_color", color)
                        }
                    }
                    "gradient" -> {
                        putExtra("top_background_color", backgroundOption.color_top)
                        putExtra("bottom_background_color", backgroundOption.color_bottom)
                    }
                }
            }

            // 4. Grant permissions and launch
            val resInfo = requireContext().packageManager.resolveActivity(
                storiesIntent,
                0
            )

            if (resInfo != null) {
                requireContext().grantUriPermission(
                    resInfo.activityInfo.packageName,
                    posterUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )

                if (backgroundUri != null) {
                    requireContext().grantUriPermission(
                        resInfo.activityInfo.packageName,
                        backgroundUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }

                startActivity(storiesIntent)
            } else {
                Toast.makeText(requireContext(), "Facebook Stories not available", Toast.LENGTH_SHORT).show()
            }

        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Failed to share to Facebook: ${e.message}", Toast.LENGTH_SHORT).show()
            Log.e("PosterFragment", "Facebook sharing error", e)
        }
    }

    /**
     * Reuses the image already drawn in backgroundView instead of downloading it again, so it
     * returns null while that image has not been set yet.
     */
    private fun createBackgroundUri(backgroundOption: BackgroundOptionDto?): android.net.Uri? {
        return when (backgroundOption?.type) {
            "image" -> {
                // Use the current background ImageView's drawable
                val drawable = binding.backgroundView.drawable
                if (drawable != null) {
                    // Convert drawable to bitmap
                    val backgroundBitmap = if (drawable is BitmapDrawable) {
                        // A BitmapDrawable's bitmap is used directly, without redrawing the view.
                        drawable.bitmap
                    } else {
                        // For other drawable types, create bitmap
                        val bitmap = Bitmap.createBitmap(
                            binding.backgroundView.width,
                            binding.backgroundView.height,
                            Bitmap.Config.ARGB_8888
                        )
                        // Any other drawable is captured by drawing the whole view at its current
                        // size; a zero width or height makes createBitmap throw, and the calling
                        // share method catches it.
                        val canvas = Canvas(bitmap)
                        binding.backgroundView.draw(canvas)
                        bitmap
                    }

                    val backgroundFile = saveBitmapToCache(backgroundBitmap, "background_share.jpg")
                    FileProvider.getUriForFile(
                        requireContext(),
                        "${requireContext().packageName}.provider",
                        backgroundFile
                    )
                } else null
            }
            else -> null // For colors/gradients, we'll pass color directly
        }
    }

    /**
     * The first builder's intent is used only to find which activities accept it, so each can get
     * a read grant. The chooser is then started from a second builder with the same type, stream,
     * text and title.
     */
    private fun shareViaGeneric() {
        try {
            // 1. Get the poster bitmap
            val posterBitmap = createPosterBitmap()

            // 2. Save bitmap to cache directory
            val imagesDir = File(requireContext().getExternalCacheDir(), "external_files/images")
            // FileProvider.getUriForFile throws IllegalArgumentException for a file outside the
            // paths its configuration exposes, so this directory has to be one of them.
            imagesDir.mkdirs()

            val imageFile = File(imagesDir, "poster_share.jpg")
            val fileOutputStream = FileOutputStream(imageFile)
            // JPEG has no alpha channel, so any transparent pixels in the bitmap are not kept.
            posterBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.close()

            // 3. Get secure URI using FileProvider
            val imageUri = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().packageName}.provider",
                imageFile
            )

            // 4. Create share intent using ShareCompat
            val shareIntent = ShareCompat.IntentBuilder(requireActivity())
                .setType("image/jpeg")
                .setStream(imageUri)
                .setText(getString(com.briterio.base.R.string.user_content_poster_share_title))
                .setChooserTitle("Share your poster")
                .intent

            // 5. Grant permissions
            val resInfoList = requireContext().packageManager.queryIntentActivities(
                shareIntent,
                PackageManager.MATCH_DEFAULT_ONLY
            )

            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                // Grants read access to every package that has a default-category activity for the
                // share intent.
                requireContext().grantUriPermission(
                    packageName,
                    imageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }

            // 6. Start the share chooser
            ShareCompat.IntentBuilder(requireActivity())
                .setType("image/jpeg")
                .setStream(imageUri)
                .setText(getString(com.briterio.base.R.string.user_content_poster_share_title))
                .setChooserTitle("Share your poster")
                .startChooser()


        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Failed to share poster: ${e.message}", Toast.LENGTH_SHORT).show()
            Log.e("PosterFragment", "Share error", e)
        }
    }

    /**
     * Draws the container as it looks now at its current size, so it must already be laid out. For
     * example, a 1080 by 1920 container needs 1080 × 1920 × 4 = 8,294,400 bytes in ARGB_8888.
     */
    private fun createPosterBitmap(): Bitmap {
        // Create bitmap from the poster container view
        val container = binding.posterContainer
        val bitmap = Bitmap.createBitmap(
            container.width,
            container.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        container.draw(canvas)
        return bitmap
    }

    /**
     * Writes into the same directory as shareViaGeneric; reusing a file name replaces that file's
     * earlier contents.
     */
    private fun saveBitmapToCache(bitmap: Bitmap, filename: String): File {
        val imagesDir = File(requireContext().getExternalCacheDir(), "external_files/images")
        imagesDir.mkdirs()

        // The returned file is what callers pass to FileProvider.getUriForFile.
        val imageFile = File(imagesDir, filename)
        val fileOutputStream = FileOutputStream(imageFile)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
        fileOutputStream.close()

        return imageFile
    }

    /**
     * Shows the server's message when there is one, otherwise the generic body. OK leaves the
     * screen.
     */
    private fun showError(customMessage: String?) {
        // Skip if the view no longer exists
        if (view == null) return

        val themedContext = ContextThemeWrapper(requireContext(), android.R.style.Theme_Material_Dialog_NoActionBar)

        AlertDialog.Builder(themedContext)
            .setTitle(com.briterio.base.R.string.general_alert_error_generic_title)
            .setMessage(customMessage ?: getString(com.briterio.base.R.string.general_alert_error_generic_body))
            .setPositiveButton(com.briterio.base.R.string.general_alert_btn_ok) { _, _ ->
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            .setCancelable(false)
            .show()

        // Logs for every error shown here; the exception message is null when the generic text was
        // used.
        ServiceProvider.get(CrashLoggingService::class.java)
            .logException(Exception(customMessage))
    }

    override fun onStart() {
        super.onStart()
        // Track poster view
        val template = arguments?.getString(ARG_TEMPLATE) ?: "poster"
        // Runs on every onStart, so coming back to this screen from another app, such as the share
        // chooser, records another view event.
        Analytics.getAnalytics().trackUserContentPosterView(template)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels in-flight requests so they stop once the view is gone.
        job.cancelChildren()
    }
}
