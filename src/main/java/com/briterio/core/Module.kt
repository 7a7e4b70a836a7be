/*
 * Routes URIs by host. "search" and "more" produce fragments, while the three set-favorite hosts
 * change favorites and return null. Any other host falls through to IModule's default open. The
 * module also adds a language settings item on Android 13 and later, when at least two supported
 * locales are configured. handleSetFavorites reads ids and flags from the query, builds a local
 * update function, and runs it either at once or from the yes button of a confirmation dialog.
 */
package com.briterio.core

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.TextView
import co.selrania.android.ui.util.onClick
import com.briterio.base.CoreApp
import com.briterio.base.IModule
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.tabs.more.MoreFragment
import com.briterio.base.view.CoreFragment
import com.briterio.performers.model.provider.ArtistDataProvider
import com.briterio.performers.model.provider.FavoritesDataProvider
import com.briterio.search.view.SearchFragment
import com.briterio.settings.SettingsItem

class Module() : IModule {
    companion object {
        const val MERGE_FAVORITE_ARTISTS = "set-favorite-artists"
        const val MERGE_FAVORITE_PERFORMANCES = "set-favorite-performances"
        const val MERGE_FAVORITE_POIS = "set-favorite-pois"
        const val SEARCH = "search"
        const val HOST_MORE = "more"
    }

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        // Host matching is exact and case-sensitive, so "Search" falls through to the default
        // handling.
        when (uri.host) {
            SEARCH -> {
                return SearchFragment().also {
                    // Unlike the "more" branch, a missing options bundle is replaced by a new one
                    // so query values can be stored.
                    it.arguments = options ?: Bundle()

                    // Only parameters present in the URI are written; a missing one leaves any
                    // same key from options untouched.
                    uri.getQueryParameter("context")?.let { context -> it.arguments?.putString("context", context) }
                    uri.getQueryParameter("term")?.let { term -> it.arguments?.putString("term", term) }
                }
            }
            HOST_MORE -> {
                return MoreFragment().also {
                    // Arguments may stay null here.
                    it.arguments = options
                }
            }
            MERGE_FAVORITE_ARTISTS -> {
                handleSetFavorites(context, uri, FavoriteType.ARTIST)
                return null
            }
            MERGE_FAVORITE_PERFORMANCES -> {
                handleSetFavorites(context, uri, FavoriteType.PERFORMANCE)
                return null
            }
            MERGE_FAVORITE_POIS -> {
                handleSetFavorites(context, uri, FavoriteType.POI)
                return null
            }
        }

        return super.open(context, uri, options)
    }

    override fun getSettingItems(context: Context): List<SettingsItem> {
        // Splits on comma plus space exactly: "en, de, fr" gives three locales, but "en,de" stays
        // one entry and hides the item.
        val supportedLocales = context.getString(R.string.supportedLocales).takeIf { it.isNotBlank() }?.split(", ")

        // The per-app language screen opened below needs Android 13; a blank string or a single
        // locale also yields no item.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || supportedLocales == null || supportedLocales.size < 2) {
            return emptyList()
        }

        val layout =  LayoutInflater.from(context).inflate(R.layout.core_li_language_settings, null, false)

        layout.findViewById<TextView>(R.id.txtCurrentLocale).also {
            it.text = CoreApp.from(context).currentLocale.uppercase()
        }

        layout.onClick {
            val intent = Intent(Settings.ACTION_APP_LOCALE_SETTINGS)
            // The package URI points the system screen at this app's own language setting;
            // NEW_TASK lets a non-activity context start it.
            intent.setData(Uri.parse("package:${it.context.packageName}"))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        return listOf(
            SettingsItem(
                5,
                context.getString(R.string.settings_section_systemsettings_title),
                layout
            )
        )
    }

    private fun handleSetFavorites(context: Context, uri: Uri, type: FavoriteType) {
        val dataProvider = DataProviders.from(context).get(FavoritesDataProvider::class.java)
        // With no ids parameter nothing happens, not even the dialog; "ids=3, 7" becomes ["3",
        // "7"] after trimming.
        val ids = uri.getQueryParameter("ids")?.split(",")?.map { it.trim() } ?: return
        var replace = uri.getQueryParameter("replace")?.toBoolean() ?: false
        // Replacing existing favorites is disabled; the parameter is ignored.
        replace = false
        // toBoolean is true only for "true" in any case, so confirm defaults to true but
        // "confirm=yes" turns the dialog off.
        val confirm = uri.getQueryParameter("confirm")?.toBoolean() ?: true
        // External-id lookup applies to artists and performances; POI ids are always parsed as
        // numbers.
        val searchForExternalIds = uri.getQueryParameter("use_external_id")?.toBoolean() ?: false

        // Captures the parsed values, so it behaves the same whether it runs directly or later
        // from the dialog.
        fun update() {

            when (type) {
                FavoriteType.ARTIST -> {
                    if (replace) {
                        dataProvider.getFavoriteArtistIds().toList().forEach { dataProvider.setFavoritedArtist(it.toInt(), false) }
                    }

                    ids.forEach {
                        if (searchForExternalIds) {
                            // An external id with no matching artist is skipped silently.
                            val artist = DataProviders.from(context).get(ArtistDataProvider::class.java).findByExternalId(it)
                            if (artist != null) {
                                dataProvider.setFavoritedArtist(artist.id, true)
                            }
                        } else {
                            // Non-numeric ids are dropped.
                            it.toIntOrNull()?.let { id -> dataProvider.setFavoritedArtist(id, true) }
                        }
                    }
                }
                FavoriteType.PERFORMANCE -> {
                    if (replace) {
                        dataProvider.getBookmarkedPerformanceIds().toList().forEach { dataProvider.setBookmarkedPerformance(it.toInt(), false) }
                    }

                    ids.forEach {
                        if (searchForExternalIds) {
                            // Performances are also looked up through the artist provider.
                            val performance = DataProviders.from(context).get(ArtistDataProvider::class.java).findPerformanceByExternalId(it)
                            if (performance != null) {
                                dataProvider.setBookmarkedPerformance(performance.id, true)
                            }
                        } else {
                            it.toIntOrNull()?.let { id -> dataProvider.setBookmarkedPerformance(id, true) }
                        }
                    }
                }
                FavoriteType.POI -> {
                    if (replace) {
                        dataProvider.getBookmarkedPoiIds().toList().forEach { dataProvider.setFavoritedPoi(it.toInt(), false) }
                    }

                    // Non-numeric POI ids are dropped, so "ids=" alone changes nothing.
                    ids.mapNotNull { it.toIntOrNull() }.forEach { dataProvider.setFavoritedPoi(it, true) }
                }
            }
        }

        if (confirm) {
            // With replace forced to false, the add description is chosen here.
            val title = context.getString(if (replace) R.string.favourities_overwrite_alert_description else R.string.favourities_add_alert_description)

            val subject = when (type) {
                FavoriteType.ARTIST -> context.getString(R.string.favourities_merge_artist_alert_title)
                FavoriteType.PERFORMANCE -> context.getString(R.string.favourities_merge_performance_alert_title)
                FavoriteType.POI -> context.getString(R.string.favourities_merge_poi_alert_title)
            }

            val description = when (type) {
                FavoriteType.ARTIST -> context.getString(R.string.favourities_merge_artist_alert_description)
                FavoriteType.PERFORMANCE -> context.getString(R.string.favourities_merge_performance_alert_description)
                FavoriteType.POI -> context.getString(R.string.favourities_merge_poi_alert_description)
            }

            // The themed wrapper gives the dialog the Material look whatever the host theme;
            // showing it needs a context that can host a window, such as an activity.
            AlertDialog.Builder(
                ContextThemeWrapper(context, android.R.style.Theme_Material_Dialog_NoActionBar)
            )
                .setTitle(subject.replaceFirstChar { it.titlecase() })
                .setMessage(description)
                .setPositiveButton(context.getString(R.string.general_alert_btn_yes)) { _, _ -> update()
                }
                .setNegativeButton(context.getString(R.string.general_alert_btn_no), null).show()
        } else {
            update()
        }
    }

    /**
     * Selects both the provider calls in update and the dialog texts.
     */
    enum class FavoriteType {
        ARTIST, PERFORMANCE, POI
    }
}
