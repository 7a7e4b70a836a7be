/*
 * Queries album items in the local database. findByAlbum returns the items whose albumId equals
 * the given id, lowest priority first, and items with equal priority come in no set order.
 */
package com.briterio.albums.model.repository

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository
import co.selrania.android.orm.query.filter.EqualsFilter
import co.selrania.android.orm.util.Order
import co.selrania.android.orm.util.OrderBy
import com.briterio.albums.model.entity.AlbumItem

class AlbumItemRepository(dbm: BaseDatabaseManager) : BaseRepository<AlbumItem>(dbm) {

    fun findByAlbum(albumId: String): List<AlbumItem> =
        select().where(EqualsFilter("albumId", albumId)).orderBy(OrderBy.create("priority", Order.ASC)).all()
}
