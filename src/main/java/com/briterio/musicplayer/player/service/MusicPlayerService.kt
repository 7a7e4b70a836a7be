/*
 * Owns one ExoPlayer and the queue of tracks it was built from. onStartCommand may replace the
 * queue, then applies the intent's action, then broadcasts. The progress runnable is the single
 * broadcast path: the player's listener runs it on every event, and it reposts itself each second
 * while playing.
 */
package com.briterio.musicplayer.player.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.briterio.base.model.model.MusicTrack
import com.briterio.musicplayer.view.MusicPlayerNotification

/**
 * Plays a queue of tracks (their preview, else their track uri) and broadcasts its state through
 * MusicPlayerEvents on every change and each second while playing. Driven by MusicPlayerCommands.
 */
class MusicPlayerService : Service() {

    private lateinit var player: ExoPlayer
    private lateinit var notification: MusicPlayerNotification

    private var tracks: Array<MusicTrack> = emptyArray()
    private var dataId: String? = null

    private val handler = Handler(Looper.getMainLooper())
    private val progress = object : Runnable {
        override fun run() {
            // Dropping any queued tick first keeps at most one repost pending, however often
            // events call run.
            handler.removeCallbacks(this)
            if (broadcast() == StreamState.Playing) {
                handler.postDelayed(this, 1000)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        player = ExoPlayer.Builder(this).build()
        player.addListener(object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) = progress.run()
        })
        notification = MusicPlayerNotification(this)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    @Suppress("UNCHECKED_CAST")
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        (intent.getSerializableExtra(MusicPlayerCommands.EXTRA_TRACKS) as Array<MusicTrack>?)?.takeIf { it.isNotEmpty() }?.let { queue ->
            tracks = queue
            dataId = intent.getStringExtra(MusicPlayerCommands.EXTRA_DATA_ID)
            // A null or empty preview falls back to track_uri, and a missing track_uri falls back
            // to an empty uri.
            val items = queue.map { MediaItem.fromUri(it.preview.takeUnless { uri -> uri.isNullOrEmpty() } ?: it.track_uri ?: "") }
            val skipping = intent.action == MusicPlayerCommands.ACTION_NEXT || intent.action == MusicPlayerCommands.ACTION_PREV
            // Next and prev carry no index, so the new queue starts where the old one stood and
            // the skip below moves on from there: at index 2, next lands on 3. Play always carries
            // an index, clamped to the list: -1 becomes 0, and 9 in a five-track queue becomes 4.
            val defaultIndex = if (skipping) player.currentMediaItemIndex else 0
            player.setMediaItems(items, intent.getIntExtra(MusicPlayerCommands.EXTRA_INDEX, defaultIndex).coerceIn(0, items.size - 1), 0)
            player.prepare()
        }

        when (intent.action) {
            MusicPlayerCommands.ACTION_PLAY -> player.play()
            MusicPlayerCommands.ACTION_PAUSE -> player.pause()
            MusicPlayerCommands.ACTION_NEXT -> player.seekToNext()
            MusicPlayerCommands.ACTION_PREV -> player.seekToPrevious()
            MusicPlayerCommands.ACTION_SEEK -> player.seekTo(intent.getIntExtra(MusicPlayerCommands.EXTRA_POSITION, 0).toLong())
            MusicPlayerCommands.ACTION_KILL -> stopSelf()
        }
        // Broadcasts right away, even after kill, since stopSelf does not destroy the service
        // within this call.
        progress.run()

        return START_NOT_STICKY
    }

    private fun broadcast(): StreamState {
        // getOrNull yields null once tracks is emptied, which makes the state Stopped.
        val track = if (player.mediaItemCount == 0) null else tracks.getOrNull(player.currentMediaItemIndex)
        val state = when {
            track == null -> StreamState.Stopped
            player.playWhenReady && player.playbackState != Player.STATE_ENDED -> StreamState.Playing
            else -> StreamState.Paused
        }

        MusicPlayerEvents.send(this, PlayerState(
            track,
            state,
            (player.currentPosition / 1000).toInt(),
            track?.streaming_service != MusicTrack.STREAMING_SERVICE_STREAM,
            dataId
        ))
        return state
    }

    override fun onDestroy() {
        // Cancels any pending tick and clears the queue so the final broadcast is Stopped with no
        // track. It broadcasts before release because broadcast reads the player.
        handler.removeCallbacks(progress)
        tracks = emptyArray()
        broadcast()
        player.release()
        notification.destroy()
        super.onDestroy()
    }
}
