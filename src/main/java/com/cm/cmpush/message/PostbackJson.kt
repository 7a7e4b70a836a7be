/*
 * Reads postback data under a key matched ignoring case, or empty string if absent.
 */
package com.cm.cmpush.message

import org.json.JSONObject

object PostbackJson {
    fun extractPostbackData(obj: JSONObject): String {
        val key = obj.keys().asSequence().firstOrNull { it.equals("postbackdata", ignoreCase = true) }
        return key?.let { obj.optString(it) } ?: ""
    }
}
