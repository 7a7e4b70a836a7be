/*
 * Repository type for Reminder rows; all queries come from BaseRepository, and
 * ReminderDataProvider casts to this type.
 */
package com.briterio.performers.model.database.repository

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository
import com.briterio.performers.model.database.entity.Reminder

class ReminderRepository(dbm: BaseDatabaseManager) : BaseRepository<Reminder>(dbm)
