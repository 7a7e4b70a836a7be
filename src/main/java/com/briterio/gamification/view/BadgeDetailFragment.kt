/*
 * Shows one badge's detail screen with its title, Picasso-loaded image, web-view description and
 * an optional scan menu. The arguments choose the path: with the unlock flag, a serialized query
 * map drives an unlock, either locally through the games data provider or through its API. A flip
 * animation then swaps in the new image and vibrates. Without the flag, the badge id argument is
 * only looked up. The provider is fetched in onCreate, so it exists before onViewCreated uses it.
 */
package com.briterio.gamification.view

import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.view.ContextThemeWrapper
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService

import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.getContentDescription
import com.briterio.base.view.CoreFragment
import com.briterio.core.viewBinding
import com.briterio.gamification.R
import com.briterio.gamification.databinding.GamificationBadgeDetailBinding
import com.briterio.gamification.model.Badge
import com.briterio.gamification.provider.GamesDataProvider
import com.squareup.picasso.Picasso

import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState

class BadgeDetailFragment : CoreFragment(R.layout.gamification_badge_detail) {

  companion object {
    const val ARG_BADGE_ID = "BadgeDetailFragment.Arg.BadgeID"
    const val UNLOCK_BADGE = "BadgeDetailFragment.Arg.UnlockBadge"
  }


  private val binding: GamificationBadgeDetailBinding by viewBinding { GamificationBadgeDetailBinding.bind(it) }

  /**
   * Holds the badge looked up in onViewCreated; it stays null when the id is missing or unknown.
   */
  private var badge: Badge? = null

  private lateinit var gamesDataProvider: GamesDataProvider

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    gamesDataProvider = DataProviders.from(this).get(GamesDataProvider::class.java)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    showBackButton = true

    // Missing arguments are treated as not unlocking.
    var shouldUnlockBadge = arguments?.getBoolean(UNLOCK_BADGE) ?: false

    // API 33 and later use the typed getSerializable overload, and older versions use the untyped
    // one. Both yield null when the entry is absent or not a HashMap.
    val queryMap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      arguments?.getSerializable("queryMap", java.util.HashMap::class.java) as? HashMap<String, String>
    } else {
      @Suppress("DEPRECATION") arguments?.getSerializable("queryMap") as? HashMap<String, String>
    }

    var badgeId: String?


    if (shouldUnlockBadge) {
      badgeId = queryMap?.get("id")
      queryMap ?: return
      unlockBadge(queryMap)
    } else {
      // Without a badge id argument the view path returns and leaves the screen unfilled.
      badgeId = arguments?.getString(ARG_BADGE_ID) ?: return
    }

    badge = badgeId?.let { gamesDataProvider.getBadgeById(it) }

    if (badge != null){
      val tracker = Analytics.getAnalytics()
      // Empty strings stand in for a null game id or badge id.
      tracker.trackGameBadgeDetailView(badge?.gameId ?: "", badge?.id ?: "")
    }

    if (badge?.showScan == true) {
      binding.toolbar.apply {
        inflateMenu(R.menu.gamification_scan_button_menu)
        setOnMenuItemClickListener(this@BadgeDetailFragment)
      }
    }

    binding.txtTitle.text = badge?.name


    val url = badge?.detailImage?.getUrl(
      ScreenUtils.dp2px(
        requireContext(), 72f
      ).toInt()
    )
    // Serves only as Picasso's error image: fully opaque (0xFF) for unlocked badges and faint
    // (0x30 of 255) for locked ones.
    val fallback =
      ContextCompat.getDrawable(
        view.context,
        com.briterio.base.R.mipmap.ic_launcher
      )?.apply { alpha = if (badge?.isUnlocked == true) 0xFF else 0x30 }

    if (url != null) {
      binding.imgThumb.contentDescription = badge?.detailImage?.getContentDescription()

      Picasso.get()
        .load(url)
        .fit()
        .centerInside()
        .error(fallback ?: ColorDrawable(Color.TRANSPARENT))
        .into(binding.imgThumb)
    } else {
      // Cancels any pending load into this view and clears it, so no earlier image remains.
      Picasso.get().cancelRequest(binding.imgThumb)
      binding.imgThumb.setImageResource(0)
    }

    // In the unlock path the description is bound by unlockBadge once the result is known.
    if (!shouldUnlockBadge) binding.descriptionWebView.bind(badge?.description.orEmpty())

    Insetter.setOnApplyInsetsListener(view, object : OnApplyInsetsListener {
      override fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialState: ViewState) {
        // The toolbar takes the top system inset and the container the bottom one, so content
        // clears the system bars.
        binding.toolbar.updatePadding(top = insets.systemWindowInsetTop)
        binding.parentContainer.updatePadding(bottom = insets.systemWindowInsetBottom)
      }
    })
  }

  /**
   * Requires a "gameId" entry in the map; without it the !! throws.
   */
  private fun unlockBadge(queryMap: HashMap<String, String>) {
    val id = queryMap["id"]
    val gameID = queryMap["gameId"]!!

    var badge = if (id != null) gamesDataProvider.getBadgeById(id) else null
    // Takes the API path when the id is missing, the badge isn't stored locally, or it needs
    // validation. Otherwise the badge was found by id, so id is non-null in the else branch.
    if (badge == null || badge?.requiresValidation == true) {
      gamesDataProvider.unlockBadgeViaAPI(
        gameId = gameID, queryMap = queryMap
      ) { status, badgeId, message ->
        view ?: return@unlockBadgeViaAPI

        binding.loaderGroup.isVisible = false
        if (status) {

          // Prefers the id returned by the API and falls back to the map's id.
          badge = (badgeId ?: id)?.let { gamesDataProvider.getBadgeById(it) }
          binding.txtTitle.text = badge?.name

          binding.descriptionWebView.bind(badge?.description.orEmpty())

          unlockBadgeAnimation(
            binding.imgThumb, badge = badge, newImageUrl = badge?.detailImage?.getUrl(
              ScreenUtils.dp2px(
                requireContext(), 72f
              ).toInt()
            )
          )


        } else {
          binding.descriptionWebView.bind(badge?.description.orEmpty())
          // The title is the returned badgeId when one is given, otherwise the default failure
          // title.
          AlertDialog.Builder(
            ContextThemeWrapper(
              requireContext(), android.R.style.Theme_Material_Dialog_NoActionBar
            )
          ).setTitle(badgeId ?: getString(com.briterio.base.R.string.gamification_unlock_failed_alert_title))
            .setMessage(message ?: getString(com.briterio.base.R.string.gamification_unlock_failed_alert_body))
            .setPositiveButton(com.briterio.base.R.string.general_alert_btn_ok, null).show()
        }
      }
    } else {

      // Marks the badge unlocked, re-reads it, and broadcasts the update locally. A null id_2
      // becomes the text "null" in the extra.
      gamesDataProvider.updateBadgeState(id!!, true)
      badge = gamesDataProvider.getBadgeById(id)

      val intent = Intent().setAction("GamesDataProvider.gameUpdated")
      intent.putExtra("badge_id", badge?.id_2.toString())
      LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)

      // The state change and broadcast happen even without a view; only the description and
      // animation need one.
      view ?: return

      binding.descriptionWebView.bind(badge?.description.orEmpty())

      unlockBadgeAnimation(
        binding.imgThumb, badge = badge,
        newImageUrl = badge?.detailImage?.getUrl(
          ScreenUtils.dp2px(
            requireContext(), 72f
          ).toInt()
        )
      )
    }
  }


  /**
   * The camera item launches the still-image camera. Failures such as no matching activity are
   * logged instead of crashing, and the item counts as handled.
   */
  override fun onMenuItemClick(item: MenuItem): Boolean {
    when (item.itemId) {

      R.id.action_camera -> {
        try {
          val intent = Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
          requireContext().startActivity(intent)
        } catch (e: Exception) {
          ServiceProvider.get(CrashLoggingService::class.java).logException(e)
        }

        return true
      }
    }
    return super.onMenuItemClick(item)
  }

  /**
   * Flips the image one full turn about its Y axis, swaps in the new image at the midpoint, then
   * vibrates.
   */
  @Suppress("unused")
  private fun unlockBadgeAnimation(
    imageView: ImageView, newImageUrl: String?, animationDurationMs: Long = 2000L, badge: Badge?
  ) {
    // Prefetches the new image so the midpoint swap can load from cache.
    Picasso.get().load(newImageUrl).fetch()

    // Keyframes put the turn at 90°, 180°, 270° and 360° at fractions 0.3, 0.5, 0.7 and 1. With
    // the default 2000 ms and the symmetric accelerate-decelerate curve, 1000 ms maps to fraction
    // 0.5, which is 180°.
    val rotate = ObjectAnimator.ofPropertyValuesHolder(
      imageView, PropertyValuesHolder.ofKeyframe(
        View.ROTATION_Y, Keyframe.ofFloat(0f, 0f),
        Keyframe.ofFloat(0.3f, 90f),
        Keyframe.ofFloat(.5f, 180f),
        Keyframe.ofFloat(0.7f, 270f),
        Keyframe.ofFloat(1f, 360f)
      )
    ).apply {
      duration = animationDurationMs
      interpolator = AccelerateDecelerateInterpolator()
    }

    val animatorSet = AnimatorSet()
    animatorSet.play(rotate)
    // The set's duration overrides the child's and uses the same value.
    animatorSet.duration = animationDurationMs
    animatorSet.start()

    // Runs at half the duration, when the image faces away at 180°.
    Handler(Looper.getMainLooper()).postDelayed(
      {

        if (newImageUrl != null) {
          Picasso.get()
            .load(newImageUrl)
            .fit()
            .centerInside()
            .into(imageView)
        } else {
          Picasso.get().cancelRequest(imageView)
          imageView.setImageResource(0)
        }


        // The image swap runs even without a view, but vibration needs one.
        view ?: return@postDelayed

        @Suppress("DEPRECATION") val vibrator =
          context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator;
        // API 26 and later use a 1000 ms one-shot effect at default amplitude; older versions use
        // the plain 1000 ms call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
          vibrator.vibrate(
            VibrationEffect.createOneShot(
              1000, VibrationEffect.DEFAULT_AMPLITUDE
            )
          )
        } else {
          @Suppress("DEPRECATION") vibrator.vibrate(1000)
        }

      }, animationDurationMs / 2
    )

    // Ending at the full duration jumps the rotation to its final 360° if it is still running.
    Handler(Looper.getMainLooper()).postDelayed(
      {
        animatorSet.end()
      }, animationDurationMs
    )
  }

}
