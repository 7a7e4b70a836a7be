/*
 * Listens for player states while attached and redraws from each one in bind. It keeps the latest
 * state in currentState so the buttons know which command to send. Because subscribing replays the
 * last broadcast, the bar fills in as soon as it is attached instead of waiting for the next
 * change.
 */
package com.briterio.musicplayer.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import co.selrania.android.ui.util.onClick
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.WidgetFactory
import com.briterio.musicplayer.databinding.PlayerMiniplayerViewBinding
import com.briterio.musicplayer.player.service.MusicPlayerCommands
import com.briterio.musicplayer.player.service.MusicPlayerEvents
import com.briterio.musicplayer.player.service.PlayerState
import com.briterio.musicplayer.player.service.StreamState
import com.squareup.picasso.Picasso

/**
 * The bar above the tabs that shows the playing track with a play/pause button and a button for
 * more options; tapping it opens the full-screen player. Hidden while the player holds no track.
 */
class MiniPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
	: ConstraintLayout(context, attrs, defStyleAttr)
{
	private lateinit var binding: PlayerMiniplayerViewBinding

	private var currentState: PlayerState? = null

	private val receiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			MusicPlayerEvents.getPlayerState(intent)?.let { bind(it) }
		}
	}

	override fun onFinishInflate() {
		super.onFinishInflate()
		// Layout previews stop here, leaving binding uninitialised and no click handlers set.
		if (isInEditMode) {
			return
		}

		binding = PlayerMiniplayerViewBinding.bind(this)
		// Stays hidden until a state with a track arrives.
		isVisible = false

		binding.btnPlayPause.onClick {
			if (currentState?.state == StreamState.Playing) {
				MusicPlayerCommands.pause(context)
			} else {
				// No tracks and no dataId make the service resume its current queue. The index -1
				// is unused because no queue is sent.
				MusicPlayerCommands.play(context, null, null, -1, null)
			}
		}

		findViewById<View>(com.briterio.musicplayer.R.id.btn_more).onClick {
			// The track is null when no state has arrived yet.
			val data = Bundle().apply { putSerializable("track", currentState?.track) }
			CoreApp.from(context).getWidget(context, "com.briterio.musicplayer", WidgetFactory.MUSIC_MORE_DIALOG, null, data)
		}

		onClick {
			context.startActivity(Intent(context, FullscreenPlayerActivity::class.java))
		}
	}

	fun bind(playerState: PlayerState) {
		val track = playerState.track
		isVisible = track != null
		// Compares against the previous state before currentState is replaced, so the thumbnail
		// reloads only when the url changes, including changes from or to null. Two null urls load
		// nothing.
		if (track?.image_url != currentState?.track?.image_url) {
			Picasso.get().load(track?.image_url).placeholder(R.drawable.img_thumbs_artist_big).into(binding.imgThumbnail)
		}
		currentState = playerState

		binding.txtTrackTitle.text = track?.title
		binding.txtTrackArtist.text = track?.artist_name
		// Positions arrive in seconds and are scaled to milliseconds, so 42 becomes 42000. With no
		// track the max is 0.
		binding.progressTrack.max = track?.duration ?: 0
		binding.progressTrack.progress = playerState.currentPosition * 1000

		val playing = playerState.state == StreamState.Playing
		binding.btnPlayPause.setImageResource(if (playing) R.drawable.btn_musicplayer_mini_pause else R.drawable.btn_musicplayer_mini_play)
		binding.btnPlayPause.contentDescription = context.getString(if (playing) R.string.audioplayer_controls_pause else R.string.audioplayer_controls_play)
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		MusicPlayerEvents.subscribe(context, receiver)
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		MusicPlayerEvents.unsubscribe(context, receiver)
	}
}
