/*
 * Vertical RecyclerView for stages whose adapter is rebuilt from a plain list on each
 * setCollection call.
 */
package com.briterio.stages.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.collections.bindable.adapters.BindableRecycleViewAdapter
import co.selrania.android.collections.collections.observable.ArrayListObservable
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.performers.model.database.entity.Stage
import com.briterio.stages.R
import jp.wasabeef.recyclerview.animators.SlideInDownAnimator

class StagesListView : RecyclerView {
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }


    /**
     * Runs from both constructors: a vertical linear layout, slide-in-down item animations and
     * group decorations.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        itemAnimator = SlideInDownAnimator()
        addItemDecoration(GroupItemDecoration(context))
    }

    /**
     * Each call replaces the whole adapter with a new one around a fresh ArrayListObservable, so
     * every row is rebound; rows are inflated from stages_li_item.
     */
    fun setCollection(collection: List<Stage>) {
        adapter = BindableRecycleViewAdapter(
            context,
            R.layout.stages_li_item,
            ArrayListObservable(collection)
        )
    }
}
