/*
 * Lists the stored tickets in a RecyclerView, with an empty-state container when there are none.
 * It also has an add button whose visibility and action depend on the current edition's scan and
 * manual-add flags. `onFinishInflate` creates the binding, which `loadData` relies on, and then
 * asks the ticket provider to refresh. While the window is visible, the view reloads at once and
 * listens for the local "TicketDataProvider.UPDATE" broadcast, reloading the list on each one.
 * When the window is hidden it stops listening.
 */
package com.briterio.ticketscanner.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import co.selrania.android.navigation.kotlin.startActivity
import co.selrania.android.ui.util.getActivity
import co.selrania.android.ui.util.onClick
import com.briterio.base.model.provider.DataProviders
import com.briterio.edition.model.provider.EditionDataProvider
import com.briterio.ticketscanner.databinding.TicketscannerViewListBinding
import com.briterio.ticketscanner.repository.TicketDataProvider
import com.briterio.ticketscanner.view.adapter.TicketAdapter

class TicketListView : LinearLayout
{
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  
  private val ticketDataProvider = DataProviders.from(context).get(TicketDataProvider::class.java)
  private val editionDataProvider = DataProviders.from(context).get(EditionDataProvider::class.java)
  
  private lateinit var binding: TicketscannerViewListBinding
  
  override fun onFinishInflate()
  {
    super.onFinishInflate()
    
    binding = TicketscannerViewListBinding.bind(this)
    
    binding.recyclerView.layoutManager = LinearLayoutManager(context)
  
    // The edition is read once at inflate, and the click handler below keeps using this snapshot.
    val edition = editionDataProvider.edition
  
    binding.btnScan.visibility =
        if ((edition?.allowTicketScanAdd == true || edition?.allowTicketManualAdd == true))
        {
          View.VISIBLE
        }
        else
        {
          View.GONE
        }
    
    // Scan
    binding.btnScan.onClick {
      
      // A null flag never matches `== false`. So scan true with manual null falls through to
      // `TicketAddDialogFragment`, the same as when both flags are true.
      when
      {
        edition?.allowTicketScanAdd == true && edition.allowTicketManualAdd == false ->
        {
          context.startActivity<TicketScanActivity>()
        }
        
        edition?.allowTicketManualAdd == true && edition.allowTicketScanAdd == false ->
        {
          // This cast requires the hosting activity to be an `AppCompatActivity`.
          InputCodeDialogFragment().show((this.getActivity() as AppCompatActivity).supportFragmentManager, null)
        }
        
        else ->
        {
          TicketAddDialogFragment().show((this.getActivity() as AppCompatActivity).supportFragmentManager, null)
        }
      }
    }
    
    // Hide the gradient when the scan button is hidden
    binding.ticketBottomGradient.visibility = if(binding.btnScan.visibility != View.VISIBLE) { View.GONE } else { View.VISIBLE }
    
    // The refreshed list is picked up by `receiver`, which only listens while the window is
    // visible.
    ticketDataProvider.requestUpdate()
  }
  
  private fun loadData()
  {
    // Empty
    val tickets = ticketDataProvider.tickets.toMutableList()
    
    // A copy of the provider's list is checked here, so later changes to the source do not alter
    // the adapter's data.
    if (tickets.isEmpty())
    {
      binding.emptyContainer.visibility = View.VISIBLE
      binding.recyclerView.visibility = View.GONE
    }
    // Available
    else
    {
      // Each reload creates a new adapter rather than updating the existing one.
      binding.recyclerView.adapter = TicketAdapter(tickets)
      binding.emptyContainer.visibility = View.GONE
      binding.recyclerView.visibility = View.VISIBLE
    }
  }
  
  // Register / unregister for broadcast data updates when visibility changes
  private var isReceiverRegistered = false
  
  // This reloads on every change to visible, so updates that arrived while hidden are shown.
  // `isReceiverRegistered` prevents double registration and makes sure only a registered receiver
  // is unregistered.
  override fun onWindowVisibilityChanged(visibility: Int)
  {
    super.onWindowVisibilityChanged(visibility)
    
    if (visibility == View.VISIBLE)
    {
      loadData()
      if (!isReceiverRegistered)
      {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter("TicketDataProvider.UPDATE"))
        isReceiverRegistered = true
      }
    }
    else if(isReceiverRegistered)
    {
      LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
      isReceiverRegistered = false
    }
  }
  
  private val receiver = object : BroadcastReceiver()
  {
    override fun onReceive(context: Context, intent: Intent)
    {
      loadData()
    }
  }
}
