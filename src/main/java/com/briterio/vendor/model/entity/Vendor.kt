/*
 * Holds one vendor, both as parsed from the API by Gson through the SerializedName keys and as a
 * row stored by the ORM, with the repository class named in @Entity. Before each insert or update,
 * onPrePersist flattens the API tag list into two space-separated strings kept in columns, so tags
 * can be filtered and searched without loading the tag links. The two image flags arrive as text
 * and are interpreted only through the shouldShowImage getters.
 */
package com.briterio.vendor.model.entity

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.OneToMany
import co.selrania.android.orm.annotation.PrePersist
import co.selrania.android.orm.annotation.PreUpdate
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.annotation.Version
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.type.ImageSet
import com.briterio.edition.model.database.entity.Tags
import com.briterio.performers.model.database.entity.SocialLinks
import com.briterio.tags.entity.EntityTagLink
import com.briterio.tags.entity.Tag
import com.briterio.tags.entity.asTagList
import com.briterio.vendor.model.repository.VendorRepository
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.JvmStatic
import kotlin.jvm.Transient

@Entity(repositoryClass = VendorRepository::class)
class Vendor : BaseEntity, Serializable {
    @PrimaryKey
    @Column
    @JvmField
    var id = 0

    @Column
    @JvmField
    var name: String? = null

    @Column
    var priority = 0

    @SerializedName("links")
    @Column
    @JvmField
    var links: SocialLinks? = null

    @SerializedName("tags")
    var apiTags: Tags? = null

    @SerializedName("body")
    @Column
    @JvmField
    var biography: String? = null

    @SerializedName("hide_image_on_overview")
    @Column
    private var hideImageOnOverview: String? = null

    @SerializedName("hide_image_on_detail")
    @Column
    private var hideImageOnDetail: String? = null

    /**
     * Marked transient, so Java serialization and Gson both skip it; it is declared as a
     * one-to-many mapping on vendor_id.
     */
    @Transient
    @OneToMany(mappedBy = "vendor_id")
    @JvmField
    var tagLinks: List<EntityTagLink>? = null

    @Column
    @JvmField
    var image: ImageSet? = null

    @Column
    @SerializedName("external_id")
    var external_id: String? = null

    @JvmField
    var modified_at: String? = ""

    @JvmField
    var deleted_at: String? = null

    @Column
    @SerializedName("published")
    @JvmField
    var published: Boolean? = null

    @Column
    var filterableTags: String? = null

    @Column
    var searchableTags: String? = null

    @Column(version = Version(defaultValue = "1"))
    var show_in_search: Boolean = true

    @Column(version = Version(defaultValue = "1"))
    var show_section_titles: Boolean = true

    val linkedTags: List<Tag>
        get() = asTagList(tagLinks)

    /**
     * Null or unknown values show the image; "when_empty" shows it only if image is not null or
     * empty, so a vendor with no image set returns false.
     */
    val shouldShowImageOnOverview: Boolean
        get() {
            if (hideImageOnOverview == null) {
                return true
            }
            return when (hideImageOnOverview) {
                HIDE_IMAGE_ALWAYS -> false
                HIDE_IMAGE_NEVER -> true
                HIDE_IMAGE_WHEN_EMPTY -> !image.isNullOrEmpty()
                else -> true
            }
        }

    val shouldShowImageOnDetail: Boolean
        get() {
            if (hideImageOnDetail == null) {
                return true
            }
            return when (hideImageOnDetail) {
                HIDE_IMAGE_ALWAYS -> false
                HIDE_IMAGE_NEVER -> true
                HIDE_IMAGE_WHEN_EMPTY -> !image.isNullOrEmpty()
                else -> true
            }
        }

    override fun getId() = id.toString()

    @PrePersist
    @PreUpdate
    fun onPrePersist() {
        apiTags?.let {
            searchableTags = ""
            filterableTags = ""
            if (it.isEmpty()) return@let
            for ((id, title, _, _, searchable) in it) {
                if (searchable) {
                    searchableTags += " $title"
                }
                filterableTags += " $id"
            }
        }
    }

    companion object {
        private const val HIDE_IMAGE_ALWAYS = "always"
        private const val HIDE_IMAGE_NEVER = "never"
        private const val HIDE_IMAGE_WHEN_EMPTY = "when_empty"

        @JvmStatic
        fun createEmpty() = Vendor().apply { id = -1 }
    }
}
