/*
 * Shows one wallet transaction as a list row. Once inflation finishes, the view binds its child
 * views. bind then fills in the title, subtitle, amount with currency, formatted time and an icon
 * chosen by type. bind must run only after onFinishInflate, because that is the only place the
 * binding is set.
 */
package com.briterio.wallet.view.detail

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.orm.type.ISO8601Date
import co.selrania.android.serviceprovider.core.ServiceProvider
import co.selrania.android.serviceprovider.core.crashlogging.CrashLoggingService

import com.briterio.base.R
import com.briterio.core.date.DateFormatHelper
import com.briterio.wallet.WalletTransaction
import com.briterio.wallet.databinding.CashlessWalletLiTransactionBinding

class WalletTransactionView @JvmOverloads constructor(
    context: Context,
    atts: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, atts, defStyleAttr), IBindableView<WalletTransaction> {

    private lateinit var binding: CashlessWalletLiTransactionBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = CashlessWalletLiTransactionBinding.bind(this)
    }

    override fun bind(model: WalletTransaction) {
        binding.txtTitle.text = model.title
        binding.txtSubtitle.text = model.subtitle
        // A null price or currency becomes empty, and trim drops the stray space. For example,
        // price 5.00 with a null currency shows "5.00".
        binding.txtBalance.text = "${model.totalPrice ?: ""} ${model.currency ?: ""}".trim()
        binding.txtDate.text =
            try {
                // A null time throws here. The catch logs it, as it does an unparsable date, and
                // the date text is left empty.
                val time = ISO8601Date.ISO8601.toCalendar(model.time!!).time

                DateFormatHelper.formatTime(time, null)
            } catch (e: Exception) {
                ServiceProvider.get(CrashLoggingService::class.java).logException(e)
                ""
            }
        // Unknown types clear the icon with resource id 0.
        when (model.type) {
            "subtract" -> binding.imgIcon.setImageResource(R.drawable.img_cashless_arrow_down)
            "refund" -> binding.imgIcon.setImageResource(R.drawable.img_cashless_refund)
            "add" -> binding.imgIcon.setImageResource(R.drawable.img_cashless_arrow_up)
            "processing" -> binding.imgIcon.setImageResource(R.drawable.img_cashless_process)
            else -> binding.imgIcon.setImageResource(0)
        }
    }
}
