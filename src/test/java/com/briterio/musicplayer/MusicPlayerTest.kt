/*
 * Drives the music player end to end under Robolectric. Before each test, a content server serves
 * festival data whose audio paths point to an unserved path, a MusicPlayerService controller is
 * created, and a broadcast receiver keeps the latest PlayerState in state. Taps on screens send
 * startService intents, and runCommands hands these to the controller and idles the main looper so
 * the state broadcasts arrive. Every assertion on state, the mini player or the notification
 * therefore follows a runCommands. Teardown destroys the service, stops the server and clears
 * process-wide singletons so that the next test starts empty.
 */
package com.briterio.musicplayer

import com.briterio.consent.ConsentManager
import com.google.firebase.FirebaseApp
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.recyclerview.widget.RecyclerView
import com.briterio.AppLauncher
import com.briterio.Screens
import com.briterio.base.CoreApp
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.tabs.MainActivity
import com.briterio.musicplayer.databinding.PlayerFullscreenViewBinding
import com.briterio.musicplayer.databinding.PlayerMiniplayerViewBinding
import com.briterio.musicplayer.player.service.MusicPlayerEvents
import com.briterio.musicplayer.player.service.MusicPlayerService
import com.briterio.musicplayer.player.service.PlayerState
import com.briterio.musicplayer.player.service.StreamState
import com.briterio.musicplayer.view.FullscreenPlayerActivity
import com.briterio.musicplayer.view.TracklistPlayButton
import com.briterio.musicplayer.view.radio.PlaylistDetailFragment
import com.briterio.musicplayer.view.radio.PlaylistOverviewFragment
import com.briterio.performers.model.provider.ArtistDataProvider
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.playlist.model.provider.PlaylistDataProvider
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.content.ContentServer

@RunWith(RobolectricTestRunner::class)
class MusicPlayerTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ContentServer
    /**
     * Only built here: start() creates the service, and each command then reaches it through
     * withIntent.
     */
    private val player = Robolectric.buildService(MusicPlayerService::class.java)
    /**
     * Holds the latest broadcast state and is overwritten on each broadcast; it stays null until
     * the first broadcast, so state!! fails when no command produced one.
     */
    private var state: PlayerState? = null

    /**
     * Serves the festival with its tracks' audio at an address the server does not serve: the player then keeps each
     * track as the test drives it (a served track plays through at once here, there being no real audio device).
     */
    @Before
    fun start() {
        val data = File.createTempFile("festival", ".json").apply { deleteOnExit() }
        // Only the audio URL prefix is changed; the rest of the shared data file is served
        // unchanged.
        data.writeText(ContentServer.DATA.readText().replace("{base}/audio/", "{base}/unserved/"))
        server = ContentServer(data, ContentServer.PORT).start()
        // Granted before the service is created, so the service can post the media notification
        // that notification() reads.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        player.create()
        // Registered for the whole test; each broadcast replaces state, so assertions always see
        // the most recent one.
        MusicPlayerEvents.subscribe(app, object : android.content.BroadcastReceiver() {
            override fun onReceive(context: android.content.Context, intent: Intent) {
                state = MusicPlayerEvents.getPlayerState(intent)
            }
        })
    }

    @After
    fun stop() {
        player.destroy()
        server.stop()
        // The app's Firebase apps would outlive this test's Application inside the JVM.
        FirebaseApp.clearInstancesForTest()
        Screens.forgetViewModels()
        // Clears ConsentManager's static instance field by reflection, so the next test's
        // Application gets a new instance.
        ConsentManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Hands the commands the app sent to the player service, as the system does, and lets the broadcasts arrive. */
    private fun runCommands() {
        // The first idle runs click handlers that queue startService intents. The loop then drains
        // every queued intent in order, calling startCommand with flags 0 and start id 1. The
        // second idle delivers the broadcasts the service sent in reply.
        shadowOf(Looper.getMainLooper()).idle()
        generateSequence { shadowOf(app).nextStartedService }.forEach { player.withIntent(it).startCommand(0, 1) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The media notification's title and buttons. */
    private fun notification() = shadowOf(player.get()).lastForegroundNotification.let { n ->
        listOf(NotificationCompat.getContentTitle(n).toString()) + n.actions.map { it.title.toString() }
    }

    /**
     * A RecyclerView gets no children until it is measured and laid out, so this forces an exact
     * 1080 by 1920 layout. It returns only the rows that fit. In detail lists, child 0 is the
     * header holding the play button.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * The mini player is the first child of the shell's player container; it is bound afresh on
     * each call so its views are current.
     */
    private fun miniPlayer(main: MainActivity) =
        PlayerMiniplayerViewBinding.bind(main.findViewById<ViewGroup>(com.briterio.base.R.id.playerContainer).getChildAt(0))

    /** The shell with the festival's playlists and artists synced, showing the given link. */
    private fun open(link: String): MainActivity {
        // Syncing artists and playlists first means the screens opened below read stored data
        // rather than an empty store.
        DataProviders.from(app).get(ArtistDataProvider::class.java).sync()
        DataProviders.from(app).get(PlaylistDataProvider::class.java).sync()
        AppLauncher.battery()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Opens the link in the shell that is already running; the idle that follows lets the
        // fragment transaction complete before the caller looks up the resumed fragment.
        CoreApp.from(main).open(main, Uri.parse(link))
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    @Test
    fun playlistsFromTheAppStartPlayTheirTracksThroughTheService() {
        val main = AppLauncher.tapThroughIntake(AppLauncher.start(Uri.parse("briterio://playlists"))).get() as MainActivity
        val overview = AppLauncher.resumedFragment(main) as PlaylistOverviewFragment
        val playlists = rows(overview.binding.listview)
        assertEquals(listOf(listOf("Festival radio", "Live from the site"), listOf("Warm-up", "Songs of this year's acts")), playlists.map { AppLauncher.texts(it) })
        // The mini player stays hidden until something plays.
        assertEquals(View.GONE, miniPlayer(main).root.visibility)

        // A playlist's row opens its tracks; its play button plays them from the first
        playlists[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = AppLauncher.resumedFragment(main) as PlaylistDetailFragment
        val tracks = rows(detail.binding.playlist)
        assertEquals(listOf("Opening", "The Examples"), AppLauncher.texts(tracks[1]))
        // Row 0 is the playlist header, whose play button plays the list from its first track; row
        // 1 holds the first track, "Opening".
        tracks[0].findViewById<View>(R.id.btnPlay).performClick()
        runCommands()
        assertEquals(StreamState.Playing, state!!.state)
        // The dataId names the source, here playlist 2 ("Warm-up").
        assertEquals("playlist/2", state!!.dataId)
        assertEquals(listOf("Opening", "The Examples"), AppLauncher.texts(miniPlayer(main).root))
        assertEquals(listOf("Opening", "Previous", "Pause", "Next"), notification())
        // The playing row shows in the selected colour (TrackView colours its texts rather than its state)
        val titleColors = rows(detail.binding.playlist).drop(1).map { it.findViewById<TextView>(R.id.txt_track).currentTextColor }
        assertNotEquals(titleColors[1], titleColors[0])

        // Tapping a track plays the list from there; the mini player pauses it
        tracks[2].performClick()
        runCommands()
        assertEquals("Encore", state!!.track!!.title)
        miniPlayer(main).btnPlayPause.performClick()
        runCommands()
        assertEquals(StreamState.Paused, state!!.state)
        // When paused, the middle notification action turns from Pause to Play.
        assertEquals(listOf("Encore", "Previous", "Play", "Next"), notification())
        assertEquals("Play", miniPlayer(main).btnPlayPause.contentDescription)
    }

    @Test
    fun theMiniPlayerOpensTheFullPlayerWhichSkipsSeeksAndCloses() {
        val main = open("briterio://playlists/2")
        rows((AppLauncher.resumedFragment(main) as PlaylistDetailFragment).binding.playlist)[0].findViewById<View>(R.id.btnPlay).performClick()
        runCommands()

        miniPlayer(main).root.performClick()
        // The mini player only requests the full player through an intent. The test builds that
        // activity from the same intent, so it receives whatever extras the mini player sent.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(FullscreenPlayerActivity::class.java.name, started.component?.className)
        val full = Robolectric.buildActivity(FullscreenPlayerActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val controls = PlayerFullscreenViewBinding.bind(full.findViewById(R.id.fullscreen_player))
        // The position reads 00:00 because the unserved audio never plays out; the duration reads
        // 00:03 even so.
        assertEquals(listOf("Warm-up", "Opening", "The Examples", "00:00", "00:03"),
            listOf(controls.txtPlaylistTitle, controls.txtTrackTitle, controls.txtTrackArtist, controls.txtTrackPosition, controls.txtTrackDuration).map { it.text.toString() })

        controls.btnNext.performClick()
        runCommands()
        assertEquals(listOf("Encore", "Encore"), listOf(controls.txtTrackTitle.text.toString(), miniPlayer(main).txtTrackTitle.text.toString()))
        controls.btnPrevious.performClick()
        runCommands()
        assertEquals("Opening", controls.txtTrackTitle.text.toString())

        // Calls the listener as a user drag would (fromUser is true). Progress 2000 shows as
        // 00:02, so progress is counted in milliseconds.
        shadowOf(controls.seekTrackProgress).onSeekBarChangeListener.onProgressChanged(controls.seekTrackProgress, 2000, true)
        runCommands()
        assertEquals("00:02", controls.txtTrackPosition.text.toString())

        controls.btnClose.performClick()
        assertTrue(full.isFinishing)

        // Swiping the notification away stops the player
        app.startService(shadowOf(shadowOf(player.get()).lastForegroundNotification.deleteIntent).savedIntent)
        runCommands()
        assertTrue(shadowOf(player.get()).isStoppedBySelf)
    }
    @Test
    fun theRadioLinkPlaysTheFeaturedStreamAndPlayaudioPlaysOneTrack() {
        val main = open("briterio://radio")
        val header = rows((AppLauncher.resumedFragment(main) as PlaylistDetailFragment).binding.playlist)[0]
        assertEquals("Festival radio", header.findViewById<TextView>(R.id.txtPlaylistTitle).text.toString())
        header.findViewById<View>(R.id.btnPlay).performClick()
        runCommands()
        // A live stream can't skip: its notification only pauses
        assertFalse(state!!.isSeekable)
        assertEquals(listOf("Festival radio", "Pause"), notification())

        // playaudio takes the audio uri, the title and the artist as query parameters. The uri is
        // encoded so its own colon and slashes stay inside the parameter, and %20 in the title and
        // artist is shown decoded in the mini player.
        CoreApp.from(main).open(main, Uri.parse("briterio://playaudio?uri=" + Uri.encode("http://127.0.0.1:${ContentServer.PORT}/unserved/set.wav") + "&title=Late%20set&artist=Sample%20Rate"))
        runCommands()
        assertEquals(listOf("Late set", "Sample Rate"), AppLauncher.texts(miniPlayer(main).root))
        assertEquals(StreamState.Playing, state!!.state)
    }

    @Test
    fun thePersonalPlaylistHoldsTheFavouriteArtistsTracks() {
        // Marks artist 1 as a favourite before the playlists screen opens, so the personal
        // playlist has tracks to hold.
        val main = open("briterio://set-favorite-artists?ids=1&confirm=false")
        CoreApp.from(main).open(main, Uri.parse("briterio://playlists"))
        shadowOf(Looper.getMainLooper()).idle()
        // The personal playlist is listed first, before the festival's playlists.
        val personal = rows((AppLauncher.resumedFragment(main) as PlaylistOverviewFragment).binding.listview)[0]
        assertEquals(listOf("My playlist", "The tracks of your favourite artists"), AppLauncher.texts(personal))

        personal.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tracks = rows((AppLauncher.resumedFragment(main) as PlaylistDetailFragment).binding.playlist).drop(1)
        // Only artist 1's track is listed; the header row was dropped.
        assertEquals(listOf(listOf("Track 1", "The Examples")), tracks.map { AppLauncher.texts(it) })
    }

    @Test
    fun theArtistPlayButtonPlaysTheArtistsTracksAndOffersTheAccountLinkAndMoreOptions() {
        val main = open("briterio://playlists")
        val artist = DataProviders.from(app).get(ArtistDataProvider::class.java).find("1")!!
        // The widget is looked up by module package and widget name and placed under the
        // activity's content view. Binding it to artist 1 gives it that artist's tracks.
        val button = CoreApp.from(main).getWidget(main, "com.briterio.musicplayer", "artistwidget", main.findViewById(android.R.id.content), null) as TracklistPlayButton
        button.bind(artist)
        button.performClick()
        runCommands()
        // Artist playback uses the dataId prefix "artist-radio/" followed by the artist's name.
        assertEquals("artist-radio/The Examples", state!!.dataId)
        assertEquals(listOf("Track 1", "The Examples"), AppLauncher.texts(miniPlayer(main).root))
        // While its tracks play, the button's own text switches to Pause.
        assertEquals(listOf("Pause"), AppLauncher.texts(button))

        // Not linked to the streaming service, the previews play and a popup offers the link in the settings
        val popup = ShadowDialog.getLatestDialog() as AlertDialog
        // The popup is read through the dialog title id of the AppCompat alert layout.
        assertEquals("Spotify login", popup.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        popup.dismiss()

        // The mini player's more button opens the artist or the track in the streaming service's app
        miniPlayer(main).root.findViewById<View>(R.id.btn_more).performClick()
        val more = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        assertEquals(listOf("Open artist", "Open track"), (0 until more.adapter.count).map { more.adapter.getItem(it).toString() })
        // Position 1 is "Open track", which starts an activity whose data is the track's uri.
        more.performItemClick(null, 1, 1)
        assertEquals(Uri.parse("spotify:track:1"), shadowOf(main).nextStartedActivity.data)
    }
}
