/*
 * Collects path, fragment and parameters through chained setters and assembles them only in build,
 * so the setters may be called in any order.
 */
package com.briterio.base.util

import android.net.Uri

/**
 * Builds app uris such as `scheme://artists/12?tracking=search`: the first path segment is the host.
 */
class UriBuilder(private val scheme: String) {
    private var path = ""
    private var fragment: String? = null
    /**
     * Keeps parameters in the order first set; setting a key again replaces its value in place.
     */
    private val params = LinkedHashMap<String, String>()

    fun setPath(path: String) = apply { this.path = path }

    fun setFragment(fragment: String?) = apply { this.fragment = fragment }

    /**
     * A null value leaves the parameter out.
     */
    fun setParam(key: String, value: String?) = apply { if (value == null) params.remove(key) else params[key] = value }

    fun build(): Uri = Uri.parse("$scheme://$path").buildUpon()
        .apply { params.forEach { (key, value) -> appendQueryParameter(key, value) } }
        .fragment(fragment)
        .build()
}
