/*
 * Fills the wallet detail header: it shows the wallet card, a "last updated" line and one button
 * for each payment action. bind can run again on the same view, so it clears the old action
 * buttons before adding new ones.
 */
package com.briterio.wallet.view.detail

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.orm.type.ISO8601Date
import co.selrania.android.ui.util.onClick
import com.briterio.base.R
import com.briterio.base.analytics.Analytics
import com.briterio.edition.model.database.entity.ItemLink
import com.briterio.wallet.Wallet
import com.briterio.wallet.databinding.CashlessLiWalletHeaderBinding
import java.text.SimpleDateFormat
import java.util.Locale

class WalletDetailHeaderView @JvmOverloads constructor(
	context: Context,
	atts: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, atts, defStyleAttr), IBindableView<Wallet> {

	private lateinit var binding: CashlessLiWalletHeaderBinding

	override fun onFinishInflate() {
		super.onFinishInflate()
		binding = CashlessLiWalletHeaderBinding.bind(this)
	}

	override fun bind(wallet: Wallet) {
		binding.includeWallet.root.bind(wallet)
		// Removes any click listener on the card, so it does nothing when tapped in this header.
		binding.includeWallet.root.setOnClickListener(null)
		// updatedAt must be set; a null throws here.
		val timeSpecified = ISO8601Date.ISO8601.toCalendar(wallet.updatedAt!!)
		// A time from today shows only the hour and minute, such as "14:05"; any other day also
		// shows the date before the time.
		val time = if (DateUtils.isToday(timeSpecified.timeInMillis)) {
			val today = SimpleDateFormat("HH:mm", Locale.getDefault())
			today.format(timeSpecified.time)
		} else {
			val withOtherDateFormat = SimpleDateFormat("dd MMMM yyyy, HH:mm", Locale.getDefault())
			withOtherDateFormat.format(timeSpecified.time)
		}
		// The {time} placeholder in the string resource is replaced with the formatted time.
		binding.txtInfo.text = context.getString(R.string.cashless_detail_last_updated_message).replace("{time}", time)

		// Add payment action buttons
		val inflater = LayoutInflater.from(context)
		binding.actionContainer.removeAllViews()
		// A null list leaves the container empty.
		wallet.paymentActions?.forEach { action ->
			val actionButtonView = inflater.inflate(com.briterio.wallet.R.layout.cashless_li_actionbutton, binding.actionContainer, false)
			actionButtonView.findViewById<TextView>(com.briterio.wallet.R.id.btnTitle).text = action.text
			actionButtonView.onClick {
				action.link?.executeAction(it.context)
				// A missing code, text or identifier is sent to analytics as an empty string.
				Analytics.getAnalytics().trackWalletActionSelected(wallet.code ?: "", action.text ?: "", wallet.identifier ?: "")
			}
			binding.actionContainer.addView(actionButtonView)
		}
	}

}
