/*
 * Shows a list of badges in a RecyclerView, one BadgeViewHolder per cell:
 * BadgeViewHolder.newInstance makes each holder, and bind fills it with the badge at the cell's
 * position.
 */
package com.briterio.gamification.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briterio.gamification.model.Badge
import com.briterio.gamification.model.Game
import com.briterio.gamification.viewholder.BadgeViewHolder

/**
 * The badges of one game, one cell each.
 */
class BadgesRecyclerViewAdapter(val game: Game, private val items: List<Badge>) : RecyclerView.Adapter<BadgeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BadgeViewHolder.newInstance(parent)

    override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) = holder.bind(items[position])

    /**
     * The count is the list's size, so an empty list shows no cells.
     */
    override fun getItemCount() = items.size
}
