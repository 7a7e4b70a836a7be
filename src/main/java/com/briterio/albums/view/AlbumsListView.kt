/*
 * Shows albums as a two-column grid with spacing between cells. setCollection wraps the list in an
 * adapter that inflates albums_li_item for each album and sends clicks back to this view. A click
 * reads the album from the clicked cell and opens its path through the app's URI builder.
 */
package com.briterio.albums.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.adapters.BindableRecycleViewAdapter
import co.selrania.android.collections.collections.observable.ArrayListObservable
import com.briterio.albums.R
import com.briterio.albums.model.entity.Album
import com.briterio.base.ConfigurationProvider
import com.briterio.base.CoreApp
import com.briterio.base.decorator.GridItemDecoration
import com.briterio.base.model.provider.DataProviders
import jp.wasabeef.recyclerview.animators.SlideInDownAnimator

class AlbumsListView : RecyclerView, BindableRecycleViewAdapter.ItemClickListener {

    constructor(context: Context): super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // The column count is fixed at two, whatever the screen width.
        layoutManager = GridLayoutManager(context, 2)
        itemAnimator = SlideInDownAnimator()

        val responseMargin = DataProviders.from(context).get(
            ConfigurationProvider::class.java).itemPadding
        // Spacing is the larger of the configured itemPadding and what dp2px returns for 8. With
        // itemPadding 10 and dp2px giving 16, spacing is 16.
        val itemSpacing = Math.max(responseMargin, ScreenUtils.dp2px(context, 8f).toInt())
        addItemDecoration(GridItemDecoration(this, itemSpacing))
    }

    fun setCollection(collection: List<Album>) {
        // Each call builds a new adapter and replaces the current one. The list is wrapped, not
        // merged into earlier items.
        val adapter: BindableRecycleViewAdapter<Album> =
            BindableRecycleViewAdapter(context, R.layout.albums_li_item, ArrayListObservable(collection))
        adapter.setItemClickListener(this)
        setAdapter(adapter)
    }

    override fun onItemClicked(`object`: Any, position: Int) {
        // The clicked object must be an AlbumListItem, so albums_li_item has to inflate that class
        // or the cast throws.
        val album: AlbumListItem = `object` as AlbumListItem

        val app = CoreApp.from(context)
        // Builds the path "albums/<id>". A null model gives "albums/null".
        val uri = app.uriBuilder.setPath("albums/" + album.mModel?.id).build()
        app.open(context, uri)
    }
}
