/*
 * Shows one day's lineup as tabbed pages. The view model's stages for the day, filter and mode
 * arrive as LiveData, and each update rebuilds the pages of StagesAdapter, goes back to the stage
 * the fragment opened on, and switches between the pager and an empty message. Each page change
 * stores the stage shown in currentStageId and reports it to analytics. Each page is a
 * PerformanceLineupView fed from the view model's data for that stage.
 */
package com.briterio.lineup.performance.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.briterio.advancedfilter.ViewModelSingleton
import com.briterio.base.analytics.Analytics
import com.briterio.base.util.StyleUtil
import com.briterio.base.view.BriterioTabLayout
import com.briterio.base.view.CoreFragment
import com.briterio.lineup.R
import com.briterio.lineup.databinding.LineupFragmentDayBinding
import com.briterio.lineup.performance.view.PerformanceLineupView
import com.briterio.lineup.performance.viewmodel.LineupViewModel
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.performers.model.database.entity.Stage

/**
 * The lineup of one day: a tab with all stages, then one tab per stage (unless the stages are not
 * to be separated), each a grid of performances.
 */
class LineupDayFragment : CoreFragment(R.layout.lineup_fragment_day) {

    companion object {
        private const val ARG_DAY_ID = "args.day_id"
        private const val ARG_STAGE_ID = "args.stage_id"

        /**
         * stageId opens the day on that stage's tab; filter and mode are passed on to the view
         * model's stage query.
         */
        fun forDate(date: EditionDate, stageId: String? = null, filter: String? = null, mode: String? = null) =
            LineupDayFragment().apply {
                arguments = bundleOf(ARG_DAY_ID to date.id, ARG_STAGE_ID to stageId, "filter" to filter, "mode" to mode)
            }
    }

    /**
     * The stage of the tab shown, null for all stages; the next day opens on the same stage.
     */
    var currentStageId: String? = null
        private set

    private lateinit var binding: LineupFragmentDayBinding
    private lateinit var lineupViewModel: LineupViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lineupViewModel = ViewModelSingleton.get(requireActivity(), LineupViewModel::class.java)
        currentStageId = arguments?.getString(ARG_STAGE_ID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = LineupFragmentDayBinding.bind(view)

        // This string resource acts as a switch: any value other than "true" gives one tab per
        // stage.
        val separateStages = getString(R.string.skipLineupStageSeparation) != "true"
        val adapter = StagesAdapter()
        binding.pager.adapter = adapter
        binding.tabs.setupWithViewPager(binding.pager)
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // getOrNull guards against positions past the list. The all-stages tab and an
                // out-of-range position both report a null stage, which analytics receives as
                // empty strings.
                val stage = adapter.stages.getOrNull(position)
                currentStageId = stage?.id?.toString()
                Analytics.getAnalytics().trackLineupSelectStage(currentStageId ?: "", stage?.name ?: "")
            }
        })

        // Bundle.getInt reads a missing day id as 0; only missing arguments stop the loading.
        val dayId = arguments?.getInt(ARG_DAY_ID) ?: return
        // Captured before observing, so every update of the stages looks for the stage the
        // fragment started with.
        val stageId = currentStageId
        lineupViewModel.getStages(dayId, arguments?.getString("filter"), arguments?.getString("mode"))
            .observe(viewLifecycleOwner) { stages ->
                val empty = stages.isEmpty()
                // The first page is always the all-stages tab (null). Three stages give four
                // pages, or a single page when stages are not separated, and a day without stages
                // gives no pages.
                adapter.stages = if (empty) emptyList() else listOf(null) + if (separateStages) stages else emptyList()
                // Only a match past the first page moves the pager; -1 (not found) and 0 (all
                // stages) leave it where it is.
                adapter.stages.indexOfFirst { it?.id?.toString() == stageId }.takeIf { it > 0 }?.let {
                    binding.pager.currentItem = it
                }

                // Tabs show only when there are at least two pages, which happens only with
                // separated stages.
                binding.tabs.isVisible = adapter.count > 1
                binding.pager.isVisible = !empty
                binding.emptyContainer.isVisible = empty
                // The empty text tells a filter with no matches apart from a day that has no
                // lineup.
                if (lineupViewModel.isFilterActive()) {
                    binding.emptyTitle.setText(com.briterio.base.R.string.lineup_results_empty_title)
                    binding.emptyBody.setText(com.briterio.base.R.string.lineup_results_empty_body)
                } else {
                    binding.emptyTitle.setText(com.briterio.base.R.string.lineup_empty_title)
                    binding.emptyBody.setText(com.briterio.base.R.string.lineup_empty_body)
                }
            }
    }

    /**
     * An inner class, so it can reach the fragment's view model, strings and context.
     */
    private inner class StagesAdapter : PagerAdapter(), BriterioTabLayout.TabThemeProvider {

        var stages: List<Stage?> = emptyList()
            set(value) {
                field = value
                // Together with POSITION_NONE, this makes the pager drop and rebuild every page
                // for the new list.
                notifyDataSetChanged()
            }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val stage = stages[position]
            val view = PerformanceLineupView(container.context)
            // -1 is MATCH_PARENT for both width and height.
            container.addView(view, ViewGroup.LayoutParams(-1, -1))
            // The tab of all stages names the stage on each performance.
            view.setCollection(lineupViewModel.getStageData(stage?.id?.toString()), stage == null)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun getCount() = stages.size

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun getPageTitle(position: Int): CharSequence? =
            stages[position]?.name ?: getString(com.briterio.base.R.string.lineup_tab_all_stages)

        /**
         * Every page counts as changed on each notify, so no page keeps showing an old stage.
         */
        override fun getItemPosition(obj: Any) = POSITION_NONE

        /**
         * A stage's own colour string is parsed; the all-stages tab uses the text colour of the
         * slider_item_active style, or white if that style has none.
         */
        override fun getTabColor(position: Int): Int =
            stages.getOrNull(position)?.color?.let { Color.parseColor(it) }
                ?: StyleUtil.getColorFromStyle(requireContext(), com.briterio.base.R.style.slider_item_active, android.R.attr.textColor, Color.WHITE)

        /**
         * The text colour is chosen to stay readable on the tab's colour.
         */
        override fun getTextColor(position: Int) = getReadableTextColor(getTabColor(position))
    }
}
