/*
 * Describes an album row that the ORM stores and that Gson fills from the API, with its cover
 * image, display settings, publication state and tags. Items and API tags arrive in the JSON but
 * have no column. Tag links are loaded through the one-to-many mapping and kept out of
 * serialization. Before each write, onPrePersist flattens the API tags into two space-separated
 * text columns.
 */
package com.briterio.albums.model.entity

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.OneToMany
import co.selrania.android.orm.annotation.PrePersist
import co.selrania.android.orm.annotation.PreUpdate
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.annotation.Version
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.type.ImageSet
import com.briterio.albums.model.repository.AlbumRepository
import com.briterio.edition.model.database.entity.ApiTag
import com.briterio.edition.model.database.entity.Tags
import com.briterio.tags.entity.EntityTagLink
import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

@Entity(repositoryClass = AlbumRepository::class)
class Album : BaseEntity {
    @Column
    @PrimaryKey
    @SerializedName("id")
    var albumId: String? = null
        private set

    @Column
    @SerializedName("cover_image")
    var image: ImageSet? = null
        private set

    @Column
    var name: String? = null
        private set

    @Column
    var itemCount: Int = 0

    @Column
    @SerializedName("ui_type")
    var uiType: String? = null

    @SerializedName("album_items")
    var items: List<AlbumItem>? = null

    @SerializedName("tags")
    var apiTags: Tags? = null

    @OneToMany(mappedBy = "album_id")
    @Transient
    var tagLinks: List<EntityTagLink>? = null

    @Column
    var filterableTags: String? = null

    @Column
    var searchableTags: String? = null

    @Column(version = Version(defaultValue = "1"))
    var show_in_search: Boolean = true

    @Column
    var published: Boolean = false
        private set

    @Column
    var modified_at: String? = null
        private set

    @Column
    @SerializedName("allow_sharing")
    var allowSharing: Boolean = false
        private set

    @Column
    var priority: Int = 0
        private set

    @Column
    @SerializedName("show_in_albums")
    var showInAlbums: Boolean = false
        private set

    @Column
    var deleted_at: String? = null
        private set

    /**
     * Returns the string "null" when albumId is unset, because Kotlin's toString on a null
     * reference yields that text.
     */
    override fun getId(): String {
        return albumId.toString()
    }

    @PrePersist
    @PreUpdate
    fun onPrePersist() {
        // When apiTags is null, both tag columns keep their previous values; an empty tag list
        // resets both to empty strings. For example, tags Rock (filter true, slug rock) and Live
        // (filter false, slug live) give searchableTags "Rock" and filterableTags "rock live",
        // because only names of filter-flagged tags are searchable while every slug is filterable.
        apiTags?.let {
            searchableTags = ""
            filterableTags = ""
            if (it.isNotEmpty()) {
                searchableTags += it.filter { it.filter }.map { it.name }.joinToString(" ")

                filterableTags += it.map { it.slug }.joinToString(" ")
            }
        }
    }

    companion object {
        const val UITYPE_GRID = "grid"
        const val UITYPE_LIST = "list"
    }
}
