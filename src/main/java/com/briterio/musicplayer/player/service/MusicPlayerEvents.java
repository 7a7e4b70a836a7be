/*
 * Carries player states over LocalBroadcastManager under one action and keeps the last sent intent
 * in a static field. send stores that intent before broadcasting it. subscribe registers the
 * receiver and then rebroadcasts the stored intent, which reaches every registered receiver, not
 * just the new one. The stored intent is never cleared, so it lasts for the life of the process.
 */
package com.briterio.musicplayer.player.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The player's state broadcasts. A new subscriber gets the latest state too, so a screen opened
 * while paused still shows the current track.
 */
public final class MusicPlayerEvents {
    private static final String ACTION = MusicPlayerEvents.class.getName();
    private static final String EXTRA_STATE = "state";

    private static Intent lastEvent;

    private MusicPlayerEvents() {}

    public static void subscribe(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        manager.registerReceiver(receiver, new IntentFilter(ACTION));
        if (lastEvent != null) {
            manager.sendBroadcast(lastEvent);
        }
    }

    public static void unsubscribe(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static PlayerState getPlayerState(Intent intent) {
        // Returns null when the intent carries no state extra, so callers must check the result.
        return (PlayerState) intent.getSerializableExtra(EXTRA_STATE);
    }

    static void send(Context context, PlayerState state) {
        lastEvent = new Intent(ACTION).putExtra(EXTRA_STATE, state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(lastEvent);
    }
}
