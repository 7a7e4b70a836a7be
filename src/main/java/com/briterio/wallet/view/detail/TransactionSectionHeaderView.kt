/*
 * Shows one section header row, setting its title text to the string passed to each bind call.
 */
package com.briterio.wallet.view.detail

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import co.selrania.android.collections.bindable.view.IBindableView
import com.briterio.wallet.databinding.CashlessLiTransactionSectionheaderBinding

class TransactionSectionHeaderView @JvmOverloads constructor(
	context: Context,
	atts: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, atts, defStyleAttr), IBindableView<String> {

	private lateinit var binding: CashlessLiTransactionSectionheaderBinding

	override fun onFinishInflate() {
		super.onFinishInflate()
		// Binding is assigned here, so bind only works after inflation has finished.
		binding = CashlessLiTransactionSectionheaderBinding.bind(this)
	}

	override fun bind(model: String) {
		binding.txtTitle.text = model
	}

}
