/*
 * Album detail adapter that, before the base class binds a row, gives the row view the layout type
 * of the fragment's current album.
 */
package com.briterio.albums.presentation

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.collections.bindable.adapters.BindableRecycleViewAdapter
import co.selrania.android.collections.collections.observable.ArrayListObservable
import com.briterio.albums.model.entity.AlbumItem
import com.briterio.albums.model.layoutType
import com.briterio.albums.view.AlbumItemListItem

/**
 * The items of the fragment's album, each row laid out as the album's grid or list.
 */
class AlbumDetailAdapter(
    private val fragment: AlbumDetailFragment,
    context: Context,
    @LayoutRes layoutId: Int,
    items: ArrayListObservable<AlbumItem>
) : BindableRecycleViewAdapter<AlbumItem>(context, layoutId, items) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The layout type is read during bind, so it is set first.
        (holder.itemView as? AlbumItemListItem)?.let { view -> fragment.model?.let { view.albumLayoutType = it.layoutType } }
        super.onBindViewHolder(holder, position)
    }
}
