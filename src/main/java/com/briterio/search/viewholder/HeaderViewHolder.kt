/*
 * Builds and fills the section header rows of the search list. The constructor is private, so
 * holders are made through from(), which inflates SearchLiHeaderBinding. init then runs once per
 * holder: it marks the root as an accessibility heading and applies the configured start and end
 * padding. bind() is called for each header position with a SearchAdapter type code and a result
 * count. It picks the section title from the type code and writes the count beside it.
 */
package com.briterio.search.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briterio.base.ConfigurationProvider
import com.briterio.base.R
import com.briterio.base.databinding.SearchLiHeaderBinding
import com.briterio.base.model.provider.DataProviders
import com.briterio.search.adapter.SearchAdapter

class HeaderViewHolder private constructor(private val binding: SearchLiHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        // The provider is read only at creation, so a recycled header keeps the padding values
        // that were read when it was built.
        val configProvider = DataProviders.from(binding.root.context).get(ConfigurationProvider::class.java)

        // Flagging the root as a heading lets screen readers jump between result sections.
        binding.root.isAccessibilityHeading = true

        // Use the app's default content padding as padding for the content.
        binding.searchResultsTitleContainer.setPaddingRelative(
                configProvider.contentPadding,
                binding.searchResultsTitleContainer.paddingTop,
                configProvider.contentPadding,
                binding.searchResultsTitleContainer.paddingBottom)
    }

    companion object {
        fun from(context: Context, parent: ViewGroup): HeaderViewHolder {
            val binding = SearchLiHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
            return HeaderViewHolder(binding)
        }
    }

    /**
     * The type codes match the result-type values used by the adapter; any code not listed, such
     * as TYPE_CARD or TYPE_NOTIFICATION, falls back to the generic search title.
     */
    fun bind(type: Int, resultCount: Int) {

        // Section title per result type.
        when (type) {
            // Each listed type code maps to its own string. Any other code, including ones added
            // to the adapter later, shows the generic search title rather than leaving a stale
            // title from a recycled row.
            SearchAdapter.TYPE_ARTIST -> binding.txtHeader.text = binding.root.context.getString(R.string.search_section_results_artists)
            SearchAdapter.TYPE_ALBUM -> binding.txtHeader.text = binding.root.context.getString(R.string.search_section_results_albums)
            SearchAdapter.TYPE_PLAYLIST -> binding.txtHeader.text = binding.root.context.getString(R.string.search_section_results_playlists)
            SearchAdapter.TYPE_STAGE -> binding.txtHeader.text = binding.root.context.getString(R.string.search_section_results_stages)
            SearchAdapter.TYPE_POI -> binding.txtHeader.text = binding.root.context.getString(R.string.search_section_results_pois)
            // The practical and vendor sections reuse the item-type strings as their section
            // titles.
            SearchAdapter.TYPE_PRACTICAL -> binding.txtHeader.text = binding.root.context.getString(R.string.search_item_type_page)
            SearchAdapter.TYPE_VENDOR -> binding.txtHeader.text = binding.root.context.getString(R.string.search_item_type_vendor)
            else -> binding.txtHeader.text = binding.root.context.getString(R.string.search_title)
        }

        // The count is written with plain toString and no locale formatting, so 0 shows "0" and
        // 1250 shows "1250".
        binding.txtCount.text = resultCount.toString()
    }
}
