/*
 * Renders one floor as a segment in a floor selector. bind stores the floor and shows its short
 * name, and the owner switches the segment's look between the selected and unselected states.
 */
package com.briterio.fullmap.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.base.R
import com.briterio.base.util.StyleUtil
import com.briterio.fullmap.databinding.MapfloorFilterBinding
import com.briterio.pois.model.database.entity.Floor

class MapFloorSegmentView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), IBindableView<Floor> {

    private lateinit var binding: MapfloorFilterBinding
    private var floor: Floor? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        // bind and both state methods use binding, so they may only be called after inflation has
        // finished.
        binding = MapfloorFilterBinding.bind(this)
    }

    override fun bind(floor: Floor) {
        this.floor = floor
        binding.filterText.text = floor.short_name
    }

    fun selected() {
        // The background drawable comes from the background attribute of a style, and the text
        // from a matching text appearance; notSelected does the same with the unselected pair.
        val bg = StyleUtil.getDrawableFromStyle(context, R.style.map_selector_selected_bg, android.R.attr.background)
        binding.filterView.background = bg
        binding.filterText.setTextAppearance(R.style.map_selector_selected_text)
    }

    fun notSelected() {
        val bg = StyleUtil.getDrawableFromStyle(context, R.style.map_selector_unselected_bg, android.R.attr.background)
        binding.filterView.background = bg
        binding.filterText.setTextAppearance(R.style.map_selector_unselected_text)
    }
}
