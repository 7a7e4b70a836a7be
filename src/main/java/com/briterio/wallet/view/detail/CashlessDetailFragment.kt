/*
 * Shows the detail screen for one cashless wallet: it loads the wallet with the id in the fragment
 * extras from the data provider and lists its transactions grouped under formatted date titles.
 * onViewCreated binds the layout, applies system-window insets and renders once. It also wires the
 * delete button to a yes/no dialog. onStart asks the provider to refresh the wallet and calls
 * updateUI again on success, so updateUI rebuilds the layout manager, grouping map and adapter
 * from scratch on every call.
 */
package com.briterio.wallet.view.detail

import android.icu.text.SimpleDateFormat
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import co.selrania.android.application.util.ScreenUtils
import co.selrania.android.navigation.kotlin.FragmentExtras
import co.selrania.android.orm.type.ISO8601Date
import co.selrania.android.ui.util.onClick
import com.briterio.base.analytics.Analytics
import com.briterio.base.model.provider.DataProviders
import com.briterio.base.util.unpackLazyList
import com.briterio.base.view.CoreFragment
import com.briterio.wallet.R
import com.briterio.wallet.WalletTransaction
import com.briterio.wallet.databinding.CashlessFragmentDetailBinding
import com.briterio.wallet.repository.CashlessDataProvider
import com.briterio.wallet.view.adapter.CashlessDetailAdapter
import com.squareup.picasso.Picasso
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState
import java.util.Locale

class CashlessDetailFragment : CoreFragment(R.layout.cashless_fragment_detail) {

	private lateinit var binding: CashlessFragmentDetailBinding

	/**
	 * Lazy, so the provider is only looked up on first use.
	 */
	private val cashlessDataProvider by lazy {
		DataProviders
			.from(this)
			.get(CashlessDataProvider::class.java)
	}

	/**
	 * Read from the fragment extras; when null, updateUI renders nothing and a confirmed delete
	 * only navigates back.
	 */
	var walletId: String? by FragmentExtras()

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding = CashlessFragmentDetailBinding.bind(view)

		// The toolbar takes the top inset and the list the bottom inset, so content clears the
		// status and navigation bars.
		Insetter.setOnApplyInsetsListener(
			view,
			object : OnApplyInsetsListener {
				override fun onApplyInsets(
					view: View,
					insets: WindowInsetsCompat,
					initialState: ViewState
				) {
					binding.toolbar.updatePadding(
						top = insets.systemWindowInsetTop
					)
					binding.recyclerview.updatePadding(
						bottom = insets.systemWindowInsetBottom
					)
				}
			}
		)

		updateUI(walletId)

		binding.btnDelete.onClick {
			val contextThemeWrapper = ContextThemeWrapper(requireContext(), android.R.style.Theme_Material_Dialog_NoActionBar)

			AlertDialog.Builder(contextThemeWrapper)
				.setTitle(com.briterio.base.R.string.cashless_alert_delete_ticket_title)
				.setMessage(com.briterio.base.R.string.cashless_alert_delete_ticket_body)
				.setPositiveButton(com.briterio.base.R.string.general_alert_btn_yes) { _, _ ->
					walletId?.let {
						cashlessDataProvider.deleteById(it)
					}
					// Navigates back even when walletId is null and nothing was deleted.
					activity?.onBackPressedDispatcher?.onBackPressed()
				}
				.setNegativeButton(com.briterio.base.R.string.general_alert_btn_no, null)
				.show()
		}
	}

	private fun updateUI(walletId: String?) {
		if (walletId == null)
			return

		// Returns without rendering if no wallet is found for the id, or if the fragment has no
		// view when a refresh callback arrives.
		val cashless = cashlessDataProvider.getCashless(walletId) ?: return
		val view = view ?: return

		// Analytics
		cashless.code?.let { Analytics.getAnalytics().trackWalletDetailView(it) }

		// Sponsor logo
		val sponsorLogoUrl = cashless.sponsorLogo?.getUrl(ScreenUtils.getWidthPx(view.context))
		if (sponsorLogoUrl != null) {
			Picasso.get()
				.load(sponsorLogoUrl)
				.into(binding.imgPoweredBy)
		}

		// Set up RecyclerView
		binding.recyclerview.layoutManager = LinearLayoutManager(view.context)
		// A null transaction list becomes empty, so the adapter gets an empty map.
		val transactionList = cashless.transactionList?.unpackLazyList() ?: listOf()
		val format = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
		// Newest first; null times sort last. mutableMapOf keeps insertion order, so date sections
		// run newest first and each section keeps its transactions newest first.
		val transactionListSorted = transactionList.sortedByDescending { it.time }
		val transactionsByDate = mutableMapOf<String, MutableList<WalletTransaction>>()

		for (transaction in transactionListSorted) {
			// A null time fails the !! and an unparseable one fails the conversion; both are
			// caught, and the transaction goes under a blank title.
			val dateTitle = try {
				format.format(ISO8601Date.ISO8601.toCalendar(transaction.time!!).time)
			} catch (exc: Exception) {
				""
			}
			// The first transaction on a given day creates that day's list, and later ones on the
			// same day are appended.
			transactionsByDate.getOrPut(dateTitle) { mutableListOf() }.add(transaction)
		}
		binding.recyclerview.adapter = CashlessDetailAdapter(transactionsByDate, cashless)
	}

	override fun onStart() {
		super.onStart()
		// On failure, or when no wallet comes back, the error is ignored and the screen keeps what
		// it already shows.
		walletId?.let { walletId ->
			cashlessDataProvider.updateWallet(walletId) { success, cashless, error ->
				if (success && cashless != null) {
					// Update the UI
					updateUI(cashless.id)
				}
			}
		}
	}

}
