/*
 * Describes a sponsor or banner record that is read from API JSON through the Gson names and
 * stored by the ORM. Values the table cannot hold directly are flattened in lifecycle hooks.
 * Before insert or update, the API tags become a space-separated string and the date id list
 * becomes a comma-joined column. After load, that column is split back into dateIds, while
 * apiTags, which is not marked as a column, is not restored.
 */
package com.briterio.sponsors.model.entity

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.OneToMany
import co.selrania.android.orm.annotation.PostLoad
import co.selrania.android.orm.annotation.PrePersist
import co.selrania.android.orm.annotation.PreUpdate
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.annotation.Version
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.type.ImageSet
import com.briterio.edition.model.database.entity.ItemLink
import com.briterio.edition.model.database.entity.Tags
import com.briterio.sponsors.model.repository.SponsorsRepository
import com.briterio.tags.entity.EntityTagLink
import com.google.gson.annotations.SerializedName

@Entity(repositoryClass = SponsorsRepository::class)
class Sponsors : BaseEntity {

    companion object {
        // Sponsors types
        const val TYPE_BANNER = "banner"
        const val TYPE_SPONSOR = "sponsor"

        /**
         * Column name for the type property, for queries that filter on TYPE_BANNER or
         * TYPE_SPONSOR.
         */
        const val COLUMN_TYPE = "type"
    }

    @Column
    @PrimaryKey
    @JvmField
    var id: Int = 0

    @Column
    @SerializedName("name")
    @JvmField
    var title: String? = null

    /*
     * One of TYPE_BANNER or TYPE_SPONSOR
     */
    @Column
    var type: String? = null

    /*
     * Order within its type
     */
    @Column
    var priority: Int = 0

    /**
     * The schema default of "0.2" matches the property default, so rows without a stored value
     * read the same ratio.
     */
    @Column(version = Version(defaultValue = "0.2"))
    @SerializedName("height_ratio")
    var bannerHeightRatio: Float = 0.2f

    @Column
    @JvmField
    var link: ItemLink? = null

    @Column
    @JvmField
    var image: ImageSet? = null

    /*
     * A list of date_ids for which the banner is valid
     */
    @SerializedName("date_ids")
    var dateIds: List<String>? = null

    /**
     * Private storage for dateIds, written in onPrePersist and read back in onPostLoad.
     */
    @Column
    private var _dbDateIds: String? = null

    @SerializedName("tags")
    var apiTags: Tags? = null

    @OneToMany(mappedBy = "sponsor_id")
    @Transient
    @JvmField
    var tagLinks: List<EntityTagLink>? = null

    @Column
    var filterableTags: String? = null

    /**
     * These three fields carry no column annotation; the sync reads them to decide deletion and to
     * announce change dates.
     */
    var deleted_at: String? = null

    var published: Boolean = true
    var modified_at: String = ""

    @PrePersist
    @PreUpdate
    fun onPrePersist() {
        apiTags?.let {
            // Reset only when apiTags is present, so a record saved without tags keeps its
            // previous filterableTags; tags "a" and "b" produce " a b".
            filterableTags = ""
            if (!it.isEmpty()) {
                for ((tagValue) in it) {
                    filterableTags += " $tagValue"
                }
            }
        }

        // A null or empty list leaves _dbDateIds untouched; ["3", "7"] is stored as "3,7".
        dateIds?.let { ids ->
            if (ids.isNotEmpty())
                _dbDateIds = ids.joinToString(",")
        }
    }

    @PostLoad
    fun onPostLoad() {
        // A null column yields a null dateIds, and "3,7" yields ["3", "7"].
        dateIds = _dbDateIds?.split(",")
    }

    /**
     * The numeric id as a string, which the sync uses for deletes and for tag-link keys.
     */
    override fun getId(): String {
        return "$id"
    }
}
