/*
 * Stops the refresh spinner and reloads the feed list only when its adapter is a FeedListAdapter;
 * any other adapter is left as it is.
 */
package com.briterio.feed.presentation

import com.briterio.feed.adapter.FeedListAdapter

/**
 * Runs once a pull-to-refresh sync has finished: the spinner stops and the list shows the stored
 * cards. A fragment whose view is gone is left alone.
 */
internal fun refreshFeedAfterSync(fragment: FeedFragment) {
    if (fragment.view == null) return
    fragment.binding.swiperefresh.isRefreshing = false
    (fragment.binding.feedlist.adapter as? FeedListAdapter)?.reloadData()
}
