/*
 * Shows a tag's name as a bindable list row. The text view is only looked up in onFinishInflate,
 * so calling bind before then fails on the null tagName.
 */
package com.briterio.advancedfilter

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.ButterKnife
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.base.R
import com.briterio.tags.entity.Tag

class TagView : LinearLayout, IBindableView<Tag> {
	var tagName: TextView? = null

	constructor(context: Context) : super(context) {
		init(context, null)
	}

	constructor(context: Context, attrs: AttributeSet) : super(
		context,
		attrs
	) {
		init(context, attrs)
	}

	override fun onFinishInflate() {
		super.onFinishInflate()
		tagName = ButterKnife.findById(this, R.id.txt_title)
	}

	override fun bind(model: Tag) {
		// Trims leading and trailing characters at or below a space. A null name throws.
		tagName!!.text = model.name!!.trim { it <= ' ' }
	}

	private fun init(context: Context, attrs: AttributeSet?) {}
}
