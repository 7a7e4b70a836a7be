/*
 * Turns edition menu entries into tab bar items. Entries are dropped when their app version range,
 * favorite interests, enabled flag or condition rule them out, and nested children are converted
 * the same way. Each item resolves its icon from a remapped name and hands taps to its link. A
 * synthetic "more" item can also be built.
 */
package com.briterio.base.tabs

import android.content.Context
import android.graphics.drawable.Drawable
import co.selrania.android.application.util.getDrawable
import co.selrania.android.orm.type.ImageSet
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.logging.LoggingService
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.VersionComparator
import com.briterio.base.util.isConditionMet
import com.briterio.edition.model.database.entity.EditionMenuItem
import com.briterio.edition.model.database.entity.ItemLink
import com.briterio.performers.model.provider.FavoritesDataProvider

data class TabbarItem(val id: Int, val title: String?, private val iconName: String?, val iconUrl: ImageSet?, val order: Int, var link: ItemLink?, val children: List<TabbarItem> = emptyList(), val isCenterItem: Boolean = false, val isChildItem: Boolean = false) {


    fun getIconDrawable(context: Context): Drawable? {
        // Known names are remapped first, e.g. "feed" looks up "icon_menu_newsfeed"; other names
        // are used as they are.
        val fromName = iconName?.let { menuIconRemapping.getOrDefault(it, it) }

        return getDrawable(context, "icon_menu_$fromName")
    }

    fun executeAction(context: Context) {
        // Does nothing when the item has no link.
        link?.executeAction(context, title)
    }

    companion object {
        const val TITLE = "nav_title"

        fun createMoreItem(context: Context): TabbarItem {
            // Uses id -1 and the largest possible order value, with an internal link made from the
            // app's URL scheme followed by "more".
            return TabbarItem(-1, context.getString(R.string.more_title), "more", null, Int.MAX_VALUE,
                    ItemLink("internal_link", null, CoreApp.from(context).urlScheme + "more"))
        }

        fun fromEditionMenuItem(context: Context, item: EditionMenuItem, isChildItem: Boolean = false): TabbarItem? {
            val id = item.id
            val name = item.name
            val iconName = item.icon_name
            val iconUrl = item.icon_image
            val order = item.priority
            val link = item.link
            val isCenterItem = item.is_center_item ?: false

            val favoritesProvider: FavoritesDataProvider = DataProviders.from(context).get(FavoritesDataProvider::class.java)
            val favoriteInterestIds = favoritesProvider.favoriteInterestIds

            // If the package info can't be read, the version is treated as an empty string for the
            // range checks below.
            var appVersion: String
            try {
                val pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
                appVersion = pInfo.versionName ?: ""
            } catch (e: Exception) {
                appVersion = ""
            }

            // The minimum bound is passed first and the app version second, while for the maximum
            // the order is swapped.
            if (item.android_min_version != null && !VersionComparator.isRequirementMet(item.android_min_version!!, appVersion)
                    || item.android_max_version != null && !VersionComparator.isRequirementMet(appVersion, item.android_max_version!!)) {
                ServiceProvider.get(LoggingService::class.java).log("MenuItem", "Skipping because the min/max version doesn't match")
                return null
            } else if (item.interests != null) {
                val interests = item.interests
                // An empty interest list imposes no restriction; otherwise at least one interest
                // ID, compared as text, must be among the user's favorite interest IDs.
                if (interests != null && interests.isNotEmpty()) {
                    val validInterest = interests.any { favoriteInterestIds.contains(it.toString()) }
                    if (!validInterest) {
                        return null
                    }
                }
            }


            if (id != null && item.android_enabled && item.condition.isConditionMet(context)) {
                // Children are converted recursively with isChildItem set, and any child that
                // fails its own checks is left out.
                val children = item.children?.mapNotNull { fromEditionMenuItem(context, it, isChildItem = true) } ?: emptyList()

                // A missing priority becomes order 0.
                return TabbarItem(id = id, title = name, iconName = iconName, iconUrl = iconUrl, order = order ?: 0, link = link, isCenterItem = isCenterItem, children = children, isChildItem = isChildItem)
            }
            return null
        }
    }
}
