/*
 * Describes one image or video entry of an album, used both as a Gson target and as an ORM row,
 * with albumId linking it to its parent and imageSet choosing which picture to show.
 */
package com.briterio.albums.model.entity

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.type.ImageSet
import com.briterio.albums.model.repository.AlbumItemRepository
import com.google.gson.annotations.SerializedName

@Entity(repositoryClass = AlbumItemRepository::class)
class AlbumItem : BaseEntity {
    @Column var albumId:        String? = null
    /**
     * The getter is renamed on the JVM so it does not clash with the String-returning getId
     * override below.
     */
    @Column @PrimaryKey @get:JvmName("getId_2") var id: Int? = null
        private set

    @Column var type:           String? = null
        private set
    @Column var title:          String? = null
        private set
    @SerializedName("subtitle")
    @Column var description:    String? = null
        private set
    @Column internal var image: ImageSet? = null
        private set
    @Column var video:          MediaAlbumItem? = null
        private set
    @Column var priority:       Int     = 0
    @Column var modified_at:    String? = null
        private set
    @Column var deleted_at:     String? = null
    @Column var published:      Boolean = true

    /**
     * A null id gives the string "null", as Kotlin's toString does on null.
     */
    override fun getId(): String = id.toString()

    val imageSet: ImageSet?
        get() {
            // Prefers the video's own image and falls back to the item image, so a video without
            // its own picture still shows one.
            if (video?.image != null) {
                return video?.image
            }
            return image
        }

    /**
     * True only for TYPE_VIDEO; youtube and vimeo items give false.
     */
    val isVideoType: Boolean
        get() = type == TYPE_VIDEO

    companion object {
        const val TYPE_YOUTUBE  = "youtube"
        const val TYPE_VIMEO    = "vimeo"
        const val TYPE_VIDEO    = "video"
        const val TYPE_IMAGE    = "image"
    }
}
