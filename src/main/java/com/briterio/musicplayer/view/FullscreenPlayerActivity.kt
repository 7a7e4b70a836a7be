/*
 * Shows the full-screen player layout as its content; all other behaviour comes from CoreActivity
 * and the inflated views.
 */
package com.briterio.musicplayer.view

import android.os.Bundle
import com.briterio.base.view.CoreActivity
import com.briterio.musicplayer.R

/**
 * Hosts the full-screen player, opened from the mini player.
 */
class FullscreenPlayerActivity : CoreActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.player_fullscreen_view)
	}
}
