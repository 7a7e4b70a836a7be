/*
 * Wraps Color.parseColor and turns both exception types it may throw for a bad string into null.
 */
package com.briterio.base.util

import android.graphics.Color

object ColorUtil {

    /**
     * The colour a string such as "#FF0000" names, or null for null and for a string that names none.
     */
    @JvmStatic
    fun tryParseColor(color: String?): Int? = try {
        color?.let { Color.parseColor(it) }
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: IndexOutOfBoundsException) {
        null
    }
}
