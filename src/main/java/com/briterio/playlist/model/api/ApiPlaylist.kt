/*
 * Holds a playlist exactly as Gson reads it from the API. @SerializedName maps the snake_case JSON
 * keys onto the camelCase properties, and any key left out of the JSON keeps the property's
 * initial value.
 */
package com.briterio.playlist.model.api

import co.selrania.android.orm.type.ImageSet
import com.briterio.base.model.model.MusicTrack
import com.briterio.edition.model.database.entity.Tags
import com.google.gson.annotations.SerializedName

/**
 * A playlist as the API sends it, with its tracks nested.
 */
class ApiPlaylist {
    var id: Int? = null
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var image: ImageSet? = null
    var tracks: List<MusicTrack>? = null
    @SerializedName("external_playlist_id") var externalPlaylistId: String? = null
    @SerializedName("streaming_service") var streamingService: String? = null
    @SerializedName("playlist_uri") var playlistUri: String? = null
    /**
     * When the JSON omits these keys, the playlist is not featured, is published and has priority
     * 0.
     */
    var featured: Boolean = false
    var published: Boolean = true
    var priority: Int = 0
    @SerializedName("player_background_image") var playerBackgroundImage: ImageSet? = null
    @SerializedName("player_icon_image") var playerIconImage: ImageSet? = null
    @SerializedName("full_player_background_image") var fullPlayerBackgroundImage: ImageSet? = null
    @SerializedName("full_player_sponsor_image") var fullPlayerSponsorImage: ImageSet? = null
    /**
     * Read from the JSON key "tags" under the property name apiTags.
     */
    @SerializedName("tags") var apiTags: Tags? = null
}
