package com.briterio.tickettypes.entity

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository

class TicketTypeRepository(dbm: BaseDatabaseManager) : BaseRepository<TicketType>(dbm)
