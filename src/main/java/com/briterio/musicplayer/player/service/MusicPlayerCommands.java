/*
 * Builds explicit intents aimed at MusicPlayerService and starts the service with them, one action
 * string per command. Commands that may replace the queue add the track array and its dataId, and
 * play also adds the start index and stream service. The action and extra keys are package-private
 * so that the service reads the same constants it was sent.
 */
package com.briterio.musicplayer.player.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.briterio.base.CoreApp;
import com.briterio.base.IModule;
import com.briterio.base.WidgetFactory;
import com.briterio.base.model.model.MusicTrack;

/**
 * Commands for MusicPlayerService, sent as service intents. A play or skip that names no tracks
 * acts on the queue the service already holds.
 */
public final class MusicPlayerCommands {
    static final String ACTION_PLAY = "play";
    static final String ACTION_PAUSE = "pause";
    static final String ACTION_NEXT = "next";
    static final String ACTION_PREV = "prev";
    static final String ACTION_SEEK = "seek";
    static final String ACTION_KILL = "kill";

    static final String EXTRA_TRACKS = "tracks";
    static final String EXTRA_DATA_ID = "dataId";
    static final String EXTRA_INDEX = "index";
    static final String EXTRA_STREAM_SERVICE = "streamService";
    static final String EXTRA_POSITION = "position";

    private MusicPlayerCommands() {}

    /**
     * EXTRA_INDEX is always present here, so the service uses this index, clamped to the queue,
     * instead of its own default. It only matters when tracks is non-empty.
     */
    public static Intent playIntent(Context context, MusicTrack[] tracks, String dataId, int index, String streamService) {
        return queueIntent(context, ACTION_PLAY, tracks, dataId)
                .putExtra(EXTRA_INDEX, index)
                .putExtra(EXTRA_STREAM_SERVICE, streamService);
    }

    public static Intent pauseIntent(Context context) {
        return intent(context, ACTION_PAUSE);
    }

    /**
     * With null tracks the extra is null, which the service reads as "keep the current queue", so
     * this is a plain skip.
     */
    public static Intent nextIntent(Context context, MusicTrack[] tracks, String dataId) {
        return queueIntent(context, ACTION_NEXT, tracks, dataId);
    }

    public static Intent prevIntent(Context context, MusicTrack[] tracks, String dataId) {
        return queueIntent(context, ACTION_PREV, tracks, dataId);
    }

    public static Intent killIntent(Context context) {
        return intent(context, ACTION_KILL);
    }

    /**
     * Starts the given tracks, or resumes the queue when there are none. Tracks of a service that
     * cannot play them in full (not logged in) play their previews, after a popup offering the login.
     */
    public static void play(Context context, MusicTrack[] tracks, String dataId, int index, String streamService) {
        CoreApp app = CoreApp.from(context);
        IModule module = app.getModuleFeature("com.briterio.musicplayer", IModule.class);
        // Every condition must hold for the popup: tracks are given, there is an Activity to show
        // it in, the module is present, and its answer is exactly Boolean.FALSE. A null answer or
        // any other value skips the popup, and resuming with null tracks never shows it.
        if (tracks != null && context instanceof Activity && module != null
                && Boolean.FALSE.equals(module.getData(context, streamService + "/can_play_track"))) {
            app.getWidget(context, "com.briterio.musicplayer", WidgetFactory.MUSIC_POPUP, null, null);
        }
        // The service is started whether or not the popup appeared, so playback begins behind it.
        context.startService(playIntent(context, tracks, dataId, index, streamService));
    }

    public static void pause(Context context) {
        context.startService(pauseIntent(context));
    }

    public static void next(Context context, MusicTrack[] tracks, String dataId) {
        context.startService(nextIntent(context, tracks, dataId));
    }

    public static void prev(Context context, MusicTrack[] tracks, String dataId) {
        context.startService(prevIntent(context, tracks, dataId));
    }

    /** @param position the position in the current track, in milliseconds */
    public static void seekTo(Context context, int position) {
        context.startService(intent(context, ACTION_SEEK).putExtra(EXTRA_POSITION, position));
    }

    public static void kill(Context context) {
        context.startService(killIntent(context));
    }

    private static Intent queueIntent(Context context, String action, MusicTrack[] tracks, String dataId) {
        return intent(context, action).putExtra(EXTRA_TRACKS, tracks).putExtra(EXTRA_DATA_ID, dataId);
    }

    private static Intent intent(Context context, String action) {
        return new Intent(context, MusicPlayerService.class).setAction(action);
    }
}
