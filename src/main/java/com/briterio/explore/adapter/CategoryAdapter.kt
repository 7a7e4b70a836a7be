/*
 * Supplies a ViewPager with one CategoryView page per category, filled from ExploreViewModel with
 * that category's POIs and map, and gives the tab layout per-page background and text colours.
 * Assigning a new categories list triggers a data-set change, and because every page reports
 * POSITION_NONE the pager rebuilds all pages. The text colour is computed from the tab colour, so
 * both follow the same category data.
 */
package com.briterio.explore.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.briterio.base.R
import com.briterio.base.util.StyleUtil
import com.briterio.base.view.BriterioTabLayout
import com.briterio.explore.view.CategoryView
import com.briterio.explore.viewmodel.ExploreViewModel
import com.briterio.pois.model.database.entity.Category

class CategoryAdapter(
        private val context: Context,
        private val mapId: String,
        private val viewModel: ExploreViewModel
) : PagerAdapter(), BriterioTabLayout.TabThemeProvider {

    var categories: List<Category> = emptyList()
        set(value) {
            field = value
            // Notifying here makes the pager re-read getCount and rebuild pages whenever the list
            // is replaced.
            notifyDataSetChanged()
        }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val categoryView = CategoryView(container.context)
        val category = getItem(position)

        container.addView(categoryView, ViewGroup.LayoutParams(-1, -1))

        // The view model looks POIs up by the category id as a string.
        categoryView.setCollection(viewModel.getPoisForCategory(category.id.toString()))
        // A category without a mapId gives its page a null map.
        categoryView.setMap(if (category.mapId != null) viewModel.getMap(category.mapId!!) else null)
        categoryView.setCategory(category)

        return categoryView
    }

    fun getItem(position: Int): Category {
        return categories[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return categories.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun getPageTitle(position: Int): CharSequence? = getItem(position).name

    /**
     * Reporting every page as gone makes notifyDataSetChanged destroy and re-create each page
     * instead of keeping stale views.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun getTabColor(position: Int): Int {
        //get the default background color from the themes
        var backgroundColor: Int = StyleUtil.getColorFromStyle(context,
                R.style.map_selector_selected_bg,
                android.R.attr.background,
                Color.BLACK)

        //get the category color and parse to Int if not null
        val color = getItem(position).color
        // A category colour string overrides the theme default; Color.parseColor accepts forms
        // such as "#RRGGBB" and throws IllegalArgumentException on text it cannot parse.
        if (color != null) {
            backgroundColor = Color.parseColor(color)
        }

        return backgroundColor
    }

    override fun getTextColor(position: Int): Int = getReadableTextColor(getTabColor(position))
}
