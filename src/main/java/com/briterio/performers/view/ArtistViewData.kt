/*
 * The sealed class limits the rows to these two kinds, so a `when` over them is exhaustive; each
 * kind wraps one entity.
 */
package com.briterio.performers.view

import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.database.entity.Performance

/**
 * One row of an artist list: a performance or an artist.
 */
sealed class ArtistViewData

class ArtistViewPerformanceData(val performance: Performance) : ArtistViewData()

class ArtistViewArtistData(val artist: Artist) : ArtistViewData()
