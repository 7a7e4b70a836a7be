/*
 * Looks up and deletes loyalty rows by their identifier column, not by the primary key id.
 */
package com.briterio.loyalty.model.repository

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository
import co.selrania.android.orm.query.filter.EqualsFilter
import com.briterio.loyalty.model.entity.Loyalty

class LoyaltyRepository : BaseRepository<Loyalty> {
    /**
     * A null database manager fails here through !!.
     */
    constructor(dbm: BaseDatabaseManager?) : super(dbm!!)

    fun getLoyaltyByIdentifier(identifier: String): Loyalty? {
        // Gives the first row that matches, or null when there is none.
        return select().where(EqualsFilter("identifier", identifier)).first()
    }

    fun deleteLoyaltyByIdentifier(identifier: String) {
        delete().where(EqualsFilter("identifier", identifier)).run()
    }
}
