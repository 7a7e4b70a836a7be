/*
 * Holds one menu entry with its name, priority, icon, link, platform version bounds and condition,
 * all optional; children nests entries of the same type to form a tree.
 */
package com.briterio.edition.model.database.entity

import co.selrania.android.orm.type.ImageSet

data class EditionMenuItem(
    var id: Int? = null,
    var name: String? = null,
    var priority: Int? = null,
    var icon_name: String? = null,
    var icon_image: ImageSet? = null,
    @JvmField var link: ItemLink? = null,
    var android_enabled: Boolean = true,
    var is_center_item: Boolean? = false,
    var android_min_version: String? = null,
    var android_max_version: String? = null,
    var condition: String? = null,
    var interests: IntArray? = null,
    var children: List<EditionMenuItem>? = null,
)
