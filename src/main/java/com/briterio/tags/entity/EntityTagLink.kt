/*
 * Maps one row of the EntityTagLink table, linking a Tag to a tagged item. Each relation is a
 * pair: a stored *_id column and a transient LazyEntity field that @ManyToOne ties to that column
 * by its mappedBy name. TagRepository joins this table to Tag through tag_id. The companion
 * defines one string constant per kind of linked item, alongside the itemType column.
 */
package com.briterio.tags.entity

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.ManyToOne
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.base.LazyEntity
import com.briterio.albums.model.entity.Album
import com.briterio.base.model.model.MusicPlaylist
import com.briterio.cards.model.database.entity.Card
import com.briterio.performers.model.database.entity.Artist
import com.briterio.performers.model.database.entity.Stage
import com.briterio.pois.model.database.entity.Poi
import com.briterio.practical.model.entity.Practical
import com.briterio.sponsors.model.entity.Sponsors
import com.briterio.tags.repository.EntityTagLinkRepository
import com.briterio.vendor.model.entity.Vendor

/**
 * The ORM uses EntityTagLinkRepository as the repository class for this entity.
 */
@Entity(repositoryClass = EntityTagLinkRepository::class)
class EntityTagLink: BaseEntity {

    /**
     * linkId is the primary key, and getId returns it.
     */
    @Column
    @PrimaryKey
    var linkId: String? = null

    @JvmField
    @Transient
    @ManyToOne(mappedBy = "tag_id")
    var tag: LazyEntity<Tag>? = null
    @JvmField
    @Column
    var tag_id: String? = null

    @JvmField
    @Transient
    @ManyToOne(mappedBy = "artist_id")
    var artist: LazyEntity<Artist>? = null
    @JvmField
    @Column
    var artist_id: String? = null

    @JvmField
    @Transient
    @ManyToOne(mappedBy = "card_id")
    var card: LazyEntity<Card>? = null
    @JvmField
    @Column
    var card_id: String? = null

    @JvmField
    @Transient
    @ManyToOne(mappedBy = "stage_id")
    var stage: LazyEntity<Stage>? = null
    @JvmField
    @Column
    var stage_id: String? = null

    @JvmField
    @Transient
    @ManyToOne(mappedBy = "poi_id")
    var poi: LazyEntity<Poi>? = null
    @JvmField
    @Column
    var poi_id: String? = null

    @JvmField
    @Transient
    @ManyToOne(mappedBy = "album_id")
    var album: LazyEntity<Album>? = null
    @JvmField
    @Column
    var album_id: String? = null

    @JvmField
    @Transient
    @ManyToOne(mappedBy = "musicplaylist_id")
    var musicPlaylist: LazyEntity<MusicPlaylist>? = null
    @JvmField
    @Column
    var musicplaylist_id: String? = null

    @JvmField
    @Transient
    @ManyToOne(mappedBy = "sponsor_id")
    var sponsor: LazyEntity<Sponsors>? = null
    @JvmField
    @Column
    var sponsor_id: String? = null

    /**
     * The property is named pratical, while its id column is practical_id; code reading this
     * relation must use that spelling.
     */
    @JvmField
    @Transient
    @ManyToOne(mappedBy = "practical_id")
    var pratical: LazyEntity<Practical>? = null
    @JvmField
    @Column
    var practical_id: String? = null

    @JvmField
    @Transient
    @ManyToOne(mappedBy = "vendor_id")
    var vendor: LazyEntity<Vendor>? = null
    @JvmField
    @Column
    var vendor_id: String? = null



    @Column
    var itemType: String? = null

    /**
     * The non-null assertion makes getId throw NullPointerException if linkId was never set.
     */
    override fun getId(): String = linkId!!

    companion object {
        const val TYPE_ARTIST = "artist"
        const val TYPE_CARD = "card"
        const val TYPE_STAGE = "stage"
        const val TYPE_POI = "poi"
        const val TYPE_ALBUM = "album"
        const val TYPE_MUSIC_PLAYLIST = "musicplaylist"
        const val TYPE_SPONSOR = "sponsor"
        const val TYPE_PRACTICAL = "practical"
        const val TYPE_VENDOR = "vendor"
    }
}
