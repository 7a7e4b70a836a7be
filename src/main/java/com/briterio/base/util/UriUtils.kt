/*
 * isDeeplinkUri checks the scheme and host against the comma-separated associatedDomains string;
 * parseDeeplinkUri then swaps scheme and host so the link reads as an app uri.
 */
package com.briterio.base.util

import android.content.Context
import android.net.Uri
import com.briterio.R
import com.briterio.base.CoreApp

/**
 * Web links on the app's associated domains stand for app uris: `https://<domain>/lineup/12` is `<scheme>lineup/12`.
 */
object UriUtils {

    /**
     * Each listed domain is trimmed and compared exactly, so a subdomain that is not listed does
     * not match.
     */
    fun isDeeplinkUri(uri: Uri, context: Context): Boolean =
        (uri.scheme == "http" || uri.scheme == "https")
                && context.getString(R.string.associatedDomains).split(",").map { it.trim() }.contains(uri.host)

    /**
     * The first path segment becomes the host; query and fragment are kept.
     */
    fun parseDeeplinkUri(uri: Uri, context: Context): Uri = uri.buildUpon()
        .scheme(CoreApp.from(context).urlScheme.removeSuffix("://"))
        .encodedAuthority(uri.pathSegments.firstOrNull() ?: "")
        .path(uri.pathSegments.drop(1).joinToString("/"))
        .build()
}
