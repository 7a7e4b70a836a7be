/*
 * Exposes layout values kept in a nullable string-keyed map as optional Floats. Each getter looks
 * up its key on every read, so map changes show at once; a null map, missing key or unparsable
 * value gives null.
 */
package com.briterio.edition.model.database.entity

import java.util.HashMap

data class EditionLayout(internal val android: HashMap<String, Any>?) {

    /**
     * A value that is not a Float is parsed from its text: a stored Double 8.0 becomes 8.0f, while
     * "abc" yields null.
     */
    val itemPadding: Float? get() = android?.get("item_padding")?.let { it as? Float ?: it.toString().toFloatOrNull() }
    val itemCornerRadius: Float? get() = android?.get("item_corner_radius")?.let { it as? Float ?: it.toString().toFloatOrNull() }

    val contentPadding: Float? get() = android?.get("content_padding")?.let { it as? Float ?: it.toString().toFloatOrNull() }
    /**
     * Reads the content_icon_corner_radius key.
     */
    val contentItemCornerRadius: Float?
        get() = android?.get("content_icon_corner_radius")?.let { it as? Float ?: it.toString().toFloatOrNull() }

    val scheduleItemCornerRadius: Float?
        get() = android?.get("schedule_item_corner_radius")?.let { it as? Float ?: it.toString().toFloatOrNull() }

    val scheduleItemHostCornerRadius: Float?
        get() = android?.get("schedule_item_host_corner_radius")?.let { it as? Float ?: it.toString().toFloatOrNull() }

    val cardItemCornerRadius: Float?
        get() = android?.get("card_item_corner_radius")?.let { it as? Float ?: it.toString().toFloatOrNull() }
}
