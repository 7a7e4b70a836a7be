/*
 * Hashes a JSON object by summing the hash codes of its top-level values, so keys and order don't
 * matter.
 */
package com.cm.cmpush.notification

import org.json.JSONObject

internal object JsonHashUtils {
    fun computeJsonHash(json: JSONObject): Int {
        var hash = 0
        for (key in json.keys()) hash += json[key].hashCode()
        return hash
    }
}
