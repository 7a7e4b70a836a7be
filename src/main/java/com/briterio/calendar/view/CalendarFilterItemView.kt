/*
 * Displays one calendar filter entry. The child views are bound once after inflation. Each bind
 * call then copies the item's title, header and footer into them, and hides the header or footer
 * when its text is null or empty.
 */
package com.briterio.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.calendar.databinding.CalendarFilterItemViewBinding
import com.briterio.calendar.viewmodel.CalendarViewModel

class CalendarFilterItemView : ConstraintLayout, IBindableView<CalendarViewModel.CalendarFilterItem> {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * CalendarFilterView also reads this binding to restyle the three texts when the selection
     * changes.
     */
    lateinit var binding: CalendarFilterItemViewBinding

    /**
     * This only runs for views inflated from XML, so bind must not be called on a view created in
     * code, or the lateinit binding is read before it is set.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = CalendarFilterItemViewBinding.bind(this)
    }

    override fun bind(model: CalendarViewModel.CalendarFilterItem) {
        binding.txtTitle.text = model.title
        binding.txtHeader.text = model.header
        // GONE rather than INVISIBLE, so an item without a header takes no space for it.
        binding.txtHeader.visibility = if (model.header.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.txtFooter.text = model.footer
        binding.txtFooter.visibility = if (model.footer.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
