/*
 * Artist record that arrives from the API through Gson and is stored by the ORM as a BaseEntity.
 * Lists that cannot be stored as plain columns are kept in JSON string columns. onPrePersist
 * writes the related ids and derives the tag strings before each insert or update. deserialise
 * rebuilds tracks and related ids after a read. Fields without @Column, such as apiTags, published
 * and deleted_at, exist only on objects parsed from the API.
 */
package com.briterio.performers.model.database.entity

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.OneToMany
import co.selrania.android.orm.annotation.PrePersist
import co.selrania.android.orm.annotation.PreUpdate
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.annotation.Version
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.base.LazyList
import co.selrania.android.orm.type.ImageSet
import com.briterio.base.model.model.MusicTrack
import com.briterio.edition.model.database.entity.Tags
import com.briterio.performers.model.database.repository.ArtistRepository
import com.briterio.tags.entity.EntityTagLink
import com.briterio.tags.entity.Tag
import com.briterio.tags.entity.asTagList
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

@Entity(repositoryClass = ArtistRepository::class)
class Artist : BaseEntity {

    /**
     * The ORM key is the Int id as a string, so id 42 becomes "42".
     */
    override fun getId() = "$id"

    @PrimaryKey
    @JvmField
    @Column
    var id: Int = 0

    @Column
    @JvmField
    var name: String? = null

    @SerializedName("body")
    @Column
    @JvmField
    var biography: String? = null

    @Column
    @JvmField
    var image: ImageSet? = null

    @Column
    @JvmField
    var links: SocialLinks? = null

    @SerializedName("tags")
    var apiTags: Tags? = null

    /**
     * Filled by onPrePersist from apiTags, not read from the API directly.
     */
    @Column
    var searchableTags: String? = null

    @Column
    var filterableTags: String? = null

    /**
     * Gson skips this transient field; the ORM fills it from link rows whose artist_id points
     * here.
     */
    @OneToMany(mappedBy = "artist_id")
    @Transient
    @JvmField
    var tagLinks: LazyList<EntityTagLink>? = null

    val linkedTags: List<Tag>
        get() = tagLinks.asTagList()

    /**
     * From the API the artist's performances; from the database the rows pointing at it.
     */
    @OneToMany(mappedBy = "artist_id")
    @JvmField
    var performances: List<Performance>? = null

    @SerializedName("related_artists")
    var relatedArtistIds: List<String>? = null

    @Column
    var related_artists_json: String? = null

    var tracks: List<MusicTrack>? = null

    @Column
    var tracks_json: String? = null

    @Column
    @JvmField
    var external_id: String? = null

    @SerializedName("allow_favoriting")
    @Column(version = Version(defaultValue = "1"))
    var allowFavoriting: Boolean = true

    @Column
    var show_in_intake: Boolean? = true

    @Column(version = Version(defaultValue = "1"))
    var show_in_search: Boolean = true

    @Column(version = Version(defaultValue = "1"))
    var show_in_artists: Boolean = true

    @Column(version = Version(defaultValue = "1"))
    var show_section_titles: Boolean = true

    @Column
    @JvmField
    var priority: Int = 0

    @SerializedName("hide_image_on_overview")
    @Column
    private var hideImageOnOverview: String? = null

    @SerializedName("hide_image_on_detail")
    @Column
    private var hideImageOnDetail: String? = null

    var published: Boolean? = true

    var deleted_at: String? = null

    @Column
    var modified_at: String? = null

    val shouldShowImageOnOverview: Boolean
        get() = showImage(hideImageOnOverview)

    val shouldShowImageOnDetail: Boolean
        get() = showImage(hideImageOnDetail)

    /**
     * "always" hides the image, "when_empty" shows it only when image holds something, and any
     * other value, null included, shows it.
     */
    private fun showImage(hide: String?) = when (hide) {
        HIDE_IMAGE_ALWAYS -> false
        HIDE_IMAGE_WHEN_EMPTY -> !image.isNullOrEmpty()
        else -> true
    }

    /**
     * Refills the lists kept as JSON columns after the artist was read from the database.
     */
    fun deserialise(gson: Gson) {
        // A null JSON column gives a null list, since Gson returns null for a null string.
        tracks = gson.fromJson(tracks_json, object : TypeToken<List<MusicTrack>>() {}.type)
        relatedArtistIds = gson.fromJson(related_artists_json, object : TypeToken<List<String>>() {}.type)
    }

    @PrePersist
    @PreUpdate
    fun onPrePersist() {
        // When there are no related ids, the stored JSON is left as it was.
        relatedArtistIds?.let { related_artists_json = Gson().toJson(it) }
        apiTags?.let {
            // Only tags with filter set contribute their names, while every tag contributes its
            // slug. For example, Rock (filter on, slug rock) and Jazz (filter off, slug jazz) give
            // searchable "Rock" and filterable "rock jazz". Null names or slugs become empty
            // words.
            searchableTags = it.filter { it.filter }.joinToString(" ") { it.name ?: "" }
            filterableTags = it.joinToString(" ") { it.slug ?: "" }
        }
    }

    companion object {
        private const val HIDE_IMAGE_ALWAYS = "always"
        private const val HIDE_IMAGE_WHEN_EMPTY = "when_empty"

        /**
         * Returns a blank artist whose id is 0 and whose flags hold their field defaults.
         */
        fun createEmpty() = Artist()
    }
}
