/*
 * All the work happens once in onFinishInflate: the query, the binding and the visibility. Nothing
 * in this view refreshes it afterwards.
 */
package com.briterio.performers.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import co.selrania.android.ui.util.onClick
import com.briterio.base.CoreApp
import com.briterio.base.model.provider.DataProviders
import com.briterio.performers.R
import com.briterio.performers.model.provider.FavoritesDataProvider

/**
 * Feed widget: the next two bookmarked performances that have not ended yet. It hides itself when
 * there are none, so the widget factory leaves it out of the feed.
 */
class FeedWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()

        // A single clock reading serves the whole filter.
        val now = System.currentTimeMillis()
        // Keeps performances whose end is after now; a missing end time gives 0 and drops the
        // performance. The rest are sorted by start and the first two taken.
        val performances = DataProviders.from(context).get(FavoritesDataProvider::class.java)
            .bookmarkedPerformances
            .filter { it.endMillis > now }
            .sortedBy { it.startMillis }
            .take(2)

        // Slot i shows the i-th performance and is hidden when there is none. With one
        // performance, the first slot is bound and the second slot and the separator are hidden.
        listOf(R.id.view_performance_1, R.id.view_performance_2).forEachIndexed { i, id ->
            val view = findViewById<FeedWidgetArtistView>(id)
            performances.getOrNull(i)?.let { view.bind(it) }
            view.isVisible = i < performances.size
        }
        findViewById<View>(R.id.sep).isVisible = performances.size > 1

        findViewById<View>(R.id.btn_more).onClick {
            val app = CoreApp.from(context)
            app.open(context, app.uriBuilder.setPath("lineup").build())
        }

        // Hidden with no performances, which is what lets the factory leave the widget out.
        isVisible = performances.isNotEmpty()
    }
}
