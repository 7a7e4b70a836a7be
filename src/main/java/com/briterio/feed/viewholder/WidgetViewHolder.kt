package com.briterio.feed.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the feed's widget slot; its view is the ViewGroup a module's widget is added to.
 */
class WidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
