/*
 * Track record mapped from JSON by Gson names and stored as ORM columns. Two factories build
 * "stream" entries, from raw metadata or from a MusicPlaylist. Both compose _id as playlist id +
 * "/" + stream URI. playlistName and published are not annotated as columns. equals and hashCode
 * compare only the displayed fields.
 */
package com.briterio.base.model.model

import android.content.Context
import android.text.TextUtils
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import com.briterio.playlist.model.repository.MusicTrackRepository
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Music track's information coming from Streaming services such as Spotify and Deezer.
 */
@Entity(
    name = "MusicTrack2025",
    repositoryClass = MusicTrackRepository::class
)
class MusicTrack : Serializable, BaseEntity {
    @JvmField
    @Column
    @SerializedName(value = "track_id")
    var track_uri: String? = null

    @JvmField
    @Column
    var streaming_service: String? = null

    @JvmField
    @Column
    @SerializedName(value = "preview_url")
    var preview: String? = null

    @JvmField
    @Column
    var duration = 0

    @JvmField
    @Column
    var title: String? = null

    @JvmField
    @Column
    var artist_name: String? = null

    @JvmField
    @Column
    var backgroundImage: String? = null

    @JvmField
    @Column
    var image_url: String? = null

    @JvmField
    @Column
    var playerIcoImage: String? = null

    @JvmField
    @Column
    @SerializedName("playlist_id")
    var playlistId: String? = null

    var playlistName: String? = null

    @JvmField
    @Column
    @SerializedName("external_playlist_id")
    var externalPlaylistId: String? = null

    @JvmField
    @Column
    var artist_spotify_id: String? = null

    @JvmField
    @Column
    var artist_deezer_id: String? = null

    @JvmField
    @Column
    @PrimaryKey
    var _id: String? = null

    var published: Boolean = true

    /**
     * Requires _id to be set, since the !! throws NullPointerException on null. Both factories set
     * it.
     */
    override fun getId(): String {
        return _id!!
    }

    /**
     * TextUtils.isEmpty counts null and "" alike. Tracks from fromStreamMetadata (preview "") and
     * fromStreamMusicPlaylist (preview null) therefore never count as complete.
     */
    fun isComplete(): Boolean {
        return !TextUtils.isEmpty(preview) && !TextUtils.isEmpty(track_uri)
    }

    /**
     * Null fields print as "null", for example "stream -> uri: null - title".
     */
    override fun toString(): String {
        return streaming_service +
            " -> " +
            track_uri +
            ": " +
            artist_name +
            " - " +
            title
    }

    /**
     * Equality covers only these displayed fields, not _id, duration or preview, so two rows with
     * different ids can be equal. hashCode uses the same fields to match.
     */
    override fun equals(other: Any?): Boolean {
        // Any non-MusicTrack returns false. == on the nullable strings is null-safe, so two null
        // fields count as equal.
        var eq = false
        if (other == null) return false
        if (other is MusicTrack) {
            val t = other
            if ((
                    t.track_uri == this.track_uri &&
                        t.streaming_service == this.streaming_service &&
                        t.title == this.title &&
                        t.artist_name == this.artist_name &&
                        t.playlistId == this.playlistId &&
                        t.backgroundImage == this.backgroundImage &&
                        t.playerIcoImage == this.playerIcoImage
                    )
            ) {
                eq = true
            }
        }
        return eq
    }

    /**
     * listOf hashes the fields in order, with null as 0. It uses the same seven fields as equals,
     * so equal tracks share a hash.
     */
    override fun hashCode(): Int {
        return listOf(
            track_uri,
            streaming_service,
            title,
            artist_name,
            playlistId,
            backgroundImage,
            playerIcoImage
        ).hashCode()
    }

    companion object {
        /**
         * Fixed value that Java serialization checks to decide whether a stored MusicTrack can be
         * read back into this class.
         */
        private const val serialVersionUID = 1L

        const val STREAMING_SERVICE_SPOTIFY: String = "spotify"
        const val STREAMING_SERVICE_DEEZER: String = "deezer"
        const val STREAMING_SERVICE_STREAM: String = "stream"

        /**
         * The id joins playlist id and stream URI: "p1" and "radio/a" give "p1/radio/a". A null
         * title or subtitle becomes "", so title and artist_name are never null here.
         */
        fun fromStreamMetadata(
            playlistId: String?,
            streamUri: String,
            title: String?,
            subtitle: String?,
            backgroundImage: String?,
            playerIcoImage: String?
        ): MusicTrack {
            val track = MusicTrack()
            track._id = playlistId + "/" + streamUri
            track.streaming_service = STREAMING_SERVICE_STREAM

            track.track_uri = streamUri
            track.preview = ""

            track.backgroundImage = backgroundImage
            track.playerIcoImage = playerIcoImage

            track.playlistId = playlistId

            // Default metadata
            if (title != null) {
                track.title = title
            } else {
                track.title = ""
            }
            if (subtitle != null) {
                track.artist_name = subtitle
            } else {
                track.artist_name = ""
            }

            return track
        }

        /**
         * Image URLs are sized in pixels: background and player icon at screen width, the cover at
         * 120dp, so 360px at density 3. artist_name, playlistId and preview stay null. Such a
         * track can differ under equals from one made by fromStreamMetadata.
         */
        fun fromStreamMusicPlaylist(context: Context, musicPlaylist: MusicPlaylist): MusicTrack {
            val track = MusicTrack()
            track.streaming_service = STREAMING_SERVICE_STREAM
            track._id = musicPlaylist.id + "/" + musicPlaylist.playlistUri

            track.track_uri = musicPlaylist.playlistUri

            val background = musicPlaylist.playerBackgroundImage
            track.backgroundImage = background?.getUrl(ScreenUtils.getWidthPx(context))

            val coverImage = musicPlaylist.image
            track.image_url = coverImage?.getUrl(ScreenUtils.dp2px(context, 120f).toInt())

            val playerIconImage = musicPlaylist.playerIconImage
            track.playerIcoImage = playerIconImage?.getUrl(ScreenUtils.getWidthPx(context))

            track.title = musicPlaylist.title

            return track
        }
    }
}
