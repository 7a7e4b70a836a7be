/*
 * Compares key by key, recursing into nested bundles, since Bundle does not compare by content
 * itself.
 */
package com.briterio.base.util

import android.net.Uri
import android.os.Bundle
import java.util.Objects

/**
 * Same keys with equal values; nested bundles and arrays are compared by content.
 */
fun Bundle.equalBundles(other: Bundle): Boolean = keySet() == other.keySet() && keySet().all {
    val value = get(it)
    val otherValue = other.get(it)
    // deepEquals also treats a key holding null on both sides as equal.
    if (value is Bundle && otherValue is Bundle) value.equalBundles(otherValue) else Objects.deepEquals(value, otherValue)
}

/**
 * Puts each query parameter of the uri in as a string, e.g. "playlists?filter=rock" gives filter=rock.
 */
fun Bundle.loadUriQueryParams(uri: Uri) = uri.queryParameterNames.forEach { putString(it, uri.getQueryParameter(it)) }
