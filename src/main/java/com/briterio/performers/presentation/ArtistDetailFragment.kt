/*
 * Shows one artist's detail screen. It reads an artist id, an optional performance id and a
 * tracking argument, loads the artist through the data provider and the performance through the
 * database repository, then fills a scrolling layout with image, tags, favorite button, related
 * artists, one featured performance, biography and social link buttons. A scroll listener fades
 * the toolbar title in and out around the large title, and an insets listener pads the toolbar and
 * content for the system bars. onResume sends the artist detail-view analytics event again
 * whenever a named artist was loaded.
 */
package com.briterio.performers.presentation

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.setPadding
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.ui.util.onClick
import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.applyA11yDelegate
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.base.util.unpackLazyList
import com.briterio.base.view.CoreFragment
import com.briterio.performers.R
import com.briterio.performers.databinding.PerformersFragmentArtistDetailBinding
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.database.entity.SocialLinkElement
import com.briterio.performers.model.database.repository.PerformanceRepository
import com.briterio.performers.model.provider.ArtistDataProvider
import com.briterio.performers.view.DetailPerformanceListItemView
import com.briterio.performers.view.FavoriteArtistButton
import com.google.android.flexbox.FlexboxLayout
import com.squareup.picasso.Picasso
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState

/**
 * Fragment to display artist details.
 */
class ArtistDetailFragment : CoreFragment(R.layout.performers_fragment_artist_detail) {
    /**
     * Kept as a field so onResume can reach the loaded artist; stays null when the id argument is
     * empty or the lookup finds nothing.
     */
    private var mArtist: Artist? = null

    private lateinit var binding: PerformersFragmentArtistDetailBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = PerformersFragmentArtistDetailBinding.bind(view)

        // Init views
        binding.txtToolbarTitle.alpha = 0f
        // The top system inset pads the toolbar so it sits below the status bar, and the bottom
        // inset pads the content so the last items can scroll clear of the navigation bar.
        Insetter.setOnApplyInsetsListener(binding.container, object : OnApplyInsetsListener {
            override fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialState: ViewState) {
                binding.contentContainer.updatePadding(bottom = insets.systemWindowInsetBottom)
                binding.toolbar.updatePadding(top = insets.systemWindowInsetTop)
            }
        })
        // The threshold is the title's top plus its container's top, e.g. 40 + 300 means the
        // toolbar title fades in once scrollY passes 340. The exact 0f/1f checks mean an animation
        // starts only from a fully hidden or fully shown state, so none is restarted while one is
        // running.
        binding.container.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (scrollY > binding.txtTitle.top + binding.artistItemContainer.top) {
                if (binding.txtToolbarTitle.alpha == 0f) {
                    ObjectAnimator.ofFloat(binding.txtToolbarTitle, "alpha", 0f, 1f).apply {
                        duration = 200
                        interpolator = DecelerateInterpolator()
                    }.start()
                }
            } else if (binding.txtToolbarTitle.alpha == 1f) {
                ObjectAnimator.ofFloat(binding.txtToolbarTitle, "alpha", 1f, 0f).apply {
                    duration = 200
                    interpolator = AccelerateInterpolator()
                }.start()
            }
        }

        // The artist is passed by id, optionally an external one
        var artistId = arguments?.getString("artistId") ?: ""
        // The same flag decides how both the artist id and the performance id are looked up.
        val useExternalId = arguments?.getBoolean("use_external_id", false) ?: false

        // Fetch the artist via the data provider
        if (!TextUtils.isEmpty(artistId)) {
            // Lookup runs only for a non-empty id; otherwise mArtist stays null and the method
            // returns early once the tracking and performance ids are read.
            val artistDataProvider = DataProviders.from(this).get(ArtistDataProvider::class.java)
            mArtist = if (useExternalId) {
                artistDataProvider.findByExternalId(artistId)
            } else {
                artistDataProvider.find(artistId)
            }
        }

        val tracking = arguments?.getString("tracking")
        val performanceId = arguments?.getString("performanceId")

        // Return if artist's not found
        val artist = mArtist ?: return

        // Performances
        val performances = artist.performances?.unpackLazyList()?.toMutableList()

        // Tags
        binding.tagsFlowLayout.bind(artist.linkedTags, false)

        // Favorite button
        binding.btnFavoriteArtist.bind(artist, false)
        binding.btnFavoriteArtist.setType(FavoriteArtistButton.Type.Photo)
        // The favorite button is shown only when the artist has no performances (null or empty
        // list) and favoriting is allowed.
        binding.btnFavoriteArtist.visibility = if (performances.isNullOrEmpty() && artist.allowFavoriting) View.VISIBLE else View.GONE

        // Related Artists
        binding.relatedArtistsRecyclerView.bind(artist.relatedArtistIds)

        // Headers
        binding.headerRelated.visibility = if (binding.relatedArtistsRecyclerView.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        // Performance
        val repository = DatabaseStorage.get(requireContext()).getRepository(Performance::class.java) as PerformanceRepository
        // A passed performance id takes priority over the automatic pick made further down.
        var performance: Performance? = if (performanceId != null) {
            if (useExternalId) {
                repository.findByExternalId(performanceId)
            } else repository.select(performanceId)
        } else null

        // Tracking
        if (tracking != null && performance?.name == null) {
            // The first branch covers a null performance and a performance without a name, so in
            // the second branch performance.name is known to be non-null.
            artist.name?.let { Analytics.getAnalytics().trackArtistDetailView(it, artist.id.toString(), artist.external_id.toString()) }
        } else if (tracking != null && performance != null) {
            Analytics.getAnalytics().trackPerformanceSelected(performance.name!!, performance.id.toString())
        }

        // Bind player
        if (CoreApp.from(requireContext()).hasModule("com.briterio.musicplayer")) {
            // The player widget is created only when the music player module is present, and bound
            // only if it implements IBindableView.
            val app = CoreApp.from(requireContext())
            val artistWidget = app.getWidget(requireContext(), "com.briterio.musicplayer", "artistwidget", binding.artistPlayContainer, null)
            (artistWidget as? IBindableView<Artist>)?.bind(artist)
        }

        // Bind image
        if (artist.shouldShowImageOnDetail) {
            // The trim drops leading and trailing spaces and control characters.
            binding.txtTitle.text = artist.name?.trim { it <= ' ' } ?: ""
            binding.artistview.visibility = View.VISIBLE
            binding.txtTitle.requestFocus()
            binding.txtTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            // The image URL is requested for the screen's pixel width; the same artist placeholder
            // is used both when loading fails and when there is no URL.
            val url = artist.image?.getUrl(ScreenUtils.getWidthPx(requireContext()))
            if (url != null) {
                Picasso.get().load(url)
                    .fit()
                    .centerCrop()
                    .circularProgressPlaceholder(requireContext())
                    .error(com.briterio.base.R.drawable.img_thumbs_artist_huge)
                    .into(binding.imgArtist)
            } else {
                binding.imgArtist.setImageResource(com.briterio.base.R.drawable.img_thumbs_artist_huge)
            }
        } else {
            // Without the large title on screen there is nothing to scroll past, so the toolbar
            // title starts fully visible.
            binding.artistview.visibility = View.GONE
            binding.txtToolbarTitle.alpha = 1f
            binding.txtToolbarTitle.requestFocus()
            binding.txtTitle.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }

        // Performances list
        binding.performanceItemsContainer.removeAllViews()

        // If no performance is directly passed, show the first one by priority and start time
        if (performance == null && performances != null) {
            // Sorts the mutable copy in place by priority, then start time, both ascending: for
            // (priority 2, start 10), (1, 30), (1, 20), the pick is (1, 20).
            performances.sortWith(compareBy({ it.priority }, { it.startMillis }))
            performance = performances.firstOrNull()
        }

        if (performance != null) {
            // Inflated against the container without attaching, so it gets the container's layout
            // params and is then added explicitly. The earlier removeAllViews keeps the list at
            // one item at most.
            val itemView = LayoutInflater.from(requireContext()).inflate(R.layout.performers_view_li_performance, binding.performanceItemsContainer, false) as DetailPerformanceListItemView
            itemView.bind(performance)
            binding.performanceItemsContainer.addView(itemView)
        }

        // Header (if there is no performance, then hide header)
        binding.headerTimings.visibility = if (artist.show_section_titles && binding.performanceItemsContainer.childCount > 0) View.VISIBLE else View.GONE

        // Show all
        binding.btnShowAllPerformances.visibility = if ((performances?.size ?: -1) > 1) View.VISIBLE else View.GONE
        // The button shows only for more than one performance; a null list falls back to -1 and
        // hides it. The lineup path uses the id exactly as passed in the arguments, external or
        // not.
        binding.btnShowAllPerformances.onClick {
            val app = CoreApp.from(it.context)
            val uri = app.uriBuilder.setPath("artists/$artistId/lineup").build()
            app.open(it.context, uri)
        }

        // Header Title
        binding.txtToolbarTitle.text = artist.name

        // Description
        if (!performance?.biography.isNullOrEmpty()) {
            // The performance's own biography wins when it is non-empty, so the empty-string
            // fallback here is never reached.
            binding.webViewBiography.bind(performance?.biography ?: "")
        } else {
            binding.webViewBiography.bind(artist.biography ?: "")
        }
        // Read after bind, so the header follows whatever visibility the biography view was left
        // with.
        binding.headerBiography.visibility = if (artist.show_section_titles && binding.webViewBiography.visibility == View.VISIBLE) View.VISIBLE else View.GONE

        // Social links
        val socialLinks = artist.links
        // False both when links is null and when it holds no elements.
        val hasSocialLinks = !socialLinks?.asList().isNullOrEmpty()
        if (hasSocialLinks) {
            binding.socialContainer.visibility = View.VISIBLE
            binding.headerSocials.visibility = if (artist.show_section_titles) View.VISIBLE else View.GONE
            // Spotify links are only shown when the Spotify module is available
            val spotifyAvailable = CoreApp.from(requireContext()).hasModule("com.briterio.spotify")
            for (element in artist.links!!.asList()) {
                // Deezer links are always skipped; Spotify links are skipped only when the Spotify
                // module is missing.
                if ((element.type == SocialLinkElement.Type.SPOTIFY_ARTIST && !spotifyAvailable) || element.type == SocialLinkElement.Type.DEEZER_ARTIST) continue
                // Wrapping the context with the link type's style resource gives each button its
                // own appearance.
                val contextWrapper = ContextThemeWrapper(requireContext(), element.type.styleRes)
                AppCompatImageButton(contextWrapper).apply {
                    // 4dp on every side, converted to pixels for the current screen.
                    setPadding(ScreenUtils.dp2px(requireContext(), 4f).toInt())
                    background = null
                    // The click action's hint fills the {artist_name} placeholder with the
                    // artist's name, or with nothing when the name is null.
                    applyA11yDelegate(
                        contentDescription = getString(element.a11yLabelRes),
                        action = AccessibilityNodeInfo.AccessibilityAction(
                            AccessibilityNodeInfo.ACTION_CLICK,
                            getString(element.a11yHintRes).replace("{artist_name}", artist.name ?: "")
                        )
                    )
                    layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setOnClickListener {
                        // Analytics is sent only for a named artist, but the link is launched
                        // either way.
                        if (artist.name != null) {
                            Analytics.getAnalytics().trackArtistClickSocialLink(
                                artist.name!!,
                                "${artist.id}",
                                artist.external_id.toString(),
                                element.analyticsLink
                            )
                        }
                        element.launch(requireActivity(), element.value)
                    }
                    // Each button goes into the flexbox container in the order of the links list.
                    binding.socialContainer.addView(this)
                }
            }
        } else {
            // With no links the header is hidden too, regardless of show_section_titles.
            binding.socialContainer.visibility = View.GONE
            binding.headerSocials.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs another artist detail view.
        if (mArtist != null) {
            mArtist!!.name?.let { Analytics.getAnalytics().trackArtistDetailView(it, mArtist!!.id.toString(), mArtist!!.external_id.toString()) }
        }
    }
}
