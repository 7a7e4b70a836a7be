/*
 * Base for the sources of a track list. onCreate must run before context is read, because the
 * lateinit property throws until then. onStop drops the listener, so later notifyDataChanged calls
 * do nothing.
 */
package com.briterio.musicplayer.player.presenters

import android.content.Context
import com.briterio.base.model.model.MusicTrack

/**
 * Supplies MusicPlayerService with one list of tracks (data), named by dataId, and tells its
 * listener when that list changes.
 */
abstract class BaseMusicPlayerServicePresenter {

    lateinit var context: Context
        private set

    var onDataChanged: (() -> Unit)? = null

    abstract val data: Array<MusicTrack>?
    abstract val dataId: String
    abstract val streamService: String

    open fun onCreate(context: Context) {
        this.context = context
    }

    open fun onStop() {
        onDataChanged = null
    }

    fun notifyDataChanged() {
        onDataChanged?.invoke()
    }
}
