package com.briterio.ticketscanner.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briterio.ticket.Ticket
import com.briterio.ticketscanner.R
import com.briterio.ticketscanner.view.TicketListItem

/**
 * One TicketListItem row per ticket.
 */
class TicketAdapter(private val tickets: MutableList<Ticket>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ticketscanner_li_ticket, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = (holder.itemView as TicketListItem).bind(tickets[position])

    override fun getItemCount() = tickets.size
}
