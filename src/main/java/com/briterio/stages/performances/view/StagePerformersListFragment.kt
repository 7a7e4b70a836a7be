/*
 * Shows the performances on one stage as a list grouped by festival day, or an empty view when
 * there are none. onCreate fetches the data providers and reads the stage id from the fragment
 * arguments. onViewCreated then looks up the stage, loads its performances and passes them to
 * setCollection, which groups them by date, installs the grouped adapter on the list and returns
 * the groups. While the edition is running, the list scrolls to the first day that has not ended,
 * and tapping a performance opens that artist's page through the app's URI builder.
 */
package com.briterio.stages.performances.view

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import co.selrania.android.collections.bindable.adapters.grouped.BindableGroupedRecycleViewAdapter
import co.selrania.android.collections.bindable.adapters.grouped.Group
import co.selrania.android.collections.collections.observable.ArrayListObservable
import com.briterio.base.CoreApp
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreFragment
import com.briterio.edition.model.database.entity.Edition
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.database.entity.Stage
import com.briterio.performers.model.provider.ArtistDataProvider
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.performers.model.provider.StageDataProvider
import com.briterio.performers.view.ArtistViewPerformanceData
import com.briterio.stages.R
import com.briterio.stages.databinding.StagesPerformanceListFragmentBinding
import dev.chrisbanes.insetter.Insetter

class StagePerformersListFragment : CoreFragment(R.layout.stages_performance_list_fragment) {

    private lateinit var binding: StagesPerformanceListFragmentBinding
    private lateinit var artistDataProvider: ArtistDataProvider
    private lateinit var favoritesDataProvider: FavoritesDataProvider
    private lateinit var editionDataProvider: EditionDataProvider
    private lateinit var stageDataProvider: StageDataProvider

    /**
     * Read from the arguments in onCreate. When it is null, no stage is looked up and the empty
     * container is shown.
     */
    private var stageId: String? = null

    data class ScheduleListGroup(
        val id: String,
        val editionDate: EditionDate
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * The providers are assigned here, before onViewCreated uses them; reading a lateinit
         * field before assignment would throw.
         */
        artistDataProvider =
            DataProviders.from(requireContext()).get(ArtistDataProvider::class.java)
        favoritesDataProvider =
            DataProviders.from(requireContext()).get(FavoritesDataProvider::class.java)
        editionDataProvider =
            DataProviders.from(requireContext()).get(EditionDataProvider::class.java)
        stageDataProvider =
            DataProviders.from(requireContext()).get(StageDataProvider::class.java)




        val args = arguments

        stageId = args?.getString(ARG_STAGE_ID)
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setSearchContext("stage")
        binding = StagesPerformanceListFragmentBinding.bind(view)
        val args = arguments

        // The optional "use_external_id" flag decides whether stageId is matched as an external id
        // or as the stage's own id. Missing arguments or a missing flag count as false.
        val stage: Stage? = stageId?.let { stageId ->
            val delegateExternalId =
                args?.getBoolean("use_external_id") ?: false
            if(delegateExternalId) {
                stageDataProvider.findByExternalId(stageId)
            } else {
                stageDataProvider.find(stageId)
            }
        }

        // Performances are requested by the found stage's id as a string. The result is null when
        // no stage was found.
        val performers = stage?.let {
            artistDataProvider.getPerformancesByStage("${it.id}")
        }

        // A null list and an empty list both lead to the empty container.
        if (performers != null && performers.isNotEmpty()) {
            binding.emptyContainer.visibility = View.GONE
            binding.lineupView.visibility = View.VISIBLE


            val collection = setCollection(performers)
            val edition = editionDataProvider.getEdition()

            // While the festival is running, scroll to the first day that has not ended yet
            if (edition?.currentState == Edition.State.DURING) {
                // Each group takes one header row plus one row per child, so pos advances by
                // childCount + 1. For example, if day one has 3 performances and has already
                // ended, the next header is at pos 4, which is where the list scrolls.
                var pos = 0
                for (item in collection) {
                    val groupCount = item.childs.size
                    val dayNotEnded = item.header.endMillis > System.currentTimeMillis()
                    if (dayNotEnded) {
                        binding.lineupView.scrollToPosition(pos)
                        break
                    }

                    pos += groupCount + 1
                }
            }
        } else {
            binding.emptyContainer.visibility = View.VISIBLE
            binding.lineupView.visibility = View.GONE
        }

        binding.root.let {
            // The toolbar is padded at the top and the list at the bottom, so content stays clear
            // of the system bars.
            Insetter.setOnApplyInsetsListener(it) { view, insets, initialState ->
                binding.toolbar.updatePadding(
                    top = insets.systemWindowInsetTop // Apply padding to the top of the toolbar only
                )
                binding.lineupView.updatePadding(
                    bottom = insets.systemWindowInsetBottom
                )
            }
        }

        // The title is null when the stage was not found.
        binding.txtToolbarTitle.text = stage?.name

        binding.toolbar.inflateMenu(com.briterio.base.R.menu.search_menu)
        // The fragment itself handles clicks on the search menu items.
        binding.toolbar.setOnMenuItemClickListener(this)
    }


    /**
     * Wraps each performance and sorts them by start time. It then groups them by date_id, keeps
     * only groups whose date exists, and orders the groups by day start. It returns the groups so
     * the caller can compute scroll positions.
     */
    private fun setCollection(performances: List<Performance>): List<Group<EditionDate, ArrayListObservable<ArtistViewPerformanceData>>> {
        val items = performances
            .map {
                ArtistViewPerformanceData(it)
            }
            .sortedBy { it.performance.startMillis }

        // groupBy keeps the order of first appearance, so the items inside each group stay sorted
        // by start time.
        val groupedList = items.groupBy {
            "${it.performance.date_id}"
        }

        val collection = groupedList.map {
            val editionDate = editionDataProvider.findEditionDate(it.key)
            // Performances whose date_id has no EditionDate are dropped from the list.
            if (editionDate != null) {
                Group(editionDate, ArrayListObservable(it.value))
            } else null
        }.filterNotNull().sortedBy { it.header.startMillis }

        val adapter = BindableGroupedRecycleViewAdapter(
            requireContext(),
            R.layout.stages_performance_list_li_sectionheader,
            R.layout.stages_performance_list_li_item,
            ArrayListObservable(collection)
        )

        // The clicked position is resolved to a child item, and only ArtistViewPerformanceData
        // children open a page.
        adapter.setItemClickListener    { itemView, position ->
            val data =
                adapter.getChildItem(position)

            if (data is ArtistViewPerformanceData) {
                data.performance?.let {

                    val app = CoreApp.from(itemView.context)
                    // Builds an "artists/<artist_id>" URI that also carries the performance id and
                    // the tracking, menu and back-button parameters, then opens it.
                    app
                        .uriBuilder
                        .setPath("artists/${it.artist_id}")
                        .setParam("tracking", "schedule")
                        .setParam("performanceId", "${it.id}")
                        .setParam("keep_current_menu_selection", "true")
                        .setParam("showBackButton", "true")
                        .build().let {
                            app.open(itemView.context,it)
                        }

                }
            }
        }





        // The layout manager, the group decoration and the adapter are set on the list here, as a
        // side effect of building the groups.
        binding.lineupView.layoutManager = LinearLayoutManager(requireContext())
        binding.lineupView.addItemDecoration(
            GroupItemDecoration(
                requireContext()
            ))
        binding.lineupView.adapter = adapter

        return collection
    }


    companion object {
        private const val ARG_STAGE_ID = "stageId"

            /**
             * Use this factory method to create a new instance of
             * this fragment with the provided parameters.
             *
             * @return A new instance of fragment StagePerformersListFragment.
             */
        fun forStage(stageId: String): StagePerformersListFragment {
                // The literal key equals ARG_STAGE_ID. No "use_external_id" flag is added, so
                // stages created here are matched by their own id.
                val args = bundleOf(
                    "stageId" to stageId,
                )
                return StagePerformersListFragment().apply {
                    arguments = args
                }

            }
    }


}
