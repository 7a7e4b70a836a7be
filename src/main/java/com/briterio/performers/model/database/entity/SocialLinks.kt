/*
 * Holds the link fields that Gson fills, and is stored as one JSON text column through the nested
 * Serializer. asList pairs each field with its SocialLinkElement type, drops the blank ones and
 * trims the rest. The result therefore follows the pairing order, and no blank value ever reaches
 * a button.
 */
package com.briterio.performers.model.database.entity

import co.selrania.android.orm.serializer.core.SerializableTextFieldType
import com.briterio.base.model.api.Api
import com.google.gson.annotations.SerializedName

/**
 * The "links" of an artist or vendor: a web address, or the id or handle on each service.
 */
class SocialLinks {
    var website: String? = null
    var facebook: String? = null
    var twitter: String? = null
    var linkedin: String? = null
    var instagram: String? = null
    var tiktok: String? = null
    var snapchat: String? = null
    var youtube: String? = null
    var vimeo: String? = null
    /**
     * These four map snake_case keys onto camelCase properties; renaming a property keeps its key
     * only while the annotation stays.
     */
    @SerializedName("spotify_artist_id") var spotifyArtistId: String? = null
    @SerializedName("deezer_artist_id") var deezerArtistId: String? = null
    @SerializedName("applemusic_artist_id") var appleMusicArtistId: String? = null
    @SerializedName("tidal_artist_id") var tidalArtistId: String? = null
    var soundcloud: String? = null
    var anghami: String? = null
    var twitch: String? = null
    var residentadvisor: String? = null

    /**
     * The links that are set, in the order they are shown.
     */
    fun asList(): List<SocialLinkElement> = listOf(
        SocialLinkElement.Type.WEBSITE to website,
        SocialLinkElement.Type.FACEBOOK to facebook,
        SocialLinkElement.Type.TWITTER to twitter,
        SocialLinkElement.Type.LINKEDIN to linkedin,
        SocialLinkElement.Type.INSTAGRAM to instagram,
        SocialLinkElement.Type.TIKTOK to tiktok,
        SocialLinkElement.Type.SNAPCHAT to snapchat,
        SocialLinkElement.Type.YOUTUBE to youtube,
        SocialLinkElement.Type.VIMEO to vimeo,
        SocialLinkElement.Type.SPOTIFY_ARTIST to spotifyArtistId,
        SocialLinkElement.Type.DEEZER_ARTIST to deezerArtistId,
        SocialLinkElement.Type.APPLEMUSIC_ARTIST to appleMusicArtistId,
        SocialLinkElement.Type.TIDAL_ARTIST to tidalArtistId,
        SocialLinkElement.Type.SOUNDCLOUD to soundcloud,
        SocialLinkElement.Type.ANGHAMI to anghami,
        SocialLinkElement.Type.TWITCH to twitch,
        SocialLinkElement.Type.RESIDENTADVISOR to residentadvisor
    ).filter { !it.second.isNullOrBlank() }.map { SocialLinkElement(it.first, it.second!!.trim()) }

    /**
     * Lets the ORM keep a SocialLinks as text: serialize writes JSON and deserialize reads it
     * back. canSerialize accepts exactly this class and no subclass.
     */
    class Serializer : SerializableTextFieldType<SocialLinks>() {
        /**
         * Gson returns null for a null string, so an empty column gives a null SocialLinks.
         */
        override fun deserialize(value: String?): SocialLinks? = Api.getGson().fromJson(value, SocialLinks::class.java)

        /**
         * Anything that is not a SocialLinks is cast to null, which Gson writes as "null".
         */
        override fun serialize(obj: Any?): String = Api.getGson().toJson(obj as? SocialLinks)

        override fun canSerialize(clazz: Class<*>): Boolean = SocialLinks::class.java == clazz
    }
}
