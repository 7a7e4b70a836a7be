/*
 * Stored stage host slot parsed from JSON. The times stay as ISO strings, and startMillis and
 * endMillis convert them on every read.
 */
package com.briterio.stagehosts.entity

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.type.ImageSet
import com.briterio.core.date.isoStringToCalendar
import com.briterio.edition.model.database.entity.ItemLink
import com.briterio.stagehosts.repository.StageHostRepository
import com.google.gson.annotations.SerializedName

/**
 * Who hosts a stage from [startTime] to [endTime] (ISO dates).
 */
@Entity(repositoryClass = StageHostRepository::class)
class StageHost : BaseEntity {

    /**
     * Exposes the numeric key as text.
     */
    override fun getId() = "$id"

    @PrimaryKey
    @JvmField
    @Column
    var id: Int = 0

    @Column
    var name: String? = null

    @Column
    var image: ImageSet? = null

    @Column
    var link: ItemLink? = null

    @Column
    var stage_id: String? = null

    @Column
    @SerializedName("start_time")
    var startTime: String? = null

    @Column
    @SerializedName("end_time")
    var endTime: String? = null

    /**
     * Not a column: published and deleted_at arrive with the JSON but are not stored.
     */
    var published: Boolean = true

    var deleted_at: String? = null

    @Column
    var modified_at: String? = null

    /**
     * A missing time, or one the parser returns null for, gives 0, the epoch, instead of null.
     */
    val startMillis: Long get() = startTime.isoStringToCalendar()?.timeInMillis ?: 0L
    val endMillis: Long get() = endTime.isoStringToCalendar()?.timeInMillis ?: 0L
}
