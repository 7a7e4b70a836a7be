/*
 * Shows one category's POIs as a vertical list. The owner calls setCollection, setMap and
 * setCategory; the adapter built in setCollection reads mCategory and mMap only when it inflates
 * row views, so values set right after it still reach rows inflated later. Each row uses a partner
 * layout when its POI has background images, otherwise the simple layout. Tapping a row logs an
 * analytics event and opens that POI on its dynamic map.
 */
package com.briterio.explore.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.selrania.android.collections.bindable.adapters.BindableRecycleViewAdapter
import co.selrania.android.collections.collections.observable.ArrayListObservable
import com.briterio.base.CoreApp
import com.briterio.base.R
import com.briterio.base.analytics.Analytics
import com.briterio.base.decorator.GroupItemDecoration
import com.briterio.fullmap.model.repository.DynamicMap
import com.briterio.pois.model.database.entity.Category
import com.briterio.pois.model.database.entity.Poi
import com.briterio.pois.view.AbstractPoiView
import com.briterio.pois.view.PoiView
import jp.wasabeef.recyclerview.animators.SlideInDownAnimator

class CategoryView : RecyclerView, BindableRecycleViewAdapter.ItemClickListener {
    private var mBindableAdapter: BindableRecycleViewAdapter<Poi>? = null
    private var mLayoutManager: LinearLayoutManager? = null

    private var mCategory: Category? = null
    private var mCollection: List<Poi>? = null
    private var mMap: DynamicMap? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        layoutManager = mLayoutManager

        itemAnimator = SlideInDownAnimator()

        addItemDecoration(GroupItemDecoration(context, false, separatorStyle = R.style.separator_listitem_mapPOI))
    }

    /**
     * Overridden to return the typed LinearLayoutManager created in init, not the base
     * RecyclerView type.
     */
    override fun getLayoutManager(): LinearLayoutManager? {
        return mLayoutManager
    }

    fun setCategory(category: Category) {
        mCategory = category
    }

    fun getCollection(): List<Poi>? {
        return mCollection
    }

    fun setCollection(collection: List<Poi>?) {
        mCollection = collection
        // Each call builds a fresh adapter that replaces the previous one, so existing rows are
        // dropped and re-inflated.
        mBindableAdapter = object : BindableRecycleViewAdapter<Poi>(context) {
            override fun getLayoutIdForViewType(viewType: Int): Int {
                return when (viewType) {
                    0 -> R.layout.explore_view_poi_simple
                    1 -> R.layout.explore_view_poi_partner
                    else -> R.layout.explore_view_poi_simple
                }
            }

            override fun getItemViewType(position: Int): Int {
                val item = getItem(position)

                // A POI with two background images gives size 2, so type 1 and the partner layout;
                // a null item or null image list counts as 0, giving type 0.
                return if (item?.list_background_image?.size ?: 0 != 0) {
                    1
                } else {
                    0
                }
            }

            override fun onCreateView(viewType: Int, inflater: LayoutInflater, viewGroup: ViewGroup): View {
                val view = super.onCreateView(viewType, inflater, viewGroup)

                // The checks are separate, so a view that is both a PoiView and an AbstractPoiView
                // receives both the category and the map.
                if (view is PoiView) {
                    view.setCategory(mCategory)
                }

                if (view is AbstractPoiView) {
                    view.map = mMap
                }

                return view
            }
        }
        mBindableAdapter!!.setCollection(ArrayListObservable(mCollection))
        mBindableAdapter!!.setItemClickListener(this)
        adapter = mBindableAdapter
    }

    override fun onItemClicked(view: Any, pos: Int) {
        if (view !is View) return

        // The click position indexes the same list passed to setCollection, so positions must
        // match that list's order.
        val poi = mCollection!![pos] ?: return

        // A POI without a name is tracked with an empty string.
        Analytics.getAnalytics().trackPoiSelected(poi.name ?: "", poi.id)

        val app = CoreApp.from(context)
        // For map_id "m1" and id 7 the path is "dynamicmap/m1/poi/7", sent with
        // keep_current_menu_selection=true.
        app.open(context, app.getUriBuilder()
                .setPath("dynamicmap/" + poi.map_id + "/poi/" + poi.id)
                .setParam("keep_current_menu_selection", "true")
                .build(), null)
    }

    /**
     * Only stored; rows already inflated keep the map they were given when created.
     */
    fun setMap(map: DynamicMap?) {
        mMap = map
    }
}
