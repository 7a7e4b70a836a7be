/*
 * A play/pause button for a list of tracks stored under a data id. Clicking it sends play or pause
 * commands to the music player. While the view is attached to a window, it listens for player
 * broadcasts and shows the pause state only while the player reports Playing for this same data
 * id. Any other event switches it back to the play state. Binding supplies the tracks and id, and
 * hides the button when the list is empty.
 */
package com.briterio.musicplayer.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.ui.util.onClick
import com.briterio.base.R
import com.briterio.base.model.model.MusicTrack
import com.briterio.musicplayer.databinding.MusicTracklistButtonBinding
import com.briterio.musicplayer.player.service.MusicPlayerCommands
import com.briterio.musicplayer.player.service.MusicPlayerEvents
import com.briterio.musicplayer.player.service.StreamState
import com.briterio.performers.model.database.entity.Artist

class TracklistPlayButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IBindableView<Artist> {
    private lateinit var binding: MusicTracklistButtonBinding
    /**
     * Chooses between pause and play on click. The click handler only swaps the icon, so this flag
     * changes only when a player event arrives or bind receives a different data id.
     */
    private var isPlaying = false
    /**
     * Compared with the dataId of each player broadcast. It stays empty until bind is called.
     */
    private var dataId: String = ""
    private var tracks: Array<MusicTrack> = emptyArray()

    init {
        binding = MusicTracklistButtonBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The play state is restored on every attach, because no events are received while the
        // view is detached.
        binding.imgPlay.setImageResource(R.drawable.icon_btn_play)
        binding.txtTitle.setText(R.string.audioplayer_controls_play)
        isPlaying = false

        // Paired with the unsubscribe call in onDetachedFromWindow, so the receiver is registered
        // only while the view is attached.
        MusicPlayerEvents.subscribe(context, receiver)

        onClick {
            if (isPlaying) {
                MusicPlayerCommands.pause(context)
                binding.imgPlay.setImageResource(R.drawable.icon_btn_play)
                binding.txtTitle.setText(R.string.audioplayer_controls_play)

            } else {
                // Takes the first track's streaming_service. It falls back to a fixed default name
                // when the list is empty or that field is null.
                val streamingService = tracks.firstOrNull()?.streaming_service ?: "spotify"

                // Playback always starts at index 0 under this view's dataId, which lets later
                // broadcasts be matched back to this button.
                MusicPlayerCommands.play(context, tracks, dataId, 0, streamingService)

                binding.imgPlay.setImageResource(R.drawable.icon_btn_pause)
                binding.txtTitle.setText(R.string.audioplayer_controls_pause)
            }
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val state = MusicPlayerEvents.getPlayerState(intent)

            // For example, a Playing event whose dataId is "artist-radio/Foo" switches a button
            // bound to that id to pause. A Playing event for a different id, a paused state, or a
            // null state all fall to the else branch.
            if (state?.state == StreamState.Playing && state.dataId == dataId) {
                binding.imgPlay.setImageResource(R.drawable.icon_btn_pause)
                binding.txtTitle.setText(R.string.audioplayer_controls_pause)
                isPlaying = true

            } else {
                binding.imgPlay.setImageResource(R.drawable.icon_btn_play)
                binding.txtTitle.setText(R.string.audioplayer_controls_play)
                isPlaying = false
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        MusicPlayerEvents.unsubscribe(context, receiver)
    }

    override fun bind(artist: Artist) {
        // Sets playlistName on each of the artist's track objects in place before they are handed
        // on.
        artist.tracks?.forEach { it.playlistName = artist.name }

        // Builds the data id from the artist name, so an artist named Foo gives
        // "artist-radio/Foo". Null tracks become an empty array, which hides the button.
        bind(
            "artist-radio/${artist.name}",
            artist.tracks?.toTypedArray() ?: emptyArray()
        )
    }

    fun bind(dataId: String, tracks: Array<MusicTrack>) {
        // The flag is cleared only when the id changes, so rebinding the same data keeps its play
        // state. The icon itself is not touched here.
        if (this.dataId != dataId) isPlaying = false
        this.dataId = dataId
        this.tracks = tracks

        visibility = when {
            tracks.isEmpty() -> View.GONE
            else -> View.VISIBLE
        }
    }
}
