package co.selrania.android.utils.kotlin

import android.content.Intent

/**
 * Iterates through all the keys and values from the Intent extras and builds a readable string.
 *
 * @return A string containing all the values of the intent extras.
 */
fun Intent.dumpExtras(): String {
    // Null extras and an empty bundle both skip the dump, so callers get an empty string and never
    // a bare separator line.
    if (extras?.isEmpty != false)
        return ""

    return with(StringBuilder()) {
        extras?.keySet()?.forEach { key ->
            append("--------")
            appendLine()
            append(key)
            append(" -> ")
            append(extras?.get(key))
            appendLine()
        }
        append("==================================")
        appendLine()
    }.toString()
}
