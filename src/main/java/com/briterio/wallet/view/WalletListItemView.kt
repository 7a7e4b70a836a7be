/*
 * Shows one wallet as a list row inflated from XML: onFinishInflate binds the layout and sets a
 * click handler, and bind fills the row from a Wallet. The click handler reads the model that bind
 * stored, so it opens the detail route and logs the selection for whichever wallet was bound last.
 * Styling comes from the ticket type looked up by the wallet's identifier: its image becomes the
 * background via Picasso, and its colours tint the texts.
 */
package com.briterio.wallet.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.collections.bindable.view.IBindableView
import co.selrania.android.ui.util.onClick
import com.briterio.base.CoreApp
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.tickettypes.provider.TicketTypesDataProvider
import com.briterio.wallet.Wallet
import com.briterio.wallet.databinding.CashlessLiWalletBinding
import com.squareup.picasso.Picasso

@SuppressLint("ViewConstructor")
class WalletListItemView(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs), IBindableView<Wallet> {

    private lateinit var binding: CashlessLiWalletBinding
    private var model: Wallet? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // bind reads this lateinit binding, so calling bind before inflation finishes throws
        // UninitializedPropertyAccessException.
        binding = CashlessLiWalletBinding.bind(this)

        // The lambda reads model when clicked, not when set up, so a rebound row opens the wallet
        // it shows now.
        onClick {
            val app = CoreApp.from(context)
            app.open(context, app.uriBuilder.setPath("wallets/${model?.id}").setParam("keep_current_menu_selection", "true").build())
            Analytics.getAnalytics().trackWalletSelected(model?.id ?: "", model?.identifier ?: "")
        }
    }

    override fun bind(model: Wallet) {
        this.model = model
        binding.txtTitle.text = model.title
        binding.txtSubtitle.text = model.subtitle

        binding.txtBalance.text = model.balance
        binding.txtCurrency.text = model.currency

        // Style the card with the ticket type matching this wallet, if any
        val dataProvider = DataProviders.from(context).get(TicketTypesDataProvider::class.java)
        val ticketType = model.identifier?.let { dataProvider.getTicketType(it) }
        Picasso.get().apply {
            // Cancelling first keeps a slow load started for this view's previous wallet from
            // landing on the current one.
            cancelRequest(binding.imgBg)
            // No ticket type, an empty image or a null URL all fall through to the default
            // background drawable; the current drawable is the placeholder while loading.
            ticketType?.image
                ?.takeIf { !it.isEmpty() }
                ?.getUrl(ScreenUtils.getWidthPx(context))
                ?.let { this.load(it).placeholder(binding.imgBg.drawable).into(binding.imgBg) }
                ?: binding.imgBg.setImageResource(com.briterio.base.R.drawable.bg_cashless_container)
        }
        // Colours change only when the ticket type defines them; otherwise the text keeps its
        // existing colour.
        ticketType?.titleColor?.let {
            binding.txtTitle.setTextColor(ColorStateList.valueOf(it))
            binding.txtSubtitle.setTextColor(ColorStateList.valueOf(it))
        }

        ticketType?.valueColor?.let {
            binding.txtCurrency.setTextColor(ColorStateList.valueOf(it))
            binding.txtBalance.setTextColor(ColorStateList.valueOf(it))
        }
    }
}
