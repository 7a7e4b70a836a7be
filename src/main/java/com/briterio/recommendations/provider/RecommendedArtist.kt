/*
 * Pairs an artist with its recommendation so both travel as one value.
 */
package com.briterio.recommendations.provider

import com.briterio.performers.model.database.entity.Artist
import com.briterio.recommendations.entity.Recommendation

data class RecommendedArtist(
  val artist: Artist,
  val recommendation: Recommendation
)
