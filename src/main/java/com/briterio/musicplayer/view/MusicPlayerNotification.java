/*
 * Keeps a media-style notification and a MediaSessionCompat in step with the music player.
 * Player-state broadcasts reach the receiver, and updateNotification skips any update whose track
 * and state match the last one shown. Otherwise it rebuilds the notification, either promoting the
 * service to foreground or posting the notification normally, and pushes a new playback state to
 * the session. Session transport callbacks and the notification buttons both send commands through
 * MusicPlayerCommands. Album art loads asynchronously and reposts the notification only if its
 * track is still current, and destroy releases the session, cancels the notification and
 * unsubscribes the receiver.
 */
package com.briterio.musicplayer.view;

import static android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;

import co.selrania.android.serviceprovider.core.ServiceProvider;
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService;

import com.briterio.base.CoreApp;
import com.briterio.base.R;
import com.briterio.base.model.model.MusicTrack;
import com.briterio.musicplayer.player.service.MusicPlayerCommands;
import com.briterio.musicplayer.player.service.MusicPlayerEvents;
import com.briterio.musicplayer.player.service.MusicPlayerService;
import com.briterio.musicplayer.player.service.PlayerState;
import com.briterio.musicplayer.player.service.StreamState;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class MusicPlayerNotification implements MusicPlayerControls {
    /**
     * The button to offer, given the current state: Play means the track is playing, so
     * buildAction turns it into a pause button, while Pause and Stop both become a play button.
     */
    enum Action {
        Play,
        Pause,
        Next,
        Previous,
        Stop,
    }

    /**
     * Static, so every instance shares it, which serializes foreground promotion and posting of
     * the one notification.
     */
    private static final Object notificationLock = new Object();

    /**
     * Used for startForeground, notify, cancel and the album-art repost, so each of them replaces
     * the same single notification.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Registered in initMedia and removed in destroy; a broadcast without a PlayerState is
     * ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            PlayerState playerState = MusicPlayerEvents.getPlayerState(intent);
            if(playerState != null) {
                updateNotification(playerState);
            }
        }
    };

    private Service mService;
    private NotificationManagerCompat mNotificationManager;
    private MediaSessionCompat mMediaSession;

    private String mTxtNext;
    private String mTxtPrev;
    private String mTxtPlay;
    private String mTxtPause;

    private EventsListener mEventsListener;

    /**
     * Caches the localized button labels once, then calls initMedia so the session and receiver
     * exist before the first broadcast arrives.
     */
    public MusicPlayerNotification(Service context){

        mService = context;
        mNotificationManager = NotificationManagerCompat.from(mService);

        mTxtNext = context.getString(R.string.audioplayer_controls_next);
        mTxtPrev = context.getString(R.string.audioplayer_controls_previous);
        mTxtPlay = context.getString(R.string.audioplayer_controls_play);
        mTxtPause = context.getString(R.string.audioplayer_controls_pause);

        initMedia();
    }

    /**
     * The last track and state shown, used to skip duplicate updates and read by the album-art
     * callback to discard images for a track that is no longer current.
     */
    private MusicTrack mCurrentTrack;
    private StreamState mCurrentState;

    /**
     * Maps the stream state to a button and a session state: Playing gives Play and STATE_PLAYING,
     * Paused gives Pause and STATE_PAUSED, and any other state gives Stop but still STATE_PAUSED.
     */
    private void updateNotification(PlayerState state){
        if(!mMediaReady)
           initMedia();

        if(equals(state.getTrack(), mCurrentTrack)
                && mCurrentState == state.getState()){
            return;
        }

        // Stored before the notification is built, so an album-art load started by this build
        // compares against the new track.
        mCurrentTrack = state.getTrack();
        mCurrentState = state.getState();

        Action action;
        int playbackState;
        if(state.getState() == StreamState.Playing){
            action = Action.Play;
            playbackState = PlaybackStateCompat.STATE_PLAYING;
        }else{
            action = state.getState() == StreamState.Paused
                        ? Action.Pause
                        : Action.Stop;
            playbackState = PlaybackStateCompat.STATE_PAUSED;
        }
        // Returns without posting when the track is null, but the session playback state below is
        // still updated.
        buildNotification(mCurrentTrack, action);

        if(mCurrentTrack != null){
            int duration = mCurrentTrack.duration;
        }

        // The position is multiplied by 1000 to give milliseconds, so 42 becomes 42000; speed 1.0
        // and the elapsedRealtime stamp let controllers advance the position on their own while
        // playing.
        PlaybackStateCompat pbState = new PlaybackStateCompat.Builder()
                .setActions(
                        PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                )
                .setState(
                        playbackState,
                        state.getCurrentPosition() * 1000L,
                        1.0f,
                        SystemClock.elapsedRealtime()
                ).build();

        mMediaSession.setPlaybackState(pbState);
    }

    /**
     * Null-safe equality: two nulls are equal, and a null compared with a non-null value is not.
     */
    private boolean equals(Object el1, Object el2){
        return el1 == el2 || (el1 != null && el1.equals(el2));
    }

    /**
     * Set only by initMedia; updateNotification and setProgress check it so the session is created
     * only when it is still false.
     */
    private boolean mMediaReady = false;

    /**
     * Unsubscribes before subscribing so the receiver is never registered twice, then creates the
     * session with the service as its media-button component and a PendingIntent that starts
     * MusicPlayerService.
     */
    private void initMedia(){
        mMediaReady = true;
        MusicPlayerEvents.unsubscribe(mService, mReceiver);
        MusicPlayerEvents.subscribe(mService, mReceiver);
        // create media session
        Intent intent = new Intent(mService, MusicPlayerService.class);
        PendingIntent mbrIntent = PendingIntent.getService(mService, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        mMediaSession = new MediaSessionCompat(mService, "BriterioMusicPlayer",
                new ComponentName(mService, mService.getClass()),
                mbrIntent);

        mMediaSession.setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                        MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        mMediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                // Play, pause, skip and stop from the session (headset buttons, lock screen) are
                // forwarded as player commands with empty arguments.
                MusicPlayerCommands.play(mService, null, null, -1, null);
            }

            @Override
            public void onPause() {
                MusicPlayerCommands.pause(mService);
            }

            @Override
            public void onSkipToNext() {
                MusicPlayerCommands.next(mService, null, null);
            }

            @Override
            public void onSkipToPrevious() {
                MusicPlayerCommands.prev(mService, null, null);
            }

            @Override
            public void onStop() {
                // Stop from the session kills the player rather than pausing it.
                MusicPlayerCommands.kill(mService);
            }
        });

        // The session must be active for the system to route media buttons and transport controls
        // to it.
        mMediaSession.setActive(true);
    }

    @Override
    public void bind(MusicTrack track) {

    }

    /**
     * Only makes sure the session exists; progress itself reaches the session through
     * updateNotification.
     */
    @Override
    public void setProgress(int progress) {
        if(!mMediaReady)
            initMedia();
    }

    @Override
    public void setDuration(int duration) {

    }

    @Override
    public void showPlaying(boolean playing) {

    }

    @Override
    public void setEventsListener(EventsListener listener) {
        mEventsListener = listener;
    }

    /**
     * Posts nothing without a track or without the POST_NOTIFICATIONS permission.
     */
    private void buildNotification(MusicTrack track, Action action) {
        if(track == null)
            return;

        if (ActivityCompat.checkSelfPermission(mService, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        synchronized (notificationLock) {

            Notification notification = buildNotificationCompatImpl(track, action, null);

            // The service is promoted to foreground while playing, and on API 33 and above for
            // every state; API 34 and above also need the media-playback service type. If
            // promotion throws, the exception is logged and the notification is posted normally.
            if (Action.Play.equals(action) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                try {
                    ServiceCompat.startForeground(mService, NOTIFICATION_ID, notification, Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK : 0);
                } catch (Exception e) {
                    ServiceProvider.get(CrashLoggingService.class).logException(e);
                    mNotificationManager.notify(NOTIFICATION_ID, notification);
                }
            } else {
                // stopForeground(false) drops foreground status but keeps the notification, which
                // notify then replaces.
                mService.stopForeground(false);
                mNotificationManager.notify(NOTIFICATION_ID, notification);
            }
        }
    }

    /**
     * Also sets the session metadata as a side effect; the only caller passes a null largeIcon, so
     * the Picasso art load below starts on each build.
     */
    private Notification buildNotificationCompatImpl(final MusicTrack track, Action action, Bitmap largeIcon) {
        // Stream tracks show only the main action, so compact index 0 is that button; other tracks
        // show previous, main and next, matching the order of addAction, as indices 0, 1 and 2.
        boolean isStream = "stream".equals(track.streaming_service);
        Intent killIntent = MusicPlayerCommands.killIntent(mService);
        // Dismissing the notification kills the player, and tapping it opens the app's home
        // activity.
        PendingIntent deleteIntent = PendingIntent.getService(mService, 1, killIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent contentIntent = PendingIntent.getActivity(mService, 2, new Intent(mService, CoreApp.from(mService).getHomeActivityClass()), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        androidx.media.app.NotificationCompat.MediaStyle style = new androidx.media.app.NotificationCompat.MediaStyle();
        style.setMediaSession(mMediaSession.getSessionToken());
        if(isStream){
            style.setShowActionsInCompactView(0);
        }else{
            style.setShowActionsInCompactView(0, 1, 2);
        }

        // Posted on the "media" channel with the track's title and artist.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(mService, "media")
                .setStyle(style)
                .setSmallIcon(R.drawable.icon_notify)
                .setContentTitle(track.title)
                .setLargeIcon(largeIcon)
                .setContentText(track.artist_name)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent);
        if(!isStream) {
            builder.addAction(buildAction(Action.Previous));
        }
        builder.addAction(buildAction(action));
        if(!isStream) {
            builder.addAction(buildAction(Action.Next));
        }

        final MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder();
        metadata
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, track.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, track.artist_name)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, track.duration)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, track.image_url);
        mMediaSession.setMetadata(metadata.build());

        if (largeIcon == null) {
            // The builder and metadata are captured so that, once the bitmap arrives, the same
            // notification can be rebuilt with art and reposted under the same ID.
            Picasso.get().load(track.image_url).into(new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    try {
                        // Drops the image if the user has moved on to another track since the load
                        // started.
                        if (mCurrentTrack != null && mCurrentTrack.equals(track)) {
                            metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap);
                            mMediaSession.setMetadata(metadata.build());
                            builder.setLargeIcon(bitmap);
                            mNotificationManager.notify(NOTIFICATION_ID, builder.build());
                        }
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });
        }

        return builder.build();
    }

    /**
     * Returns a button with its icon, localized label and a PendingIntent that starts the service
     * with the matching command.
     */
    private NotificationCompat.Action buildAction(Action action){
        int icon;
        String title;
        Intent intent;
        switch(action){
            case Play:
                icon = com.briterio.musicplayer.R.drawable.ic_stat_pause;
                title = mTxtPause;
                intent = MusicPlayerCommands.pauseIntent(mService);
                break;
            case Pause:
            case Stop:
                icon = com.briterio.musicplayer.R.drawable.ic_stat_play;
                title = mTxtPlay;
                intent = MusicPlayerCommands.playIntent(mService, null, null, -1, null);
                break;
            case Previous:
                icon = com.briterio.musicplayer.R.drawable.ic_stat_previous;
                title = mTxtPrev;
                intent = MusicPlayerCommands.prevIntent(mService, null, null);
                break;
            case Next:
                icon = com.briterio.musicplayer.R.drawable.ic_stat_next;
                title = mTxtNext;
                intent = MusicPlayerCommands.nextIntent(mService, null, null);
                break;
            default:
                return null;
        }

        // Mutable on Android 12 (S) and above, immutable on older versions.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        } else {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }

        PendingIntent pendingIntent =
                PendingIntent.getService(mService, 1, intent, flags);

        return new NotificationCompat.Action.Builder(icon, title, pendingIntent).build();
    }

    /**
     * Deactivates and releases the session before cancelling the notification and unsubscribing
     * from player events.
     */
    public void destroy() {
        if(mMediaSession != null) {
            mMediaSession.setActive(false);
            mMediaSession.release();
        }
        mNotificationManager.cancel(NOTIFICATION_ID);

        MusicPlayerEvents.unsubscribe(mService, mReceiver);
    }

    /**
     * Scans running services for one whose class name matches and returns true only if that match
     * is in the foreground; on newer Android versions getRunningServices reports only the caller's
     * own services.
     */
    public static boolean isServiceRunningInForeground(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

}
