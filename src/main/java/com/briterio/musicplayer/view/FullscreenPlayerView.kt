package com.briterio.musicplayer.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.ui.util.getActivity
import co.selrania.android.ui.util.onClick
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.analytics.Analytics
import com.briterio.base.analytics.BriterioAnalytics
import com.briterio.base.model.model.MusicPlaylist
import com.briterio.base.model.provider.DataProviders
import com.briterio.musicplayer.databinding.PlayerFullscreenViewBinding
import com.briterio.musicplayer.player.service.MusicPlayerCommands
import com.briterio.musicplayer.player.service.MusicPlayerEvents
import com.briterio.musicplayer.player.service.PlayerState
import com.briterio.musicplayer.player.service.StreamState
import com.briterio.playlist.model.provider.PlaylistDataProvider
import com.squareup.picasso.Picasso
import jp.wasabeef.picasso.transformations.BlurTransformation
import java.util.Locale

class FullscreenPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
	: ConstraintLayout(context, attrs, defStyleAttr)
{
	private lateinit var binding: PlayerFullscreenViewBinding
	private lateinit var playlistDataProvider: PlaylistDataProvider

	private var currentState : PlayerState? = null
	private var currentPlaylist : MusicPlaylist? = null

	private val receiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context, intent: Intent) {
			// Intents without a player state are ignored.
			MusicPlayerEvents.getPlayerState(intent)?.let {
				bind(it)
			}
		}
	}

	override fun onFinishInflate() {
		super.onFinishInflate()

		// The layout editor has no binding or data providers, so setup is skipped there. Because
		// binding stays uninitialised, bind() must not run in edit mode.
		if (isInEditMode) {
			return
		}

		binding = PlayerFullscreenViewBinding.bind(this)

		playlistDataProvider = DataProviders.from(context).get(PlaylistDataProvider::class.java)

		binding.btnPlayPause.onClick {
			// Any state other than Playing or Paused, including a null state before the first
			// broadcast, makes the button do nothing.
			when (currentState?.state) {
				StreamState.Playing -> MusicPlayerCommands.pause(context)
				StreamState.Paused -> MusicPlayerCommands.play(context, null, null, -1, null)
			}
		}

		binding.btnPrevious.onClick {
			MusicPlayerCommands.prev(context, null, null)
			if(currentState?.track != null){
				Analytics.getAnalytics().trackMusicplayerPrevious(BriterioAnalytics.MusicplayerPreviousScreenName.PLAYLIST, currentState?.track?.artist_name ?: "", currentState?.track?.title ?: "")
			}
		}

		binding.btnNext.onClick {
			MusicPlayerCommands.next(context, null, null)
			if(currentState?.track != null){
				Analytics.getAnalytics().trackMusicplayerNext(BriterioAnalytics.MusicplayerNextScreenName.PLAYLIST, currentState?.track?.artist_name ?: "", currentState?.track?.title ?: "")
			}
		}

		binding.seekTrackProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
				// Only user drags send a seek. Progress set in bind() reports fromUser as false,
				// so it does not seek back to the player.
				if (fromUser)
					MusicPlayerCommands.seekTo(context, progress)
			}
			override fun onStartTrackingTouch(seekBar: SeekBar?) {

			}

			override fun onStopTrackingTouch(seekBar: SeekBar?) {

			}

		})

		binding.btnClose.onClick {
			getActivity()?.finish()
		}
	}

	fun bind(playerState : PlayerState)
	{
		currentState = playerState
		val track = playerState.track

		track?.let { track ->
			track.image_url?.let {
				Picasso.get().load(it).into(binding.imgAlbumArt)

				Picasso.get()
					.load(it)
					.error(R.drawable.bg_musicplayer_full)
					.transform(BlurTransformation(context, ScreenUtils.dp2px(context, 8f).toInt()))
					.into(binding.imgBackground)
			}

			binding.txtTrackTitle.text = track.title
			binding.txtTrackArtist.text = track.artist_name

			// Progress is the position in seconds times 1000, compared against a max in
			// track.duration units. Example: at 42 s, progress becomes 42000.
			binding.seekTrackProgress.progress = playerState.currentPosition * 1000
			// A duration of 0 leaves max at 0, which is also the case labelled as a live stream
			// below.
			binding.seekTrackProgress.max = track.duration

			// formatProgress expects milliseconds, so the seconds position is multiplied by 1000.
			// Example: 75 s gives 75000 and shows "01:15".
			binding.txtTrackPosition.text = formatProgress(playerState.currentPosition * 1000)
			if(track.duration == 0) {
				// Live Stream
				binding.txtTrackDuration.setText(R.string.audioplayer_duration_live)
			} else {
				binding.txtTrackDuration.text = formatProgress(track.duration)
			}
		}

		// Previous, next and seeking are shown only when the current state reports it as seekable.
		binding.btnPrevious.visibility = if (playerState.isSeekable) View.VISIBLE else View.GONE
		binding.btnNext.visibility = if (playerState.isSeekable) View.VISIBLE else View.GONE

		binding.seekTrackProgress.isEnabled = playerState.isSeekable

		when (playerState.state) {
			StreamState.Playing -> {
				binding.btnPlayPause.setImageResource(R.drawable.btn_musicplayer_detail_pause)
				binding.btnPlayPause.contentDescription = context.getString(R.string.audioplayer_controls_pause)
			}
			StreamState.Paused -> {
				binding.btnPlayPause.setImageResource(R.drawable.btn_musicplayer_detail_play)
				binding.btnPlayPause.contentDescription = context.getString(R.string.audioplayer_controls_play)
			}
			else -> {}
		}

		val playlistId = track?.playlistId

		if(playlistId != null) {
			// The playlist is looked up only when the id changes, so the title and sponsor images
			// are not reloaded on every state broadcast. A null lookup result is cached too,
			// hiding both images and clearing the title.
			if(playlistId != currentPlaylist?.id) {
				currentPlaylist = playlistDataProvider.searchPlaylistById(playlistId)

				binding.txtPlaylistTitle.text = currentPlaylist?.title

				if(currentPlaylist?.fullPlayerBackgroundImage != null) {
					binding.imgBackgroundSponsor.visibility = View.VISIBLE
					Picasso.get().load(currentPlaylist!!.fullPlayerBackgroundImage?.getUrl(ScreenUtils.getWidthPx(context))).into(binding.imgBackgroundSponsor)
				} else {
					binding.imgBackgroundSponsor.visibility = View.GONE
				}

				if(currentPlaylist?.fullPlayerSponsorImage != null) {
					binding.imgSponsor.visibility = View.VISIBLE
					Picasso.get().load(currentPlaylist!!.fullPlayerSponsorImage?.getUrl(ScreenUtils.getWidthPx(context))).into(binding.imgSponsor)
				} else {
					binding.imgSponsor.visibility = View.GONE
				}
			}
		} else {
			// Without a playlist id, the title comes from the track. currentPlaylist is kept, so a
			// later track with the same id as before skips the lookup.
			binding.txtPlaylistTitle.text = track?.playlistName
		}
	}

	fun formatProgress(millis: Int): String
	{
		val currentLocale = CoreApp.from(context).currentLocale
		val locale = Locale(currentLocale)

		// Integer division drops the sub-second part. The hours field appears only from 3600 s
		// upward. Example: 3725000 gives "01:02:05" and 65000 gives "01:05".
		val seconds = millis / 1000
		val hours = seconds / 3600

		var part = ""
		if(hours >= 1) {
			part = String.format(locale, "%02d", hours) + ":"
		}

		part += String.format(locale, "%02d:%02d", seconds % 3600 / 60, seconds % 60)

		return part
	}

	/**
	 * The broadcast receiver is registered only while the view is attached, and it is unregistered
	 * on detach to match.
	 */
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		MusicPlayerEvents.subscribe(context, receiver)
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		MusicPlayerEvents.unsubscribe(context, receiver)
	}
}
