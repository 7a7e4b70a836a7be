/*
 * Storage for tickets, with only the generic repository operations.
 */
package com.briterio.ticket

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository

class TicketRepository(dbm: BaseDatabaseManager) : BaseRepository<Ticket>(dbm)
