/*
 * Implementers receive the track, timings and playing flag through these methods; the nested
 * EventsListener declares no callbacks of its own.
 */
package com.briterio.musicplayer.view;

import com.briterio.base.model.model.MusicTrack;

/**
 * A view of the player: shows the track, its progress and duration (milliseconds) and whether it
 * plays.
 */
public interface MusicPlayerControls {
    void bind(MusicTrack track);

    void setProgress(int progress);

    void setDuration(int duration);

    void showPlaying(boolean playing);

    void setEventsListener(EventsListener listener);

    interface EventsListener {
    }
}
