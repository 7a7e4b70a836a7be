/*
 * Stores a playlist received from the API as a database row. fromPlaylist copies the API fields,
 * and before each insert or update onPrePersist copies internalPlaylistId into the primary key and
 * flattens the API tags into two text columns. Tracks link to the playlist through their
 * playlistId, and generatedDataId builds the player's id from the same internal id.
 */
package com.briterio.base.model.model

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.OneToMany
import co.selrania.android.orm.annotation.PrePersist
import co.selrania.android.orm.annotation.PreUpdate
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.type.ImageSet
import com.briterio.edition.model.database.entity.ApiTag
import com.briterio.playlist.model.api.ApiPlaylist
import com.briterio.playlist.model.repository.MusicPlaylistRepository

/**
 * A playlist of tracks from a streaming service, or a single stream (streamingService "stream").
 */
@Entity(repositoryClass = MusicPlaylistRepository::class)
class MusicPlaylist : BaseEntity {
    /**
     * Set only in onPrePersist from internalPlaylistId, so the key and that field hold the same
     * value once saved.
     */
    @PrimaryKey
    private var _id: String? = null

    @Column
    var internalPlaylistId: String? = null

    @Column var title: String? = null
    @Column var subtitle: String? = null
    @Column var description: String? = null
    @Column var image: ImageSet? = null
    @Column var streamingService: String? = null
    @Column var playlistUri: String? = null
    @Column var featured: Boolean = false
    @Column var published: Boolean = true
    @Column var priority: Int = 0
    @Column var playerBackgroundImage: ImageSet? = null
    @Column var playerIconImage: ImageSet? = null
    @Column var fullPlayerBackgroundImage: ImageSet? = null
    @Column var fullPlayerSponsorImage: ImageSet? = null
    @Column var searchableTags: String? = null
    @Column var filterableTags: String? = null

    var apiTags: List<ApiTag>? = null

    /**
     * Holds the MusicTrack rows whose playlistId, the mappedBy field, matches this playlist's id.
     */
    @OneToMany(mappedBy = "playlistId")
    @Transient
    var tracks: List<MusicTrack>? = null

    /**
     * Tells the player which list is playing.
     */
    val generatedDataId: String
        get() = "playlist/$internalPlaylistId"

    override fun getId(): String = internalPlaylistId.toString()

    @PrePersist
    @PreUpdate
    fun onPrePersist() {
        _id = internalPlaylistId
        // With apiTags null both tag columns keep their current values. For example, tags
        // "Rock"/"rock" (filter true) and "Pop"/"pop" (filter false) give searchableTags " Rock"
        // and filterableTags " rock pop".
        apiTags?.let { tags ->
            searchableTags = tags.filter { it.filter }.joinToString("") { " ${it.name}" }
            // Each slug gets a leading space, the form the LIKE filter of
            // DatabaseUtils.getTagsFilter pads for.
            filterableTags = tags.joinToString("") { " ${it.slug}" }
        }
    }

    companion object {
        fun fromPlaylist(playlist: ApiPlaylist) = MusicPlaylist().apply {
            // Same id the playlist's tracks get in their playlistId.
            internalPlaylistId = playlist.id?.toString() ?: playlist.title
            title = playlist.title
            subtitle = playlist.subtitle
            description = playlist.description
            image = playlist.image
            streamingService = playlist.streamingService
            playlistUri = playlist.playlistUri
            featured = playlist.featured
            published = playlist.published
            priority = playlist.priority
            playerBackgroundImage = playlist.playerBackgroundImage
            playerIconImage = playlist.playerIconImage
            fullPlayerBackgroundImage = playlist.fullPlayerBackgroundImage
            fullPlayerSponsorImage = playlist.fullPlayerSponsorImage
            apiTags = playlist.apiTags
        }
    }
}
