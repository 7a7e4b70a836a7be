/*
 * Stores one region per row, built from the API model by from(), which flattens the nested
 * geofence and the enter and exit message objects into columns. from() never sets the device-side
 * flags hasSentEnterNotification, hasSentExitNotification and activated, so a sync must copy them
 * over from the stored row. shouldBeActivated and isWithinTimeConstraints compare the ISO 8601
 * dates with the current clock. isGeofenceEquals tells whether a stored region's registered
 * geofence still matches a fresh copy.
 */
package com.briterio.regions.model.entity

import co.selrania.android.orm.annotation.Column
import co.selrania.android.orm.annotation.Entity
import co.selrania.android.orm.annotation.PrimaryKey
import co.selrania.android.orm.base.BaseEntity
import co.selrania.android.orm.type.ISO8601Date
import com.briterio.edition.model.database.entity.ItemLink
import com.briterio.regions.model.api.ApiRegion
import com.briterio.regions.model.repository.GeoRegionRepository

/**
 * A geofenced region: its circle, its time window, the notifications shown on entering and
 * leaving it, and the push topic of the people inside it.
 */
@Entity(repositoryClass = GeoRegionRepository::class)
class GeoRegion : BaseEntity {

    /**
     * Holds the API id as text; from() fills it, and it is the key that findById looks rows up by.
     */
    @PrimaryKey
    @Column
    @JvmField
    var id: String = ""

    override fun getId(): String = id

    @Column var name: String? = null
    @Column var snsTopic: String? = null

    /**
     * The geofence's request id.
     */
    @Column var gmsId: String = ""
    @Column var startDate: String? = null
    @Column var endDate: String? = null
    @Column var geofenceLat: Double? = null
    @Column var geofenceLng: Double? = null
    @Column var geofenceRadius: Double? = null
    @Column var published: Boolean = true
    @Column var onEnterMsgFrequency: String? = null
    @Column var onEnterMsgTitle: String? = null
    @Column var onEnterMsgBody: String? = null
    @Column var onEnterMsgLink: ItemLink? = null
    @Column var onExitMsgFrequency: String? = null
    @Column var onExitMsgTitle: String? = null
    @Column var onExitMsgBody: String? = null
    @Column var onExitMsgLink: ItemLink? = null
    @Column var hasSentEnterNotification: Boolean = false
    @Column var hasSentExitNotification: Boolean = false

    /**
     * Whether its geofence is registered.
     */
    @Column var activated: Boolean = false

    /**
     * Compares only what the registered geofence depends on: request id, circle and end date. A
     * change of name or message text alone still counts as equal.
     */
    fun isGeofenceEquals(other: GeoRegion) =
        gmsId == other.gmsId && geofenceLat == other.geofenceLat && geofenceLng == other.geofenceLng &&
            geofenceRadius == other.geofenceRadius && endDate == other.endDate

    fun isWithinTimeConstraints(): Boolean {
        val now = System.currentTimeMillis()
        // A date that fails to parse makes the whole check false. The window includes its start
        // and excludes its end, so when endDate equals now the region is already outside it.
        return runCatching {
            (startDate == null || ISO8601Date.ISO8601.toCalendar(startDate).timeInMillis <= now) &&
                (endDate == null || ISO8601Date.ISO8601.toCalendar(endDate).timeInMillis > now)
        }.getOrDefault(false)
    }

    /**
     * Published, with a whole circle, and not over.
     */
    fun shouldBeActivated() =
        published && geofenceLat != null && geofenceLng != null && geofenceRadius != null &&
            runCatching { endDate == null || ISO8601Date.ISO8601.toCalendar(endDate).timeInMillis > System.currentTimeMillis() }.getOrDefault(false)

    companion object {
        fun from(region: ApiRegion) = GeoRegion().apply {
            id = region.id.toString()
            // Prefixed with region-, so API id 42 gives the request id region-42.
            gmsId = "region-${region.id}"
            name = region.name
            snsTopic = region.snsTopic
            startDate = region.startDate
            endDate = region.endDate
            geofenceLat = region.geofence?.lat
            geofenceLng = region.geofence?.lng
            geofenceRadius = region.geofence?.radius
            // A missing published flag counts as published.
            published = region.published != false
            onEnterMsgFrequency = region.onEnterMessage?.frequency
            onEnterMsgTitle = region.onEnterMessage?.title
            onEnterMsgBody = region.onEnterMessage?.body
            onEnterMsgLink = region.onEnterMessage?.link
            onExitMsgFrequency = region.onExitMessage?.frequency
            onExitMsgTitle = region.onExitMessage?.title
            onExitMsgBody = region.onExitMessage?.body
            onExitMsgLink = region.onExitMessage?.link
        }
    }
}
