/*
 * Playing needs playWhenReady before the track ends; an ended track reads Paused.
 */
package com.briterio.musicplayer.player.service

/**
 * What the player does with its current track; Stopped when it holds none.
 */
enum class StreamState {
    Playing,
    Paused,
    Stopped,
}
