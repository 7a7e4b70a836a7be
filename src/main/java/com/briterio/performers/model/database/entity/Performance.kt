/*
 * Holds one performance as stored by the ORM and as read from JSON by Gson. The artist and stage
 * are kept both as id columns and as lazy references mapped through those ids. Start and end stay
 * ISO strings; the derived properties parse them again on every read, with nothing cached. isNow
 * compares the clock against that parsed range.
 */
package com.briterio.performers.model.database.entity

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.ManyToOne
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.annotation.Version
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.base.LazyEntity
import com.briterio.core.date.isoStringToCalendar
import com.briterio.performers.model.database.repository.PerformanceRepository
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * One set of an artist on a stage, within one edition date.
 */
@Entity(repositoryClass = PerformanceRepository::class)
class Performance : BaseEntity {

    /**
     * The int id as text, so id 42 gives "42".
     */
    override fun getId() = "$id"

    @PrimaryKey
    @JvmField
    @Column
    var id: Int = 0

    @Column
    @JvmField
    var artist_id: String? = null

    @Transient
    @ManyToOne(mappedBy = "artist_id")
    @JvmField
    var artist: LazyEntity<Artist>? = null

    @Column
    @JvmField
    var stage_id: String? = null

    @Transient
    @ManyToOne(mappedBy = "stage_id")
    @JvmField
    var stage: LazyEntity<Stage>? = null

    /**
     * The property is date_id, but both the JSON key and the column are edition_day_id, so
     * renaming the property changes neither.
     */
    @SerializedName("edition_day_id")
    @Column(name = "edition_day_id")
    var date_id: String? = null

    @Column
    @JvmField
    var name: String? = null

    @SerializedName("body")
    @Column
    var biography: String? = null

    @Column
    var external_id: String? = null

    @Column
    @JvmField
    var start_time: String? = null

    @Column
    @JvmField
    var end_time: String? = null

    @Column
    var priority: Int = 0

    /**
     * The Version default of "1" stores the same value as the Kotlin default of true.
     */
    @Column(version = Version(defaultValue = "1"))
    var show_in_schedule: Boolean = true

    @Column(version = Version(defaultValue = "1"))
    var show_in_line_up: Boolean = true

    @Column(version = Version(defaultValue = "1"))
    var show_in_calendar: Boolean = true

    @Column
    var show_in_intake: Boolean? = true

    @Column(version = Version(defaultValue = "1"))
    var show_image_in_schedule: Boolean = true

    @Column
    var hide_end_time: Boolean = false

    var is_placeholder: Boolean? = false

    var published: Boolean = true

    var deleted_at: String? = null

    @Column
    var modified_at: String? = null

    /**
     * A missing or unparsable time gives 0L, the epoch. Such a performance sorts first by start
     * and counts as long ended.
     */
    val startMillis: Long get() = start_time.isoStringToCalendar()?.timeInMillis ?: 0L
    val endMillis: Long get() = end_time.isoStringToCalendar()?.timeInMillis ?: 0L
    /**
     * With a null zone the parsed zone is kept; a Date is an absolute instant, so the zone does
     * not change its value.
     */
    val startDate: Date? get() = getCal(start_time, null)?.time

    /**
     * The ISO date as a calendar in [timeZone] (the date's own zone when null); null when missing
     * or unparsable.
     */
    fun getCal(iso: String?, timeZone: String?): Calendar? =
        iso.isoStringToCalendar()?.also { cal -> timeZone?.let { cal.timeZone = TimeZone.getTimeZone(it) } }

    /**
     * `until` excludes the end: with start 1000 and end 2000 this is true for 1000 to 1999 and
     * false at 2000. When both times are missing the range is 0 until 0, which is empty, so the
     * result is never true.
     */
    fun isNow() = System.currentTimeMillis() in startMillis until endMillis
}
