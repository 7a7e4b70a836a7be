/*
 * Shows one album's items as a three-column grid or a single-column list, picked from the album's
 * layout type, and sends taps on items either to a web view (videos) or to a carousel screen
 * (everything else). onViewCreated looks up the album from the id argument and keeps it in model,
 * which onResume and onItemClicked later read for analytics and for the carousel path. If no album
 * is found, setup stops after the lookup, so the screen gets no title, layout manager or adapter.
 * Items are sorted by priority before they reach the adapter, and click positions are resolved
 * against that sorted list.
 */
package com.briterio.albums.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.adapters.BindableRecycleViewAdapter
import co.selrania.android.collections.collections.observable.ArrayListObservable
import com.briterio.albums.R
import com.briterio.albums.databinding.AlbumsFragmentDetailBinding
import com.briterio.albums.model.AlbumLayoutType
import com.briterio.albums.model.entity.Album
import com.briterio.albums.model.entity.AlbumItem
import com.briterio.albums.model.layoutType
import com.briterio.albums.model.provider.AlbumDataProvider
import com.briterio.base.ConfigurationProvider
import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.base.decorator.GridItemDecoration
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreFragment
import com.briterio.core.viewBinding
import com.briterio.webview.view.WebviewActivity
import dev.chrisbanes.insetter.Insetter

class AlbumDetailFragment : CoreFragment(R.layout.albums_fragment_detail), BindableRecycleViewAdapter.ItemClickListener {

    companion object {
        const val ARG_ALBUM_ID = "albumId"
        const val ARG_ALBUM_SELECTED_PHOTO_POSITIONB = "albumPhotoSelectedPosition"
    }

    internal var model: Album? = null
    private val binding: AlbumsFragmentDetailBinding by viewBinding(AlbumsFragmentDetailBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // get the album
        val provider = DataProviders.from(this).get(AlbumDataProvider::class.java)
        // A null arguments bundle gives a null id, while a missing key gives -1; both are passed
        // to getAlbum as they are.
        val albumId = arguments?.getInt(ARG_ALBUM_ID, -1)
        this.model = provider.getAlbum(albumId)

        // Stops here when the provider has no album for the id, so none of the setup below runs.
        val album = this.model ?: return
        binding.txtToolbarTitle.text = album.name

        // The configured padding is raised to at least 8dp in pixels; for example, a configured
        // 10px on a 2x-density screen becomes 16px.
        val itemPadding = DataProviders.from(view.context).get(ConfigurationProvider::class.java)
            .itemPadding
            .coerceAtLeast(ScreenUtils.dp2px(view.context, 8f).toInt())

        if (album.layoutType == AlbumLayoutType.Grid) {
            // Use the grid layout manager
            binding.listview.layoutManager = GridLayoutManager(context, 3)

            // A decoration is added only when the list has none yet, so running setup again on the
            // same list does not stack spacing.
            if (binding.listview.itemDecorationCount == 0) {
                binding.listview.addItemDecoration(
                    GridItemDecoration(binding.listview, itemPadding)
                )
            }
        } else {
            // Set the linear layout manager
            binding.listview.layoutManager = LinearLayoutManager(context)

            if (binding.listview.itemDecorationCount == 0) {
                binding.listview.addItemDecoration(
                    GroupItemDecoration(
                        view.context,
                        padding = itemPadding,
                        separatorStyle = com.briterio.base.R.style.separator_listitem_playlist
                    )
                )
            }
        }

        // Set the collection
        this.setCollection(album.items?.sortedBy { it.priority }.orEmpty())

        // Read once, before the listener is set, so every inset pass starts from the layout's own
        // value: a bottom padding of 24 plus an inset of 48 gives 72 on each pass, not a growing
        // total.
        val listInitialPaddingBottom = binding.listview.paddingBottom
        Insetter.setOnApplyInsetsListener(view) { _, insets, _ ->
            binding.toolbar?.updatePadding(top = insets.systemWindowInsetTop)
            // Bottom inset is added to the list's original padding on every inset pass.
            binding.listview.updatePadding(bottom = insets.systemWindowInsetBottom + listInitialPaddingBottom)
        }
    }

    /**
     * Installs a new adapter over an observable copy of the sorted items, with this fragment
     * receiving its item clicks.
     */
    private fun setCollection(collection: List<AlbumItem>) {
        val adapter = AlbumDetailAdapter(
            this,
            this.requireContext(),
            R.layout.albums_li_item_detail,
            ArrayListObservable(collection)
        )
        adapter.setItemClickListener(this)
        binding.listview.adapter = adapter
    }

    override fun onResume() {
        super.onResume()

        // A null model is reported as an empty name and id.
        Analytics.getAnalytics().trackAlbumDetailView(this.model?.name.orEmpty(), this.model?.id.orEmpty())
    }

    /**
     * Video items with a URL open in WebviewActivity; a video item without a URL opens nothing.
     * Any other type opens the carousel URI built from the album id and the tapped position.
     */
    override fun onItemClicked(view: Any, position: Int) {
        // The item the adapter shows at this position (sorted by priority).
        val item = (binding.listview.adapter as? AlbumDetailAdapter)?.getItem(position) ?: return
        // The reported type is the video's own type when the item has one, and the item's type
        // otherwise.
        Analytics.getAnalytics().trackAlbumItemSelected(this.model?.name.orEmpty(), this.model?.id.orEmpty(), item.title.orEmpty(), item.id?.toString().orEmpty(), item.video?.type ?: item.type.orEmpty())
        if (item.type == "video") {
            // Analytics has already been sent at this point, so a video without a URL is still
            // tracked even though nothing opens.
            val url = item.video?.url ?: return
            Uri.parse(url)?.let {
                val intent = Intent(context, WebviewActivity::class.java)
                intent.data = it
                startActivity(intent)
            }
        } else {
            val app = CoreApp.from(requireContext())
            // The position is the index in the priority-sorted list, for example
            // albums_carousel/7/2 for the third item shown.
            val uriBuilder = app.getUriBuilder()
                .setPath("albums_carousel/${this.model?.id}/$position").build()
            app.open(requireContext(), uriBuilder)
        }
    }

}
