/*
 * Shows one artist's performances as a list grouped under edition dates. onCreate fetches the
 * three data providers and the artist id argument that forArtist stores. onViewCreated resolves
 * the artist, by external id when a "use_external_id" argument is true, and switches between the
 * empty view and the list. It builds the grouped adapter through setCollection, and while the
 * edition is running it scrolls to the first day that has not ended. Insets pad the toolbar and
 * list, the toolbar gets the search menu, and tapping a performance opens the artist page with
 * that performance id.
 */
package com.briterio.performers.presentation

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import co.selrania.android.collections.bindable.adapters.grouped.BindableGroupedRecycleViewAdapter
import co.selrania.android.collections.bindable.adapters.grouped.Group
import co.selrania.android.collections.collections.observable.ArrayListObservable
import com.briterio.base.CoreApp
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.unpackLazyList
import com.briterio.base.view.CoreFragment
import com.briterio.edition.model.database.entity.Edition
import com.briterio.edition.model.database.entity.EditionDate
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.performers.R
import com.briterio.performers.databinding.PerformersArtistPerformanceListFragmentBinding
import com.briterio.performers.model.database.entity.Performance
import com.briterio.performers.model.provider.ArtistDataProvider
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.performers.view.ArtistViewPerformanceData
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState

/**
 * The layout id goes to CoreFragment, and binding is attached to that inflated view in
 * onViewCreated.
 */
class ArtistPerformersListFragment : CoreFragment(R.layout.performers_artist_performance_list_fragment) {
    /**
     * Assigned in onViewCreated; any earlier access throws because the property is lateinit.
     */
    private lateinit var binding: PerformersArtistPerformanceListFragmentBinding

    private lateinit var artistDataProvider: ArtistDataProvider
    private lateinit var favoritesDataProvider: FavoritesDataProvider
    private lateinit var editionDataProvider: EditionDataProvider

    /**
     * Null when the fragment was created without forArtist's argument, which leads to the empty
     * state.
     */
    private var artistId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        artistDataProvider = DataProviders.from(requireContext()).get(ArtistDataProvider::class.java)
        favoritesDataProvider = DataProviders.from(requireContext()).get(FavoritesDataProvider::class.java)
        editionDataProvider = DataProviders.from(requireContext()).get(EditionDataProvider::class.java)
        // forArtist only sets ARG_ARTIST_ID, so the external-id lookup below needs a caller that
        // adds "use_external_id" itself.
        artistId = arguments?.getString(ARG_ARTIST_ID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The search context is set before the search menu is inflated onto the toolbar below.
        setSearchContext("artist")
        binding = PerformersArtistPerformanceListFragmentBinding.bind(view)

        // Get the artist
        val useExternalId = arguments?.getBoolean("use_external_id") ?: false
        // With no artist id, artist stays null, so the empty container is shown and the title is
        // set to null.
        val artist = if (artistId != null) {
            if (useExternalId) {
                artistDataProvider.findByExternalId(artistId!!)
            }
            else{
                artistDataProvider.getArtist(artistId!!)
            }
        } else {
            null
        }

        // Get the artist performances
        val performances = artist?.performances?.unpackLazyList()


        // Null covers both a missing artist and an artist without performances.
        if (performances.isNullOrEmpty()) {
            binding.emptyContainer.isVisible = true
            binding.lineupView.isVisible = false
        } else {
            binding.emptyContainer.isVisible = false
            binding.lineupView.isVisible = true

            // Show the performances as a list
            val collection = setCollection(performances)

            // Scroll to the current day when running during (not before or after)
            val edition = editionDataProvider.getEdition()
            if (edition?.currentState == Edition.State.DURING) {
                // This counts adapter rows, with one header row plus its children per group. Take
                // groups of 3 and 2 performances: if the first day has ended, the second header
                // sits at 0 + 3 + 1 = 4. If every day has ended, no scroll happens.
                var linearPosition = 0
                for (group in collection) {
                    if (group.header.endMillis > System.currentTimeMillis()) {
                        binding.lineupView.scrollToPosition(linearPosition)
                        break
                    }
                    linearPosition += group.childs.size + 1
                }
            }
        }

        // updatePadding sets the padding to the inset value, so each pass replaces the value from
        // the previous pass rather than adding to it.
        Insetter.setOnApplyInsetsListener(view, object : OnApplyInsetsListener {
            override fun onApplyInsets(view: View, insets: WindowInsetsCompat, initialState: ViewState) {
                binding.toolbar.updatePadding(
                        top = insets.systemWindowInsetTop
                )

                binding.lineupView.updatePadding(
                        bottom = insets.systemWindowInsetBottom
                )
            }
        })

        binding.txtToolbarTitle.text = artist?.name
        binding.toolbar.inflateMenu(com.briterio.base.R.menu.search_menu)
        // The fragment itself receives the search menu clicks, so CoreFragment must serve as the
        // listener.
        binding.toolbar.setOnMenuItemClickListener(this)
    }

    /**
     * Put the performances in the list.
     */
    private fun setCollection(performances: List<Performance>): List<Group<EditionDate, ArrayListObservable<ArtistViewPerformanceData>>> {
        val viewPerformances: MutableList<ArtistViewPerformanceData> = java.util.ArrayList(performances.size)
        for (per in performances) {
            viewPerformances.add(ArtistViewPerformanceData(per))
        }
        // Sorting by start date first keeps each day's group in start order, because groups are
        // filled in this order and LinkedHashMap keeps insertion order.
        val sortedPerformances = viewPerformances.sortedBy { it.performance.startDate }

        // Group the performances per date
        val groupLabels: MutableMap<String?, java.util.ArrayList<ArtistViewPerformanceData>> = LinkedHashMap()
        for (v in sortedPerformances) {
            val key: String = v.performance.date_id.toString()
            var list = groupLabels[key]
            if (list == null) {
                list = java.util.ArrayList()
                groupLabels[key] = list
            }
            list.add(v)
        }
        val collection: MutableList<Group<EditionDate, ArrayListObservable<ArtistViewPerformanceData>>> = java.util.ArrayList()
        for ((key, value) in groupLabels) {
            // Find the edition date of the group
            val page: EditionDate = editionDataProvider.findEditionDate(key!!) ?: continue
            collection.add(Group(page, ArrayListObservable(value)))
        }
        // Groups are re-sorted by header start. This order is both the adapter's row order and the
        // order the scroll loop in onViewCreated walks.
        val sortedCollection = collection.sortedBy{it.header.startMillis}

        // Show the collection

        val adapter = BindableGroupedRecycleViewAdapter(
                requireContext(),
                R.layout.performers_artist_performance_list_li_sectionheader,
                R.layout.performers_artist_performance_list_li_item,
                ArrayListObservable(sortedCollection)
        )
        // Header rows match no branch, so tapping them does nothing.
        adapter.setItemClickListener { view, position ->
            when (val item = adapter.getChildItem(position)) {

                // On click of a performance, open the artist page
                is ArtistViewPerformanceData -> {
                    // A null performance makes the click a no-op.
                    val performance = item.performance ?: return@setItemClickListener
                    val app = CoreApp.from(view.context)
                    // For artist_id 12 and id 34, this builds path "artists/12" with performanceId
                    // "34" plus the menu-selection and back-button flags.
                    val uri = app.getUriBuilder()
                            .setPath("artists/" + performance.artist_id)
                            .setParam("performanceId", "" + performance.id)
                            .setParam("keep_current_menu_selection", "true")
                            .setParam("showBackButton", "true")
                            .build()
                    app.open(view.context, uri)
                }
            }
        }

        binding.lineupView.layoutManager = LinearLayoutManager(requireContext())
        binding.lineupView.adapter = adapter
        binding.lineupView.addItemDecoration(
                GroupItemDecoration(
                        requireContext(),
                        separatorStyle = com.briterio.base.R.style.separator_listitem_schedulelist
                )
        )
        // The same ordered list backs the adapter, so the caller's row arithmetic matches what is
        // shown.
        return sortedCollection
    }

    companion object {
        /**
         * Key under which forArtist stores the artist id and onCreate reads it back.
         */
        private const val ARG_ARTIST_ID = "Arg.ArtistId"
        /**
         * Creates the fragment with the artist id in its arguments, so the id is restored with the
         * fragment's arguments.
         */
        fun forArtist(artistId: String): ArtistPerformersListFragment {
            val fragment = ArtistPerformersListFragment()
            fragment.arguments = bundleOf(ARG_ARTIST_ID to artistId)
            return fragment
        }
    }
}
