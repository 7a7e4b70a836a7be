/*
 * Vertical RecyclerView of sponsors. setCollection wraps the list in a BindableRecycleViewAdapter
 * that inflates sponsors_li_item for each row and reports clicks back to this view. On a click,
 * the row's stored link decides whether a selection is tracked, and then the link's action is run.
 */
package com.briterio.sponsors.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.collections.bindable.adapters.BindableRecycleViewAdapter
import co.selrania.android.collections.collections.observable.ArrayListObservable
import com.briterio.base.analytics.Analytics
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.sponsors.R
import com.briterio.sponsors.model.entity.Sponsors
import jp.wasabeef.recyclerview.animators.SlideInDownAnimator

class SponsorsListView : RecyclerView, BindableRecycleViewAdapter.ItemClickListener {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(
        context: Context,
        attrs: AttributeSet?
    ) {
        // Vertical layout, not reversed.
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        itemAnimator = SlideInDownAnimator()
        addItemDecoration(
            GroupItemDecoration(
                context,
                false
            )
        )
    }

    fun setCollection(collection: List<Sponsors>) {
        // Each call builds a new adapter around its own observable copy, replacing whatever was
        // shown before.
        val adapter = BindableRecycleViewAdapter(
            context, R.layout.sponsors_li_item, ArrayListObservable(collection)
        )
        adapter.setItemClickListener(this)
        setAdapter(adapter)
    }

    override fun onItemClicked(obj: Any, position: Int) {
        // The cast relies on the adapter passing the clicked row view, whose fields were filled by
        // SponsorsListItem.bind.
        val item = obj as SponsorsListItem

        // analytics
        if (item.mItemLink != null)
            // Selection is only tracked for rows with a link. A missing id or title is sent as an
            // empty string.
            Analytics.getAnalytics().trackSponsorSelected( item.mModel?.id?.toString() ?: "", item.mModel?.title ?: "" )

        // Any exception from the action is swallowed, so a failing link leaves the list as it was.
        try {
            // exec action
            item.mItemLink?.executeAction( context )
        } catch (e: Exception) {
            // do nothing
        }
    }
}
