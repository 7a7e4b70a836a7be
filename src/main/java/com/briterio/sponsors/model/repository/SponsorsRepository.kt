/*
 * Reads sponsors from the local table. getOrderedSponsors keeps only sponsor-type rows that also
 * pass the shared tag filter, sorted by ascending priority. getSponsorBanner looks a row up by id
 * and returns it only when it is a banner whose date ids allow the given date; otherwise it
 * returns null.
 */
package com.briterio.sponsors.model.repository

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository
import co.selrania.android.orm.query.filter.AndFilter
import co.selrania.android.orm.query.filter.EqualsFilter
import co.selrania.android.orm.util.Order
import co.selrania.android.orm.util.OrderBy
import com.briterio.base.model.database.DatabaseUtils
import com.briterio.sponsors.model.entity.Sponsors

/**
 * Edition dates are matched against banner date ids as text, so edition date 7 is searched for as
 * the string 7.
 */
class SponsorsRepository(dbm: BaseDatabaseManager) : BaseRepository<Sponsors>(dbm) {

    /**
     * Sponsors (not banners) that match the tag filter, in their order.
     */
    fun getOrderedSponsors(tagsFilter: String?, filterMode: String?): List<Sponsors> =
        select().where(AndFilter(EqualsFilter(Sponsors.COLUMN_TYPE, Sponsors.TYPE_SPONSOR), DatabaseUtils.getTagsFilter(tagsFilter, filterMode)))
            .orderBy(OrderBy.create("priority", Order.ASC))
            .all()

    /**
     * The banner with this id, if it is valid for the edition date (a banner without dates is
     * valid on every date, and so is any banner when no date is given).
     */
    fun getSponsorBanner(bannerId: String, editionDateId: Int?): Sponsors? =
        select(bannerId)?.takeIf { banner ->
            banner.type == Sponsors.TYPE_BANNER &&
                (editionDateId == null || banner.dateIds.isNullOrEmpty() || banner.dateIds!!.contains(editionDateId.toString()))
        }
}
