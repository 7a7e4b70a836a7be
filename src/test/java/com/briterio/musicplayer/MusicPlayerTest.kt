package com.briterio.musicplayer

import android.Manifest
import android.app.Notification
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.app.NotificationCompat
import com.briterio.AppLauncher
import com.briterio.base.tabs.MainActivity
import com.briterio.musicplayer.player.service.MusicPlayerService
import com.briterio.musicplayer.view.radio.PlaylistDetailFragment
import com.briterio.musicplayer.view.radio.PlaylistOverviewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class MusicPlayerTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ContentServer
    private val player = Robolectric.buildService(MusicPlayerService::class.java)

    @Before
    fun start() {
        server = ContentServer(ContentServer.DATA, ContentServer.PORT).start()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        player.create()
    }

    @After
    fun stop() {
        player.destroy()
        server.stop()
    }

    /** Hands the commands the app sent to the player service, as the system does. */
    private fun runCommands() {
        shadowOf(Looper.getMainLooper()).idle()
        generateSequence { shadowOf(app).nextStartedService }.forEach { player.withIntent(it).startCommand(0, 1) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun notification(): Notification = shadowOf(player.get()).lastForegroundNotification

    private fun texts(view: View) = AppLauncher.texts(view)

    @Test
    fun probe() {
        println("probe: service created " + player.get())
        com.briterio.musicplayer.player.service.MusicPlayerCommands.play(app, arrayOf(com.briterio.base.model.model.MusicTrack().apply { title = "T"; track_uri = "http://127.0.0.1:8089/audio/a.wav"; _id = "1" }), "x", 0, "default")
        runCommands()
        println("probe: after play " + notification())
    }

    @Test
    fun playlistsFromTheAppStartPlayTheirTracksThroughTheService() {
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("UNCAUGHT in " + t.name); e.printStackTrace() }
        val main = AppLauncher.start(Uri.parse("briterio://playlists")).let { AppLauncher.tapThroughIntake(it) }.get() as MainActivity
        val overview = AppLauncher.resumedFragment(main) as PlaylistOverviewFragment
        println(texts(overview.requireView()))
    }
}
