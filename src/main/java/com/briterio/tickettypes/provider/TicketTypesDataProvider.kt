/*
 * Gives access to stored ticket types and starts their sync. onCreate must run first, because it
 * builds the lateinit REST service from the provider's context. The repository is fetched again
 * from DatabaseStorage on every access. sync passes the festival, edition and child edition read
 * from Api to TicketTypesSync.
 */
package com.briterio.tickettypes.provider

import android.content.Context
import co.selrania.android.orm.query.filter.EqualsFilter
import com.briterio.base.model.api.Api
import com.briterio.base.model.database.DatabaseStorage
import com.briterio.base.model.provider.DataProvider
import com.briterio.tickettypes.api.TicketTypesService
import com.briterio.tickettypes.entity.TicketType
import com.briterio.tickettypes.entity.TicketTypeRepository

class TicketTypesDataProvider : DataProvider(){

    companion object {
        /**
         * The fully qualified class name of this provider.
         */
        val ACTION = TicketTypesDataProvider::class.java.name
    }

    lateinit var ticketTypesService : TicketTypesService

    override fun onCreate(context: Context) {
        super.onCreate(context)

        ticketTypesService = Api.get(this.context).create(TicketTypesService::class.java)
    }

    val ticketTypesRepository : TicketTypeRepository
        get() = DatabaseStorage[this.context].getRepository(TicketType::class.java) as TicketTypeRepository

    fun sync() {
        val festival = Api.festival(this.context)
        val edition = Api.edition(this.context)
        val childEdition = Api.childEdition(this.context)

        val sync = TicketTypesSync(this, festival, edition, childEdition, this.context)
        sync.start(this.context, TicketType::class.java, "tickettype")
    }

    fun getTicketType(identifier : String) : TicketType? {
        // Matches only rows whose identifier column equals the given value.
        var query = this.ticketTypesRepository
                .select()
                .where(EqualsFilter("identifier", identifier))

        // The nullable return type lets a lookup with no matching row yield no ticket type.
        return query.first()
    }

    fun deleteAll() {
        this.ticketTypesRepository.deleteAll()
    }
}
