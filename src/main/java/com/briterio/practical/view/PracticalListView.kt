/*
 * A vertical list of Practical rows backed by a cursor collection. setCollection builds an adapter
 * that inflates each row from a layout and registers this view as the click listener. On a click,
 * the item at that position either runs its own link action or is opened through an app URI built
 * from its id, optionally carrying the parent title. setCollection must run before any click
 * arrives, because the click handler dereferences the collection unconditionally.
 */
package com.briterio.practical.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.collections.bindable.adapters.BindableRecycleViewAdapter
import co.selrania.android.collections.collections.observable.CursorCollection
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.practical.model.entity.Practical
import jp.wasabeef.recyclerview.animators.SlideInDownAnimator

/**
 * View showing a list of Practical
 */
class PracticalListView : RecyclerView, BindableRecycleViewAdapter.ItemClickListener {

    private var mAdapter: BindableRecycleViewAdapter<Practical>? = null
    private var mLayoutManager: LinearLayoutManager? = null

    /**
     * This is readable from outside, but it is only replaced through setCollection, which also
     * rebuilds the adapter.
     */
    var collection: CursorCollection<Practical>? = null
        private set

    // --------

    private var mParentTitle: String? = null

    // --------

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        mLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        layoutManager = mLayoutManager

        // Rows added to the list animate by sliding in from above.
        itemAnimator = SlideInDownAnimator()

        // Indicate the group separation
        addItemDecoration(GroupItemDecoration(
                context,
                separatorStyle = R.style.separator_listitem_practical))
    }

    // --------

    fun setCollection(collection: CursorCollection<Practical>, parentTitle: String?) {
        this.collection = collection
        this.mParentTitle = parentTitle

        // Each call replaces the adapter with a new one over the given collection, using this
        // module's row layout.
        mAdapter = BindableRecycleViewAdapter(context, com.briterio.practical.R.layout.practical_li_item, collection)
        mAdapter!!.setItemClickListener(this)

        adapter = mAdapter
    }

    // --------

    override fun onItemClicked(`object`: Any, position: Int) {
        // Resolve page deep-link and open it

        val app = CoreApp.from(context)

        // If getItem yields null for the position, the click does nothing.
        collection!!.getItem(position)?.also { item ->

            // Execute external link
            if (item.link != null && item.type==Practical.PageType.Link) {
                // This branch runs only for items of type Link that also carry a link. Every other
                // item, including a Link-type item without a link, falls through to the internal
                // route.
                item.link!!.executeAction(context, null)
            }

            // Open internal link
            else {

                // Create an URI from the page ID
                val uriBuilder = app.getUriBuilder()
                // For an item with id 42, the path becomes "practical/42".
                uriBuilder.setPath("practical/" + item.id)

                // nav_title is added only when setCollection was given a non-null parent title.
                mParentTitle?.let {
                    uriBuilder.setParam("nav_title", it)
                }

                val uri = uriBuilder.build()

                app.open(context, uri, null)
            }

        }
    }

    // --------

}
