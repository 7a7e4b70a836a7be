package com.briterio.musicplayer.player.service

import com.briterio.base.model.model.MusicTrack
import java.io.Serializable

/**
 * One snapshot of the player as MusicPlayerService broadcasts it; currentPosition is in seconds and
 * dataId names the list that is playing.
 */
data class PlayerState(
    val track: MusicTrack?,
    val state: StreamState,
    val currentPosition: Int,
    val isSeekable: Boolean,
    val dataId: String?
) : Serializable
