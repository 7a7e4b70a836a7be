/*
 * Stage is a stage record that the ORM stores and Gson fills from JSON. Before an insert or
 * update, onPrePersist flattens the API tag list into two space-separated string columns that are
 * used for text search and tag filtering. Linked tags and the POI are held as lazy relations.
 * Equality uses the id, and sorting uses priority.
 */
package com.briterio.performers.model.database.entity

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.ManyToOne
import co.selrania.android.orm.annotation.OneToMany
import co.selrania.android.orm.annotation.PrePersist
import co.selrania.android.orm.annotation.PreUpdate
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.annotation.Version
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.base.LazyEntity
import co.selrania.android.orm.base.LazyList
import co.selrania.android.orm.type.ImageSet

import com.briterio.edition.model.database.entity.ApiTag
import com.briterio.edition.model.database.entity.Tags
import com.briterio.performers.model.database.repository.StageRepository
import com.briterio.pois.model.database.entity.Poi
import com.briterio.tags.entity.EntityTagLink
import com.briterio.tags.entity.Tag
import com.briterio.tags.entity.asTagList
import com.google.gson.annotations.SerializedName

import kotlin.jvm.Transient

@Entity(repositoryClass = StageRepository::class)
class Stage: BaseEntity, Comparable<Stage> {

    /**
     * The Int id is returned as text, so an id of 42 gives "42".
     */
    override fun getId() = "$id"

    @PrimaryKey
    @JvmField
    @Column
    var id: Int = 0

    @SerializedName("tags")
    var apiTags: Tags? = null

    @Column
    var searchableTags: String? = null

    @Column
    var filterableTags: String? = null

    @OneToMany(mappedBy = "stage_id")
    @Transient
    @JvmField
    var tagLinks: LazyList<EntityTagLink>? = null

    /**
     * The tag list is rebuilt from tagLinks each time this property is read.
     */
    val linkedTags: List<Tag>
        get() = tagLinks.asTagList()

    @Column
    @JvmField
    var image: ImageSet? = null

    @Column
    @SerializedName("poi_id")
    @JvmField
    var poiId: String? = null

    /**
     * This relation is resolved through the poiId column.
     */
    @Transient
    @ManyToOne(mappedBy = "poiId")
    @JvmField
    var poi: LazyEntity<Poi>? = null

    @Column
    @JvmField
    var color: String? = null

    @Column
    @JvmField
    var external_id: String? = null

    /**
     * Filter if we show this stage in the Search screen
     */
    @Column(version = Version(defaultValue = "1"))
    @JvmField
    var show_in_search: Boolean = true

    /**
     * Whether section titles are shown for this stage
     */
    @Column(version = Version(defaultValue = "1"))
    var show_section_titles: Boolean = true

    // Sort order used by compareTo
    @Column
    @JvmField
    var priority: Int = 0

    @Column
    @JvmField
    var name: String? = null

    @Column
    @JvmField
    var body: String? = null

    @Column
    @SerializedName("capacity")
    var capacity: ApiTag? = null

    var published: Boolean = true

    @Column
    var deleted_at: String? = null

    @Column
    var modified_at: String = ""

    @PrePersist
    @PreUpdate
    fun onPrePersist() {
        // When apiTags is null, both tag columns keep their earlier values. Otherwise both are
        // reset to empty strings first.
        apiTags?.let {
            searchableTags = ""
            filterableTags = ""
            if (!it.isEmpty()) {
                // Only tags whose filter flag is true add their names here. For example, names
                // "Main" and "Outdoor" give "Main Outdoor", while every tag's slug goes into
                // filterableTags.
                searchableTags += it.filter { it.filter }.map { it.name }.joinToString(" ")
                filterableTags += it.map { it.slug }.joinToString(" ")
            }
        }
    }

    /**
     * Two Stages with the same id are equal, whatever their other fields hold.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Stage) {
            id == other.id
        } else {
            super.equals(other)
        }
    }

    /**
     * Stages sort in ascending priority. Priority 1 comes before 3 because 1 - 3 = -2.
     */
    override fun compareTo(another: Stage): Int {
        return priority - another.priority
    }
}
