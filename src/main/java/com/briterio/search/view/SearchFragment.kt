/*
 * Puts a search field in the toolbar and sends each trimmed text change to a view model. Results
 * are handed to a lazily created adapter whose context type comes from the fragment arguments.
 * Active tags are bound below the field, and tapping one submits its name as the query. An
 * empty-state panel replaces the list whenever the adapter is missing or has no items, and its
 * text depends on whether the field holds a query. Window insets pad the toolbar top and the
 * content bottom.
 */
package com.briterio.search.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.briterio.base.R
import com.briterio.base.analytics.Analytics
import com.briterio.base.databinding.SearchFragmentSearchBinding
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.util.StyleUtil
import com.briterio.base.view.CoreFragment
import com.briterio.search.adapter.SearchAdapter
import com.briterio.search.viewmodel.SearchViewModel
import com.briterio.tags.entity.EntityTagLink
import com.briterio.tags.entity.Tag
import com.briterio.tags.repository.TagRepository
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState

class SearchFragment : CoreFragment(R.layout.search_fragment_search) {
    companion object {
        /**
         * Lives in the companion, so every instance shares it and it outlives the view; it holds
         * the raw, untrimmed text from the latest change.
         */
        internal var searchQuery: String? = null
        const val EXTRA_CONTEXT = "context"
        const val EXTRA_QUERY = "term"
        const val CONTEXT_ALBUM = "album"
        const val CONTEXT_ARTIST = "artist"
        const val CONTEXT_CARD = "card"
        const val CONTEXT_NOTIFICIATION = "notification"
        const val CONTEXT_PLAYLIST = "playlist"
        const val CONTEXT_POI = "poi"
        const val CONTEXT_PRACTICAL = "practical"
        const val CONTEXT_STAGE = "stage"
        const val CONTEXT_VENDOR = "vendor"
    }

    private var mSearchView: SearchView? = null
    private var mAdapter: SearchAdapter? = null
    /**
     * Lazy, so initialize runs once per fragment instance on first access; that access needs an
     * attached fragment because of requireContext.
     */
    private val viewModel: SearchViewModel by lazy {
        ViewModelProvider(this).get(SearchViewModel::class.java).apply {
            initialize(requireContext())
        }
    }
    /**
     * Assigned at the start of onViewCreated; any member that reads it before then throws.
     */
    private lateinit var binding: SearchFragmentSearchBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SearchFragmentSearchBinding.bind(view)

        // Nav menu
        // ---------------------------------------------------------------------------------------------
        binding.toolbar.inflateMenu(R.menu.search_activity_menu)
        binding.toolbar.setOnMenuItemClickListener(this)

        // ---------------------------------------------------------------------------------------------
        // HEADER
        // ---------------------------------------------------------------------------------------------

        // SearchView
        val item = binding.toolbar.menu.findItem(R.id.action_search)
        mSearchView = item.actionView as SearchView
        mSearchView?.apply {
            queryHint = getString(R.string.search_title)
            // Not iconified, so the field opens expanded instead of as a collapsed icon.
            isIconified = false
            // Text color is read from the search field style, with white as the fallback; it then
            // tints the SearchView's own text and close-button child views.
            val txtColor = StyleUtil.getColorFromStyle(
                requireContext(),
                R.style.search_searchfield_title,
                android.R.attr.textColor,
                Color.WHITE
            )
            mSearchView?.findViewById<EditText>(R.id.search_src_text)?.setTextColor(txtColor)
            mSearchView?.findViewById<ImageView>(R.id.search_close_btn)?.setColorFilter(txtColor)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    Analytics.getAnalytics().trackSearchStart(query)
                    // Returning false lets SearchView run its default submit handling after the
                    // analytics call.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Only the view model gets the trimmed text; the shared field keeps the raw
                    // input.
                    searchQuery = newText
                    viewModel.onQueryChanged(newText.trim())
                    return true
                }
            })
            setOnCloseListener {
                clearResults()
                // Returning false keeps SearchView's default close behaviour after the panel is
                // reset.
                false
            }
        }

        // With submit false, setting the text still fires onQueryTextChange, so the view model
        // sees the initial query here once.
        arguments?.getString(EXTRA_QUERY)?.let {
            mSearchView?.setQuery(it, false)
        }

        // ---------------------------------------------------------------------------------------------
        // BODY (tags + search result list)
        //----------------------------------------------------------------------------------------------

        // search results
        binding.listResults.apply {
            layoutManager = LinearLayoutManager(context)
            // Adds the separator decoration only if none is present, so separators are not drawn
            // twice.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    GroupItemDecoration(
                        view.context,
                        separatorStyle = R.style.separator_listitem_search
                    )
                )
            }
        }

        Analytics.getAnalytics().trackSearchView()

        // Tied to the view lifecycle; every emission goes to addResults, and visibility is then
        // worked out again from the adapter's item count.
        viewModel.searchResults.observe(viewLifecycleOwner) { result ->
            ensureAdapterCreated()
            mAdapter?.addResults(result)
            checkEmptyState()
        }

        // Tags
        val tagRepository = DatabaseStorage.get(requireContext()).getRepository(Tag::class.java) as TagRepository
        DatabaseStorage.get(requireContext()).getRepository(EntityTagLink::class.java)
        val tags = tagRepository.findActiveTags()

        // Setting the query with submit true fires the change listener and then the submit
        // listener.
        binding.searchTags.onClick = { tag ->
            Analytics.getAnalytics().trackSearchStart(tag.name ?: "")
            mSearchView?.setQuery(tag.name, true)
        }
        binding.searchTags.bind(tags, true)

        // ensure initial query is applied
        checkEmptyState()
        // Runs after checkEmptyState, so the empty panel shows until the first results arrive.
        arguments?.getString(EXTRA_QUERY)?.let {
            viewModel.onQueryChanged(it, true)
        }

        Insetter.setOnApplyInsetsListener(view, object : OnApplyInsetsListener {
            override fun onApplyInsets(v: View, insets: WindowInsetsCompat, state: ViewState) {
                with(binding.toolbar) {
                    // Only the top padding takes the system inset; the other sides keep their
                    // current padding.
                    setPadding(paddingLeft, insets.systemWindowInsetTop, paddingRight, paddingBottom)
                }
                with(binding.contentContainer) {
                    setPadding(paddingLeft, paddingTop, paddingRight, insets.systemWindowInsetBottom)
                }
            }
        })
    }

    /**
     * Reuses an existing adapter and reattaches it only if the list holds a different one.
     * Otherwise it creates one, sets its context from the arguments and attaches it. For example,
     * context "poi" gives TYPE_POI.
     */
    private fun ensureAdapterCreated() {
        mAdapter?.let {
            if (binding.listResults.adapter != mAdapter) {
                binding.listResults.adapter = mAdapter
            }
            return
        }
        mAdapter = SearchAdapter()
        // An absent or unrecognised context maps to TYPE_UNKNOWN; the int codes are passed through to
        // SearchAdapter unchanged.
        val searchContext = arguments?.getString(EXTRA_CONTEXT)
        mAdapter?.setContext(
            when (searchContext) {
                CONTEXT_ALBUM -> SearchAdapter.TYPE_ALBUM
                CONTEXT_ARTIST -> SearchAdapter.TYPE_ARTIST
                CONTEXT_CARD -> SearchAdapter.TYPE_CARD
                CONTEXT_NOTIFICIATION -> SearchAdapter.TYPE_NOTIFICATION
                CONTEXT_PLAYLIST -> SearchAdapter.TYPE_PLAYLIST
                CONTEXT_POI -> SearchAdapter.TYPE_POI
                CONTEXT_PRACTICAL -> SearchAdapter.TYPE_PRACTICAL
                CONTEXT_STAGE -> SearchAdapter.TYPE_STAGE
                CONTEXT_VENDOR -> SearchAdapter.TYPE_VENDOR
                else -> SearchAdapter.TYPE_UNKNOWN
            },
        )
        binding.listResults.adapter = mAdapter
    }

    /**
     * The adapter is not emptied here. After the empty panel is forced on, checkEmptyState decides
     * from the item count, so a non-empty adapter brings the list back.
     */
    fun clearResults() {
        ensureAdapterCreated()
        if (mSearchView != null) {
            binding.emptyContainer.visibility = View.VISIBLE
            binding.listResults.visibility = View.GONE
            checkEmptyState()
        }
    }

    /**
     * A null adapter counts as empty. With zero items, query "rock" shows the no-results texts,
     * and a blank field shows the start-searching texts.
     */
    private fun checkEmptyState() {
        if (mAdapter == null || mAdapter?.itemCount == 0) {
            binding.listResults.visibility = View.GONE
            binding.emptyContainer.visibility = View.VISIBLE

            if (mSearchView?.query?.toString()?.isNotEmpty() == true) {
                binding.txtEmptyTitle.setText(R.string.search_results_empty_title)
                binding.txtEmptyDescription.setText(R.string.search_results_empty_body)
            } else {
                binding.txtEmptyTitle.setText(R.string.search_empty_title)
                binding.txtEmptyDescription.setText(R.string.search_empty_body)
            }
        } else {
            binding.listResults.visibility = View.VISIBLE
            binding.emptyContainer.visibility = View.GONE
        }
    }
}
