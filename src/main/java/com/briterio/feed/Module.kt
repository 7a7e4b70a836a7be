/*
 * Maps URI hosts to feed screens and returns null for other hosts; for cards the first path
 * segment is the id, so cards/123 opens the detail of "123" and a bare cards gives null.
 */
package com.briterio.feed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.briterio.base.IModule
import com.briterio.base.view.CoreFragment
import com.briterio.feed.presentation.CardDetailFragment
import com.briterio.feed.presentation.FeedFragment

/**
 * Opens the news feed (`feed?nav_title=`) and a card's detail page (`cards/<server id>`).
 */
class Module : IModule {

    override fun open(context: Context, uri: Uri, options: Bundle?): CoreFragment? {
        return when (uri.host) {
            "feed" -> FeedFragment().apply {
                // A supplied options Bundle is itself modified: nav_title from the query is put
                // into it when present.
                arguments = (options ?: Bundle()).apply {
                    uri.getQueryParameter("nav_title")?.let { putString("nav_title", it) }
                }
            }
            "cards" -> uri.pathSegments.firstOrNull()?.let { CardDetailFragment.newInstance(it) }
            else -> null
        }
    }
}
