/*
 * Shows the stored wallets in a list and opens the add dialog from the list's button. Views are
 * bound in onViewCreated; onStart, which runs after it, reads the wallets from
 * CashlessDataProvider and sets a fresh adapter each time the fragment starts.
 */
package com.briterio.wallet.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import co.selrania.android.collections.bindable.adapters.BindableRecycleViewAdapter
import co.selrania.android.collections.collections.observable.ArrayListObservable
import co.selrania.android.ui.util.onClick
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.view.CoreFragment
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.wallet.R
import com.briterio.wallet.Wallet
import com.briterio.wallet.databinding.CashlessFragmentBinding
import com.briterio.wallet.repository.CashlessDataProvider
import dev.chrisbanes.insetter.Insetter

/**
 * The user's cashless wallets, with a button that adds one in the ways the edition allows.
 */
class CashlessFragment : CoreFragment(R.layout.cashless_fragment) {

    /**
     * Lazy, so the lookup happens only after the fragment is attached.
     */
    private val cashlessDataProvider by lazy { DataProviders.from(this).get<CashlessDataProvider>() }

    private lateinit var binding: CashlessFragmentBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = CashlessFragmentBinding.bind(view)
        // A title passed in the arguments as nav_title wins over the default wallet title.
        binding.toolbar.txtToolbarTitle.text = arguments?.getString("nav_title") ?: getString(com.briterio.base.R.string.wallet_title)
        // System window fitting is turned off so that only the inset listener below pads the
        // toolbar.
        binding.toolbar.toolbar.fitsSystemWindows = false
        // The top inset goes to the toolbar's top padding with its other paddings kept; the list
        // gets only the bottom inset, with its other sides set to zero.
        Insetter.setOnApplyInsetsListener(view) { _, insets, _ ->
            binding.toolbar.toolbar.setPadding(binding.toolbar.toolbar.paddingLeft, insets.systemWindowInsetTop, binding.toolbar.toolbar.paddingRight, binding.toolbar.toolbar.paddingBottom)
            binding.cashlessListView.root.setPadding(0, 0, 0, insets.systemWindowInsetBottom)
        }
        binding.sponsorBannerView.bind(arguments?.getString("banner_id"))

        val list = binding.cashlessListView
        list.recyclerView.layoutManager = LinearLayoutManager(view.context)
        val edition = DataProviders.from(this).get<EditionDataProvider>().edition
        // Shown when at least one way of adding is allowed; with no edition, or with all three
        // flags false or unknown, it is gone.
        list.btnScan.visibility =
            if (edition?.allowWalletScanAdd == true || edition?.allowWalletNfcAdd == true || edition?.allowWalletManualAdd == true) View.VISIBLE else View.GONE
        list.btnScan.onClick { WalletAddDialogFragment().show(parentFragmentManager, null) }
    }

    override fun onStart() {
        super.onStart()
        Analytics.getAnalytics().trackWalletsView()

        // Reloaded each time the list shows, so a wallet added on another screen is in it.
        val wallets = cashlessDataProvider.wallets
        binding.cashlessListView.emptyContainer.visibility = if (wallets.isEmpty()) View.VISIBLE else View.GONE
        binding.cashlessListView.recyclerView.adapter =
            BindableRecycleViewAdapter<Wallet>(requireContext(), R.layout.cashless_li_wallet, ArrayListObservable(wallets))
    }
}
