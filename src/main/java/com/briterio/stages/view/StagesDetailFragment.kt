/*
 * Shows the details of one stage and fades the toolbar title in or out as the page scrolls.
 * onViewCreated looks the stage up by id, as an internal or external id depending on an argument,
 * then fills the title, image, tags, body, map button, capacity and a short list of performances,
 * which bindPerformanceItems builds. Window insets pad the toolbar at the top and the content at
 * the bottom. The looked-up stage is kept in a field so that onStart, which runs after
 * onViewCreated, can report the view to analytics.
 */
package com.briterio.stages.view

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.navigation.kotlin.FragmentExtras
import co.selrania.android.ui.util.onClick
import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.circularProgressPlaceholder
import com.briterio.base.view.CoreFragment
import com.briterio.edition.model.database.entity.Edition
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.performers.model.database.entity.Stage
import com.briterio.performers.model.provider.ArtistDataProvider
import com.briterio.performers.model.provider.StageDataProvider
import com.briterio.stages.R
import com.briterio.stages.databinding.StagesFragmentDetailBinding
import com.briterio.tags.entity.asTagList
import com.squareup.picasso.Picasso
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState

class StagesDetailFragment : CoreFragment(R.layout.stages_fragment_detail) {
    /**
     * Set only after a successful lookup in onViewCreated; if the lookup fails it stays null and
     * onStart reports empty strings.
     */
    private var stage: Stage? = null

    private lateinit var stageDataProvider: StageDataProvider
    private lateinit var artistDataProvider: ArtistDataProvider
    private lateinit var editionDataProvider: EditionDataProvider

    var stageId: String? by FragmentExtras()

    private lateinit var binding: StagesFragmentDetailBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = StagesFragmentDetailBinding.bind(view)

        stageDataProvider =
            DataProviders.from(this).get(StageDataProvider::class.java)
        artistDataProvider =
            DataProviders.from(this).get(ArtistDataProvider::class.java)
        editionDataProvider =
            DataProviders.from(this).get(EditionDataProvider::class.java)

        val rootView = view

        // The title starts fully transparent so that the scroll listener's exact 0f check can
        // trigger the first fade-in.
        binding.txtToolbarTitle.alpha = 0f

        Insetter.setOnApplyInsetsListener(
            rootView,
            object : OnApplyInsetsListener {
                override fun onApplyInsets(
                    view: View,
                    insets: WindowInsetsCompat,
                    initialState: ViewState,
                ) {
                    // The top inset replaces the toolbar's top padding rather than adding to it,
                    // so repeated inset dispatches do not pile up; the bottom inset is handled the
                    // same way on the content container.
                    binding.toolbar.setPadding(
                        binding.toolbar.paddingLeft,
                        insets.systemWindowInsetTop,
                        binding.toolbar.paddingRight,
                        binding.toolbar.paddingBottom,
                    )
                    binding.contentContainer.setPadding(
                        binding.contentContainer.paddingLeft,
                        binding.contentContainer.paddingTop,
                        binding.contentContainer.paddingRight,
                        insets.systemWindowInsetBottom,
                    )
                }
            },
        )

        // Fade the toolbar title in once the page title scrolls out of view
        binding.container.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > binding.txtTitle.top) {
                // The fade starts only when alpha is exactly 0f. While a 200 ms animation runs,
                // alpha sits in between, so further scroll events do not restart it. For example,
                // with txtTitle.top at 300 and scrollY at 500, the first event starts the fade-in
                // and later events are ignored.
                if (binding.txtToolbarTitle.alpha == 0f) {
                    val selectionAlpha =
                        ObjectAnimator.ofFloat(binding.txtToolbarTitle, "alpha", 0f, 1f)
                    selectionAlpha.duration = 200
                    selectionAlpha.interpolator = DecelerateInterpolator()
                    selectionAlpha.start()
                }
            } else {
                // This mirrors the fade-in: the title fades out only once it is fully visible,
                // after scrolling back to or above the page title.
                if (binding.txtToolbarTitle.alpha == 1f) {
                    val selectionAlpha =
                        ObjectAnimator.ofFloat(binding.txtToolbarTitle, "alpha", 1f, 0f)
                    selectionAlpha.duration = 200
                    selectionAlpha.interpolator = DecelerateInterpolator()
                    selectionAlpha.start()
                }
            }
        }

        // Load parameters
        val args = arguments
        // If the arguments or the key are missing, lookup by internal id is used.
        val useExternalIds = args?.getBoolean("use_external_id", false) ?: false
        // If stageId is null or the provider finds nothing, the method returns here and every view
        // below stays unbound.
        val stage = stageId?.let {
            if (useExternalIds) stageDataProvider.findByExternalId(it) else stageDataProvider.find(
                it,
            )
        }
            ?: return

        this.stage = stage

        binding.txtTitle.text = stage.name
        binding.txtToolbarTitle.text = stage.name

        // The image URL is requested for the screen width in pixels. If the stage has no image or
        // getUrl returns null, the also block is skipped, the whole expression is null, and the
        // branch loads the placeholder drawable instead.
        if (stage.image?.getUrl(ScreenUtils.getWidthPx(view.context))
                ?.also { url ->
                    Picasso.get()
                        .load(url)
                        .fit()
                        .centerCrop()
                        .circularProgressPlaceholder(binding.imgStage.context)
                        .error(com.briterio.base.R.drawable.img_thumbs_artist_huge)
                        .into(binding.imgStage)
                } == null
        ) {
            Picasso.get()
                .load(com.briterio.base.R.drawable.img_thumbs_artist_huge)
                .into(binding.imgStage)
        }

        binding.tagsFlowLayout.bind(stage.tagLinks.asTagList())

        // A null body is bound as an empty string. The description header appears only when
        // section titles are enabled and the body has text.
        binding.detailBody.bind(stage.body ?: "")
        binding.txtHeaderDescription.isVisible =
            stage.show_section_titles && !stage.body.isNullOrEmpty()

        val stagePoi = stage.poi?.get()
        // The button is shown only when both the poi id and the resolved poi are present. The
        // click builds a path from the poi's map id and its id, for example map 3 and poi 12 give
        // "interactivemap/3/poi/12".
        binding.imgLocateOnMap.isVisible = !stage.poiId.isNullOrEmpty() && stagePoi != null
        binding.imgLocateOnMap.onClick {
            val coreApp = CoreApp.from(it.context)
            val uri = coreApp.uriBuilder
                .setPath("interactivemap/${stagePoi!!.map_id}/poi/${stagePoi.id}")
                .build()
            coreApp.open(it.context, uri)
        }

        bindPerformanceItems(stage)

        val capacity = stage.capacity
        binding.txtCapacity.isVisible = capacity != null
        binding.txtCapacity.text = capacity?.name

        capacity?.let {
            try {
                // The icon is set before the color is parsed. If parseColor throws on a bad color
                // string, the exception is swallowed and the icon stays untinted.
                val capacityLevelIcon = ContextCompat.getDrawable(
                    requireContext(),
                    com.briterio.base.R.drawable.icon_capacity,
                )
                binding.txtCapacity.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    capacityLevelIcon,
                    null,
                    null,
                    null,
                )
                TextViewCompat.setCompoundDrawableTintList(
                    binding.txtCapacity,
                    ColorStateList.valueOf(Color.parseColor(it.color)),
                )
            } catch (e: Exception) {
                // ignore
            }
        }
            ?: binding.txtCapacity.setCompoundDrawables(null, null, null, null)
    }

    /**
     * Asks the provider for the stage's performances, passing whether the edition is currently in
     * its DURING state. Entries without a date_id are dropped. At most the first two are inflated
     * as rows.
     */
    private fun bindPerformanceItems(stage: Stage) {
        val edition = editionDataProvider.getEdition()
        val currentState = edition?.currentState
        val isDuring = currentState == Edition.State.DURING

        val performances = artistDataProvider
            .getPerformancesByStage("${stage.id}", isDuring)
            .filter { it.date_id != null }

        // Clearing first keeps rows from being duplicated if this runs more than once on the same
        // view.
        binding.performanceItemsContainer.removeAllViews()

        if (performances.isNotEmpty()) {
            val layoutInflater = LayoutInflater.from(requireContext())

            // For example, five dated performances give two rows and a visible "show all" button,
            // while exactly two give two rows and no button.
            performances.indices.take(2).forEach {
                val performance = performances[it]
                val view = layoutInflater.inflate(
                    R.layout.stages_view_li_performance,
                    binding.performanceItemsContainer,
                    false,
                ) as StageDetailPerformanceView

                view.bind(performance)
                binding.performanceItemsContainer.addView(view)
            }
        }

        binding.headerTimingsTxt.setText(
            when (currentState) {
                // A null state, when there is no edition, falls through to the else branch and
                // shows the same text as DURING.
                Edition.State.BEFORE -> com.briterio.base.R.string.stages_detail_section_timings_before
                Edition.State.AFTER -> com.briterio.base.R.string.stages_detail_section_timings_after
                else -> com.briterio.base.R.string.stages_detail_section_timings_during
            },
        )
        // The header is shown only when section titles are enabled and at least one row was added.
        binding.headerTimings.isVisible =
            stage.show_section_titles && binding.performanceItemsContainer.childCount > 0

        binding.btnShowAllPerformances.isVisible = performances.size > 2
        // Opens the full lineup at the path "stages/<id>/lineup" for this stage.
        binding.btnShowAllPerformances.onClick {
            val coreApp = CoreApp.from(it.context)
            val uri = coreApp.uriBuilder
                .setPath("stages/${stage.id}/lineup")
                .build()
            coreApp.open(it.context, uri)
        }
    }

    override fun onStart() {
        super.onStart()
        // Because this runs in onStart, the view is tracked each time the fragment becomes visible
        // again, not only when it is created.
        Analytics.getAnalytics().trackStageDetailView(
            stage?.name ?: "",
            stage?.id?.toString() ?: "",
            stage?.external_id ?: "",
        )
    }
}
