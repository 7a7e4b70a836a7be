/*
 * Supplies layout metrics and lineup styles for the current festival edition. Layout values come
 * from the edition's layout, or from its parent edition's layout when the edition has none, and
 * they are read again on every access. The lineup configuration is picked from the festival
 * identifier returned by the API settings.
 */
package com.briterio.base

import com.briterio.base.model.api.Api
import com.briterio.base.model.provider.DataProvider
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.database.entity.EditionLayout
import com.briterio.edition.model.database.entity.getContentItemCornerRadius
import com.briterio.edition.model.database.entity.getContentPadding
import com.briterio.edition.model.database.entity.getItemCornerRadius
import com.briterio.edition.model.database.entity.getItemPadding
import com.briterio.edition.model.database.entity.getScheduleItemCornerRadius
import com.briterio.edition.model.database.entity.getScheduleItemHostCornerRadius
import com.briterio.edition.model.provider.EditionDataProvider

class ConfigurationProvider : DataProvider() {

    /**
     * Resolved on first use, since the context is only available once the provider is attached.
     */
    private val editionDataProvider by lazy { DataProviders.from(context).get(EditionDataProvider::class.java) }

    /**
     * Null when neither the edition nor its parent has a layout; the getters below still pass it
     * to their helpers.
     */
    val layout: EditionLayout?
        get() = editionDataProvider.edition?.layout ?: editionDataProvider.parentEdition?.layout

    val itemPadding get() = layout.getItemPadding(context)

    val itemCornerRadius get() = layout.getItemCornerRadius(context)

    val contentPadding get() = layout.getContentPadding(context)

    val contentImageCornerRadius get() = layout.getContentItemCornerRadius(context)

    val scheduleItemCornerRadius get() = layout.getScheduleItemCornerRadius(context)

    val scheduleItemHostCornerRadius get() = layout.getScheduleItemHostCornerRadius(context)

    private val defaultConfig: Configuration =
        Configuration()

    private val noHeadlinesConfig: Configuration by lazy {
        Configuration(
            lineupStyle = LineupItemStyle.Grid(columnCount = 2),
            exploreLineupStyle = LineupItemStyle.Grid(columnCount = 2),
        )
    }

    val configuration: Configuration get() {
        // The listed festivals use plain two-column grids with no headed lineup; every other
        // festival gets the default configuration.
        return when (Api.festival(context)) {
            "sunrisefestival",
            "northseajazzcuracao",
            "jazzsaalfelden",
            "gentsefeesten",
            "harmonyofhardcore",
            "pukkelpop",
            "theqontinent",
            "northseajazz"-> noHeadlinesConfig

            else -> {
                defaultConfig
            }
        }
    }
}
