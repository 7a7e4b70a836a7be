/*
 * Turns a navigation URI into the fragment that shows it, or null for hosts it doesn't handle. The
 * host picks the screen. "notifications" gives the list, or one item's detail when a path segment
 * is present. "notification_detail" gives a detail screen filled from query parameters. Each
 * branch sets the caller's options, or a new Bundle, as the fragment's arguments before adding its
 * own string keys. The keys written here therefore sit beside whatever the caller passed.
 */
package com.briterio.notificationcenter

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.briterio.base.IModule
import com.briterio.base.view.CoreFragment
import com.briterio.notificationcenter.view.NotificationCenterFragment
import com.briterio.notificationcenter.view.NotificationDetailFragment

import java.net.URLDecoder

class Module : IModule {

    /**
     * Only the host, the first path segment and named query parameters are read; the scheme is not
     * checked.
     */
    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        if (uri.host == "notifications") {
            val segments = uri.getPathSegments()
            if (segments.size != 0) {
                // Only the first segment counts: for notifications/42/extra the id stored is "42".
                val notificationId = segments[0]
                // Open detail
                val fragment = NotificationDetailFragment()
                // Arguments must be set before the puts below, because fragment.arguments is null
                // until then and the safe calls would silently skip them.
                fragment.setArguments(if (options != null) options else Bundle())
                fragment.arguments?.putString("notification_id", notificationId)
                return fragment
            }
            // open index
            val fragment = NotificationCenterFragment()
            fragment.setArguments(if (options != null) options else Bundle())

            val navTitle: String? = uri.getQueryParameter("nav_title")
            if (navTitle != null) {
                fragment.arguments?.putString("nav_title", navTitle)
            }
            return fragment
        }

        // Used to display a notification
        if (uri.host == "notification_detail") {
            val fragment = NotificationDetailFragment()
            fragment.setArguments(if (options != null) options else Bundle())

            val idStr = uri.getQueryParameter("id")
            if (idStr != null) {
                // getQueryParameter has already percent-decoded the value, so it is used as is.
                fragment.arguments?.putString("id", idStr)
            }

            val nameStr = uri.getQueryParameter("name")
            if (nameStr != null) {
                // getQueryParameter has already decoded this value, so this decodes it a second
                // time. A '+' becomes a space, and a '%' not followed by two hex digits makes
                // decode throw IllegalArgumentException out of open. The same holds for title,
                // body, link and image.
                val name = URLDecoder.decode(nameStr, "utf-8")
                if (name != null) {
                    fragment.arguments?.putString("name", name)
                }
            }

            val titleStr = uri.getQueryParameter("title")
            if (titleStr != null) {
                val title = URLDecoder.decode(titleStr, "utf-8")
                if (title != null) {
                    fragment.arguments?.putString("title", title)
                }
            }

            val bodyStr = uri.getQueryParameter("body")
            if (bodyStr != null) {
                val body = URLDecoder.decode(bodyStr, "utf-8")
                if (body != null) {
                    fragment.arguments?.putString("body", body)
                }
            }

            val linkStr = uri.getQueryParameter("link")
            if (linkStr != null) {
                val link = URLDecoder.decode(linkStr, "utf-8")
                if (link != null) {
                    fragment.arguments?.putString("link", link)
                }
            }

            val imageStr = uri.getQueryParameter("image")
            if (imageStr != null) {
                val image = URLDecoder.decode(imageStr, "utf-8")
                if (image != null) {
                    fragment.arguments?.putString("image", image)
                }
            }

            return fragment
        }

        return null
    }

}
