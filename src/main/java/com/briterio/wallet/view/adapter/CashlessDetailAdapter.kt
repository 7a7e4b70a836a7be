/*
 * Feeds a RecyclerView with an optional wallet header followed by transactions grouped under
 * titled sections. The map is flattened once, at construction, into a list of ListItem rows, so
 * later changes to data are not reflected. getItemViewType maps each row kind to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the inflated root to
 * its custom view and binds the row's data.
 */
package com.briterio.wallet.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briterio.wallet.R
import com.briterio.wallet.Wallet
import com.briterio.wallet.WalletTransaction
import com.briterio.wallet.view.detail.TransactionSectionHeaderView
import com.briterio.wallet.view.detail.WalletDetailHeaderView
import com.briterio.wallet.view.detail.WalletTransactionView

class CashlessDetailAdapter(
    val data: Map<String, List<WalletTransaction>>,
    val headerWallet: Wallet? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_SECTION_HEADER = 2
    }

    /**
     * Example: with a header wallet and {"Today": [t1, t2], "Yesterday": [t3]} this gives Header,
     * SectionHeader(Today), t1, t2, SectionHeader(Yesterday), t3, which is six rows at positions 0
     * to 5.
     */
    private val items = flattenData()

    private fun flattenData(): List<ListItem> = mutableListOf<ListItem>().apply {
        headerWallet?.let { add(ListItem.Header(it)) }

        // Keys keep the map's order, which the caller gives newest day first.
        data.keys.forEach { title ->
            add(ListItem.SectionHeader(title))
            // A title whose list is empty still adds its section header, but no rows follow it.
            data[title]?.forEach { transaction ->
                add(ListItem.TransactionItem(transaction))
            }
        }
    }

    /**
     * The when is exhaustive over the sealed ListItem, so adding a subtype forces a new case here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ListItem.Header -> VIEW_TYPE_HEADER
            is ListItem.SectionHeader -> VIEW_TYPE_SECTION_HEADER
            is ListItem.TransactionItem -> VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cashless_li_wallet_header, parent, false)
                HeaderViewHolder(view)
            }
            VIEW_TYPE_SECTION_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cashless_li_transaction_sectionheader, parent, false)
                SectionHeaderViewHolder(view)
            }
            else -> {
                // Any view type not matched above gets the transaction layout.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cashless_wallet_li_transaction, parent, false)
                ItemViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast needs that layout's root to be the matching view class; otherwise it throws
        // ClassCastException.
        when (val item = items[position]) {
            is ListItem.Header -> (holder.itemView as WalletDetailHeaderView).bind(item.wallet)
            is ListItem.SectionHeader -> (holder.itemView as TransactionSectionHeaderView).bind(item.title)
            is ListItem.TransactionItem -> (holder.itemView as WalletTransactionView).bind(item.transaction)
        }
    }

    /**
     * The count includes the header and the section headers, not only transactions.
     */
    override fun getItemCount() = items.size

    // Wrapper to include headers and items in a flat list
    sealed class ListItem {
        /**
         * The holders below carry no fields; binding goes through itemView in onBindViewHolder.
         */
        data class Header(val wallet: Wallet) : ListItem()
        data class SectionHeader(val title: String) : ListItem()
        data class TransactionItem(val transaction: WalletTransaction) : ListItem()
    }
    // ViewHolders
    class HeaderViewHolder(view: View) :
        RecyclerView.ViewHolder(view)
    class SectionHeaderViewHolder(view: View) :
        RecyclerView.ViewHolder(view)
    class ItemViewHolder(view: View) :
        RecyclerView.ViewHolder(view)
}
