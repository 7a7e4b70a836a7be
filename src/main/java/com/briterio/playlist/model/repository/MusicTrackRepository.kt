/*
 * Gives MusicTrack rows the generic BaseRepository operations and adds no queries of its own.
 */
package com.briterio.playlist.model.repository

import co.selrania.android.orm.base.BaseDatabaseManager
import co.selrania.android.orm.base.BaseRepository
import com.briterio.base.model.model.MusicTrack

class MusicTrackRepository(dbm: BaseDatabaseManager) : BaseRepository<MusicTrack>(dbm)
