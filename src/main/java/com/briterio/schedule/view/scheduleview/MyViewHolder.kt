/*
 * A plain RecyclerView holder that only wraps its item view.
 */
package com.briterio.schedule.view.scheduleview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
